package com.app.ui.fragment.base;

import java.util.List;

/**
 * 带分页功能的 Fragment 抽象基类，继承 {@link LazyLoadFragment}。
 */
public abstract class BaseRefreshFragment<T> extends LazyLoadFragment<List<T>> {

    /**
     * Pages are numbered from 1.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected int defaultPageSize = 20;
    protected boolean isRefresh = true;

    // ============== URL 参数构建辅助方法 ==============

    /**
     * 构建分页参数后缀，如 {@code ?pageSize=20&pageIndex=1} 或 {@code &pageSize=20&pageIndex=1}
     *
     * @param mode 为 0 时以 "?" 开头，否则以 "&" 开头
     * @return 分页参数后缀字符串
     */
    protected String buildPageQuery(int mode) {
        return (mode != 0 ? "&" : "?") + "pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * 构建分页参数后缀，用于 {@code page}/{@code size} 命名的参数风格，
     * 如 {@code &size=20&page=1}
     *
     * @param mode 为 0 时以 "?" 开头，否则以 "&" 开头
     * @return 分页参数后缀字符串
     */
    protected String buildSizeQuery(int mode) {
        return (mode != 0 ? "&" : "?") + "size=" + pageSize + "&page=" + pageIndex;
    }

    /**
     * 构建 URL 路径页码片段，如 {@code /20-1}
     *
     * @return "/20-" + pageIndex 格式字符串
     */
    protected String buildPathPage() {
        // The size in the path is fixed at 20 and does not follow pageSize. Page 3 gives "/20-3".
        return "/20-" + pageIndex;
    }

    @Override
    protected void requestData() {
        // On refresh with an error layout this shows state 3 and skips the loading dialog. Later
        // pages show the dialog through super.
        if (isRefresh) {
            if (errorLayout != null) {
                showState(3);
            }
        } else {
            super.requestData();
        }
    }
}
