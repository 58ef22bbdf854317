// Stand-in for LoadingViewFinal's pull-to-refresh layout: a pull down past a threshold while its
// content is at the top, or autoRefresh(), begins one refresh, which lasts until onRefreshComplete().
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    private OnDefaultRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private boolean mDisableWhenHorizontalMove;
    private float mDownX;
    private float mDownY;
    private float mPull;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnDefaultRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Ignores its argument. The library passes the object to its header, which uses it to keep the
     * last-update time it shows.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void autoRefresh() {
        if (!mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            mRefreshListener.onRefreshBegin(this);
        }
    }

    /**
     * Only clears the flag. With no header there is nothing to slide back, as the library does.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            boolean horizontal = mDisableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy);
            View content = content();
            return dy > 0 && !horizontal && !mRefreshing
                    && (content == null || !content.canScrollVertically(-1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                mPull = Math.max(0, ev.getY() - mDownY);
                if (content != null) content.setTranslationY(mPull / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && mPull > 60 * getResources().getDisplayMetrics().density) {
                    autoRefresh();
                }
                mPull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
