// Stand-in for LoadingViewFinal's RecyclerViewFinal: a support RecyclerView that takes the app's
// load-more settings. The app turns load-more off (setHasLoadMore(false)), so it never asks for more.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewFinal extends RecyclerView {

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreMode(LoadMoreMode mode) {
    }

    public void setNoLoadMoreHideView(boolean hide) {
    }

    public void setHasLoadMore(boolean hasLoadMore) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    }

    public void onLoadMoreComplete() {
    }
}
