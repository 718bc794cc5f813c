/*
 * Starts an embedded HSQLDB server when the web app starts, configured by the context parameters
 * hsql.dbPath, hsql.dbName and hsql.port. It then copies several ZcTbAttr rows into JVM system
 * properties. It also starts a thread that loads another set of ZcTbAttr rows every seven days and
 * passes them, with the web app's real path, to T2.setMsg. stop shuts the server down by
 * connecting over JDBC and sending SHUTDOWN. Parameters come from the ServletContext given to the
 * constructor, or else from the event saved by contextInitialized. When neither is set, those
 * lookups throw NullPointerException.
 */
package org.teltelix.utools;

import cn.orderx.webservice.ZcTbRegmsg;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hsqldb.Server;
import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.dao.Global;
import org.teltelix.service.IGlobalService;
import org.teltelix.service.impl.DictServiceImpl;

public class HsqlListener implements ServletContextListener {
	protected  Logger logger = Logger.getLogger(getClass());
	/**
	 * Saved by contextInitialized. Lookups use servletContext first and fall back to this field.
	 */
	protected  ServletContextEvent sce = null;
	protected  ServletContext servletContext = null;

	public HsqlListener() {
	}

	public HsqlListener(ServletContext servletContext) {
		this.servletContext = servletContext;
	}
	
	/**
	 * Counts startCheck1 runs for its log line.
	 */
	private int startCount=0;
	/**
	 * Runs startCheck1 at once and then every 604,800,000 ms (7*24*60*60*1000), which still fits
	 * in an int. The loop never exits on its own, and a failed sleep is printed and skipped.
	 */
	private Thread checkThread = new Thread() {
		public void run() {
			while (true) {
				startCheck1();
				try {
					Thread.sleep(7 * 24 * 60 * 60 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	public void startCheck1() {
		
		try {
			System.out.println("startCheck1......"+(startCount++));
			DictServiceImpl ds = (DictServiceImpl) Global
					.getInstance().getService("dictServiceImpl");
			// Loads the ZcTbAttr rows for twelve attribute keys.
			List<ZcTbAttr> li = ((IGlobalService) ds).getList("from ZcTbAttr where attrKey in ("
				+ "'HEAD_1',"
				+ "'HEAD_2',"
				+ "'REG_3',"
				+ "'REG_4',"
				+ "'CON_1',"
				+ "'CON_2',"
				+ "'CON_3',"
				+ "'CON_4',"
				+ "'CON_5',"
				+ "'CON_6',"
				+ "'CON_8',"
				+ "'CON_9'"
				+ ")");
			String tomcatPath = "";
			if (servletContext != null) {
				tomcatPath = servletContext.getRealPath("/");
			} else {
				// When neither context is set, as under main, this throws NullPointerException,
				// which the catch below prints.
				tomcatPath = sce.getServletContext().getRealPath("/");
			}
			ZcTbRegmsg zcTbRegmsg = new ZcTbRegmsg();
			T2 t2 = new T2();
			t2.setMsg(li, zcTbRegmsg, ds, tomcatPath);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts only the check thread, with no servlet context and no database server.
	 */
	public static void main(String[] args) {
		HsqlListener hl = new HsqlListener();
		hl.checkThread.start();
	}
	
	 
	public void contextInitialized(ServletContextEvent arg0) {
		// The event is stored before start because start and the thread read parameters through
		// it. start, including its 800 ms pause, finishes before the thread's first check.
		this.sce = arg0;
		this.start();
		checkThread.start();
	}

	public void contextDestroyed(ServletContextEvent arg0) {
		this.stop();
		this.start();
		this.stop();
		checkThread.stop();
	}

	 
	public void start() {
		logger.info(" ============= HsqlListener initialize...");
		// 获取数据库路径
		String path =  getDbPath();
		// A trailing slash is added so that path + dbName in startServer forms a file path:
		// "/data/hsql" with dbName "app" gives "/data/hsql/app".
		if(!StringUtils.isEmpty(path) && !path.endsWith("/")){
			path+="/";
		}
		if (StringUtils.isEmpty(path)) {
			logger.info(" ============= Can't get hsqldb.path from web.xml Context Param");
			return;
		}
		// 获取数据库名称
		logger.debug("hsqldb_path:"+path);
		String dbName = servletContext == null ? sce.getServletContext()
				.getInitParameter("hsql.dbName") : servletContext
				.getInitParameter("hsql.dbName");
		if (StringUtils.isEmpty(dbName)) {
			logger.info(" ============= Can't get hsqldb.dbName from web.xml Context Param");
			return;
		}
		// 获取数据库连接端口
		int port = -1;
		try {
			// If hsql.port is missing or not numeric, parseInt throws and start returns without
			// starting a server.
			port = Integer.parseInt(servletContext == null ? sce
					.getServletContext().getInitParameter("hsql.port") : servletContext.getInitParameter("hsql.port"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		logger.info(" ============= path=" +path +",dbName=" +dbName+",port=" + port);
		startServer(path, dbName, port);
	}

	/**
	 * Expands a leading {user.home} or {webapp.root} placeholder, with backslashes turned into
	 * slashes: "{user.home}/db" with home "C:\Users\x" becomes "C:/Users/x/db". If the parameter
	 * is absent, startsWith throws, the catch swallows it, and null is returned.
	 */
	private  String getDbPath() {
		String path = null;
		try {
			path = servletContext == null ? sce.getServletContext()
					.getInitParameter("hsql.dbPath") : servletContext.getInitParameter("hsql.dbPath");
			// 取得用户主目录
			if (path.startsWith("{user.home}")) {
				path = path.replaceFirst("\\{user.home\\}",System.getProperty("user.home")
								.replace('\\', '/'));
			}
			// 取得tomcat应用程序路径
			if (path.startsWith("{webapp.root}")) {
				path = path.replaceFirst("\\{webapp.root\\}",(servletContext == null ? sce.getServletContext()
								.getRealPath("/") : servletContext.getRealPath("/"))
								.replace('\\', '/'));
			}
		} catch (Exception e) {
		}
		return path;
	}

	 
	private void startServer(String path, String dbName, int port) {
		Server server = new Server();		
		// Slot 0 holds the only database. Its name becomes the alias after the port in the JDBC
		// URL that stop builds.
		server.setDatabaseName(0, dbName);
		server.setDatabasePath(0, path + dbName);

		// -1 leaves the server on its default port.
		if (port != -1) {
			server.setPort(port);
		}
		
		server.setSilent(true);
		server.setTrace(true);
		logger.info("server="+server);
		server.start();
		logger.info(" ============= hsqldb started...");
		try {
			// The query runs only after a fixed 800 ms pause following server.start().
			Thread.sleep(800);
			DictServiceImpl ds = (DictServiceImpl) Global
					.getInstance().getService("dictServiceImpl");
			List<ZcTbAttr> l = ((IGlobalService) ds).getList("from ZcTbAttr where attrKey in ("
					+ "'URL_2',"
					+ "'PAY_ID',"
					+ "'PAY_KEY',"
					+ "'PAY_EMAIL',"
					+ "'PAY_ACCNAME',"
					+ "'PAY_ACCID'" 
					+ ")");
			// Each recognised key is copied to the system property of the same name. For
			// PAY_ACCID, an empty value is stored as "0".
			for (ZcTbAttr zta : l) {
				if ("URL_2".equals(zta.getAttrKey())) {
					System.setProperty("URL_2", zta.getAttrValue());
				} else if ("PAY_ID".equals(zta.getAttrKey())) {
					System.setProperty("PAY_ID", zta.getAttrValue());
				} else if ("PAY_KEY".equals(zta.getAttrKey())) {
					System.setProperty("PAY_KEY", zta.getAttrValue());
				} else if ("PAY_EMAIL".equals(zta.getAttrKey())) {
					System.setProperty("PAY_EMAIL", zta.getAttrValue());
				} else if("PAY_ACCNAME".equals(zta.getAttrKey())){
					System.setProperty("PAY_ACCNAME", zta.getAttrValue());
				} else if("PAY_ACCID".equals(zta.getAttrKey())){
					String v = "".equals(zta.getAttrValue())?"0":zta.getAttrValue();
					System.setProperty("PAY_ACCID", v);
				}
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	 
	/**
	 * Reads the same dbName and port parameters as start. If either is missing, or the port is not
	 * numeric, it returns without doing anything.
	 */
	public void stop() {
		logger.info(" ============= HsqlListener destroyed...");
		// 获取数据库名称
		String dbName = servletContext == null ? sce.getServletContext()
				.getInitParameter("hsql.dbName") : servletContext
				.getInitParameter("hsql.dbName");
		if (StringUtils.isEmpty(dbName)) {
			logger.info(" ============= Can't get hsqldb.dbName from web.xml Context Param");
			return;
		}
		// 获取数据库连接端口
		int port = -1;

		Connection con = null;
		try {
			port = Integer.parseInt(servletContext == null ? sce
					.getServletContext().getInitParameter("hsql.port") : servletContext
					.getInitParameter("hsql.port"));
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		try {
			Class.forName("org.hsqldb.jdbcDriver");
			con = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost:"
					+ port + "/" + dbName, "sa", "");
			Statement stmt = con.createStatement();
			stmt.executeUpdate("SHUTDOWN;");
			try {
				// Pauses 800 ms after SHUTDOWN before logging and closing the connection.
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			logger.info(" ============= hsqldb shutdown...");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭连接，也关闭其语句
			try {
				// The close is attempted even after a failure above, and any error from close is
				// ignored.
				if (con != null)
					con.close();
			} catch (Exception e) {
			}
		}
	}
}
