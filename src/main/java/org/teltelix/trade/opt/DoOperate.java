/*
 * Applies a signed cash amount to the master fund row of one account and currency, then writes a
 * transaction row for it. doOperate stamps the send time, hands the balance change to doTran, and
 * saves the operation only when doTran returns a master, so a rejected move writes neither row.
 */
package org.teltelix.trade.opt;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Service;
import org.teltelix.client.pojos.ZcTbMaster;
import org.teltelix.client.pojos.ZcTbOperate;
import org.teltelix.client.pojos.ZcTbTran;
import org.teltelix.service.impl.BaseServiceImpl;

/**
 * 出入金：cash 为正是入金，为负是出金。
 */
@Service
public class DoOperate extends BaseServiceImpl {

	/**
	 * 经销商出入金：记到 accId、tc 的主资金表，记一条流水，保存操作记录。 没有主资金表或余额不够出金时返回 null，什么都不保存。
	 */
	public ZcTbOperate doOperate(ZcTbOperate operate) {
		Date now = new Date();
		// A send time the caller already set is kept.
		if (operate.getSendTime() == null)
			operate.setSendTime(now);
		ZcTbMaster master = doTran(operate.getAccId(), operate.getTc(),
				operate.getTt(), operate.getCash(), null, null,
				operate.getRemark(), operate.getOperater());
		if (master == null)
			return null;
		return (ZcTbOperate) saveObject(operate);
	}

	/**
	 * 资金变动：主资金表余额加上 cash（负数为减），并记一条 ZcTbTran 流水。
	 * 
	 * @return 更新后的主资金表；没有主资金表或余额不够时为 null
	 */
	public ZcTbMaster doTran(Integer accId, String tc, Integer tt,
			Double cash, Integer orderId, String tranFlow, String remark,
			Integer operater) {
		ZcTbMaster master = getMasterByAccIdAndTc(accId, tc);
		// Rejects the move before anything is written.
		if (master == null || cash == null)
			return null;
		double lastBal = val(master.getBal());
		double bal = lastBal + cash;
		// Example: balance 100 with cash -130 gives -30, so null; with cash -30 it gives 70 and
		// goes on.
		if (bal < 0)
			return null;
		Date now = new Date();
		master.setTt(tt);
		master.setLastBal(lastBal);
		master.setBal(bal);
		master.setCash(cash);
		// Every signed cash amount is added here, so the total moves with withdrawals as well as
		// deposits.
		master.setTotalBal(val(master.getTotalBal()) + cash);
		master.setLastTime(master.getThisTime());
		master.setThisTime(now);
		master.setOrderId(orderId);
		master.setRemark(remark);
		master = (ZcTbMaster) updateObject(master);

		// With no flow number given, one is built from the time to the millisecond followed by the
		// account id.
		if (tranFlow == null)
			tranFlow = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now)
					+ accId;
		saveObject(new ZcTbTran(tranFlow, accId, tc, tt, now, lastBal, cash,
				bal, master.getTotalBal(), orderId, remark,
				master.getProfit(), master.getInterest(), master.getMargin(),
				master.getFloatcash(), master.getMarginforuse(), operater));
		return master;
	}

	/**
	 * Treats a null amount as zero.
	 */
	private static double val(Double d) {
		return d == null ? 0 : d;
	}
}
