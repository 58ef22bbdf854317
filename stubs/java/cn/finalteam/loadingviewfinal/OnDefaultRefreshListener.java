// Stand-in for LoadingViewFinal's refresh callback: a refresh has begun.
package cn.finalteam.loadingviewfinal;

public interface OnDefaultRefreshListener {
    void onRefreshBegin(PtrFrameLayout frame);
}
