// Stand-in for FlycoTabLayout's badge helper: shows a count (99+ above 99) or a dot, and sizes a badge.
package com.flyco.tablayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    /** num 0 shows a dot. */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        float density = msgView.getResources().getDisplayMetrics().density;
        msgView.setVisibility(View.VISIBLE);
        // Single-digit counts are wrapped and padded like larger ones here. The library gives them
        // a fixed 18 dp square.
        if (num <= 0) {
            msgView.setText("");
            setSize(msgView, (int) (5 * density));
        } else {
            msgView.setText(num > 99 ? "99+" : String.valueOf(num));
            ViewGroup.LayoutParams lp = msgView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = (int) (18 * density);
            msgView.setMinWidth(lp.height);
            msgView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            msgView.setLayoutParams(lp);
        }
    }

    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msgView.setMinWidth(0);
        msgView.setPadding(0, 0, 0, 0);
        msgView.setLayoutParams(lp);
    }
}
