// Stand-in for the page indicator library's adapter interface: the real page count behind a looping pager.
package com.viewpagerindicator;

public interface IPagerAdapter {
    int getPageCount();
}
