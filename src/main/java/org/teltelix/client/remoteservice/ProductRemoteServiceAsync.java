/*
 * Callback form of ProductRemoteService for client code. Each method adds an AsyncCallback as its
 * last parameter and returns void. Results such as saved products, type lists or int counts come
 * back later, with the ints boxed as Integer.
 */
package org.teltelix.client.remoteservice;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.client.pojos.ZcTbType;

public interface ProductRemoteServiceAsync {
	void getListProductByPaging(PagingLoadConfig config,AsyncCallback<PagingLoadResult<ZcTbProduct>> asyncCallback);
	void saveProduct(ZcTbProduct product,AsyncCallback<ZcTbProduct> asyncCallback);
	void deleteProductByIds(String ids, AsyncCallback<Integer> asyncCallback);
	/**
	 * Two overloads of getChildrenType, one keyed by a ZcTbType object and one by an Integer
	 * parent id, each mirroring its synchronous counterpart.
	 */
	void getChildrenType(ZcTbType type,AsyncCallback<List<ZcTbType>> asyncCallback);
	void getChildrenType(Integer parentId,AsyncCallback<List<ZcTbType>> asyncCallback);
	void updateProduct(ZcTbProduct product, AsyncCallback<ZcTbProduct> asyncCallback);
	void getZcTbTypeById(Integer id, AsyncCallback<ZcTbType> asyncCallback);
	void getTypeList(AsyncCallback<List<ZcTbType>> asyncCallback);
	void addProductType(ZcTbType productType, AsyncCallback<ZcTbType> asyncCallback);
	void updateProductType(ZcTbType productType,AsyncCallback<ZcTbType> asyncCallback);
	void getProductByBarcode(String barCode,AsyncCallback<ZcTbProduct> asyncCallback);
	void deleteProductTypeById(Integer productTypeId,AsyncCallback<Integer> asyncCallback);
	void importProduct(String userId, AsyncCallback<Boolean> asyncCallback);
	/**
	 * The callback receives the boolean barcode check result boxed as a Boolean.
	 */
	void chechProductBarcode(String barcode, Integer productId,AsyncCallback<Boolean> callback);
	void updataProductStateByIds(String ids, String state, AsyncCallback<Integer> callback);
	void getListProductByPagingAndDh(PagingLoadConfig config,AsyncCallback<PagingLoadResult<ZcTbProduct>> asyncCallback);
}
