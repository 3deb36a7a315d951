/*
 * Runs a points-mall screen: on start it fetches the mall groups, fills a horizontal group picker
 * inside a drop-down popup with them, and shows a shop-list fragment for the first group. Taps on
 * the sales, newest and price headers set sort codes on that fragment and refresh it, while
 * picking a group in the popup changes the fragment's group id. Toggle state lives in view tags
 * rather than fields: a null or empty-string tag on the sales and news labels, and an Integer tag
 * on the price icon. Every sort or group setter goes through a null check, so until the groups
 * arrive and the fragment exists, header taps only change icons and colours.
 */
package com.app.ui.activity.integalmall;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.intealmall.IntegalMallSortAdapter;
import com.app.ui.fragment.integalmall.IntegalMallShopListFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.analytics.ClickTracker;
import app.model3.MallGroup;
import app.util2.AppUtils;
import api.ApiUrls2;
import user.UserManager;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

@SuppressWarnings("rawtypes")
public class IntegalMallMainActivity extends BaseActivity<String> implements IntegalMallSortAdapter.OnSortSelectedListener{

    /**
     * Sales label; its tag is null when off and an empty string when on, which toggleSalesSort
     * reads and flips. The news label below uses the same scheme.
     */
    private TextView salesSortView;
    private TextView newsSortView;
    /**
     * Its Integer tag is the next input to updatePriceIcon, not the price code currently applied.
     */
    private ImageView priceSortImg;
    private ImageView sortArrowImg;
    private IntegalMallSortAdapter sortAdapter;
    private PopupWindow sortPopup;
    private RecyclerView sortRecycler;

    /**
     * Stays null until the groups request succeeds; it is then created once and reused.
     */
    private IntegalMallShopListFragment shopListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.integal_mall_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "积分商城";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.app_title_right_id)).setText("兑换记录");
        salesSortView = (TextView) findView(R.id.integal_mall_main_xl_click_id);
        newsSortView = (TextView) findView(R.id.integal_mall_main_news_click_id);
        sortArrowImg = (ImageView) findView(R.id.mall_main_img_id);
        priceSortImg = (ImageView) findView(R.id.mall_main_price_img_id);
        // Sets the normal price icon and tag 0; the sort call is dropped because the fragment does
        // not exist yet.
        updatePriceIcon(2);
        loadSortGroups();
    }

    @Override
    public void click(View view) {
        // super.click runs after each case except the login redirect, which returns first.
        switch (view.getId()) {
            case R.id.app_title_right_root:
                // 兑换记录
                if (!UserManager.getInstance().isLoggedIn()){
                    openLoginActivity();
                    return;
                }
                startActivityByClass(IntegalMallHistoryActivity.class);
                break;
            case R.id.integal_mall_main_price_click_id:
                // 点击价格排序
                salesSortView.setTag("");
                newsSortView.setTag("");
                toggleSalesSort();
                toggleNewsSort();
                // priceSortImg always holds an Integer tag from updatePriceIcon (set first in
                // initViews), so the unboxing cast cannot see null. Tag 0 gives price sort 1
                // next, tag 1 gives 2, so repeated taps alternate 1 and 2.
                updatePriceIcon((Integer)priceSortImg.getTag());
                refreshShopList();
                break;
            case R.id.integal_mall_main_news_click_id:
                // Forcing the sales tag on makes toggleSalesSort turn sales off, while newest
                // flips from its own state: off becomes 2, on becomes 0. Price goes back to code 0
                // and tag 0, so the next price tap starts at 1.
                salesSortView.setTag("");
                toggleSalesSort();
                toggleNewsSort();
                updatePriceIcon(2);
                refreshShopList();
                break;
            case R.id.integal_mall_main_xl_click_id:
                // 点击销量
                newsSortView.setTag("");
                toggleSalesSort();
                toggleNewsSort();
                updatePriceIcon(2);
                refreshShopList();
                break;
            case R.id.integal_mall_main_sort_click_id:
                showSortPopup(view, null);
                break;
        }

        super.click(view);
    }

    private void refreshShopList(){
        if (shopListFragment != null) {
            shopListFragment.onRefresh();
        }
    }

    private void loadShopGroup(int groupId){
        if (shopListFragment != null) {
            shopListFragment.setGroupId(groupId);
        }
    }

    private void sortByNews(int newsSort) {
        if (shopListFragment != null) {
            shopListFragment.setSortByTime(newsSort);
        }
    }

    private void sortByPrice(int priceSort) {
        if (shopListFragment != null) {
            shopListFragment.setSortByPrice(priceSort);
        }
    }

    private void sortBySales(int salesSort) {
        if (shopListFragment != null) {
            shopListFragment.setSortBySold(salesSort);
        }
    }

    private void showShopListFragment(int groupId){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // setGroupId runs before the fragment is added, so the first load can use the group; later
        // calls keep the existing fragment and ignore groupId.
        if (shopListFragment == null){
            shopListFragment = new IntegalMallShopListFragment();
            loadShopGroup(groupId);
        }
        if (!shopListFragment.isAdded()){
            transaction.add(R.id.integal_mall_main_fg_id, shopListFragment);
        }else{
            transaction.show(shopListFragment);
        }
        // Called from a network callback, which may arrive after the activity state is saved; this
        // commit variant does not throw in that case, but the change may be lost.
        transaction.commitAllowingStateLoss();
    }

    private static void handleError(Throwable e) throws Throwable {

    }

    private void onGroupsLoaded(List result) throws Throwable {
        // Passing no anchor view builds the popup and fills its list without showing it.
        showSortPopup(null, result);
        // The first group in server order is the initial one, so the list must hold at least one
        // group.
        showShopListFragment(((MallGroup)result.get(0)).getId());
    }

    private void showSortPopup(View view, List<MallGroup> sortGroups) {
        // Built once on the first call, whether from the group load or a sort tap; later calls
        // only add data or show it.
        if (sortPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.integal_mall_sort_popu_layout,null);
            // Taps on the popup's root area, outside the group list, close it.
            contentView.findViewById(R.id.mall_sort_popu_root_id).setOnClickListener(new View.OnClickListener() {
                
                @Override
                @QtDataInstrumented
                public void onClick(View view) {
                    sortPopup.dismiss();
                    ClickTracker.trackViewOnClick(view);
                }
            });

            sortAdapter = new IntegalMallSortAdapter(this);
            sortAdapter.setOnSortSelectedListener(this);

            sortRecycler = (RecyclerView) contentView.findViewById(R.id.sort_mall_popu_recy_id);
            sortRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            sortRecycler.setAdapter(sortAdapter);

            // popup fills the screen below the top bar
            int screenHeight = (int) (AppUtils.getScreenHeight() - findViewById(R.id.mall_main_top_root_id).getY() - findViewById(R.id.mall_main_top_root_id).getHeight());
            sortPopup = new PopupWindow(contentView, AppUtils.getScreenWidth(), screenHeight);
            sortPopup.setAnimationStyle(R.style.popwin_anim_style);
            // A background drawable together with outside-touchable and focusable lets outside
            // touches and the back key dismiss the popup.
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            sortPopup.setOutsideTouchable(true);
            sortPopup.setFocusable(true);
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                
                @Override
                public void onDismiss() {
                    // Resets the arrow on every dismissal path: root tap, outside touch, back key
                    // or a group pick.
                    setArrowIcon(1);
                }
            });
        }
        // Groups are added whenever a call brings them, even if the popup was built earlier.
        if (sortGroups != null) {
            sortAdapter.addData(sortGroups);
        }
        // A null view means only data was supplied; the arrow switches to the collapse icon only
        // when the popup is actually shown.
        if (view != null) {
            setArrowIcon(0);
            sortPopup.showAsDropDown(view);
        }
    }

    private void setArrowIcon(int arrowId) {
        // 0 means the popup is open and any other value means it is closed.
        if (arrowId == 0) {
            sortArrowImg.setBackgroundResource(R.drawable.ic_collapse_small_holo_light);
        }else {
            sortArrowImg.setBackgroundResource(R.drawable.ic_expand_small_holo_light);
        }
    }

    private void loadSortGroups(){
        RxHttp.get(ApiUrls2.MALL_BASE_URL + "/groups")
                .toObservableResponseList(MallGroup.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    onGroupsLoaded(result);
                }, e -> {
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                    handleError(e);
                });
    }

    private void toggleSalesSort() {
        // A null tag means off; turning on sends code 2, turning off sends 0, and the label colour
        // follows the state.
        if (salesSortView.getTag() == null) {
            salesSortView.setTag("");
            salesSortView.setTextColor(getResources().getColor(R.color.default_red_color));
            sortBySales(2);
        }else {
            salesSortView.setTag(null);
            salesSortView.setTextColor(getResources().getColor(R.color.skin_day_column_list_txt_color));
            sortBySales(0);
        }
    }

    private void toggleNewsSort() {
        // Same scheme as toggleSalesSort, with the result sent as the time sort code.
        if (newsSortView.getTag() == null) {
            newsSortView.setTag("");
            newsSortView.setTextColor(getResources().getColor(R.color.default_red_color));
            sortByNews(2);
        }else {
            newsSortView.setTag(null);
            newsSortView.setTextColor(getResources().getColor(R.color.skin_day_column_list_txt_color));
            sortByNews(0);
        }
    }

    private void updatePriceIcon(int priceRank) {
        // The input is the current tag, not the wanted state: 0 applies code 1 and stores 1, 1
        // applies code 2 and stores 0, and any other value such as 2 applies code 0 and stores 0.
        if (priceRank == 0) {
            priceSortImg.setBackgroundResource(R.drawable.shop_price_min);
            priceSortImg.setTag(1);
            sortByPrice(1);
        }else if (priceRank == 1) {
            priceSortImg.setBackgroundResource(R.drawable.shop_price_max);
            priceSortImg.setTag(0);
            sortByPrice(2);
        }else{
            priceSortImg.setBackgroundResource(R.drawable.shop_price_normal);
            priceSortImg.setTag(0);
            sortByPrice(0);
        }
    }

    @Override
    public void onSortSelected(MallGroup mallGroup) {
        // Only the group changes here; the sales, newest and price codes set earlier are left as
        // they are.
        loadShopGroup(mallGroup.getId());
        refreshShopList();
        // sortPopup is non-null here because the adapter that calls this listener is only created
        // together with the popup.
        sortPopup.dismiss();
    }

}
