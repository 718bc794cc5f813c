/*
 * Console check that fetches the dictionary service from Global and prints how many rows an HQL
 * query over ZcTbCustomer returns.
 */
package org.teltelix.utools;

import java.util.List;

import org.teltelix.dao.Global;
import org.teltelix.service.impl.DictServiceImpl;

public class T1 {
	public static void main(String[] args) {
		DictServiceImpl service=(DictServiceImpl) Global.getInstance().getService("dictServiceImpl");
		List list = service.getList("from ZcTbCustomer");
		System.out.print(list.size());
	}

}
