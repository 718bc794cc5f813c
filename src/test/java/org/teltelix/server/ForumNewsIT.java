/*
 * Integration tests for forum threads, replies and news through the customer servlet, plus plain
 * HTTP reads of the cms page. start fetches the servlet and its base service once. thread saves a
 * state-0 thread for an account, and get reads a whole page as UTF-8.
 */
package org.teltelix.server;

import static org.junit.Assert.*;

import java.net.URL;
import java.util.Date;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.teltelix.client.pojos.ZcTbBbs;
import org.teltelix.client.pojos.ZcTbBbsThread;
import org.teltelix.client.pojos.ZcTbNews;
import org.teltelix.service.IGlobalService;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

public class ForumNewsIT {
	static CustomerRemoteServiceImpl s;
	static IGlobalService base;

	@BeforeClass
	public static void start() throws Exception {
		s = WebApp.servlet("customer");
		base = (IGlobalService) s.getServiceImpl("baseServiceImpl");
	}

	static ZcTbBbsThread thread(int accId, String title) {
		ZcTbBbsThread thread = new ZcTbBbsThread();
		thread.setAccId(accId);
		thread.setTitle(title);
		thread.setState("0");
		thread.setSendTime(new Date());
		return s.saveBbsThread(thread);
	}

	@Test
	public void forumThreadsRepliesStatesAndDeletes() {
		// The mask keeps the id positive and within int range while making it likely unique to
		// this run.
		int me = (int) (System.nanoTime() & 0x3fffffff);
		ZcTbBbsThread first = thread(me, "first");
		ZcTbBbsThread second = thread(me, "second");
		// Another account's thread must not show up in the own-thread list.
		thread(me + 1, "someone else's");
		ZcTbBbs reply = new ZcTbBbs();
		reply.setThreadId(first.getId());
		reply.setContent("re");
		assertNotNull(s.saveBbs(reply).getId());

		// Returns the number of changed threads: 1 for a real id, 0 for -1.
		assertEquals(1, s.changeBbsThreadStateById(first.getId(), "1").intValue());
		assertEquals(0, s.changeBbsThreadStateById(-1, "1").intValue());
		second.setTitle("second, edited");
		s.saveBbsThread(second);
		BasePagingLoadConfig mine = new BasePagingLoadConfig(0, 10);
		mine.set("accId", me);
		PagingLoadResult<ZcTbBbsThread> page = s.getListMyBbsThreadByPaging(mine);
		assertEquals(2, page.getTotalLength());
		// The edited second thread is expected first, and the first thread carries the state set
		// above.
		assertEquals("second, edited", page.getData().get(0).getTitle());
		assertEquals("1", page.getData().get(1).getState());
		assertEquals(second.getId(), s.getListBbsThreadByPaging(new BasePagingLoadConfig(0, 2)).getData().get(1).getId());

		s.deleteBbsThreadById(first.getId() + "," + second.getId());
		assertEquals(0, s.getListMyBbsThreadByPaging(mine).getTotalLength());
	}

	@Test
	public void newsIsSavedListedChangedShownOnTheCmsPageAndCounted() throws Exception {
		ZcTbNews news = new ZcTbNews();
		news.setHeadline("H" + System.nanoTime());
		news.setLabel("2");
		news.setContent("<p>body</p>");
		news.setAuthor("editor");
		news.setStartTime(new Date());
		news.setState("0");
		int id = s.saveNews(news).getId();
		// The newest news comes first both in the paged list and in the top list.
		assertEquals(id, s.getListNewsByPaging(new BasePagingLoadConfig(0, 1)).getData().get(0).getId().intValue());
		assertEquals(id, s.getTopNewsList(1).get(0).getId().intValue());
		// A top list of two rows needs at least one other news item in the database.
		assertEquals(2, s.getTopNewsList(2).size());

		assertTrue(s.updateNewsState("" + id, "1") && s.updateNewsLabel("" + id, "3"));
		assertFalse(s.updateNewsState("-1", "1"));
		// Showing the news on the cms page renders its headline, label name, author and content.
		String page = get("cms?id=" + id);
		assertTrue(page, page.startsWith("<html>") && page.endsWith("</body></html>"));
		assertTrue(page, page.contains(news.getHeadline()) && page.contains("类型:促销活动") && page.contains("作者:editor")
				&& page.contains("<p>body</p>"));
		ZcTbNews shown = (ZcTbNews) base.getObjectById(ZcTbNews.class, id);
		// State 1 and label 3 come from the updates, and click 1 from the single page view.
		assertEquals("1|3|1", shown.getState() + "|" + shown.getLabel() + "|" + shown.getClick());
		// Without an id, the page shows the missing-news message.
		String none = get("cms");
		assertTrue(none, none.startsWith("<html>") && none.endsWith("<body>不好意思,您访问的新闻不存在!</body></html>"));

		s.deleteNewsById("" + id);
		assertNull(base.getObjectById(ZcTbNews.class, id));
	}

	static String get(String path) throws Exception {
		Scanner in = new Scanner(new URL(WebApp.BASE + path).openStream(), "UTF-8");
		// The \A delimiter makes the whole stream one token.
		String page = in.useDelimiter("\\A").next();
		in.close();
		return page;
	}
}
