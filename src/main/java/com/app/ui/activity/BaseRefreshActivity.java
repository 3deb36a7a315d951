/*
 * Keeps paging state for list screens: the page number, a page size of 20, and whether the next
 * load is a refresh. For a refresh with an error layout present, requestData shows status 3 and
 * stops. Otherwise it passes the call up to the parent's requestData. The helpers turn the paging
 * state into query strings or a path.
 */
package com.app.ui.activity;

import java.util.List;

public abstract class BaseRefreshActivity<T> extends BasektActivity<List<T>> {
    protected int page = 1;
    protected int pageSize = 20;
    protected boolean isRefreshing = true;

    @Override
    protected void requestData() {
        // A refresh without an error layout does nothing here.
        if (isRefreshing) { // 刷新处理
            if (emptyLayout != null) {
                showState(3);
            }
        } else {
            super.requestData();
        }
    }

    protected String getPageParams(int query) {
        String params;
        // query 0 starts a new query string and any other value appends to an existing one.
        // Example: page 2 gives "?size=20&page=2" or "&size=20&page=2".
        if (query == 0) {
            params = "?size=" + pageSize + "&page=" + page;
        } else {
            params = "&size=" + pageSize + "&page=" + page;
        }
        return params;

    }

    protected String getPageQuery(int query) {
        String params;
        if (query == 0) {
            // Gives the same output as getPageParams for the same argument.
            params = "?size=" + pageSize + "&page=" + page;
        } else {
            params = "&size=" + pageSize + "&page=" + page;
        }
        return params;
    }

    protected String getRequestPath() {
        // The 20 is fixed and does not follow pageSize; page 3 gives "/20-3".
        return "/20-" + page;
    }

}
