/*
 * Declares the synchronous GWT RPC contract for products and product types at the relative path
 * "product.gxt". It covers paged lists, save, update, delete, barcode lookup and check, import and
 * state changes, plus a Util holder for the shared async proxy.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.client.pojos.ZcTbType;

@RemoteServiceRelativePath("product.gxt")
public interface ProductRemoteService extends RemoteService {
	PagingLoadResult<ZcTbProduct> getListProductByPaging(PagingLoadConfig config);
	PagingLoadResult<ZcTbProduct> getListProductByPagingAndDh(PagingLoadConfig config);
	ZcTbProduct saveProduct(ZcTbProduct product);
	int deleteProductByIds(String ids);
	/**
	 * getChildrenType is overloaded: one form takes a whole ZcTbType and the other just a parent
	 * id, and GWT RPC tells them apart by parameter types.
	 */
	List<ZcTbType> getChildrenType(ZcTbType type);
	List<ZcTbType> getChildrenType(Integer parentId);
	List<ZcTbType> getTypeList();
	ZcTbProduct updateProduct(ZcTbProduct product);
	ZcTbType getZcTbTypeById(Integer id);	
	ZcTbProduct getProductByBarcode(String barcode);
	ZcTbType addProductType(ZcTbType type);
	ZcTbType updateProductType(ZcTbType type);
	Integer deleteProductTypeById(Integer id);
	boolean importProduct(String path);
	boolean chechProductBarcode(String barcode, Integer product);
	int updataProductStateByIds(String ids, String state);
	public static class Util {
		private static ProductRemoteServiceAsync instance;
		/**
		 * Created lazily once, then reused.
		 */
		public static ProductRemoteServiceAsync getInstance() {
			if (instance == null)
				instance = GWT.create(ProductRemoteService.class);

			return instance;
		}
	}
}
