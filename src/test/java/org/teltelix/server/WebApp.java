package org.teltelix.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Starts the exploded WAR (target/bsmms) once per test run from its own web.xml, and speaks
 * GWT-RPC to its servlets.
 */
public class WebApp {
	/**
	 * A fixed port, so two runs on one machine collide.
	 */
	public static final int PORT = 18080;
	public static final String BASE = "http://localhost:" + PORT + "/";
	private static WebAppContext context;
	private static GreenMail mail;
	/**
	 * The GWT-RPC type signature of String. Arguments are declared with it.
	 */
	private static final String STRING = "java.lang.String/2004016611";

	/** A real SMTP server on port 25 of this machine, where the MAIL_HOST setting (localhost) sends. */
	public static synchronized GreenMail mail() {
		if (mail == null) {
			mail = new GreenMail(new ServerSetup(25, "localhost", ServerSetup.PROTOCOL_SMTP));
			mail.start();
		}
		return mail;
	}

	public static synchronized WebAppContext start() throws Exception {
		if (context == null) {
			CookieHandler.setDefault(new CookieManager());// rpc calls keep their session
			Server server = new Server(PORT);
			// Serves the exploded WAR in target/bsmms, which must be built first.
			WebAppContext ctx = new WebAppContext("target/bsmms", "/");
			// the tests share the application's classes, so they can reach its servlets and beans
			ctx.setParentLoaderPriority(true);
			server.setHandler(ctx);
			server.start();
			context = ctx;
		}
		return context;
	}

	/** The servlet instance the container created under that name in web.xml. */
	@SuppressWarnings("unchecked")
	public static <T> T servlet(String name) throws Exception {
		Servlet servlet = start().getServletHandler().getServlet(name).getServlet();
		// The holder may wrap the servlet. Unwrapping it makes the cast reach the application's
		// own class.
		return (T) (servlet instanceof ServletHolder.Wrapper ? ((ServletHolder.Wrapper) servlet).getWrapped() : servlet);
	}

	/** Calls a method of an RPC service over HTTP; arguments are Strings, ints or maps of Strings. Returns the raw answer. */
	public static String rpc(String path, String service, String method, Object... args) throws Exception {
		start();
		String intf = "org.teltelix.client.remoteservice." + service;
		String policy = policy(intf);
		List<String> strings = new ArrayList<String>();
		StringBuilder body = new StringBuilder();
		// Example: getListByParam with one String gives the strings [base, policy, interface,
		// method, String type, argument] and the body "1|2|3|4|1|5|6|".
		body.append(index(strings, BASE + "teltelix/")).append(index(strings, policy)).append(index(strings, intf))
				.append(index(strings, method)).append(args.length).append('|');
		for (Object arg : args) {
			// An int is declared as "I" and written into the body as a raw number, not as a
			// string-table entry.
			body.append(index(strings, arg instanceof String ? STRING : arg instanceof Map ? "java.util.Map" : "I"));
		}
		for (Object arg : args) {
			if (arg instanceof Map) {
				body.append(index(strings, "java.util.HashMap/1797211028")).append(((Map<?, ?>) arg).size()).append('|');
				for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
					body.append(index(strings, STRING)).append(index(strings, (String) e.getKey()))
							.append(index(strings, STRING)).append(index(strings, (String) e.getValue()));
				}
			} else {
				body.append(arg instanceof String ? index(strings, (String) arg) : arg + "|");
			}
		}
		StringBuilder request = new StringBuilder("7|0|" + strings.size() + "|");
		for (String s : strings) {
			// Backslashes are escaped first. Otherwise the '\' of each "\!" would be escaped
			// again.
			request.append(s.replace("\\", "\\\\").replace("|", "\\!")).append('|');
		}
		request.append(body);
		return post(path, policy, request.toString());
	}

	/** The strong name of the serialization policy that the GWT compile wrote for the service interface. */
	public static String policy(String intf) throws Exception {
		String policy = null;
		for (String line : Files.readAllLines(Paths.get("target/bsmms/WEB-INF/deploy/teltelix/rpcPolicyManifest/manifest.txt"))) {
			// The last matching line wins. If none matches, the result is null.
			if (line.startsWith(intf + ",")) {
				policy = line.substring(line.indexOf(',') + 1).trim().replace(".gwt.rpc", "");
			}
		}
		return policy;
	}

	/** Posts a GWT-RPC request to the servlet at path under the module and returns the raw answer. */
	public static String post(String path, String policy, String request) throws Exception {
		start();
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + "teltelix/" + path).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/x-gwt-rpc; charset=utf-8");
		con.setRequestProperty("X-GWT-Module-Base", BASE + "teltelix/");
		con.setRequestProperty("X-GWT-Permutation", policy);
		OutputStream out = con.getOutputStream();
		out.write(request.getBytes(StandardCharsets.UTF_8));
		out.close();
		// On a status of 400 or more, the error stream is read, so a failing call returns the
		// server's text instead of throwing.
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			answer.write(buffer, 0, n);
		}
		return new String(answer.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Indexes are 1-based. A string already in the table is reused, so it is sent only once.
	 */
	private static String index(List<String> strings, String s) {
		if (!strings.contains(s)) {
			strings.add(s);
		}
		return (strings.indexOf(s) + 1) + "|";
	}
}
