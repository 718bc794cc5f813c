package org.teltelix.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.client.pojos.ZcTbType;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;

public class ProductIT {

	private static int count(ProductRemoteServiceImpl s, String keywords, String typeIds, Integer state) {
		BasePagingLoadConfig config = new BasePagingLoadConfig(0, 10);
		config.set("keywords", keywords);
		config.set("hfTypeId", typeIds);
		config.set("state", state);
		return s.getListProductByPaging(config).getTotalLength();
	}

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
		assertTrue(s.chechProductBarcode(barcode, null));
		assertFalse(s.chechProductBarcode(barcode, id));
		assertEquals(1, count(s, barcode, "'1','2'", 0));
		assertEquals(0, count(s, barcode, "1", null));
		assertTrue(exchangeable(s, id));

		assertEquals(1, s.updataProductStateByIds(String.valueOf(id), "1"));
		assertEquals(0, count(s, barcode, null, 0));
		assertEquals(1, count(s, barcode, null, null));
		assertFalse(exchangeable(s, id));

		p.setName("改名");
		s.updateProduct(p);
		assertEquals("改名", s.getProductByBarcode(barcode).getName());
		s.deleteProductByIds(String.valueOf(id));
		assertNull(s.getProductByBarcode(barcode));
	}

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
		assertEquals(tree(s.getChildrenType(new ZcTbType(0, null, null))), tree(s.getChildrenType(0)));

		ZcTbType type = s.addProductType(new ZcTbType(2, 1, "1", "测试类目", null));
		ZcTbType sub = s.addProductType(new ZcTbType(type.getId(), 1, "1", "子类", null));
		assertTrue(tree(s.getChildrenType(2)).contains(type.getId() + "测试类目true'" + sub.getId() + "';"));
		assertEquals(sub.getId() + "子类falsenull;", tree(s.getChildrenType(type.getId())));
		type.setName("改名类目");
		s.updateProductType(type);
		assertEquals("改名类目", s.getZcTbTypeById(type.getId()).getName());
		assertTrue(tree(s.getTypeList()).contains(sub.getId() + "子类"));
		s.deleteProductTypeById(type.getId());
		assertNull(s.getZcTbTypeById(type.getId()));
		assertNull(s.getZcTbTypeById(sub.getId()));
	}

	@Test
	public void importPrintsTheCellsOfEachRowAfterTheHeader() throws Exception {
		ProductRemoteServiceImpl s = WebApp.servlet("product");
		File xls = File.createTempFile("products", ".xls");
		xls.deleteOnExit();
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("表头");
		sheet.createRow(1).createCell(1).setCellValue("第一行");
		sheet.createRow(3).createCell(0).setCellValue("第三行");
		OutputStream file = new FileOutputStream(xls);
		book.write(file);
		file.close();

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			assertTrue(s.importProduct(xls.getPath()));
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("第一行") && text.contains("第三行") && !text.contains("表头"));
		assertFalse(s.importProduct(xls.getPath() + ".missing"));
	}

	@Test
	public void uploadStoresTheFileByItsBareNameInTheProductsFolder() throws Exception {
		WebApp.start();
		String name = "it-" + System.nanoTime() + ".txt";
		byte[] content = "图 | a\r\n--x\r\n".getBytes(StandardCharsets.UTF_8);
		HttpURLConnection con = (HttpURLConnection) new URL(WebApp.BASE + "upload").openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=BOUND");
		OutputStream out = con.getOutputStream();
		out.write(("--BOUND\r\nContent-Disposition: form-data; name=\"file\"; filename=\"../" + name
				+ "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(content);
		out.write("\r\n--BOUND--\r\n".getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, con.getResponseCode());
		File landed = new File("target/bsmms/uploads/products", name);
		assertArrayEquals(content, Files.readAllBytes(landed.toPath()));
		assertTrue(landed.delete());
	}
}
