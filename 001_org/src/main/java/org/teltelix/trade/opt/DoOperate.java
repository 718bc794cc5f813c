package org.teltelix.trade.opt;

import org.springframework.stereotype.Service;
import org.teltelix.client.pojos.ZcTbOperate;

@Service
public class DoOperate {
	public ZcTbOperate doOperate(ZcTbOperate operate) {
		throw new UnsupportedOperationException("TODO");
	}
}
