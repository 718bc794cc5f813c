/*
 * Process-wide holder of a Spring ApplicationContext built from applicationContext.xml on the
 * classpath, so code without a web container can fetch beans by name. The single instance is
 * created in the static initializer, so loading the class starts Spring. main is a manual check
 * that fetches one bean and prints it.
 */
package org.teltelix.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 用于随时随地得到需要的对象
 *
 * 此类为单例模式
 */
public final class Global {

    private static Global global;
    private static ApplicationContext context;
	private static Log log = LogFactory.getLog(Global.class);

    // created after log is set, since init() logs
    static {
        global = new Global();
    }

    private Global() {
    		init();
    }

    public static Global getInstance() {
        return global;
    }

    private static void init() {
    	log.info("Spring starting*******************");
    	if(context==null){
    		context=new ClassPathXmlApplicationContext("applicationContext.xml");
    	}
    	log.info("Spring start success*******************");
    }

    public Object getService(String name) {
        // Spring's getBean throws when no bean has that name instead of returning null.
        return context.getBean(name);
    }
    
    public static void main(String[] args) {
    	Global gg=getInstance();
		System.err.println("bean="+gg.getService("mappingLocations"));		
	}
}
