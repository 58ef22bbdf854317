// Stand-in for FlycoTabLayout's MsgView: a round badge that holds a number, a word or nothing (a dot).
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        background.setCornerRadius(1000);
        setBackgroundColor(Color.parseColor("#FD481F"));
        setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }
}
