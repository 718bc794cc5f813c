/*
 * Base servlet that looks up the Spring web application context when the container initialises it,
 * then hands out that context's beans by name. The global service bean is fetched lazily and
 * cached in a field for later calls.
 */
package org.teltelix.comm;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.teltelix.service.IGlobalService;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class MyBaseGxtHttpServlet extends HttpServlet{
	
	protected WebApplicationContext webAppContext;
	protected IGlobalService igs;//为了提供操作公用的地方
	
	/**
	 * Works only after init has run, since the lookup goes through webAppContext.
	 */
	protected IGlobalService getGlobalServiceInstance(){
		if(igs==null){
			igs=(IGlobalService)getServiceImpl("baseServiceImpl");
		}
		return igs;
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		webAppContext=WebApplicationContextUtils.getWebApplicationContext(config.getServletContext());
	}
	
	/**
	 * Throws NullPointerException if called before init has set webAppContext.
	 */
	public Object getServiceImpl(String theServiceName){
		return webAppContext.getBean(theServiceName);
	}

}
