/*
 * Serves product and product-category remote calls, mostly through one general data service looked
 * up by bean name on first use. Two paged product searches each build an HQL count string and a
 * Hibernate Criteria with matching filters, binding keyword matches through six shared
 * placeholders. Category browsing returns the children of a category with a per-child flag and
 * list of grandchild ids, gathered by a helper that writes a field read right after it, which is
 * why that method is synchronized. Products can also be bulk imported from the first sheet of an
 * .xls workbook, one saved product per data row.
 */
package org.teltelix.server;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.teltelix.client.pojos.ZcTbProduct;
import org.teltelix.client.pojos.ZcTbType;
import org.teltelix.client.remoteservice.ProductRemoteService;
import org.teltelix.service.IGlobalService;

public class ProductRemoteServiceImpl extends MyBaseRemoteServiceServlet
		implements ProductRemoteService {
	private IGlobalService igs;
	/**
	 * Scratch result of isHaveChildren: the quoted, comma-joined ids of the last parent checked,
	 * reset on every call and only meaningful right after that call.
	 */
	private String childrensStr;

	/**
	 * 功能：获得通用接口实现类的实例
	 */
	private IGlobalService getGlobalServiceInstance() {
		if (igs == null) {
			igs = (IGlobalService) getServiceImpl("baseServiceImpl");
		}
		return igs;
	}

	// 关键字出现在六个字段中的任一个（HQL与SQL中的写法相同）
	private static final String KEYWORDS = " (barcode like ? or name like ? or brand like ?"
			+ " or model like ? or unit like ? or code like ?)";

	// 关键字按参数绑定到KEYWORDS中的六个?
	private static String[] keywordValues(String myKeywords) {
		// Null keywords give an empty array, so the count query gets no values exactly when
		// KEYWORDS was not appended; keyword ab gives six copies of %ab%.
		String like = "%" + myKeywords + "%";
		return myKeywords == null ? new String[0] : new String[] { like, like, like, like, like, like };
	}

	// 将逗号分隔的类目id（可带单引号）逐个解析为整数后重新拼接
	private static String toIdList(String ids) {
		// Null means no category filter and passes straight through.
		if (ids == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			String id = part.trim();
			boolean quoted = id.length() >= 2 && id.startsWith("'")
					&& id.endsWith("'");
			if (quoted) {
				id = id.substring(1, id.length() - 1).trim();
			}
			// Each id is parsed as an integer, so the result holds only digits, commas and quotes;
			// input 3, '7' gives 3,'7', and a non-numeric part throws NumberFormatException out of
			// the paging call.
			int value = Integer.parseInt(id);
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(quoted ? "'" + value + "'" : String.valueOf(value));
		}
		return sb.toString();
	}

	// 单元格按表中显示的文本读取，空单元格为null
	private static String cellText(DataFormatter formatter, HSSFCell cell) {
		// DataFormatter gives the text as shown in the sheet and an empty string for a blank or
		// missing cell, which maps to null here.
		String value = formatter.formatCellValue(cell);
		return value.length() == 0 ? null : value;
	}

	// 单元格取其数值，空单元格为null
	private static Double cellNumber(DataFormatter formatter, HSSFCell cell) {
		// Checking the text first keeps blank cells away from getNumericCellValue; a cell holding
		// text throws there, which importProduct catches and reports as false.
		return cellText(formatter, cell) == null ? null : cell
				.getNumericCellValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public PagingLoadResult<ZcTbProduct> getListProductByPaging(
			PagingLoadConfig config) {
		int myTotalCount = 0;
		// 取出所有的产品信息
		List<ZcTbProduct> lst = null;
		String myKeywords = (String) config.get("keywords");
		String hfTypeId = toIdList((String) config.get("hfTypeId"));
		Integer state = (Integer) config.get("state");

		String sqlStr = "select count(*) from ZcTbProduct where 1=1 ";

		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbProduct.class);
		// Sorted by norms, then by id, so rows with equal norms keep a stable order across pages.
		criteria.addOrder(Order.asc("norms"));
		criteria.addOrder(Order.asc("id"));
		if (myKeywords != null) {

			// Category id 0 is the root that getChildrenType builds, and it means no category
			// filter.
			if (hfTypeId != null && !"0".equals(hfTypeId)) {
				criteria
						.add(Expression.sql(" type_id in (" + hfTypeId + ")"));
				sqlStr += " and typeId in (" + hfTypeId + ")";
			}
			// Only state 0 filters; any other state, or none, lists products in every state. The
			// column holds the string 0.
			if (state != null && state == 0) {
				criteria.add(Expression.eq("state", "0"));
				sqlStr += " and state='0'";
			}
			// Both branches add the same category and state filters; only this one also appends
			// the keyword clause.
			sqlStr += " and" + KEYWORDS;

			criteria.add(sqlWithValues(KEYWORDS, keywordValues(myKeywords)));
		} else {
			if (hfTypeId != null && !"0".equals(hfTypeId)) {
				criteria
						.add(Expression.sql(" type_id in (" + hfTypeId + ")"));
				sqlStr += " and typeId in (" + hfTypeId + ")";
			}
			if (state != null && state == 0) {
				criteria.add(Expression.eq("state", "0"));
				sqlStr += " and state='0'";
			}
		}
		lst = getGlobalServiceInstance().getListObjectByPaginationAndCriteria(
				criteria, config.getOffset(), config.getLimit());
		// The keyword values match the ? count of sqlStr: six when KEYWORDS was appended, none
		// otherwise.
		myTotalCount = getGlobalServiceInstance().getTotalCountBySql(sqlStr,
				keywordValues(myKeywords));
		return new BasePagingLoadResult<ZcTbProduct>(lst, config.getOffset(),
				myTotalCount);
	}

	@Override
	public ZcTbProduct saveProduct(ZcTbProduct myProduct) {
		return (ZcTbProduct) getGlobalServiceInstance().saveObject(myProduct);
	}

	@Override
	public int deleteProductByIds(String ids) {
		return getGlobalServiceInstance()
				.deleteListObject(ZcTbProduct.class, ids);
	}

	@Override
	public synchronized List<ZcTbType> getChildrenType(ZcTbType zcTbType) {
		// A null parent asks for the tree root: one in-memory category with id 0 marked as having
		// children, so expanding it asks for the types whose typeFid is 0.
		if (zcTbType == null) {
			List<ZcTbType> myTypeList = new ArrayList<ZcTbType>();
			ZcTbType rootType = new ZcTbType();
			rootType.setId(0);
			rootType.setTypeFid(0);
			rootType.setName("全部商品");
			rootType.setIsHaveChildren(true);
			myTypeList.add(rootType);
			return myTypeList;
		} else {
			@SuppressWarnings("unchecked")
			List<ZcTbType> myTypeList = getGlobalServiceInstance()
					.getList("from ZcTbType where typeFid=" + zcTbType.getId());
			List<ZcTbType> myNewTypeList = new ArrayList<ZcTbType>();
			// 判断该类目下是否存在子类
			for (ZcTbType myChildrenType : myTypeList) {
				// isHaveChildren overwrites childrensStr, so it has to be read before the next
				// child is checked; synchronized keeps two requests on this servlet from
				// interleaving between that write and read.
				boolean isHaveChildren = isHaveChildren(myChildrenType.getId());
				myChildrenType.setIsHaveChildren(isHaveChildren);
				// 如果有子类型，记录其子类型的id
				if (isHaveChildren) {
					myChildrenType.setChildrensStr(childrensStr);
				}
				myNewTypeList.add(myChildrenType);
			}
			return myNewTypeList;
		}
	}

	@Override
	public List<ZcTbType> getChildrenType(Integer parentId) {
		// Wraps the id in a ZcTbType so the synchronized overload does the work; a null id still
		// yields the root.
		return getChildrenType(parentId == null ? null : new ZcTbType(parentId, null, null));
	}

	/**
	 * 功能:判断是否有子分类，并把子分类的id记录到childrensStr
	 * 
	 * @param parentId
	 * @return 是否有子分类
	 */
	@SuppressWarnings("unchecked")
	private boolean isHaveChildren(int parentId) {
		// Reset first so that a parent without children leaves an empty string rather than the
		// previous parent's list.
		childrensStr = "";
		boolean flag = false;
		List list = getGlobalServiceInstance()
				.getList("from ZcTbType where typeFid=" + parentId);
		if (list.size() > 0) {
			flag = true;
			for (int i = 0; i < list.size(); i++) {
				ZcTbType type = (ZcTbType) list.get(i);
				childrensStr += "'" + type.getId() + "',";
			}
			// Drops the trailing comma, so children 4 and 9 give '4','9'.
			childrensStr = childrensStr.substring(0, childrensStr.length() - 1);
		}
		return flag;
	}

	@Override
	public ZcTbProduct updateProduct(ZcTbProduct myProduct) {
		return (ZcTbProduct) getGlobalServiceInstance().updateObject(myProduct);
	}

	@Override
	public ZcTbType getZcTbTypeById(Integer typeId) {
		return (ZcTbType) getGlobalServiceInstance().getObjectById(
				ZcTbType.class, typeId);
	}

	@Override
	public List<ZcTbType> getTypeList() {
		return getGlobalServiceInstance().getList(
				ZcTbType.class);
	}

	@Override
	public ZcTbType addProductType(ZcTbType zcTbType) {
		return (ZcTbType) getGlobalServiceInstance().saveObject(zcTbType);
	}

	@Override
	public ZcTbType updateProductType(ZcTbType tbType) {
		return (ZcTbType) getGlobalServiceInstance().updateObject(tbType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ZcTbProduct getProductByBarcode(String barcode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("barcode", barcode);
		List<ZcTbProduct> productList = getGlobalServiceInstance()
				.getListByPagination(ZcTbProduct.class, null, null, map);
		if (productList.size() > 0) {
			return productList.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Integer deleteProductTypeById(Integer id) {
		// Loads the type itself and its direct children only; deeper levels are not part of this
		// list.
		List<ZcTbType> lstTypes = getGlobalServiceInstance()
				.getList(
						"FROM ZcTbType z where z.id =" + id + " or z.typeFid="
								+ id);
		Integer result = 0;
		if (lstTypes != null) {
			for (ZcTbType zcTbType : lstTypes) {
				// result keeps only the last delete's return value, and stays 0 when nothing
				// matched.
				result = getGlobalServiceInstance().deleteObjectById(
						ZcTbType.class, zcTbType.getId());
			}
			return result;
		} else {
			return result;
		}
	}

	@Override
	public boolean importProduct(String path) {
		try {
			InputStream fileIn = new FileInputStream(path);

			// 把读取到的文件创建一个EXCEL对象
			HSSFWorkbook wb = new HSSFWorkbook(fileIn);

			// 获得第一个工作空间
			HSSFSheet sheet = wb.getSheetAt(0);
			DataFormatter formatter = new DataFormatter();

			// 跳过表头，从第二行开始读取
			for (int j = 1; j <= sheet.getLastRowNum(); j++) {
				HSSFRow row = sheet.getRow(j);
				// 空行没有行对象，跳过
				if (row == null) {
					continue;
				}

				// 输出该行的每个单元格
				for (int i = 0; i < row.getLastCellNum(); i++) {
					// Every cell of the row is printed to standard output before mapping.
					System.out.println("取得值：" + row.getCell(i));
				}

				System.out.println("*********************************************");

				// 按ZC_TB_PRODUCT的列顺序（id之后）生成商品并保存
				ZcTbProduct product = new ZcTbProduct();
				// Columns 0 to 15 map in order to type id, barcode, name, brand, model, unit,
				// code, norms, price, five discounts, point sales and state; the type id is read
				// as a number and truncated to int.
				Double typeId = cellNumber(formatter, row.getCell(0));
				product.setTypeId(typeId == null ? null : typeId.intValue());
				product.setBarcode(cellText(formatter, row.getCell(1)));
				product.setName(cellText(formatter, row.getCell(2)));
				product.setBrand(cellText(formatter, row.getCell(3)));
				product.setModel(cellText(formatter, row.getCell(4)));
				product.setUnit(cellText(formatter, row.getCell(5)));
				product.setCode(cellText(formatter, row.getCell(6)));
				product.setNorms(cellText(formatter, row.getCell(7)));
				product.setPrice(cellNumber(formatter, row.getCell(8)));
				product.setDiscount1(cellNumber(formatter, row.getCell(9)));
				product.setDiscount2(cellNumber(formatter, row.getCell(10)));
				product.setDiscount3(cellNumber(formatter, row.getCell(11)));
				product.setDiscount4(cellNumber(formatter, row.getCell(12)));
				product.setDiscount5(cellNumber(formatter, row.getCell(13)));
				product.setPointSales(cellNumber(formatter, row.getCell(14)));
				product.setState(cellText(formatter, row.getCell(15)));
				// Each row is saved as soon as it is built; an exception at any row ends the loop,
				// after the earlier rows have already gone to saveObject.
				getGlobalServiceInstance().saveObject(product);
			}
		} catch (Exception e) {
			
			// Any failure, from a missing file to an unreadable cell, is printed and reported to
			// the client as false.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean chechProductBarcode(String barcode, Integer id) {
		String sqlString = "FROM ZcTbProduct z WHERE z.barcode = ?";

		// When editing, the product's own id is left out so keeping its barcode is not a clash; a
		// null id means a new product.
		if (id != null) {
			sqlString += " AND z.id != " + id;
		}

		@SuppressWarnings("unchecked")
		List<ZcTbProduct> lst = getGlobalServiceInstance()
				.find(sqlString, new String[] { barcode });
		if (lst == null) {
			return false;
		}
		// True only when some other product already uses this barcode.
		if (lst.size() > 0) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.teltelix.client.remoteservice.ProductRemoteService#
	 * updataProductStateByIds(java.lang.String, java.lang.String)
	 */
	@Override
	public int updataProductStateByIds(String ids, String state) {
		// ids is comma-separated; each product is loaded, gets the new state and is saved through
		// updateProduct.
		String[] arryId = ids.split(",");
		for (String id : arryId) {
			ZcTbProduct pd = (ZcTbProduct) getGlobalServiceInstance()
					.getObjectById(ZcTbProduct.class,
							Integer.valueOf(id));
			pd.setState(state);
			this.updateProduct(pd);
		}
		// The count is the number of ids given, for example 3 for 1,2,3, not a figure returned by
		// the store.
		return arryId.length;
	}

	@Override
	public PagingLoadResult<ZcTbProduct> getListProductByPagingAndDh(
			PagingLoadConfig config) {

		// Only products with a positive points price and state 0 are listed; the count string and
		// the Criteria each repeat these two filters.
		String sqlStr = "select count(*) from ZcTbProduct where pointSales > 0.0 and state='0'";
		String myKeywords = (String) config.get("keywords");
		DetachedCriteria criteria = DetachedCriteria
				.forClass(ZcTbProduct.class);
		criteria.add(Expression.gt("pointSales", 0.0));
		criteria.add(Expression.eq("state", "0"));
		if (myKeywords != null) {
			sqlStr += " and" + KEYWORDS;
			criteria.add(sqlWithValues(KEYWORDS, keywordValues(myKeywords)));
		}

		// Here the total is counted before the page is loaded; the keyword values again match the
		// ? count of sqlStr.
		Integer totalCount = getGlobalServiceInstance().getTotalCountBySql(sqlStr,
				keywordValues(myKeywords));
		@SuppressWarnings("unchecked")
		List<ZcTbProduct> lst = getGlobalServiceInstance()
				.getListObjectByPaginationAndCriteria(criteria,
						config.getOffset(), config.getLimit());
		return new BasePagingLoadResult<ZcTbProduct>(lst, config.getOffset(),
				totalCount);
	}
}
