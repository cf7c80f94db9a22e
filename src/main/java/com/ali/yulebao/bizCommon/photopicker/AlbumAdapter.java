/*
 * Feeds albums to an AdapterView, one row per album with its name, photo count and cover image.
 * The list starts null, so getCount reports zero until setDataAndNotify supplies albums and
 * requests a redraw. getView inflates a row only when no recycled view is offered, caching its
 * child views in an AlbumHolder kept as the view tag, and onBindViewHolder fills that holder for
 * the position.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.bizCommon.photopicker.model.AlbumItem;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<AlbumItem> mAlbumLists;

    public AlbumAdapter(Context activity) {
        mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mAlbumLists == null ? 0 : mAlbumLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_directory,
                    parent, false);
            AlbumHolder holder = new AlbumHolder(convertView);
            convertView.setTag(holder);
        }

        // Both freshly inflated and recycled rows carry an AlbumHolder tag set here, so this cast
        // holds for every view this adapter produced.
        AlbumHolder holder = (AlbumHolder) convertView.getTag();
        onBindViewHolder(holder, position);

        return convertView;
    }

    public void onBindViewHolder(AlbumHolder albumHolder, int position) {
        AlbumItem item = mAlbumLists.get(position);
        // An album named Camera holding 12 photos reads as Camera(12张).
        String albumName = item.getAlbumName() + "(" + item.getPhotoList().size() + "张)";
        albumHolder.albumNameTxt.setText(albumName);

        // The cover is a local file path, so the file scheme is prepended before handing it to the
        // image loader.
        ImageLoaderHelper.displayGalleryPhoto("file://" + item.getAlbumCoverPath(), albumHolder.albumCoverImg);
    }

    public void setDataAndNotify(List<AlbumItem> albums) {
        mAlbumLists = albums;
        notifyDataSetChanged();
    }

    final class AlbumHolder {
        TextView albumNameTxt;
        ImageView albumCoverImg;

        public AlbumHolder(View itemView) {
            albumNameTxt = (TextView) itemView.findViewById(R.id.tv_dir_name);
            albumCoverImg = (ImageView) itemView.findViewById(R.id.iv_dir_cover);
        }
    }
}
