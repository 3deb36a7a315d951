/*
 * Lists vote candidates in two row kinds chosen by isChild. Full cards show a cover image, number,
 * rank, counter and a vote button; child rows only show a rounded cover. The constructor fixes
 * voteMode, which onBindItem uses to choose the button wording and the counter unit. convert fills
 * the static fields and then calls onBindItem for the button state before the base convert runs.
 */
package app.vote;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import java.util.List;

import app.core.KtUtilsKt;
import app.util2.AppUtils;
import util.StringUtils2;
import app.vote2.VoteCandidate;
import list.adapter.ReadStateAdapter;

public class VoteItemAdapter extends ReadStateAdapter<VoteCandidate> {


    private int voteMode;//2表示支持 1表示点赞 其他表示投票
    public VoteItemAdapter(Context context, int voteMode) {
        super(context);
        this.voteMode = voteMode;
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, VoteCandidate model, int position) {
        baseViewHolder.setText(R.id.vote_item_name_id, model.getTitle());
        // isChild 0 takes the full-card binding; every other value takes the image-only child
        // binding below.
        if (model.getIsChild() == 0) {
            View netImageView = baseViewHolder.getView(R.id.netimg_night_img_id);
            // The image width is half of the screen width after subtracting space_25 on both
            // sides. For example, a 1080 px screen with space_25 at 30 px gives (1080 - 60) / 2 =
            // 510 px, which goes to scaleViewHeight with the fixed pair 250 and 375.
            AppUtils.scaleViewHeight(netImageView, 250, 375 ,(AppUtils.getScreenWidth()
                    - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_25) * 2)/2);
            ThisAppApplication.showImageCover(model.getFace(),(ImageView) netImageView);

            if (StringUtils2.isEmpty(model.getProportion())) {
                baseViewHolder.setText(R.id.vote_item_tps_id, model.getVotes() + " 票");
            } else {
                baseViewHolder.setText(R.id.vote_item_tps_id, model.getProportion());
            }

            baseViewHolder.setText(R.id.vote_item_bh_id, "编号：" + model.getNumber());
            baseViewHolder.setText(R.id.vote_item_pm_id, "排名：" + model.getRanking());
            onBindItem(baseViewHolder, model, position);
            baseViewHolder.setOnChildClickListener(R.id.vote_item_tp_id, new SuperBaseAdapter.OnItemChildClickListener());
        } else {
            // Child rows use space_6 in pixels as the radius for all four corners, with
            // default_loading passed as the drawable resource.
            int radius = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_6);
            View netImageView = baseViewHolder.getView(R.id.netimg_night_img_id);
            float cornerRadius = radius;
            KtUtilsKt.loadImageWithCorners((ImageView) netImageView, model.getFace(), R.drawable.default_loading, cornerRadius, cornerRadius, cornerRadius, cornerRadius, false);
        }

        super.convert(baseViewHolder, model, position);
    }

    @Override
    public VoteCandidate getItem(int itemPostion) {
        return super.getItem(itemPostion);
    }

    // 返回值就是该条目布局的id，子条目与普通条目使用不同的布局
    @Override
    protected int getItemType(int position, VoteCandidate model) {
        // Only an isChild of exactly 1 selects the second layout; 0 and any other value use the
        // normal card layout.
        if (model.getIsChild() == 1) {
            return R.layout.activity_vote_item_second_layout;
        } else {
            return R.layout.activity_vote_item_layout;
        }
    }

    @Override
    protected void onBindItem(BaseViewHolder2 baseViewHolder, VoteCandidate model, int position) {
        // canVote 0 shows the mode's action label on activity_vote_bt_bg. 1 shows the done label
        // for the mode, 2 not started, 3 ended and 4 no authorization. Every positive value gets
        // skin_shape_vote_item_ypl_bg, including values above 4, which keep their old text.
        // Negative values change neither the text nor the background.
        int canVote = model.getCanVote();
        if (canVote > 0) {
            if (canVote == 1) {
                if (voteMode == 2) {
                    baseViewHolder.setText(R.id.vote_item_tp_id, "已支持");
                } else if (voteMode == 1) {
                    baseViewHolder.setText(R.id.vote_item_tp_id, "已点赞");
                } else {
                    baseViewHolder.setText(R.id.vote_item_tp_id, "已投票");
                }
            } else if (canVote == 2) {
                baseViewHolder.setText(R.id.vote_item_tp_id, "未开始");
            } else if (canVote == 3) {
                baseViewHolder.setText(R.id.vote_item_tp_id, "已结束");
            } else if (canVote == 4) {
                baseViewHolder.setText(R.id.vote_item_tp_id, "无授权");
            }
            baseViewHolder.setBackgroundResource(R.id.vote_item_tp_id, R.drawable.skin_shape_vote_item_ypl_bg);
        } else if (canVote == 0) {
            if (voteMode == 2) {
                baseViewHolder.setText(R.id.vote_item_tp_id, context2.getResources().getString(R.string.activity_zc));
            } else if (voteMode == 1) {
                baseViewHolder.setText(R.id.vote_item_tp_id, context2.getResources().getString(R.string.activity_dz));
            } else {
                baseViewHolder.setText(R.id.vote_item_tp_id, context2.getResources().getString(R.string.activity_dp));
            }
            baseViewHolder.setBackgroundResource(R.id.vote_item_tp_id, R.drawable.activity_vote_bt_bg);
        }
        // With no proportion text, the counter shows the vote count plus the unit for the mode,
        // e.g. 12 votes in mode 1 shows "12 赞". A non-empty proportion is shown as it stands.
        if (StringUtils2.isEmpty(model.getProportion())) {

            if (voteMode == 2) {
                baseViewHolder.setText(R.id.vote_item_tps_id, model.getVotes() + " 支持");
            } else if (voteMode == 1) {
                baseViewHolder.setText(R.id.vote_item_tps_id, model.getVotes() + " 赞");
            } else {
                baseViewHolder.setText(R.id.vote_item_tps_id, model.getVotes() + " 票");
            }
        } else {
            baseViewHolder.setText(R.id.vote_item_tps_id, model.getProportion());
        }

    }

    @Override
    public void addData(List<VoteCandidate> data) {
        // A null list is ignored; otherwise the items are appended in place to the adapter's own
        // list and an insertion range sized to the new items is announced.
        if (data != null) {
            int position = this.data.size();
            this.data.addAll(data);
            if (position > 0) position++;
            notifyItemRangeInserted(position, data.size());
        }
    }

    /**
     * Hands out the live backing list, not a copy; edits made through it trigger no notify call,
     * so the view must be told separately.
     */
    public List<VoteCandidate> getData() {
        return data;
    }
}
