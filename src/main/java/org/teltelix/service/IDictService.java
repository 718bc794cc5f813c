/*
 * Dictionary service contract; it declares no methods of its own.
 */
package org.teltelix.service;

public interface IDictService {

	
}
