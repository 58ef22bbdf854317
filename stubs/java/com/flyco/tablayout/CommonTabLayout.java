// Stand-in for FlycoTabLayout's CommonTabLayout (support-library build with showMsg(int, String)):
// a row of tabs, each an icon over its title, with a badge at the icon's top right.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#2C97DE");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    /**
     * Ignores attrs, unlike the library, which reads its tl_ attributes here, such as text colours
     * and the indicator. In this stub the colours are the fixed constants above, and no indicator
     * is drawn.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list just leaves no tabs, and null throws NullPointerException at size(). The
     * library throws IllegalStateException for both.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ImageView(getContext()), new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(tabEntitys.get(i).getTabTitle());
            title.setTextSize(12);
            content.addView(title);
            tab.addView(content, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            MsgView msgView = new MsgView(getContext());
            msgView.setVisibility(GONE);
            tab.addView(msgView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, dp(18), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab == position) {
                        if (mListener != null) mListener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout content = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            boolean selected = i == mCurrentTab;
            ((ImageView) content.getChildAt(0)).setImageResource(selected
                    ? mTabEntitys.get(i).getTabSelectedIcon() : mTabEntitys.get(i).getTabUnselectedIcon());
            ((TextView) content.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    public MsgView getMsgView(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        return (MsgView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    /** A count badge; 0 shows a dot. */
    public void showMsg(int position, int num) {
        UnreadMsgUtils.show(getMsgView(position), num);
    }

    /** A word badge, such as "hot". */
    public void showMsg(int position, String msg) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            UnreadMsgUtils.show(msgView, 1);
            msgView.setText(msg);
        }
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    /** Offsets in dp from the badge's place beside the icon's top right. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgView.getLayoutParams();
            lp.leftMargin = dp(24 + leftPadding);
            lp.topMargin = dp(Math.max(0, 4 - bottomPadding));
            msgView.setLayoutParams(lp);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
