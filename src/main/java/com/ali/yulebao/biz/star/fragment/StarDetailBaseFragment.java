/*
 * Common abstract base that the star detail tab fragments extend.
 */
package com.ali.yulebao.biz.star.fragment;

import com.ali.yulebao.framework.tabpager.TabPagerFragment;

public abstract class StarDetailBaseFragment extends TabPagerFragment {
}
