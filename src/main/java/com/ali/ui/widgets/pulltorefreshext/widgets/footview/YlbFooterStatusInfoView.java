/*
 * A LinearLayout that shows one text message in a child TextView, which it looks up by id once
 * inflation finishes. setInfo may be called before or after inflation: it stores the text, and
 * bindData copies it into the TextView only once both exist, so onFinishInflate binds again to
 * cover text that arrived first.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.footview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.ui.widgets.R;

public class YlbFooterStatusInfoView extends LinearLayout{

	// ---------------------------------------------------- members

	private TextView tvInfo;
	private String info;

	// ---------------------------------------------------- structure

	public YlbFooterStatusInfoView(Context context) {
		super(context); 
	}

	public YlbFooterStatusInfoView(Context context, AttributeSet attrs) {
		super(context, attrs); 
	}

	public YlbFooterStatusInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	}

	// ---------------------------------------------------- self-define method

	public static YlbFooterStatusInfoView createView(Context context){
		// The root is inflated with no parent, so the layout's root element must be this class or
		// the cast fails, and the root's layout params are not applied.
		return (YlbFooterStatusInfoView)LayoutInflater.from(context).inflate(R.layout.p2r_view_ylb_footer_status_info, null);
	}

	public String getInfo() {
		return info;
	}	

	public void setInfo(String info) {
		this.info = info;
		bindData();
	}

	// ---------------------------------------------------- override method

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {

		tvInfo = (TextView)findViewById(R.id.tvInfo);
		bindData();
	}

	private void bindData(){
		// Null text leaves the current label unchanged rather than clearing it.
		if(tvInfo!=null && info!=null){
			tvInfo.setText(info);
		}
	}

}
