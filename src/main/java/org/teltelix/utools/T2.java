/*
 * Builds a registration message from stored attribute rows, sends it to a remote registration
 * service, and saves what comes back as attribute rows. setMsg copies known keys from the list
 * into the ZcTbRegmsg, adds the time, the host IP and MAC, and record counts, then calls
 * deliverRegInfo. When there is a reply, it appends the returned values to the same list, and a
 * signature check decides the REG_10 entry. Finally every list entry with a non-null value is
 * written to Zc_Tb_Attr by updating first and inserting if no row changed. Any exception returns
 * the input message with reg12 holding the error text.
 */
package org.teltelix.utools;

import cn._100666.reg.reg.services.reg.RegService;
import cn._100666.reg.reg.services.reg.RegServiceServiceLocator;
import cn.orderx.webservice.ZcTbRegmsg;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.teltelix.client.pojos.ZcTbAttr;
import org.teltelix.client.pojos.ZcTbCustomer;
import org.teltelix.client.pojos.ZcTbOrder;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.service.IGlobalService;

public class T2 {
	//通过attr组装regmsg
	public ZcTbRegmsg setMsg(List list, ZcTbRegmsg regmsg,
			IGlobalService globalService,String hql) {
		//定义注册服务定位对象
		RegServiceServiceLocator l=null;
		//定义注册服务接口对象
		RegService rs=null;
		//定义返回值
		ZcTbRegmsg obj=null;
		//定义日期时间格式化
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//定义key
		String key="REG_10";
		//定义初始value
		String value="0";
		
		ZcTbAttr attr=null;
		String u_hql="update Zc_Tb_Attr ";
		String error_mes="注册失败，原因:";
		//获取attr信息
		try {
			// The list must hold only ZcTbAttr objects and must accept add, because reply values
			// are appended to it later. Unknown keys are ignored, null values get the defaults
			// shown, and a later duplicate key overwrites an earlier one.
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				attr = (ZcTbAttr) iterator.next();
				if ("REG_1".equals(attr.getAttrKey())) {
					regmsg.setReg1(attr.getAttrValue() == null ? "渠道通经销商管理系统"
							: attr.getAttrValue());
				} else if ("REG_2".equals(attr.getAttrKey())) {
					regmsg
							.setReg2(attr.getAttrValue() == null ? "dms1.0beta"
									: attr.getAttrValue());
				} else if ("REG_3".equals(attr.getAttrKey())) {
					regmsg
							.setReg3(attr.getAttrValue() == null ? "AAAA-BBBB-CCCC-DDDD"
									: attr.getAttrValue());
				} else if ("HEAD_1".equals(attr.getAttrKey())) {
					regmsg
							.setHead1(attr.getAttrValue() == null ? "渠道通经销商管理系统"
									: attr.getAttrValue());

				} else if ("HEAD_2".equals(attr.getAttrKey())) {
					regmsg
							.setHead2(attr.getAttrValue() == null ? "示例软件集团"
									: attr.getAttrValue());
				} else if ("CON_1".equals(attr.getAttrKey())) {
					regmsg
							.setCon1(attr.getAttrValue() == null ? ""
									: attr.getAttrValue());
				} else if ("CON_2".equals(attr.getAttrKey())) {
					regmsg
							.setCon2(attr.getAttrValue() == null ? ""
									: attr.getAttrValue());
				} else if ("CON_3".equals(attr.getAttrKey())) {
					regmsg
							.setCon3(attr.getAttrValue() == null ? ""
									: attr.getAttrValue());
				} else if ("CON_4".equals(attr.getAttrKey())) {
					regmsg
							.setCon4(attr.getAttrValue() == null ? ""
									: attr.getAttrValue());
				} else if ("CON_5".equals(attr.getAttrKey())) {
					regmsg
							.setCon5(attr.getAttrValue() == null ? ""
									: attr.getAttrValue());
				} else if ("CON_6".equals(attr.getAttrKey())) {
					regmsg
							.setCon6(attr.getAttrValue() == null ? ""
									: attr.getAttrValue());
				} else if ("CON_7".equals(attr.getAttrKey())) {
					regmsg.setCon7(attr.getAttrValue() == null ? ""
							: attr.getAttrValue());
				} else if ("CON_8".equals(attr.getAttrKey())) {
					regmsg.setCon8(attr.getAttrValue() == null ? ""
							: attr.getAttrValue());
				} else if ("CON_9".equals(attr.getAttrKey())) {
					regmsg.setCon9(attr.getAttrValue() == null ? ""
							: attr.getAttrValue());
				}
			}
			// One Date instance is shared by reg5, reg6 and reg9, so all three carry the same
			// moment.
			Date now=new Date();
			regmsg.setReg5(now);
			regmsg.setReg6(now);
			regmsg.setReg7(GetSysInfo.getIpAddress());
			regmsg.setReg8(GetSysInfo.getMacAddress());
			//注册来源标识
			String reg9=hql+"#"+now+GetSysInfo.getMacAddress();
			// The regex "\\\\" matches a single backslash, so a path such as C:\app in the hql
			// text becomes C:/app.
			reg9=reg9.replaceAll("\\\\", "/");
			regmsg.setReg9(reg9);
			// Row counts of customers, products and orders go into cnt1 to cnt3 of the outgoing
			// message.
			regmsg.setCnt1(globalService.getTotalCount(ZcTbCustomer.class));//客户
			regmsg.setCnt2(globalService.getTotalCount(ZcTbProduct.class));//产品
			regmsg.setCnt3(globalService.getTotalCount(ZcTbOrder.class));//订单
			
			// Failures while locating or calling the service fall into the catch below.
			l = new RegServiceServiceLocator();// 到管理平台注册
			rs = l.getreg();//创建联接
			obj = rs.deliverRegInfo(regmsg);//注册
			
			
			if(obj!=null){
				// These entries are added after the read loop finished, so they are written by the
				// loop below together with the original rows.
				list.add(new ZcTbAttr("1", "REG_3", obj.getReg3(), ""));
				list.add(new ZcTbAttr("1", "REG_4", obj.getReg4(), ""));
				// A null date in the reply makes format throw, which ends in the catch branch.
				list.add(new ZcTbAttr("1", "REG_5", df.format(obj.getReg5()), ""));
				list.add(new ZcTbAttr("1", "REG_6", df.format(obj.getReg6()), ""));
				list.add(new ZcTbAttr("1", "REG_7", GetSysInfo.getIpAddress(), ""));
				list.add(new ZcTbAttr("1", "REG_8", GetSysInfo.getMacAddress(), ""));
				list.add(new ZcTbAttr("1", "REG_9", reg9, ""));
				list.add(new ZcTbAttr("1", "CON_12", obj.getCon12(), ""));
				list.add(new ZcTbAttr("1", "CNT_1", obj.getCnt1()+"", ""));
				list.add(new ZcTbAttr("1", "CNT_2", obj.getCnt2()+"", ""));
				list.add(new ZcTbAttr("1", "CNT_3", obj.getCnt3()+"", ""));
				list.add(new ZcTbAttr("1", "CNT_4", obj.getCnt4()+"", ""));
				list.add(new ZcTbAttr("1", "REG_ID", obj.getId()+"", "动态域名访问地址"));
				list.add(new ZcTbAttr("1", "SMS_USER", obj.getId()+"", "短信系统账号"));
				list.add(new ZcTbAttr("1", "SMS_PASS", "PWD"+obj.getReg7(), "短信系统密码"));
				
				//生成签名串
				String verifySrc=obj.getReg3()+obj.getReg8()+obj.getReg9()+obj.getReg10();
				//执行验签操作
				boolean isOut=new CheckOut().checkout(verifySrc, obj.getReg4());
				// REG_10 is "0" when verification fails. When it passes, it is reg10 if that is
				// not "0". If reg10 is "0", it stays "0" when cnt4 > 0 and becomes "1" otherwise;
				// for example, reg10 "0" with cnt4 0 stores "1".
				if(isOut){//成功则按业务逻辑执行
					if("0".equals(obj.getReg10())){
						if(obj.getCnt4()>0){
							attr=new ZcTbAttr("1",key,obj.getReg10(),"");
						}else{
							attr=new ZcTbAttr("1",key,"1","");
						}
					}else{
						attr=new ZcTbAttr("1",key,obj.getReg10(),"");
					}
				}else{
					attr=new ZcTbAttr("1",key,value,"");
				}
				list.add(attr);
			}
			String sql;
			String k;
			String v;
			String r;
			int i;
			// Entries with a null value are skipped entirely, so their stored rows are left
			// untouched.
			Iterator v_it=list.iterator();
			while(v_it.hasNext()){
					attr=(ZcTbAttr)v_it.next();
					k=attr.getAttrKey();
					v=attr.getAttrValue();
					r=attr.getRemark();
					if(v!=null){
						// Any key ending in REG_ID has its numeric id wrapped into an HTML link
						// with an instruction line before it is stored.
						if(k.endsWith("REG_ID")){
							v="http://m"+v+".dyndns.example:8080";
							v="<a href="+v+" target=_blank>"+v+"</a><br>请把路由器dmz主机设置成本机ip";
						}
						// The update is by key first. escapeSql doubles single quotes, so O'Neil
						// is stored through the literal 'O''Neil'.
						sql=u_hql+" set attr_Value='"+escapeSql(v)+"' where attr_Key='"+escapeSql(k)+"'";
						i=globalService.excuteUpdateBySql(sql);
						//尝试写入数据
						if(i==0){
							sql="insert into  Zc_Tb_Attr(state,attr_Key,attr_Value,remark,acc_id) values ('1','"+escapeSql(k)+"','"+escapeSql(v)+"','"+escapeSql(r)+"','-1')";
							i=globalService.excuteUpdateBySql(sql);	
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On error the caller gets back its own input message, marked with the reason in
			// reg12.
			regmsg.setReg12(error_mes+e.getMessage());
			return regmsg;
		}
		// This is the service reply, or null when the service returned nothing.
		return obj;
	}
	
	//转义SQL字符串常量中的单引号
	private static String escapeSql(String s) {
		return s == null ? null : s.replace("'", "''");
	}

}
