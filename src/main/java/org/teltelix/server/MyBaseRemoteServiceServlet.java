package org.teltelix.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.type.Type;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Base for the RPC servlets: provides Spring bean lookup and access to the current request,
 * response and session.
 */
public class MyBaseRemoteServiceServlet extends RemoteServiceServlet{
	
	protected WebApplicationContext webAppContext;//Spring容器

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// getServiceImpl depends on this context being set here.
		webAppContext = WebApplicationContextUtils.getWebApplicationContext(config.getServletContext());
		
	}
	public Object getServiceImpl(String theServiceName){
		return webAppContext.getBean(theServiceName);
		}
	
	// SQL条件中的每个?都按字符串绑定
	protected static Criterion sqlWithValues(String sql, String... values) {
		// One STRING type per value, so the number of values must equal the number of ? marks in
		// sql.
		Type[] types = new Type[values.length];
		Arrays.fill(types, Hibernate.STRING);
		return Expression.sql(sql, values, types);
	}
	
	public HttpServletRequest getRequestObject(){
		// Bound only while an RPC call is running on this thread.
		return this.getThreadLocalRequest();
	}
	
	public HttpServletResponse getResponseObject(){
		return this.getThreadLocalResponse();
	}
	
	// access the HttpSession of the HttpServletRequest
	public HttpSession getHttpSession(){
		// getSession() creates a session when the request has none.
		return this.getRequestObject().getSession();	
	}
	
	// This method returns an existing HashMap from the HttpSession instance,
	// or creates a new one if it is not present.
	
	//获取session中的缓存对象，如果没有，便新建一个
	@SuppressWarnings("unchecked")
	public HashMap getHashMapFromSession(String key, HttpSession session){
		// Check session for key. If there is none, make a new HashMap, called key
				if ( session.getAttribute(key)==null ) {
					// The map stored in the session is returned, so later puts change the session
					// contents directly.
					session.setAttribute(key, new HashMap());
				}
				return (HashMap)session.getAttribute(key);
			}	
			
	
	// Add a successful query to the collection of successful queries
	@SuppressWarnings("unchecked")
	public void addSuccessfulQueryToSession(String key, HttpSession session, String zipCode, String location){
		// Get the existing or new HashMap
				HashMap mapOfResults = getHashMapFromSession(key, session);
				// Add a result to the HashMap
				// location is the key, and zipCode is the value
				mapOfResults.put(location,zipCode);	
			}	 	
	

}
