/*
 * Exposes the view ids of the paper screens as constants of this package, each one read from R.id
 * of the com.melnefen.wmjx module. The class holds no state and no methods.
 */
package com.melnefen.paper;

import com.melnefen.wmjx.R;

/**
 * Holds view ids of the paper screens under the names the code reads; each is the field of R.
 */
public final class ViewIds {

    /**
     * Only static constants live here, so the private constructor leaves no way to build an
     * instance.
     */
    private ViewIds() {
    }

    /**
     * Each constant is assigned from its R.id field when the class initializes, so it always
     * equals the id the resource build gave that view. A renamed or deleted layout id stops this
     * class from compiling.
     */
    public static final int action_fl = R.id.action_fl;
    public static final int actionbar = R.id.actionbar;
    public static final int catalog_line = R.id.catalog_line;
    public static final int container = R.id.container;
    public static final int content_fl = R.id.content_fl;
    public static final int list = R.id.list;
    public static final int listroot = R.id.listroot;
    public static final int order_line = R.id.order_line;
    public static final int pager_line = R.id.pager_line;
    public static final int pager_ly = R.id.pager_ly;
    public static final int pager_name_tv = R.id.pager_name_tv;
    public static final int pager_page_tv = R.id.pager_page_tv;
    public static final int pager_select_ll = R.id.pager_select_ll;
    public static final int pager_title_tv = R.id.pager_title_tv;
    public static final int paper_back_iv = R.id.paper_back_iv;
    public static final int paper_catalog_tv = R.id.paper_catalog_tv;
    public static final int paper_order_tv = R.id.paper_order_tv;
    public static final int paper_view = R.id.paper_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int share = R.id.share;
    public static final int stateload = R.id.stateload;
    public static final int title_tv = R.id.title_tv;
}
