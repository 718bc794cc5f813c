/*
 * Stand-in for a GWT library class: GXT 2 (built against GWT 2.2) links its server-side model classes
 * (BasePagingLoadConfig and the other RPC-carried configs, through FastMap and GWT.isScript) to this
 * type, which GWT 2.8 ships in gwt-dev only, not in gwt-servlet. Without it the server cannot read
 * a PagingLoadConfig. It is the old client-package name of com.google.gwt.core.shared.GWTBridge.
 */
package com.google.gwt.core.client;

public abstract class GWTBridge extends com.google.gwt.core.shared.GWTBridge {
}
