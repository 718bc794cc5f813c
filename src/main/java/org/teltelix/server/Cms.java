/*
 * Renders one news item as an HTML page: the stored header markup, then the item's title, type,
 * start time, author and content, then the stored footer markup. A request with myParam set to
 * OtherParam gets no body. The map from label value to type name is built from the
 * ZC_TB_NEWS.label dictionary once per session and reused after that. Each item shown also has its
 * click count updated through the client service.
 */
package org.teltelix.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbDict;
import org.teltelix.client.pojos.ZcTbNews;
import org.teltelix.comm.MyBaseGxtHttpServlet;
import org.teltelix.service.IClient;
import org.teltelix.service.IDictService;

/*
 * 网站独立新闻
 */
public class Cms extends MyBaseGxtHttpServlet {
	
	IDictService idi;
	
	//调用Spring的代理类接口
	private IDictService getDictServiceInstance(){
		if(idi==null){
			idi=(IDictService) getServiceImpl("dictServiceImpl"); 
				
		}
		return idi;
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		resp.setCharacterEncoding("utf-8");
		
		String myParam = req.getParameter("myParam");
		
		// Any other myParam value, including none, renders the page.
		if(!"OtherParam".equals(myParam)){
			doGetNewsInfo(req,resp);
		}
	}
	
	//返回新闻信息
	protected void doGetNewsInfo(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException{
		resp.setContentType("text/html");
		
		String responsetText = "";
		
		//新闻类型
		Map<String, String> newTypeMap = new HashMap<String, String>();
		
		// The map is cached per session, so dictionary edits show only in sessions that start
		// after them.
		if(req.getSession().getAttribute("se_newType")==null){
		
			List<ZcTbDict> newsTypeLst = getGlobalServiceInstance().getListOfDict("ZC_TB_NEWS.label");
			
			for(ZcTbDict zcTbDict:newsTypeLst){
				newTypeMap.put(zcTbDict.getValue(), zcTbDict.getName());
			}
			
			req.getSession().setAttribute("se_newType", newTypeMap);
			
		}else{
			newTypeMap = (Map<String, String>) req.getSession().getAttribute("se_newType");
		}
		
		
		
		// Descending key order puts NEWS_HEADER before NEWS_FOOTER ('H' sorts after 'F'), so index
		// 0 is the header and index 1 the footer. Both rows must exist, or the get calls throw.
		List<ZcTbAttr> attrList = getGlobalServiceInstance().getList("from ZcTbAttr where attrKey in('NEWS_HEADER','NEWS_FOOTER') order by attrKey desc");
		
		responsetText += attrList.get(0).getAttrValue();
		
		String myId = req.getParameter("id");
		//id不是数字或没有这条新闻时显示新闻不存在
		ZcTbNews myTbNews = myId!=null && myId.matches("\\d{1,9}") ? (ZcTbNews) getGlobalServiceInstance().getObjectById(ZcTbNews.class, Integer.parseInt(myId)) : null;
		
		if(myTbNews!=null){
			
			((IClient) getServiceImpl("client")).updateNewsClickById(myTbNews.getId());
			
			//分类
        	String myType = "新闻";
        	
        	myType = newTypeMap.get(myTbNews.getLabel());
			
			responsetText += "<div class='newsmain'>"+
					"<h3 class='newstitle'>"+myTbNews.getHeadline()+"</h3>"+
					"<hr/>"+
						"<span class='newsinfo'>类型:"+myType+"&nbsp;&nbsp;发布时间:"+myTbNews.getStartTime()+"&nbsp;&nbsp;作者:"+myTbNews.getAuthor()+"</span>"+
						"<div class='newscontent'>"+myTbNews.getContent()+"</div>"+
				"</div>";
		}else{
			responsetText += "不好意思,您访问的新闻不存在!";
		}
		
		
		responsetText += attrList.get(1).getAttrValue();
		
		resp.getWriter().write(responsetText);
	}

}
