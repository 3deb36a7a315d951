package base;

import com.selvenor.base.BasePresenter;
import com.selvenor.base.IBaseActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the reading-SDK screens: IBaseActivity sets the layout and the presenter, then init()
 * runs the steps below in order. Data comes before the views, because screens read their intent
 * extras in initData and show them in initView.
 */
public abstract class BaseActivity2<T extends BasePresenter> extends IBaseActivity<T> {

    @Override
    public void init() {
        initPresenter();
        initData();
        initView();
        initListener();
    }

    public void initPresenter() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * IBaseActivity registers every screen with EventBus on start, which needs a subscriber method;
     * the reading screens react to no event of their own.
     */
    @Subscribe
    public void onEvent(Object event) {
    }
}
