/*
 * Integration tests that call the product servlet instance from the running web app as a plain
 * Java object, plus one raw HTTP multipart upload. Each test makes its own rows, with a
 * System.nanoTime() suffix on barcodes so reruns never collide, checks them through searches and
 * lookups, then deletes them. The count helper runs a filtered paged search and returns the total.
 * The exchangeable helper scans the getListProductByPagingAndDh list for an id.
 */
package org.teltelix.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.client.pojos.ZcTbType;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;

public class ProductIT {

	/**
	 * The page is offset 0, limit 10, but getTotalLength is the full match count, so results past
	 * ten still count. A null state matches both states: after the switch below, state 0 finds
	 * nothing and null still finds the product.
	 */
	private static int count(ProductRemoteServiceImpl s, String keywords, String typeIds, Integer state) {
		BasePagingLoadConfig config = new BasePagingLoadConfig(0, 10);
		config.set("keywords", keywords);
		config.set("hfTypeId", typeIds);
		config.set("state", state);
		return s.getListProductByPaging(config).getTotalLength();
	}

	/**
	 * Only the first 1000 rows are scanned, so an id further down reports false.
	 */
	private static boolean exchangeable(ProductRemoteServiceImpl s, Integer id) {
		for (ZcTbProduct p : s.getListProductByPagingAndDh(new BasePagingLoadConfig(0, 1000)).getData()) {
			if (p.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void productsAreSavedSearchedSwitchedAndDeleted() throws Exception {
		ProductRemoteServiceImpl s = WebApp.servlet("product");
		String barcode = "IT" + System.nanoTime();
		ZcTbProduct p = new ZcTbProduct();
		p.setBarcode(barcode);
		p.setName("测试商品");
		p.setTypeId(2);
		p.setPointSales(5.0);
		p.setState("0");
		Integer id = s.saveProduct(p).getId();
		// With no id, true means the barcode is taken; passing the product's own id excludes that
		// row, so an edit keeping its barcode gets false.
		assertTrue(s.chechProductBarcode(barcode, null));
		assertFalse(s.chechProductBarcode(barcode, id));
		// The type filter accepts a quoted list such as '1','2', which includes type 2; the plain
		// "1" below excludes it.
		assertEquals(1, count(s, barcode, "'1','2'", 0));
		assertEquals(0, count(s, barcode, "1", null));
		assertTrue(exchangeable(s, id));

		// Returns the number of rows changed. State "1" drops the product from state-0 searches
		// and from the exchangeable list.
		assertEquals(1, s.updataProductStateByIds(String.valueOf(id), "1"));
		assertEquals(0, count(s, barcode, null, 0));
		assertEquals(1, count(s, barcode, null, null));
		assertFalse(exchangeable(s, id));

		p.setName("改名");
		s.updateProduct(p);
		assertEquals("改名", s.getProductByBarcode(barcode).getName());
		// Takes comma-separated ids, as the two-id delete in the import test shows.
		s.deleteProductByIds(String.valueOf(id));
		assertNull(s.getProductByBarcode(barcode));
	}

	/**
	 * Flattens each type to id, name, isHaveChildren and childrensStr, then ';', so one string
	 * compares a whole child list; the root comes out as "0全部商品truenull;".
	 */
	private static String tree(List<ZcTbType> types) {
		StringBuilder out = new StringBuilder();
		for (ZcTbType t : types) {
			out.append(t.getId()).append(t.getName()).append((Object) t.get("isHaveChildren")).append(t.getChildrensStr()).append(';');
		}
		return out.toString();
	}

	@Test
	public void typeTreeByTypeOrByIdAndTypeLifecycle() throws Exception {
		ProductRemoteServiceImpl s = WebApp.servlet("product");
		assertEquals("0全部商品truenull;", tree(s.getChildrenType((ZcTbType) null)));
		assertEquals(tree(s.getChildrenType((ZcTbType) null)), tree(s.getChildrenType((Integer) null)));
		// The ZcTbType and Integer overloads must agree, for null and for parent 0.
		assertEquals(tree(s.getChildrenType(new ZcTbType(0, null, null))), tree(s.getChildrenType(0)));

		ZcTbType type = s.addProductType(new ZcTbType(2, 1, "1", "测试类目", null));
		ZcTbType sub = s.addProductType(new ZcTbType(type.getId(), 1, "1", "子类", null));
		// A parent's childrensStr lists its children's ids in quotes, for example '57' for child
		// 57; a leaf has false and null.
		assertTrue(tree(s.getChildrenType(2)).contains(type.getId() + "测试类目true'" + sub.getId() + "';"));
		assertEquals(sub.getId() + "子类falsenull;", tree(s.getChildrenType(type.getId())));
		// two users expanding different nodes at the same time each get their own child lists
		String[] expected = { tree(s.getChildrenType(0)), tree(s.getChildrenType(2)) };
		List<Future<Boolean>> users = new ArrayList<Future<Boolean>>();
		ExecutorService pool = Executors.newFixedThreadPool(2);
		for (int parent : new int[] { 0, 2 }) {
			users.add(pool.submit(() -> {
				for (int i = 0; i < 100; i++) {
					// expected[parent / 2] maps parent 0 to slot 0 and parent 2 to slot 1; one
					// differing answer out of 100 fails that thread.
					if (!expected[parent / 2].equals(tree(s.getChildrenType(parent)))) {
						return false;
					}
				}
				return true;
			}));
		}
		// get() waits for each thread and rethrows anything it threw.
		assertTrue(users.get(0).get() && users.get(1).get());
		pool.shutdown();
		type.setName("改名类目");
		s.updateProductType(type);
		assertEquals("改名类目", s.getZcTbTypeById(type.getId()).getName());
		// getTypeList is flat, so the nested child appears beside its parent.
		assertTrue(tree(s.getTypeList()).contains(sub.getId() + "子类"));
		s.deleteProductTypeById(type.getId());
		assertNull(s.getZcTbTypeById(type.getId()));
		// Deleting the parent type also removes its child.
		assertNull(s.getZcTbTypeById(sub.getId()));
	}

	/**
	 * Lays out one import row: type id 2 in column 0, barcode 1, name 2, price 8, and 0 in column
	 * 15. Blank cells come back null, as the brand check shows.
	 */
	private static void productRow(HSSFSheet sheet, int index, String barcode, String name, double price) {
		HSSFRow row = sheet.createRow(index);
		row.createCell(0).setCellValue(2);
		row.createCell(1).setCellValue(barcode);
		row.createCell(2).setCellValue(name);
		row.createCell(8).setCellValue(price);
		row.createCell(15).setCellValue(0);
	}

	@Test
	public void importStoresEachRowAfterTheHeaderAsAProduct() throws Exception {
		ProductRemoteServiceImpl s = WebApp.servlet("product");
		String barcode = "IMP" + System.nanoTime();
		File xls = File.createTempFile("products", ".xls");
		xls.deleteOnExit();
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet();
		// Row 0 is a header and is not imported.
		sheet.createRow(0).createCell(1).setCellValue("条码");
		productRow(sheet, 1, barcode + "a", "第一行", 12.5);
		// Index 3 leaves row 2 missing, so the import has to step over an absent row.
		productRow(sheet, 3, barcode + "b", "第三行", 3);
		OutputStream file = new FileOutputStream(xls);
		book.write(file);
		file.close();

		// importProduct reads a path on the server side and returns true on success.
		assertTrue(s.importProduct(xls.getPath()));
		ZcTbProduct first = s.getProductByBarcode(barcode + "a");
		ZcTbProduct third = s.getProductByBarcode(barcode + "b");
		assertEquals("第一行", first.getName());
		assertEquals(12.5, first.getPrice(), 0);
		assertEquals(Integer.valueOf(2), first.getTypeId());
		assertEquals("第三行", third.getName());
		// The numeric cell written as 3 reads back as price 3.0.
		assertEquals(3.0, third.getPrice(), 0);
		assertNull(third.getBrand());
		assertEquals(2, count(s, barcode, "2", 0));
		s.deleteProductByIds(first.getId() + "," + third.getId());
		// A missing file answers false rather than throwing.
		assertFalse(s.importProduct(xls.getPath() + ".missing"));
	}

	@Test
	public void uploadStoresTheFileByItsBareNameInTheProductsFolder() throws Exception {
		// The upload goes over HTTP, so the server must be running.
		WebApp.start();
		String name = "it-" + System.nanoTime() + ".txt";
		// The body holds a '|', a CRLF and a "--x" line that looks like a boundary but isn't
		// BOUND, to show the bytes come through unchanged.
		byte[] content = "图 | a\r\n--x\r\n".getBytes(StandardCharsets.UTF_8);
		HttpURLConnection con = (HttpURLConnection) new URL(WebApp.BASE + "upload").openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=BOUND");
		OutputStream out = con.getOutputStream();
		// The filename starts with "../"; the file is expected in the products folder under its
		// bare name, so the path part is dropped.
		out.write(("--BOUND\r\nContent-Disposition: form-data; name=\"file\"; filename=\"../" + name
				+ "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(content);
		out.write("\r\n--BOUND--\r\n".getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, con.getResponseCode());
		File landed = new File("target/bsmms/uploads/products", name);
		assertArrayEquals(content, Files.readAllBytes(landed.toPath()));
		// Cleans up and also asserts the file existed.
		assertTrue(landed.delete());
	}
}
