/*
 * GWT RPC endpoint for the admin screens. It pages, saves and deletes dictionary and attribute
 * rows through a global service bean fetched lazily from Spring. It lists and removes HSQL .script
 * backups under /WEB-INF/images, and it backs up or restores the database by stopping the
 * listener, copying a .script file and starting the listener again. The news-type tree is built
 * from ZC_TB_NEWS.label rows linked by dictFid: isHaveChildren writes the childrensStr field and
 * getChildrenNewsType reads it right after, which is why the latter is synchronized.
 */
package org.teltelix.server;

import cn.orderx.webservice.ZcTbRegmsg;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.teltelix.client.pojos.FileMode;
import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbCity;
import org.teltelix.client.pojos.ZcTbDict;
import org.teltelix.client.pojos.ZcTbType;
import org.teltelix.client.remoteservice.DictRemoteService;
import org.teltelix.service.IGlobalService;
import org.teltelix.utools.HsqlListener;
import org.teltelix.utools.T2;

public class DictRemoteServiceImpl extends MyBaseRemoteServiceServlet implements
		DictRemoteService {
	
	private IGlobalService igs;
	
	//记录所有的子类型的Key
	private String childrensStr;
	
	//调用Spring的代理类接口
	private IGlobalService getGlobalServiceInstance(){
		// The bean is looked up on first use and kept in the field, so later calls skip the Spring
		// lookup.
		if(igs==null){
			igs=(IGlobalService) getServiceImpl("baseServiceImpl"); 
		}else{
			return igs;
		}
		return igs;
	}

	@Override
	public List<ZcTbDict> getListByParam(String param) {
		
		return getGlobalServiceInstance().getListOfDict(param);
	}

	@Override
	public List<ZcTbDict> getListBySql(String sqlStr) {
		return getGlobalServiceInstance().getList(sqlStr);
	}

	@Override
	public PagingLoadResult<ZcTbDict> getListDictByPaging(PagingLoadConfig config) {
		
		int totalCount = 0;
        List<ZcTbDict> dictList = null ; 
        
        String mydictsymbol = (String) config.get("mydictsymbol");
        String sqlStr = "select count(*) from ZcTbDict";
        
        DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbDict.class);
        
        // A null, empty or "0" symbol means all six admin-editable symbols. Any other value
        // filters on that one symbol, bound as a parameter. The count query and the paged criteria
        // use the same condition, so the total matches the pages.
        if(mydictsymbol ==null||"0".equals(mydictsymbol) || "".equals(mydictsymbol) ){
        	sqlStr +=" where symbol in ('ZC_TB_CUSTOMER.user_type','ZC_TB_CUSTOMER.state','ZC_TB_CUSTOMER.cert_type','ZC_TB_CUSTOMER.payfor_type','ZC_TB_CUSTOMER.saler_net','ZC_TB_NEWS.label')";
        	totalCount = this.getTotalCount(sqlStr);
        	criteria.add(Expression.sql(" symbol in ('ZC_TB_CUSTOMER.user_type','ZC_TB_CUSTOMER.state','ZC_TB_CUSTOMER.cert_type','ZC_TB_CUSTOMER.payfor_type','ZC_TB_CUSTOMER.saler_net','ZC_TB_NEWS.label')"));
        	
        	dictList = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria,config.getOffset(), config.getLimit());
        }else{
        	 sqlStr += " where symbol=?";
         	 totalCount = getGlobalServiceInstance().getTotalCountBySql(sqlStr, mydictsymbol);
             
        	 criteria.add(Expression.eq("symbol", mydictsymbol));
        	 dictList = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria,config.getOffset(), config.getLimit());
        }
        
        
        
        
		// The result carries the requested offset and the full matching count, not the page size.
		return new BasePagingLoadResult<ZcTbDict>(dictList, config
				.getOffset(), totalCount);
		
	}

	@Override
	public Integer getTotalCount() {
		return getGlobalServiceInstance().getTotalCount(ZcTbDict.class);
	}
	
	@Override
	public Integer getTotalCount(String sqlStr) {
		return getGlobalServiceInstance().getTotalCountBySql(sqlStr);
	}

	@Override
	public ZcTbDict saveDict(ZcTbDict zcTbDict) {
		ZcTbDict tbDict = null;
		
		// A null id means a new row, so it is inserted; otherwise the existing row is updated.
		if(zcTbDict.getId()==null){
			tbDict = (ZcTbDict) getGlobalServiceInstance().saveObject(zcTbDict); 
		}else{
			tbDict = (ZcTbDict) getGlobalServiceInstance().updateObject(zcTbDict); 
		}
		
		return tbDict;
	}

	@Override
	public Integer deleteDictByIds(String ids) {
		return getGlobalServiceInstance().deleteListObject(ZcTbDict.class, ids);
	}

	@Override
	public ZcTbDict getDictBySymbolAndValue(String symbol, String value) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbDict.class);
		criteria.add(Expression.eq("symbol", symbol));
		criteria.add(Expression.eq("value", value));
		
		List<ZcTbDict> lst = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria,null, null);
		
		// Only the first match is returned, and null when nothing matches.
		if(lst!=null && lst.size()>0){
			return lst.get(0);
		}else{
			return null;
		}
		
	}

	@Override
	public List<FileMode> getListForDBBack() {
		List<FileMode> lst = new ArrayList<FileMode>();
		
		// The live database script bsmms.script and its backups share this directory.
		String str = getRequestObject().getRealPath("/WEB-INF/images");
		
		File file= new File(str);
		
		FilenameFilter filter = new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				// Only .script files count as databases or backups.
				return name.endsWith(".script");
			}
		};
		
		File[] fileArray = file.listFiles(filter);
		
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		for(File entry:fileArray){
			//不列出当前数据库和初始化数据库
			if(!(entry.getName().equals("bsmms.script")||entry.getName().equals("bsmms_init.script"))){
				// The entry holds the name without its extension, the size in whole kilobytes by
				// integer division (2047 bytes gives 1KB) and the last-modified time.
				FileMode fileMode = new FileMode(
						entry.getName().substring(0,entry.getName().lastIndexOf(".")),
						entry.length()/1024+"KB",
						format.format(entry.lastModified()));
				
				lst.add(fileMode);
			}
		}
		
		return lst;
	}

	@Override
	public Boolean deleteDbByNames(String theNames) {
		Boolean myFlag = false;
		
		// Names arrive comma-separated and without the .script extension.
		String[] strArray = theNames.split(",");
		
		String str = getRequestObject().getRealPath("/WEB-INF/images");
		
		for(String name:strArray){
			File file = new File(str+"/"+name+".script");
			//只删除备份目录中的文件
			if(name.equals(new File(name).getName()) && file.exists()){
				// The result is that of the last name attempted; it stays false if no name matched
				// a file.
				myFlag = file.delete();
			}
		}
		
		
		return myFlag;
	}

	@Override
	public Boolean doBackupDb() {
		boolean myFlag = true;
		
		try{
			// The cycle of stop, start and stop with fixed waits of 20 s, 2 s and 20 s ends with
			// the listener stopped before its script is copied, so this call blocks for at least
			// 42 seconds.
			HsqlListener hsqlListener=new HsqlListener(this.getServletContext()); 
			 
			hsqlListener.stop();
			Thread.sleep(20000);
			hsqlListener.start();
			Thread.sleep(2000);
			hsqlListener.stop();
			Thread.sleep(20000);
			
			
			String str = getRequestObject().getRealPath("/WEB-INF/images");
			
			File sourcefile = new File(str+"/bsmms.script");
			
			if(sourcefile.exists()){
				DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				
				// The copy is named bsmms plus a 14-digit yyyyMMddHHmmss timestamp, which
				// getListForDBBack later shows without the extension.
				File targetfile = new File(str+"/bsmms"+df.format(new Date())+".script");
				
				// If a backup with the same second's timestamp already exists, it is only deleted,
				// and no copy is made in this call.
				if(targetfile.exists()){
					targetfile.delete();
				}else{
					if(targetfile.createNewFile()){
					
					try(FileInputStream in = new FileInputStream(sourcefile);
				    FileOutputStream out = new FileOutputStream(targetfile)){
	
				    int c;
					byte[] buffer = new byte[1024];
						// read returns the byte count, up to 1024, and -1 at end of file; only the
						// bytes read are written.
						while((c = in.read(buffer)) != -1){
					    	out.write(buffer, 0, c);    
						}
					
					}
				}
				  
			    }//end inner-if-else
				 
		      	// The listener is restarted here only when the live script existed.
		      	hsqlListener.start();
		      	Thread.sleep(2000);
			}else{
				myFlag = false;
			}
		      	
		}catch (Exception e) {
			myFlag = false;
			//出错时数据库已停止，重新启动
			new HsqlListener(this.getServletContext()).start();
		}
		
		return myFlag;
	}

	@Override
	public Boolean doRestoreDb(String theName) {
		
		Boolean myFlag = true;
		
	    String pathStr = getRequestObject().getRealPath("/WEB-INF/images");
	    //备份目录中没有这个备份文件时不停数据库，也不动当前数据库
	    if(!theName.equals(new File(theName).getName()) || !new File(pathStr+"/"+theName+".script").isFile()){
	    	return false;
	    }
	    try{
	    	HsqlListener hsqlListener=new HsqlListener(this.getServletContext());
		    	
	    	// This is the same stop, start and stop cycle as the backup, so the listener is
	    	// stopped while bsmms.script is replaced.
	    	hsqlListener.stop();
	    	Thread.sleep(20000);
	    	hsqlListener.start();
	    	Thread.sleep(2000);
	    	hsqlListener.stop();
	    	Thread.sleep(20000);
	    	
	    	///删除文件并且重建
	    	File file = new File(pathStr+"/bsmms.script");
	    	
		    // The copy runs only when the old script was deleted and a new empty file was created;
		    // the listener is started again either way.
		    if(file.delete()){
		    	//把目标文件的中的数据拷贝到bsmms.script中
		    	file = new File(pathStr+"/bsmms.script");
		    	
		    	File sourceFile = new File(pathStr+"/"+theName+".script");
		    	
		    	
		    	
		    	if(file.createNewFile()){
					
					try(FileInputStream in = new FileInputStream(sourceFile);
				    FileOutputStream out = new FileOutputStream(file)){
	
				    int c;
					byte[] buffer = new byte[1024];
						while((c = in.read(buffer)) != -1){
					    	out.write(buffer, 0, c);    
						}
					
					}
				  }//end if 
		    	
		    }//end if
		    
		   	hsqlListener.start();
		   	Thread.sleep(2000);
		   	hsqlListener.startCheck1();
		   	Thread.sleep(5000);
	    }catch (Exception e) {
	    	myFlag = false;
	    	//出错时数据库已停止，重新启动
	    	new HsqlListener(this.getServletContext()).start();
		}
	    
		return myFlag;
	}
	
	@Override
	public Boolean doInitDb() {
		// Restores the initial script, which getListForDBBack hides from the backup list.
		return doRestoreDb("bsmms_init");
	}
	
	@Override
	public List<ZcTbCity> getCityListByProvinceId(String theId) {
		// The province id is bound as a query parameter.
		return getGlobalServiceInstance().find("FROM ZcTbCity c WHERE c.provinceId=?", new String[]{theId});
	}

	@Override
	public PagingLoadResult<ZcTbAttr> getListFavoriteByPaging(PagingLoadConfig config) {
		int totalCount = 0;
        List<ZcTbAttr> sysSetList = null ; 
        
        String currentOperatorId = (String) config.get("currentOpId");
        
        String sqlStr = "select count(*) from ZcTbAttr where accId = ?";
        
        DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
        
        // Both the count and the page filter on the operator id passed in the load config under
        // currentOpId, and rows are ordered by id so the pages stay stable.
        totalCount = getGlobalServiceInstance().getTotalCountBySql(sqlStr, currentOperatorId);
        
        criteria.add(Expression.eq("accId", currentOperatorId));
        criteria.addOrder(Order.asc("id")); 
       
    	sysSetList = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria,config.getOffset(), config.getLimit());
        
        
		return new BasePagingLoadResult<ZcTbAttr>(sysSetList, config.getOffset(), totalCount);
	}
	
	@Override
	public List<ZcTbAttr> getListFavoriteByOpeId(String id) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
        
		criteria.add(Expression.eq("accId", id));
        criteria.addOrder(Order.asc("id")); 
        
		return getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria,null, null);
	}

	@Override
	public int deleteFavoriteByIds(String ids) {
		StringBuilder idList = new StringBuilder();
		// Each id is trimmed and parsed as an int, so " 3, 7" becomes "3,7", and a non-numeric id
		// throws before anything is deleted.
		for(String id:ids.split(",")){
			if(idList.length()>0){
				idList.append(",");
			}
			idList.append(Integer.parseInt(id.trim()));
		}
		return getGlobalServiceInstance().excuteUpdateBySql("delete from Zc_Tb_Attr where id in ("+idList+")");
	}
	
	@Override
	public List<ZcTbAttr> getListSystemFavorite() {
		// Only the two fixed keys URL_1 and URL_2 are returned.
		return getGlobalServiceInstance().getList("from ZcTbAttr where attrKey in ('URL_1','URL_2')");
	}

	@Override
	public PagingLoadResult<ZcTbAttr> getListAttrByPaging(PagingLoadConfig config) {
		int totalCount = 0;
        List<ZcTbAttr> sysSetList = null ; 
        
        
        // Only rows with accId '-1' are listed here, apart from the per-operator rows that the
        // favorite methods return.
        String sqlStr = "select count(*) from ZcTbAttr where accId = '-1'";
        
        DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
        
        totalCount = this.getTotalCount(sqlStr);
        
        criteria.add(Expression.eq("accId", "-1"));
        criteria.addOrder(Order.asc("id")); 
       
    	sysSetList = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria,config.getOffset(), config.getLimit());
        
        
		return new BasePagingLoadResult<ZcTbAttr>(sysSetList, config.getOffset(), totalCount);
	}

	@Override
	public ZcTbAttr saveAttr(ZcTbAttr zcTbAttr) {
		ZcTbAttr tbAttr = null;
		if(zcTbAttr.getId()==null){
			tbAttr= (ZcTbAttr) getGlobalServiceInstance().saveObject(zcTbAttr); 
		}else{
			tbAttr= (ZcTbAttr) getGlobalServiceInstance().updateObject(zcTbAttr); 
		}
		
		return tbAttr;
	}

	@Override
	public String SaveAttrList(List<ZcTbAttr> attrList) {
		String myFlag = "";
		
		String sqlStr = "";
		
		
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		ZcTbRegmsg myRegMsg = new ZcTbRegmsg();
		
		String path = getRequestObject().getRealPath("/");

		IGlobalService igs = getGlobalServiceInstance();
		
		// An empty list returns an empty string. Otherwise the method returns the reg12 value of
		// the object built by T2, or, on any exception, a message that ends in the exception text.
		if(attrList.size()>0){
			try {
				
				ZcTbRegmsg theRegMsg = new T2().setMsg(attrList, myRegMsg,igs,path);
				
				myFlag = theRegMsg.getReg12();
					
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				
				myFlag = "注册失败，请检查：<br>1、请填写有效信息，数据不能为空<br>2、网络是否正常连接<br>3、 "+e.getMessage();
				
			
			}
		}
			
			
			
		
		return myFlag;
	}

	@Override
	public ZcTbAttr getAttrInfo(String theKey) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
		criteria.add(Expression.eq("attrKey", theKey));
		
		List<ZcTbAttr> attLst = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria,null, null);
		
		// Returns the first row with this key, or null.
		if(attLst.size()>0){
			return attLst.get(0);
		}else{
			return null;
		}
		
	}

	@Override
	public List<ZcTbAttr> getAttrInfoList(String theKeys) {
		//逐个绑定带单引号或不带单引号的key
		String[] keys = theKeys.split(",");
		StringBuilder marks = new StringBuilder();
		for(int i=0;i<keys.length;i++){
			// Trims each key, drops one leading and one trailing quote, and adds one placeholder
			// per key: " 'A',B" gives keys A and B with "?,?".
			keys[i] = keys[i].trim().replaceAll("^'|'$", "");
			marks.append(i==0?"?":",?");
		}
		return getGlobalServiceInstance().find("from ZcTbAttr where attrKey in("+marks+")", keys);
	}
	
	//判断该Dict的父亲节点下面是否还有子节点
	private boolean isHaveChildren(int parentId){
		// The field is reset on every call, so a parent without children never keeps an earlier
		// parent's list.
		this.childrensStr = "";
		boolean flag = false;
		
    	List list = getGlobalServiceInstance().getList("from ZcTbDict where symbol='ZC_TB_NEWS.label' and dictFid="+parentId);
    	if(list.size()>0){
    		flag = true;
    		for(int i=0;i<list.size();i++){
				
				ZcTbDict dict = (ZcTbDict)list.get(i);

				this.childrensStr +="'"+dict.getValue()+"',";
        	}
    		// Drops the trailing comma; child values 3 and 5, for example, give '3','5'.
    		this.childrensStr =this.childrensStr.substring(0,this.childrensStr.length()-1);
    		
    		return flag;
    	}else{
    		return flag;
    	}
    	
	}

	@Override
	public synchronized List<ZcTbType> getChildrenNewsType(ZcTbType zcTbType) {
		// A null node asks for the root: one synthetic entry with id 0, so expanding it loads the
		// rows whose dictFid is 0.
		if(zcTbType==null){
			List<ZcTbType> myTypeList = new ArrayList<ZcTbType>();
			ZcTbType rootType = new ZcTbType();
			rootType.setId(0);
			rootType.setTypeFid(0);
			rootType.setName("全部新闻");
			rootType.setCategory("-1");
			rootType.setIsHaveChildren(true);
			myTypeList.add(rootType);
			
			return myTypeList;
		}
		
		// Children are ordered by sort, with id breaking ties.
		List<ZcTbDict> myTbDictlst = getGlobalServiceInstance().getList("from ZcTbDict where symbol='ZC_TB_NEWS.label' and dictFid="+zcTbType.getId()+" order by sort asc, id asc");
		
		List<ZcTbType> myNewTypeList = new ArrayList<ZcTbType>();
		
		for(ZcTbDict myChildrenType:myTbDictlst){
			ZcTbType type = new ZcTbType();
			boolean isHaveChildren= this.isHaveChildren(myChildrenType.getId());
			type.setIsHaveChildren(isHaveChildren);
			// childrensStr is copied only when the child has children of its own.
			if(isHaveChildren){
				type.setChildrensStr(this.childrensStr);
			}
			type.setTypeFid(myChildrenType.getDictFid());
			type.setId(myChildrenType.getId());
			type.setName(myChildrenType.getName());
			type.setCategory(myChildrenType.getValue());
			myNewTypeList.add(type);
		}
		
		return myNewTypeList;
	}

	@Override
	public List<ZcTbCity> getListOfCity() {
		// Returns all city rows, unfiltered.
		return getGlobalServiceInstance().getList(ZcTbCity.class);
	}

}
