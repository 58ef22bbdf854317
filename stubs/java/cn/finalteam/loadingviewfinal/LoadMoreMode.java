// Stand-in for LoadingViewFinal's load-more mode: asked for by a tap.
package cn.finalteam.loadingviewfinal;

public enum LoadMoreMode {
    CLICK
}
