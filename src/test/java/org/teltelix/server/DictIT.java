/*
 * Integration tests for the dict servlet: dictionary rows, settings and favourites stored as
 * attribute rows, city and news-type trees, and database backup and restore over GWT-RPC. Each
 * test tags its rows with a nanoTime-based symbol or key, so the counts see only its own data, and
 * deletes them at the end. Paging configs hold one row per page, so page size and total length
 * differ.
 */
package org.teltelix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbDict;
import org.teltelix.client.pojos.ZcTbType;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

public class DictIT {

	/**
	 * An unsaved row whose name is 名 plus its value. fid is the parent row's id, and 0 means top
	 * level.
	 */
	private static ZcTbDict dict(String symbol, String value, Integer fid) {
		ZcTbDict d = new ZcTbDict();
		d.setSymbol(symbol);
		d.setValue(value);
		d.setName("名" + value);
		d.setDictFid(fid);
		return d;
	}

	/**
	 * accId -1 marks a system setting. Any other accId is the owner of a favourite.
	 */
	private static ZcTbAttr attr(String accId, String key) {
		ZcTbAttr a = new ZcTbAttr("1", key, "v" + key, null);
		a.setAccId(accId);
		return a;
	}

	private static String ids(List<ZcTbAttr> rows) {
		StringBuilder out = new StringBuilder();
		for (ZcTbAttr row : rows) {
			out.append(row.getId()).append(',');
		}
		return out.toString();
	}

	/**
	 * A page of one row filtered by a single key.
	 */
	private static BasePagingLoadConfig config(String key, String value) {
		BasePagingLoadConfig config = new BasePagingLoadConfig(0, 1);
		config.set(key, value);
		return config;
	}

	@Test
	public void dictionaryRowsAreSavedListedPagedCountedAndDeleted() throws Exception {
		DictRemoteServiceImpl s = WebApp.servlet("dict");
		String symbol = "IT" + System.nanoTime();
		// b is saved before a, yet a comes first, so getListByParam orders by value rather than by
		// id.
		ZcTbDict b = s.saveDict(dict(symbol, "b", 0));
		ZcTbDict a = s.saveDict(dict(symbol, "a", 0));
		assertEquals("a", s.getListByParam(symbol).get(0).getValue());
		assertEquals(2, s.getListBySql("from ZcTbDict where symbol='" + symbol + "'").size());
		assertEquals(Integer.valueOf(2), s.getTotalCount("select count(*) from ZcTbDict where symbol='" + symbol + "'"));
		// With no query, getTotalCount counts every dictionary row.
		assertEquals(Integer.valueOf(s.getListBySql("from ZcTbDict").size()), s.getTotalCount());
		// The mydictsymbol key filters by symbol. The total is 2 while the page holds 1.
		PagingLoadResult<ZcTbDict> page = s.getListDictByPaging(config("mydictsymbol", symbol));
		assertEquals(2, page.getTotalLength());
		assertEquals(1, page.getData().size());

		a.setName("改");
		s.saveDict(a);
		assertEquals("改", s.getDictBySymbolAndValue(symbol, "a").getName());
		// Several ids are passed as one comma-joined string.
		s.deleteDictByIds(a.getId() + "," + b.getId());
		assertNull(s.getDictBySymbolAndValue(symbol, "a"));
		assertTrue(s.getListByParam(symbol).isEmpty());
	}

	@Test
	public void defaultDictionaryPageHoldsTheSixSymbols() throws Exception {
		DictRemoteServiceImpl s = WebApp.servlet("dict");
		List<String> six = Arrays.asList("ZC_TB_CUSTOMER.user_type", "ZC_TB_CUSTOMER.state", "ZC_TB_CUSTOMER.cert_type",
				"ZC_TB_CUSTOMER.payfor_type", "ZC_TB_CUSTOMER.saler_net", "ZC_TB_NEWS.label");
		int total = 0;
		for (String symbol : six) {
			total += s.getListByParam(symbol).size();
		}
		// Both a null symbol and 0 fall back to the default page made of the six symbols.
		for (String none : new String[] { null, "0" }) {
			PagingLoadResult<ZcTbDict> page = s.getListDictByPaging(config("mydictsymbol", none));
			assertEquals(total, page.getTotalLength());
			assertTrue(six.contains(page.getData().get(0).getSymbol()));
		}
	}

	@Test
	public void settingsAndFavourites() throws Exception {
		DictRemoteServiceImpl s = WebApp.servlet("dict");
		String key = "IT" + System.nanoTime();
		// A setting under accId -1, read back by key through getAttrInfo.
		ZcTbAttr setting = s.saveAttr(attr("-1", key));
		setting.setAttrValue("新值");
		s.saveAttr(setting);
		assertEquals("新值", s.getAttrInfo(key).getAttrValue());
		// Keys are passed as a quoted, comma-separated list. URL_1 already exists, so two rows
		// come back.
		assertEquals(2, s.getAttrInfoList("'URL_1','" + key + "'").size());
		PagingLoadResult<ZcTbAttr> settings = s.getListAttrByPaging(new BasePagingLoadConfig(0, 1000));
		assertEquals(settings.getTotalLength(), settings.getData().size());
		assertTrue(ids(settings.getData()).contains(setting.getId() + ","));

		ZcTbAttr f1 = s.saveAttr(attr(key, "f1"));
		ZcTbAttr f2 = s.saveAttr(attr(key, "f2"));
		// A user's favourites come back in id order.
		assertEquals(f1.getId() + "," + f2.getId() + ",", ids(s.getListFavoriteByOpeId(key)));
		PagingLoadResult<ZcTbAttr> page = s.getListFavoriteByPaging(config("currentOpId", key));
		assertEquals(2, page.getTotalLength());
		// With a page size of one, only the first favourite is on the page.
		assertEquals(f1.getId() + ",", ids(page.getData()));
		// System favourites are expected to start with URL_1 and URL_2.
		assertEquals("URL_1URL_2", s.getListSystemFavorite().get(0).getAttrKey() + s.getListSystemFavorite().get(1).getAttrKey());
		// A space after a comma still parses. The count of 3 includes the setting, which is
		// deleted by the same call.
		assertEquals(3, s.deleteFavoriteByIds(f1.getId() + ", " + f2.getId() + "," + setting.getId()));
		assertTrue(s.getListFavoriteByOpeId(key).isEmpty());
		assertNull(s.getAttrInfo(key));
	}

	@Test
	public void citiesAndNewsTypeTree() throws Exception {
		DictRemoteServiceImpl s = WebApp.servlet("dict");
		// Four cities are expected in all, and the second city of province 2 is 深圳.
		assertEquals(4, s.getListOfCity().size());
		assertEquals("深圳", s.getCityListByProvinceId("2").get(1).getName());

		ZcTbType root = s.getChildrenNewsType(null).get(0);
		assertEquals("全部新闻" + true, root.getName() + root.getIsHaveChildren());
		String value = "IT" + System.nanoTime();
		ZcTbDict parent = s.saveDict(dict("ZC_TB_NEWS.label", value, 0));
		ZcTbDict child = s.saveDict(dict("ZC_TB_NEWS.label", value + "c", parent.getId()));
		ZcTbType node = null;
		// Keeps the child node whose id is that of the saved parent.
		for (ZcTbType t : s.getChildrenNewsType(root)) {
			node = parent.getId().equals(t.getId()) ? t : node;
		}
		// A node with children carries its value as the category and its children's values as a
		// quoted list.
		assertEquals(value + true + "'" + value + "c'", node.getCategory() + node.getIsHaveChildren() + node.getChildrensStr());
		ZcTbType leaf = s.getChildrenNewsType(node).get(0);
		assertEquals(child.getName() + false, leaf.getName() + leaf.getIsHaveChildren());
		s.deleteDictByIds(parent.getId() + "," + child.getId());
	}

	/** Stops and restarts the database server four times: about 100 s. */
	@Test
	public void backupIsListedRestoredAndDeleted() throws Exception {
		DictRemoteServiceImpl s = WebApp.servlet("dict");
		String symbol = "IT" + System.nanoTime();
		s.saveDict(dict(symbol, "before", 0));
		// a backup name with no file leaves the database as it is
		assertTrue(WebApp.rpc("dict.gxt", "DictRemoteService", "doRestoreDb", "no" + symbol).startsWith("//OK[0,"));
		assertEquals(1, s.getListByParam(symbol).size());
		// Backups appear as .script files in this folder.
		File images = new File("target/bsmms/WEB-INF/images");
		List<String> before = Arrays.asList(images.list());
		assertTrue(WebApp.rpc("dict.gxt", "DictRemoteService", "doBackupDb").startsWith("//OK[1,"));
		String backup = null;
		for (String name : images.list()) {
			// The one new .script file names the backup, without its extension.
			backup = before.contains(name) || !name.endsWith(".script") ? backup : name.replace(".script", "");
		}
		// Named bsmms followed by 14 digits.
		assertTrue(backup, backup.matches("bsmms\\d{14}"));
		assertTrue(WebApp.rpc("dict.gxt", "DictRemoteService", "getListForDBBack").contains("\"" + backup + "\""));

		s.saveDict(dict(symbol, "after", 0));
		// Restoring the backup taken before "after" was saved brings back "before" alone.
		assertTrue(WebApp.rpc("dict.gxt", "DictRemoteService", "doRestoreDb", backup).startsWith("//OK[1,"));
		List<ZcTbDict> rows = s.getListByParam(symbol);
		assertEquals("before", rows.get(0).getValue());
		assertEquals(1, rows.size());
		s.deleteDictByIds(String.valueOf(rows.get(0).getId()));

		// Deleting the backup removes it from the listing.
		assertTrue(WebApp.rpc("dict.gxt", "DictRemoteService", "deleteDbByNames", backup).startsWith("//OK[1,"));
		assertFalse(WebApp.rpc("dict.gxt", "DictRemoteService", "getListForDBBack").contains(backup));
	}
}
