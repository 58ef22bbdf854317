// Stand-in for FlycoTabLayout's tab listener: a tap on a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
