/*
 * Holds the Gson-mapped handler configuration, the list of entries that ShareHandlerProvider turns
 * into handler instances.
 */
package com.ali.yulebao.bizCommon.share;

import java.util.List;

public class ShareHandlerConfig {
	/**配置*/
	private List<ShareHandlerConfigItem> configItems;

	public List<ShareHandlerConfigItem> getConfigItems() {
		return configItems;
	}
	public void setConfigItems(List<ShareHandlerConfigItem> configItems) {
		this.configItems = configItems;
	}
}
