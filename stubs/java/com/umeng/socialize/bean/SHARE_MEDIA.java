// Stand-in for the Umeng share SDK's platforms, each with the package of the app that shares to it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.qzone"),
    RENREN("com.renren.mobile.android"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
