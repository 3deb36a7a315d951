/*
 * Holds paging state for list fragments: page starts at 1, with 20 items per page, and refreshing
 * is initially true.
 */
package com.app.ui.fragment;

import java.util.List;

public abstract class BaseRefreshFragment<T> extends BaseFragment<List<T>>{

	protected int page=1;
	protected int pageSize=20;
	protected boolean refreshing = true;
   

  
}
