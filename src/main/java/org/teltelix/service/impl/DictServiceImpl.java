/*
 * Spring bean for IDictService that only inherits BaseServiceImpl's generic queries.
 */
package org.teltelix.service.impl;

import org.teltelix.service.IDictService;
import org.springframework.stereotype.Service;

@Service
public class DictServiceImpl extends BaseServiceImpl implements IDictService{
}
