package listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * SmartRefreshLayout's refresh and load-more listener for screens that take both gestures. A
 * screen overrides either SmartRefreshLayout's onRefresh/onLoadMore or the onRefreshTrigger/
 * onLoadMoreTrigger pair, which the first pair hands on to.
 */
public interface RefreshLoadMoreListener extends OnRefreshLoadMoreListener {

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefreshTrigger(refreshLayout);
    }

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMoreTrigger(refreshLayout);
    }

    default void onRefreshTrigger(@NonNull RefreshLayout refreshLayout) {
    }

    default void onLoadMoreTrigger(@NonNull RefreshLayout refreshLayout) {
    }
}
