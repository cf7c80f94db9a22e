/*
 * Inflates a subclass-chosen layout into a standalone view, offering lookups inside it and
 * activity launching through the stored context. The constructor inflates before calling initView,
 * so lookups there find contentView but run before the subclass's own field initializers.
 */
package com.ali.yulebao.framework.tabpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseItemLayout {
	
	protected Context context = null;
	protected LayoutInflater inflater = null;
	protected View contentView = null;
	public interface TabChangeListener{
		public void onTabChanged(int index);
	}
	
	public abstract void initView();
	public abstract int createContentResId();
	
	public BaseItemLayout( Context context ) {
		initLayoutView( context );
		initView();
	}
	
	private void initLayoutView( Context context ){
		this.context = context;
		inflater = LayoutInflater.from( context );
		contentView = inflater.inflate(createContentResId(), null);
	}
	
	public View findViewById( int id ){
		return contentView.findViewById( id );
	}
	
	public View getContentView(){
		return contentView;
	}

	public void startActivity( Intent intent ){
		context.startActivity(intent);
	}
	
	public boolean startActivityForResult( Intent intent, int requestCode ){
		boolean rtn = false;
		// Only an Activity can start for a result; with any other context nothing starts and false
		// is returned.
		if( context instanceof Activity ){
			((Activity)context).startActivityForResult( intent, requestCode );
			rtn = true;
		}
		return rtn;
	}

}
