/*
 * GWT RPC endpoint for TbMenber records and a user's SystemMsg list, backed by the global service,
 * which is looked up lazily from getServiceImpl and cached in igs.
 */
package org.teltelix.server;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.teltelix.client.pojos.SystemMsg;
import org.teltelix.client.pojos.TbMenber;
import org.teltelix.client.remoteservice.MenberRemoteService;
import org.teltelix.service.IGlobalService;

public class MenberRemoteServiceImpl extends MyBaseRemoteServiceServlet implements
		MenberRemoteService {

	private IGlobalService igs;

	private IGlobalService getGlobalServiceInstance() {
		if (igs == null) {
			igs = (IGlobalService) getServiceImpl("baseServiceImpl");
		}
		return igs;
	}

	@Override
	public PagingLoadResult<TbMenber> getListMenbers(PagingLoadConfig config) {
		// The total and the page come from two separate queries, and no ordering is set here.
		int totalCount = getGlobalServiceInstance().getTotalCount(TbMenber.class);
		List lst = getGlobalServiceInstance().getListByPagination(TbMenber.class, config.getOffset(),
				config.getLimit());
		return new BasePagingLoadResult(lst, config.getOffset(), totalCount);
	}

	@Override
	public List<TbMenber> getListAll() {
		return getGlobalServiceInstance().getList(TbMenber.class);
	}

	@Override
	public TbMenber saveMenber(TbMenber menber) {
		// A null id inserts a new record; any other id updates the existing one.
		if (menber.getId() == null) {
			return (TbMenber) getGlobalServiceInstance().saveObject(menber);
		} else {
			return (TbMenber) getGlobalServiceInstance().updateObject(menber);
		}
	}

	@Override
	public List<SystemMsg> getSysteMsg(Integer userId) {
		// Returns every message for userId, with no paging or ordering.
		DetachedCriteria criteria = DetachedCriteria.forClass(SystemMsg.class).add(Restrictions.eq("userId", userId));
		return getGlobalServiceInstance().getListObjectByPaginationAndCriteria(criteria, null, null);
	}
}
