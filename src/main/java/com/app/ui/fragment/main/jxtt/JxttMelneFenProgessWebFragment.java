/*
 * Hosts a paper view as a child fragment and shows a poster dialog for any news item the reader
 * selects. init and initView do nothing, so the child is added only when onSecondaryAction runs.
 * isSwipeEnabled reloads that child and schedules a shadow update.
 */
package com.app.ui.fragment.main.jxtt;

import com.app.ui.fragment.dialog.NewsPosterDialog;
import com.app.ui.fragment.main.MelneFenProgessWebFragment;
import com.melnefen.paper.PaperMainFragment;
import com.melnefen.paper.NewsSelectListener;
import com.melnefen.paper.entity.NewsB;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class JxttMelneFenProgessWebFragment extends MelneFenProgessWebFragment implements NewsSelectListener {

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jxtt_db_main_layout;
    }

    private void addPaperFragment() {
        // The child is added only if the container is empty, so repeated onSecondaryAction calls
        // keep the existing instance and its state. commitAllowingStateLoss lets the commit go
        // through even after state is saved, but such a commit can be lost on restore.
        if (getChildFragmentManager().findFragmentById(R.id.contentid) == null) {
            PaperMainFragment fragment = PaperMainFragment.Companion.newInstance(0, -1, false);
            getChildFragmentManager().beginTransaction().replace(R.id.contentid, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onSecondaryAction() {
        addPaperFragment();
    }

    @Override
    public void onNewsSelected(@NotNull NewsB news) {
        NewsPosterDialog dialog = new NewsPosterDialog();
        // The dialog is put in pager mode before the news is set and before it is shown under the
        // tag "poster".
        dialog.setPagerMode(true);
        dialog.setNews(news);
        dialog.show(getActivity().getSupportFragmentManager(), "poster");
    }

    @Override
    public boolean isSwipeEnabled() {
        // When no paper child exists yet, nothing is reloaded, but the shadow update is still
        // scheduled and true is still returned.
        if (getChildFragmentManager().findFragmentById(R.id.contentid) != null) {
            PaperMainFragment frag = (PaperMainFragment) getChildFragmentManager().findFragmentById(R.id.contentid);
            if (frag != null) {
                frag.reloadPaper();
            }
        }
        // The shadow is updated 2000 ms later, giving the reload time to change the layout first.
        handler.postDelayed(this::updateShadowVisibility, 2000L);
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
