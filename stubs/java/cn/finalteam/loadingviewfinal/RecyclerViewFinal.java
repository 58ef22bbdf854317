// Stand-in for LoadingViewFinal's RecyclerViewFinal: a support RecyclerView that asks for more
// (loadMore) when it has more and the user scrolls to its end, once until onLoadMoreComplete().
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewFinal extends RecyclerView {
    private LoadMoreMode mLoadMoreMode = LoadMoreMode.CLICK;
    private boolean mNoLoadMoreHideView;
    private boolean mHasLoadMore;
    private boolean mLoadingMore;
    private OnLoadMoreListener mOnLoadMoreListener;

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
                    requestLoadMore();
                }
            }
        });
    }

    public void setLoadMoreMode(LoadMoreMode mode) {
        mLoadMoreMode = mode;
    }

    public void setNoLoadMoreHideView(boolean hide) {
        mNoLoadMoreHideView = hide;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
    }

    private void requestLoadMore() {
        if (mHasLoadMore && !mLoadingMore && mOnLoadMoreListener != null) {
            mLoadingMore = true;
            mOnLoadMoreListener.loadMore();
        }
    }
}
