/*
 * An EditText that reports cut, copy and paste picked from its text context menu to an optional
 * listener. For each action it calls a before hook, lets EditText carry out the action, then calls
 * the matching after hook. With no listener set, the menu behaves exactly as in EditText.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MonitoredEditorText extends EditText {
	
	public static  interface OnActionListener{
		void beforeCut();
		void afterCut();
		
		void beforeCopy();
		void afterCopy();
		
		void beforePaste();
		void afterPaste();
	}
	
	/**
	 * Gives all six hooks empty bodies, so a subclass overrides only the ones it cares about.
	 */
	public static abstract class SimpleActionListener implements OnActionListener{

		@Override
		public void beforeCut() {}

		@Override
		public void afterCut() {}

		@Override
		public void beforeCopy() {}

		@Override
		public void afterCopy() {}

		@Override
		public void beforePaste() {}

		@Override
		public void afterPaste() {}
		
	}
	
	/**
	 * While null, no hooks are called. It is replaced as a whole by setActionListener.
	 */
	OnActionListener mActionListener = null;
	
	
	public MonitoredEditorText(Context context) {
		super(context);
		init();
	}
	public MonitoredEditorText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public MonitoredEditorText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
	}
	
	public OnActionListener getActionListener() {
		return mActionListener;
	}
	public void setActionListener(OnActionListener mActionListener) {
		this.mActionListener = mActionListener;
	}
	
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		notifyBeforeAction(id);
		// The result from EditText is returned unchanged. The after hook runs whether or not the
		// action was handled.
		boolean result = super.onTextContextMenuItem(id);
		notifyAfterAction(id);
		return result;
	}
	
	private void notifyBeforeAction(int id){
		if(mActionListener!=null){
			// Menu ids other than cut, copy and paste, such as select all, reach the default
			// branch and trigger no callback.
			switch(id){
				case android.R.id.cut:{
					mActionListener.beforeCut();
					break;
				}
				case android.R.id.copy:{
					mActionListener.beforeCopy();
					break;
				}
				case android.R.id.paste:{
					mActionListener.beforePaste();
					break;
				}
				default:break;
			}
		}
	}
	
	private void notifyAfterAction(int id) {
		if(mActionListener!=null){
			switch(id){
				case android.R.id.cut:{
					mActionListener.afterCut();
					break;
				}
				case android.R.id.copy:{
					mActionListener.afterCopy();
					break;
				}
				case android.R.id.paste:{
					mActionListener.afterPaste();
					break;
				}
				default:break;
			}
		}
	}
	
}
