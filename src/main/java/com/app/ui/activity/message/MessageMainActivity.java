/*
 * Message notification screen that fetches the list of message types and builds one tab and one
 * MessageListFragment per type, plus a leading "全部" tab with value -1. requestData starts the
 * request and shows the error layout. The success callback either keeps that layout shown for an
 * empty list or builds the tabs and hides it, and the failure callback shows it with another type.
 * Clicking the error layout repeats the request.
 */
package com.app.ui.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BasektActivity;
import com.app.ui.fragment.message.MessageListFragment;
import com.app.ui.view.EmptyLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import pager.TabPagerAdapter;

import app.message.bean.MessageType;
import app.network.ApiUrls;
import app.analytics.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 消息通知主页
 *
 */
public class MessageMainActivity extends BasektActivity<String> implements View.OnClickListener
{
	//Tabs
	private SlidingTabLayout  tabLayout;
	//PagerView
	private ViewPager viewPager;
	//ErrorView
	private EmptyLayout errorLayout;
	//TabPage adapter
	private TabPagerAdapter pagerAdapter;
	//Data
	private ArrayList<Fragment> fragments;

	@Override
	protected int getLayoutId()
	{
		return R.layout.message_main_layout;
	}

	@NonNull
	@Override
	public String getTitleText()
	{
		return "消息通知";
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		tabLayout   = (SlidingTabLayout) findView(R.id.message_tabbar_id);
		viewPager   = (ViewPager) findView(R.id.message_page_id);

		errorLayout = (EmptyLayout) findView(R.id.error_id);
		// The activity's onClick retries requestData, so this layout acts as the retry button.
		errorLayout.setOnLayoutClickListener(this);


		requestData();
	}

	@Override
	@QtDataInstrumented
	public void onClick(View v)
	{
		//重试
		requestData();
		ClickTracker.trackViewClick(v);
	}

	@Override
	protected void requestData()
	{
		RxHttp.get(ApiUrls.usersPath+"/messages/types")
				.toObservableResponseList(MessageType.class)
				.to(RxLife.toMain(this))
				.subscribe(this::onTypesLoaded,this::onTypesError);
		// Applied right after subscribing, so this state shows until a callback replaces it.
		errorLayout.setErrorType(2);
		errorLayout.setVisibility(View.VISIBLE);
	}
	private void onTypesLoaded(List<MessageType> list) throws Throwable
	{
		// An empty list builds no tabs at all, not even the "全部" one.
		if (list.isEmpty()){
			errorLayout.setErrorType(5);
			errorLayout.setVisibility(View.VISIBLE);
		}else{
			//加载Tab list
			setupTabs(list);
			errorLayout.setErrorType(4);
			errorLayout.setVisibility(View.GONE);
		}
	}
	private void onTypesError(Throwable throwable) throws Throwable
	{
		//显示错误
		errorLayout.setErrorType(1);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化TAB
	 * @param list 类型
	 */
	private void setupTabs(List<MessageType> list)
	{
		// Inserted at index 0 of the response list itself, so index i gives both the tab title and
		// the fragment's type value; e.g. two server types yield three tabs.
		MessageType type=new MessageType();
		type.setTitle("全部");
		type.setValue(-1);
		list.add(0,type);

		//获取
		if (!list.isEmpty())
		{
			//关联页面
			fragments=new ArrayList<>();
			String[] titlesArray =new String[list.size()];
			//Tabs
			for(int i=0;i< list.size();i++)
			{
				//标题
				titlesArray[i]=list.get(i).getTitle();
				//创建fragment
				Fragment fragment= MessageListFragment.newInstance(list.get(i).getValue());
				fragments.add(fragment);
			}

			//创建page build adapter
			pagerAdapter= new TabPagerAdapter(getSupportFragmentManager(),fragments);
			viewPager.setAdapter(pagerAdapter);

			//组装tab与page TAB顺序和标题对应
			tabLayout.setViewPager(viewPager,titlesArray);
			// Each success builds a new fragment list and adapter, replacing the pager's previous
			// ones.
			tabLayout.setVisibility(View.VISIBLE);
		}
	}
}
