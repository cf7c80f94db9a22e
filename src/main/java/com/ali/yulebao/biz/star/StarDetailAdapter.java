/*
 * Feeds a list with one kind of row: each bound object is shown as a StarBasicInfoView filled from
 * a StarBasicInfoModel. Clicks inside those views come back to the adapter and are passed on to an
 * outside listener set by the owner.
 */
package com.ali.yulebao.biz.star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.yulebao.biz.star.models.StarBasicInfoModel;
import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.biz.star.widgets.StarBasicInfoView;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class StarDetailAdapter extends BaseAdapter implements IOnObjectViewClickListener {

    /**
     * One view type only: getItemViewType always returns 0 and getViewTypeCount returns 1.
     */
    private final int TYPE_BASEINFO=0;
    private final int TYPE_TOTAL_COUNT=1;
    
    private Context mContext;
    private IOnObjectViewClickListener mOnObjectViewClickListener;

    
    private List<Object> mBindedDataList;

    public StarDetailAdapter(Context context) {
        mContext = context;
    }

    public List<Object> getBindedDataList() {
        return mBindedDataList;
    }

    /**
     * Stores the given list reference and refreshes; later changes to that list show after the
     * next notify.
     */
    public void setBindedDataList(List<Object> bindedDataList) {
        this.mBindedDataList = bindedDataList;
        notifyDataSetChanged();
    }

    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(IOnObjectViewClickListener onObjectViewClickListener) {
        this.mOnObjectViewClickListener = onObjectViewClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_TOTAL_COUNT;
    }
    @Override
    public int getItemViewType(int position) {
        return TYPE_BASEINFO;
    }
    
    @Override
    public int getCount() {
        // A null list gives zero rows, so the list stays empty until data is set.
        return mBindedDataList == null?0:mBindedDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBindedDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        switch(type){
            case TYPE_BASEINFO:
                StarBasicInfoView videoInfoView;
                if( convertView != null ){
                    videoInfoView = (StarBasicInfoView)convertView;
                }
                else{
                    videoInfoView = (StarBasicInfoView)LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_basic_info, null);
                    videoInfoView.setOnObjectViewClickListener(this);
                }
                videoInfoView.setData((StarBasicInfoModel)mBindedDataList.get(position));
                view = videoInfoView;
        }
        return view;
    }

    @Override
    public void onObjectClicked(View itemView, Object boundObj) {
        if( mOnObjectViewClickListener != null ){
            mOnObjectViewClickListener.onObjectClicked(itemView, boundObj);
        }
    }
}
