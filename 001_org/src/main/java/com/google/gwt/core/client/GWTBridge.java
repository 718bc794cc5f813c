package com.google.gwt.core.client;

/**
 * GXT 2 calls GWT.isScript() on the server too (BaseModelData, RpcMap, so every PagingLoadConfig);
 * GWT 2.8's com.google.gwt.core.client.GWT names this type, which only gwt-dev ships.
 */
public abstract class GWTBridge extends com.google.gwt.core.shared.GWTBridge {
}
