// Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): told when the user pulls a
// PtrFrameLayout down to refresh.
package cn.finalteam.loadingviewfinal;

public interface OnDefaultRefreshListener {
    void onRefreshBegin(PtrFrameLayout frame);
}
