// Stand-in for LoadingViewFinal's load-more callback.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
