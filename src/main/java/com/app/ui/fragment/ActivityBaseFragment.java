/*
 * Marks a fragment type that is a BaseFragment and also listens for child clicks.
 */
package com.app.ui.fragment;

import events.ItemEvents;

public abstract class ActivityBaseFragment<T> extends BaseFragment<T> implements ItemEvents.OnChildClickListener {

}
