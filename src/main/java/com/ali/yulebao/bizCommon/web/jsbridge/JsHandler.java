package com.ali.yulebao.bizCommon.web.jsbridge;

public interface JsHandler {
	/**
	 * share action.
	 */
	abstract public void shareAction();
	
	/**
	 * register right action and show button.
	 * 
	 * @param actionName display action name
	 * @param action action name
	 */
	abstract public void regRightAction(String actionName, String action);
	/**
	 * register title.
	 * 
	 * @param title title name of the html
	 */
	abstract public void regTitle(String title);

}
