// Stand-in for LoadingViewFinal's load-more mode: asked for by a tap or by scrolling to the end.
package cn.finalteam.loadingviewfinal;

public enum LoadMoreMode {
    CLICK, SCROLL
}
