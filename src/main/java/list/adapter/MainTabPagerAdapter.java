/*
 * Chooses the fragment shown for each channel tab from the entity's type code and copies the
 * entity's ID and title into it; types it does not handle fall through to the parent adapter's
 * createFragment.
 */
package list.adapter;

import androidx.fragment.app.FragmentManager;

import app.pager.ChannelPagerAdapter;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.tabfragment.MainTakePageItemFragment;
import com.app.ui.fragment.volunteer.MainVolunteerItemFragment;

import java.util.List;

public class MainTabPagerAdapter extends ChannelPagerAdapter {

    public MainTabPagerAdapter(FragmentManager fm, List<MyItemEntity> strs) {
        super(fm, strs);
    }

    @Override
    protected BaseFragment createFragment(MyItemEntity myItemEntity) {
        // Type 8 passes the ID as a category id and type 51 passes it as a qid, so an entity of
        // type 51 yields a MainTakePageItemFragment built with setQid(ID).
        if (myItemEntity.getType() == 8) {
            MainVolunteerItemFragment volunteerFragment=new MainVolunteerItemFragment();
            volunteerFragment.setCategoryId(myItemEntity.getID());
            volunteerFragment.setTitle(myItemEntity.getTitle());
            return volunteerFragment;
        }else if (myItemEntity.getType() == 51) {
            MainTakePageItemFragment takeFragment = new MainTakePageItemFragment();
            takeFragment.setQid(myItemEntity.getID());
            takeFragment.setTitle(myItemEntity.getTitle());
            return takeFragment;
        }


        return  super.createFragment(myItemEntity);
    }
}
