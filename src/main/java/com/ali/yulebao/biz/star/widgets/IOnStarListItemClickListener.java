/*
 * Callback for star list rows: one method for a row click, one for a follow click carrying a flag.
 */
package com.ali.yulebao.biz.star.widgets;

import com.ali.yulebao.biz.star.models.StarModel;

public interface IOnStarListItemClickListener {
    void onItemClicked(StarModel model);

    void onFollowClicked(StarModel model, boolean isFollow);
}
