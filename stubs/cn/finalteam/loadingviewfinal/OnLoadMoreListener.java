// Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): told when a list or scroll view
// has been scrolled to its end and the next page is wanted.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
