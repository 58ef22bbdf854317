// Stand-in for FlycoTabLayout's tab entity (the served build is AndroidX-only): a tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
