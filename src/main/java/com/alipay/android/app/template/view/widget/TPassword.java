/*
 * A password widget that adds nothing to its parent editable-text element. Its script
 * configuration and view filling simply delegate to the parent.
 */
package com.alipay.android.app.template.view.widget;

import android.app.Activity;

import com.alipay.android.app.template.TScriptConfigHelper;
import com.alipay.android.app.template.TemplateWindow;
import com.alipay.android.app.template.util.TemplateLayoutParams;

public class TPassword extends TEditText {

    
    public TPassword(TemplateLayoutParams params, TemplateWindow context) {
		super(params, context);
	}

	@Override
    public void putJsConfig(TScriptConfigHelper helper, String jsObjName) throws NoSuchMethodException {
        super.putJsConfig(helper, jsObjName);
    }
	
	
	@Override
    public void fillElementView(Activity context) {
        super.fillElementView(context);
    }


}
