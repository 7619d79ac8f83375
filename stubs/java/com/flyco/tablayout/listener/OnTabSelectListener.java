// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener), written for
// this project's callers, which implement it under the marks below.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** onTabSelect: a tap on a tab other than the current one. */
    void ʻ(int position);

    /** onTabReselect: a tap on the current tab. */
    void ʼ(int position);
}
