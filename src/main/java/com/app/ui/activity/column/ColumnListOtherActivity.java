/*
 * Opens a column screen chosen by the "type" and "id" extras. It first scans the stored
 * MyItemEntity records. On a match it posts a PhotoItem event, opens the scheme home activity and
 * closes itself. Otherwise it builds a fragment from an entity made of the extras, adds it into
 * fg_id, and 50 ms later calls onSecondaryAction on it.
 */
package com.app.ui.activity.column;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentTransaction;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.base.BaseFragment;
import com.melnefen.wmjx.R;

import java.util.List;

import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

public class ColumnListOtherActivity extends BaseActivity<String> {
    /**
     * Static, so it is shared by every instance. onDestroy removes all of its pending callbacks
     * with a null token, including those posted by other instances.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    BaseFragment fragment;

    private void loadFragment() {
        int type = getIntent().getIntExtra("type", 0);
        String id = getIntent().getStringExtra("id");
        List<MyItemEntity> temp = ThisAppApplication.getDatabase().findAll(MyItemEntity.class);
        if (temp != null && temp.size() > 0) {
            // The first record with the same push type wins if its param equals the id or is
            // empty. A null id never matches by param, so only an empty-param record can match
            // then.
            for (int i =0;i< temp.size();i++){
                if (type == temp.get(i).getPushType()) {
                    if (id != null && id.equals(temp.get(i).getParam())) {
                        PhotoItem item = new PhotoItem();
                        // The data is "c:&" followed by the id, for example "c:&42", or "c:&null"
                        // when the extra is missing.
                        item.setPosition(9074).setData("c:&" + id).setExtra(type);
                        EventBus.getDefault().post(item);
                        openSchemeHomeActivity();
                        finish();
                        return;
                    } else if (StringUtils2.isEmpty(temp.get(i).getParam())) {
                        PhotoItem item = new PhotoItem();
                        item.setPosition(9074).setData("c:&" + id).setExtra(type);
                        EventBus.getDefault().post(item);
                        openSchemeHomeActivity();
                        finish();
                        return;
                    }
                }
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is null on the call from initViews, so the show branch is reached only if
        // loadFragment runs again.
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            MyItemEntity itemEntity = new MyItemEntity();
            itemEntity.setParam(id);
            itemEntity.setPushType(type);
            fragment = AppHelper.createEntityFragment(itemEntity);
            if (fragment != null) {
                transaction.add(R.id.fg_id, fragment);
            } else {
                // If the factory returns no fragment, nothing is committed and the container stays
                // empty.
                return;
            }
            transaction.commit();
            // commit is asynchronous, so onSecondaryAction is posted with a 50 ms delay rather
            // than called at once.
            handler.postDelayed(this::refreshFragment, 50);
        }
    }

    private void refreshFragment() {
        // Posted only after the fragment is assigned, so it is non-null here unless the activity
        // clears it.
        fragment.onSecondaryAction();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.column_list_other_main_layout;
    }

    @Override
    protected String getTitleText() {
        // A missing or empty title gives an empty string.
        String title1 = getIntent().getStringExtra("title");
        if (StringUtils2.isEmpty(title1)) {
            return "";
        }
        return title1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
