/*
 * Shows the editor's emoji picker as a paged grid. Tapping an emoji inserts its text through the
 * host BaseEditorActivity.
 */
package com.app.ui.fragment.editor;

import com.app.ui.activity.editer.BaseEditorActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.melnefen.wmjx.R;
import com.wihaohao.PageGridView;

import java.util.List;

import app.share.grid.EmojiGridItem;
import app.util2.AppHelper;

public class EditorMenuEmojiFragment extends BaseFragment<String> {

    PageGridView gridView;

    @Override
    protected int getLayoutId() {
        return R.layout.editor_menu_emoji_fragment_layout;
    }

    @Override
    protected void initView() {
        gridView = (PageGridView) findViewByIdCached(R.id.vp_grid_view);
        // The page size equals 128591 − 128513 + 1 = 79, the number of values in that range when
        // both ends count. If the list below includes both ends, the whole set fits on one page.
        gridView.setPageSize(79);
        // Emoji code points U+1F601 to U+1F64F
        List<EmojiGridItem> emojiList = AppHelper.buildCharListSimple(128513, 128591);
        gridView.setData(emojiList);
        gridView.setOnItemClickListener(this::onEmojiSelected);
    }

    /**
     * 回调方法，当表情被选择之后
     * */
    private void onEmojiSelected(int position) {
        // The host must be a BaseEditorActivity, and requireActivity throws if the fragment is no
        // longer attached.
        final EmojiGridItem emoji = (EmojiGridItem) gridView.getItem(position);
        ((BaseEditorActivity) requireActivity()).insertEmoji(emoji.getText());
    }

    @Override
    protected void initData() {

    }
}
