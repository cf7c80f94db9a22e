/*
 * A reorderable list of payment channels built on a drag-sort list view. Scripts set list (a JSON
 * array of strings) and editMode. setList turns the strings into Payment rows numbered by their
 * original position. fillElementView hands those rows to a new adapter, wires the drop, remove and
 * scroll-speed handlers, and computes a fixed height. After the user drags rows, getValue reports
 * the new order as those original positions. The adapter exists only after fillElementView, so
 * setEditMode does nothing before then.
 */
package com.alipay.android.app.template.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.template.TScriptConfigHelper;
import com.alipay.android.app.template.TemplateWindow;
import com.alipay.android.app.template.util.TemplateLayoutParams;
import com.alipay.android.app.template.util.UiUtil;
import com.alipay.android.app.template.view.LayoutType;
import com.alipay.android.app.template.view.widget.draglist.BlockEditModeUtil;
import com.alipay.android.app.template.view.widget.draglist.DragListAdapter;
import com.alipay.android.app.template.view.widget.draglist.DragSortListView;
import com.alipay.android.app.template.view.widget.draglist.DragSortListView.DropListener;
import com.alipay.android.app.template.view.widget.draglist.DragSortListView.RemoveListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TemplateDragList extends TBaseComponent {

    public TemplateDragList(TemplateLayoutParams params, TemplateWindow context) {
		super(params, context);
	}
    
    /**
     * One row: payment holds the string from the script array, and value holds its index in that
     * array.
     */
    static public class Payment {
        public int value;
        public String payment;
        public View view;
    }

    private DragListAdapter adapter;

    private DragSortListView mListView = null;

    /**
     * Read from the window's switch_seq variable; when false, the computed height is discarded.
     */
    private boolean defaultSeq = false;

    @Override
    public void putJsConfig(TScriptConfigHelper helper, String jsObjName) throws NoSuchMethodException {
        super.putJsConfig(helper, jsObjName);
        Method m = getClass().getMethod("setList", String.class);
        // Both properties are write-only from scripts, since no getter is registered.
        helper.putFieldConfig(getJsObjName(), "list", null, m);
        m = getClass().getMethod("setEditMode", boolean.class);
        helper.putFieldConfig(getJsObjName(), "editMode", null, m);
    }

    public void setEditMode(boolean editMode) {
        if (adapter != null) {
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
    }
    
    private List<Payment> channels = new ArrayList<Payment>();
    
    /**
     * Each array element becomes a Payment whose value is its index, replacing channels' contents.
     * switch_seq decides later whether the computed height is kept.
     */
    public void setList(String listETemStr) {
        if (mWindow.getVarJson() != null) {
            defaultSeq = mWindow.getVarJson().optBoolean("switch_seq");
        }
        // Parsing happens before channels is cleared, so a string that is not a JSON array throws
        // and leaves the old rows in place.
        JSONArray arr = new JSONArray(listETemStr);
        channels.clear();
        int count = arr.length();
        for (int i = 0; i < count; i++) {
            String tmp = arr.getString(i);
            Payment p = new Payment();
            p.payment = tmp;
            p.value = i;
            channels.add(p);
        }
    }

    @Override
    void inflateView(Activity context) {
        mListView = new DragSortListView(context);
        mLayout = mListView;

        mProparser.view = mListView;
    }

    @Override
    public String getValue() {
        boolean isChange = false;
        String result = "";
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                Payment value = adapter.getItem(i);
                // Any row whose original index differs from its current position marks the order
                // as changed.
                if (i != value.value) {
                    isChange = true;
                }
                result += value.value;
                result += " ";
            }
        }
        // Example: rows a, b, c dragged into c, a, b give "2 0 1 ", with a trailing space. An
        // unchanged order gives "".
        return isChange == false ? "" : result;
    }

    @Override
    public void addChild(TElement child) {
        // Children are only recorded here; the rows shown come from channels, not from child
        // elements.
        mChildren.add(child);
    }

    @Override
    public void removeChild(TElement child) {
        adapter.remove(child);
    }

    @Override
    public void fillElementView(Activity context) {
        super.fillElementView(context);
        mListView.init();
        adapter = new DragListAdapter(context);
        adapter.setList(channels);
        // Edit-mode tracking starts with one slot per channel, and each drop keeps it in step
        // through switchItem.
        BlockEditModeUtil.getInstance().startEditMode(channels != null ? channels.size() : 0);
        mListView.setAdapter(adapter);
        mListView.setDropListener(onDrop);
        mListView.setRemoveListener(onRemove);
        mListView.setDragScrollProfile(ssProfile);
        int count = channels != null ? channels.size() : 0;
        // Each row counts as 43 dp, truncated to whole pixels before being multiplied by the row
        // count.
        mFirstLayoutHeight = count * (int) (43 * UiUtil.DP);

        if (mFirstLayoutHeight > 0) {
			int rowCount = count;
			mFirstLayoutHeight += (mListView.getPaddingTop() + mListView.getPaddingBottom());
			
			int cardCount = 4;
			// Extra pixels are 1 for fewer than four rows, otherwise (rows/4)*4+1. Example with
			// density 2, five rows and no padding: 5*86=430 px, extra (5/4)*4+1=5, giving a height
			// of (5+430)/2 = 217 dp after truncation.
			int addCost = rowCount >= 4 ? (rowCount / 4) * cardCount + 1 : 1;
            mProparser.heightStr = (int)((addCost + mFirstLayoutHeight) / UiUtil.DP);
            mProparser.layoutType = LayoutType.BLOCK;
        }
        mListView.setDividerHeight(1);
        mListView.setDivider(new ColorDrawable(Color.LTGRAY));
        mListView.setSelector(new ColorDrawable(0));
        adapter.notifyDataSetChanged();

        // Without switch_seq the height is reset to 0, though the BLOCK layout type set above
        // stays.
        if (!defaultSeq) {
            mProparser.heightStr = 0;
        }
    }

    private int mFirstLayoutHeight;

    private DropListener onDrop = new DropListener() {
        @Override
        public void drop(int from, int to) {
            Payment item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);
            // Cached row views are cleared so each row is rebuilt at its new position.
            adapter.clearAllViews();
            adapter.notifyDataSetChanged();
            BlockEditModeUtil.getInstance().switchItem(from, to);
        }
    };

    private RemoveListener onRemove = new RemoveListener() {
        @Override
        public void remove(int which) {
            adapter.remove(adapter.getItem(which));
        }
    };

    private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            // Above 0.8, the speed jumps to 1000 per row in the list; for example, 5 rows give
            // 5000. At or below 0.8 it grows linearly as 10*w, so w=0.5 gives 5.
            if (w > 0.8f) {
                return ((float)adapter.getCount()) / 0.001f;
            }
            else {
                return 10.0f * w;
            }
        }
    };

}
