/*
 * Hosts one topic list fragment in the fg_id container, titled from the launching intent's "title"
 * extra.
 */
package com.app.ui.activity.special;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.special.TopicSpecialListFragment;
import com.melnefen.wmjx.R;

/**
 * 专题列表
 * 
 */
public class TopicSpecialListActivity extends BaseActivity<String> {
	private TopicSpecialListFragment listFragment;

	@Override
	protected int getLayoutId() {

		return R.layout.topic_special_list_main_layout;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		addFragment();
	}

	@Override
	protected String getTitleText() {

		return getIntent().getStringExtra("title");
	}

	private void addFragment() {
		if (listFragment == null) {
			// After recreation the FragmentManager has already restored the fragment into fg_id,
			// so it is reused rather than adding a second copy over it.
			Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fg_id);
			if (restored instanceof TopicSpecialListFragment) {
				listFragment = (TopicSpecialListFragment) restored;
				return;
			}
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (listFragment == null) {
			listFragment = new TopicSpecialListFragment();
		} else {
			// Removing the held instance before adding it again in the same transaction leaves
			// only one copy in the container.
			transaction.remove(listFragment);
		}
		transaction.add(R.id.fg_id, listFragment);
		transaction.commit();

	}

}
