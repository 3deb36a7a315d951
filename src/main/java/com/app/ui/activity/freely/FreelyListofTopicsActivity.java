/*
 * Shows a pull-to-refresh list of topics that can be filtered by a typed keyword, and lets each
 * row be followed or unfollowed. Each text change or confirm tap stores the keyword and reloads
 * through requestData, which drops replies for an outdated keyword. With the "type" extra set to 1
 * the screen acts as a picker: tapping a row returns it to the caller, and an empty search result
 * becomes one unsaved entry built from the keyword.
 */
package com.app.ui.activity.freely;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.ClickGuard;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.ToastHelper;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import app.network.ApiUrls;

import app.ui.adapter2.TopicAdapter;
import app.topical.TopicalEntry;

public class FreelyListofTopicsActivity extends RecyclerViewBaseRefreshActivity<TopicalEntry> implements SuperBaseAdapter.OnChildClickCallback, TextWatcher {
	private String keyword;
	private EditText searchEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.freely_listtopic_main_layout;
	}

	@Override
	public void onItemClick(View view, TopicalEntry topicalEntry, int position) {
		// In picker mode the chosen entry goes back as "_data", with the caller's "_sr" flag
		// echoed unchanged; otherwise the topic id opens its detail list.
		if (getIntent().getIntExtra("type", 0) == 1) {
			Intent intent = new Intent();
			intent.putExtra("_data", topicalEntry);
			intent.putExtra("_sr", getIntent().getBooleanExtra("_sr", false));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("id", topicalEntry.getId());
			startActivityWithIntent(intent, FreelyTopicMainListActivity.class);
		}
		super.onItemClick(view, topicalEntry, position);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// v scales 400 units of a 750-wide layout to the screen width, so a 540-pixel width gives
		// 288, which is taken off the screen height for the error view.
		double v = AppHelper.getScreenSize()[0] / 750.0 * 400.0;
		findViewById(R.id.error_layout).getLayoutParams().height = (int) (AppHelper.getScreenSize()[1] - v);//设置高度
		adapter = new TopicAdapter(this);
		adapter.setOnChildClickCallback(this);
		super.initViews(savedInstanceState);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		searchEdit = (EditText)findView(R.id.key_id);
		if (getIntent().getIntExtra("type", 0) == 1) {
			searchEdit.setHint("请输入关键字搜索或添加一个新话题");
		} else {
			searchEdit.setHint("请输入关键字搜索");
		}
		// Every keystroke starts a new request, so several can be in flight at once.
		searchEdit.addTextChangedListener(this);
		requestData();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.comfim_id) {
			onKeywordChanged(searchEdit.getText().toString());
			return;
		}
		super.click(v);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		onKeywordChanged(s.toString());
	}

	private void onKeywordChanged(String keyword) {
		keyword.equals(this.keyword);
		// The field must be set before onRefresh because requestData reads it to build the URL.
		this.keyword = keyword;
		refreshLayout.resetPosition(0, 0, 0.0F, false);
		onRefresh();
	}


	@Override
	protected void requestData() {
		String url;
		// An empty or null keyword loads the plain list; otherwise the keyword is URL-encoded to
		// stay in one path segment, so "a b" becomes "a%20b".
		if (!StringUtils2.isEmpty(keyword)) {
			url = ApiUrls2.topicListPath + "/search/" + Uri.encode(keyword) + getRequestPath();
			((TopicAdapter) adapter).setWidth(1);
		} else {
			url = ApiUrls2.topicListPath + getRequestPath();
			((TopicAdapter) adapter).setWidth(0);
		}
		// The keyword is captured at request time; if it has changed since, both callbacks return
		// early so a slow older reply cannot overwrite newer results.
		final String requestKeyword = keyword;
		RxHttp.get(url)
				.toObservableResponseList(TopicalEntry.class)
				.to(RxLife.toMain(this))
				.subscribe(s -> {
					if (!TextUtils.equals(requestKeyword, keyword)) {
						return;
					}
					onListLoaded4(s);

				}, throwable -> {
					if (!TextUtils.equals(requestKeyword, keyword)) {
						return;
					}
					onListError(throwable);
				});
	}

	@Override
	public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
		if (!ClickGuard.canClick()) {
			return;
		}
		switch (childView.getId()) {
		case R.id.add_bt_id:
			toggleFollow(this.adapter.data.get(position), position);
			return;
		default:
			break;
		}
	}

	private void toggleFollow(final TopicalEntry d, final int position) {
		showProgressDialog();
		BaseRxHttp rhtpe;
		// The current follow flag picks DELETE to unfollow or POST to follow; id 42 gives the path
		// "/42/follows".
		if (d.isHasFollow()) {
			rhtpe = RxHttp.deleteJson(ApiUrls.topicalsPath + String.format("/%d/follows", d.getId()));
		} else {
			rhtpe = RxHttp.postJson(ApiUrls.topicalsPath + String.format("/%d/follows", d.getId()));
		}
		rhtpe.toObservableResponse(String.class)
				.to(RxLife.toMain(this))
				.subscribe(s -> {
					updateFollowState(position, s);
				}, throwable -> {
					onFollowError(throwable);
				});
	}

	/**
	 * The flag flips only for a non-null reply, from the item's state when the reply arrives, and
	 * the redrawn row is offset by the header count plus one.
	 */
	private void updateFollowState(int position, String s) throws Throwable {
		dismissProgressDialog();
		if (s != null) {
			if(adapter.getItem(position).isHasFollow()) {
				ToastHelper.getInstance().show("取消成功了！");
				adapter.getItem(position).setHasFollow(false);
			} else {
				ToastHelper.getInstance().show("加入成功了！");
				adapter.getItem(position).setHasFollow(true);
			}
			adapter.notifyItemChanged(position + adapter.getHeaderCount() + 1);
		}
	}

	/**
	 * Like the success path, this closes the progress dialog opened in toggleFollow.
	 */
	private void onFollowError(Throwable throwable) throws Throwable {
		dismissProgressDialog();
		showError(throwable);
	}

	private void onListLoaded4(List<TopicalEntry> s) throws Throwable {
		onListLoaded(s);
		// The check runs after onListLoaded has applied the reply, so an item count of zero means
		// the search found nothing.
		if (getIntent().getIntExtra("type", 0) == 1) {
			// No match for the keyword: offer it as a new topic
			if (!StringUtils2.isEmpty(keyword) && adapter.getItemCount() == 0) {
				TopicalEntry d = new TopicalEntry();
				d.setTitle(keyword);
				d.setId(0);
				List<TopicalEntry> list = new ArrayList<TopicalEntry>();
				list.add(d);
				adapter.addData(list);
				showState(0);
			}
		}
	}
	
	private void onListError(Throwable throwable) throws Throwable {
		showError(throwable);
	}

	@Override
	protected String getTitleText() {
		return "话题榜";
	}

}
