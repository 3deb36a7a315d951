/*
 * Drives the editor's style menu: four rows of buttons (root1 to root4) send text formats to the
 * hosting NewEditorMainActivity and show which formats are active. Clicks go through onClick to an
 * apply* method, which calls applyFormat with a TextStyle and repaints the row's backgrounds.
 * Editor state comes back through callbacks registered with runScript; each callback turns the
 * reported string into the same highlight calls. Every highlight uses one of two skin-pack
 * drawables, the select background or the default background. Enable flags set before the view
 * exists are kept in the arguments bundle and replayed by initView.
 */
package com.app.ui.fragment.editor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;
import app.core.KtUtilsKt;
import app.editor.TextStyle;
import app.theme.ThemeSkinManager;

import java.util.stream.IntStream;

public class EditorMenuStyleFragment extends BaseFragment<String> implements View.OnClickListener {

    /**
     * Passes -1, which matches no child index, so every root3 child gets the default background.
     */
    public void resetRoot3Highlight() {
        refreshRoot3Highlight(-1);
    }

    /**
     * Each register* method hands runScript a key and a String callback; with no activity nothing
     * is registered, and the cast requires the host to be NewEditorMainActivity.
     */
    public void registerAlignmentListener() {
        if (activity == null) return;
        ((NewEditorMainActivity) activity).runScript("alignment", this::onAlignmentChanged);
    }

    public void registerBlockQuoteListener() {
        if (activity == null) return;
        ((NewEditorMainActivity) activity).runScript("blockQuote", this::onBlockQuoteChanged);
    }

    public void registerBulletedListListener() {
        if (activity == null) return;
        ((NewEditorMainActivity) activity).runScript("bulletedList", this::onBulletedListChanged);
    }

    public void registerHeadingListener() {
        if (activity == null) return;
        ((NewEditorMainActivity) activity).runScript("heading", this::onHeadingChanged);
    }

    public void registerNumberedListListener() {
        if (activity == null) return;
        ((NewEditorMainActivity) activity).runScript("numberedList", this::onNumberedListChanged);
    }

    public void registerOutdentBlockListener() {
        if (activity == null) return;
        ((NewEditorMainActivity) activity).runScript("outdentBlock", this::onOutdentBlockChanged);
    }

    /**
     * Registers all six editor-state callbacks; called from onSecondaryAction, which initView
     * calls once the buttons have listeners.
     */
    public void registerAllListeners() {
        if (activity == null) return;
        registerBlockQuoteListener();
        registerHeadingListener();
        registerAlignmentListener();
        registerBulletedListListener();
        registerNumberedListListener();
        registerOutdentBlockListener();
    }

    /**
     * Checks substrings in order justify, center, right and highlights root2 child 0, 1 or 2; for
     * example "center" gives child 1 the select background and the others the default. A value
     * matching none of them leaves the row as it was.
     */
    private void onAlignmentChanged(String value) {
        if (value.contains("justify")) {
            refreshRoot2Highlight(0);
        } else if (value.contains("center")) {
            refreshRoot2Highlight(1);
        } else if (value.contains("right")) {
            refreshRoot2Highlight(2);
        }
    }

    private void onBlockQuoteChanged(String value) {
        // "blockQuote2" must be tested before "blockQuote" because the shorter key is contained in
        // the longer one; reversed, a "blockQuote2" value would take mode 3. An active quote also
        // clears both list buttons and the two heading buttons.
        if (value.contains("blockQuote2")) {
            updateBlockQuoteButtons(2);
            setRoot3ChildSelected(0, false);
            setRoot3ChildSelected(1, false);
            selectRoot1Item(-1);
        } else if (value.contains("blockQuote")) {
            updateBlockQuoteButtons(3);
            setRoot3ChildSelected(0, false);
            setRoot3ChildSelected(1, false);
            selectRoot1Item(-1);
        } else {
            updateBlockQuoteButtons(0);
        }
    }

    /**
     * Uses an exact equals("true"), unlike the outdent callback's contains. When true, marks list
     * child 0 and clears the heading and quote highlights.
     */
    private void onBulletedListChanged(String value) {
        if (value.equals("true")) {
            setRoot3ChildSelected(0, true);
            selectRoot1Item(-1);
            updateBlockQuoteButtons(0);
        } else {
            setRoot3ChildSelected(0, false);
        }
    }

    /**
     * "heading-left" selects root1 child 0 and "heading-center" child 1, clearing quote and list
     * highlights; any other value clears only the heading pair.
     */
    private void onHeadingChanged(String value) {
        if (value.contains("heading-left")) {
            selectRoot1Item(0);
            updateBlockQuoteButtons(0);
            setRoot3ChildSelected(0, false);
            setRoot3ChildSelected(1, false);
        } else if (value.contains("heading-center")) {
            selectRoot1Item(1);
            updateBlockQuoteButtons(0);
            setRoot3ChildSelected(0, false);
            setRoot3ChildSelected(1, false);
        } else {
            selectRoot1Item(-1);
        }
    }

    private void onNumberedListChanged(String value) {
        if (value.equals("true")) {
            setRoot3ChildSelected(1, true);
            selectRoot1Item(-1);
            updateBlockQuoteButtons(0);
        } else {
            setRoot3ChildSelected(1, false);
        }
    }

    /**
     * Mirrors the reported outdent state onto the indent button's background and tag.
     */
    private void onOutdentBlockChanged(String value) {
        if (value.contains("true")) {
            updateIndentButton(true);
        } else {
            updateIndentButton(false);
        }
    }

    /**
     * Only root1 children 2 and 3 change: mode 2 selects child 2, mode 3 selects child 3, and any
     * other mode resets both. Children 0 and 1 are left alone.
     */
    private void updateBlockQuoteButtons(int mode) {
        ViewGroup root = (LinearLayout) findViewByIdCached(R.id.root1);
        if (mode == 2) {
            root.getChildAt(2).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_select_bg));
            root.getChildAt(3).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        } else if (mode == 3) {
            root.getChildAt(3).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_select_bg));
            root.getChildAt(2).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        } else {
            root.getChildAt(3).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
            root.getChildAt(2).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        }
    }

    /**
     * Runs only when the original skin is active; it then tints the current drawables of the eight
     * icon views with night_color.
     */
    private void applyNightModeIcons() {
        if (!ThemeSkinManager.getInstance().isOriginalSkin()) return;
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.alige1)).getDrawable(), R.color.night_color);
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.alige2)).getDrawable(), R.color.night_color);
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.alige3)).getDrawable(), R.color.night_color);
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.indent)).getDrawable(), R.color.night_color);
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.ccc)).getDrawable(), R.color.night_color);
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.sort1)).getDrawable(), R.color.night_color);
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.sort2)).getDrawable(), R.color.night_color);
        KtUtilsKt.setDrawableTint(requireActivity(), ((ImageView) findViewByIdCached(R.id.hfg)).getDrawable(), R.color.night_color);
    }

    /**
     * Highlights root1 child index first, then applies the format: 0 gives TITLE_1, 1 gives
     * TITLE_2, 3 gives QUOTE and any other value gives QUOTEBG. onClick passes 3 for style_3 and 2
     * for style_4.
     */
    private void applyTitleOrQuoteStyle(int index) {
        refreshRoot1Highlight(index, -1);
        if (index == 0) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.TITLE_1);
        } else if (index == 1) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.TITLE_2);
        } else {
            ((NewEditorMainActivity) activity).applyFormat(index == 3 ? TextStyle.QUOTE : TextStyle.QUOTEBG);
        }
    }

    /**
     * Index 0 and 1 map to ALIGNMENT1 and ALIGNMENT2; every other index applies ALIGNMENT3.
     */
    private void applyAlignmentStyle(int index) {
        refreshRoot2Highlight(index);
        if (index == 0) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.ALIGNMENT1);
        } else if (index == 1) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.ALIGNMENT2);
        } else {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.ALIGNMENT3);
        }
    }

    /**
     * refreshRoot3Highlight returns early for index 2, so applying HR leaves the list buttons'
     * highlights unchanged.
     */
    private void applyListStyle(int index) {
        refreshRoot3Highlight(index);
        if (index == 0) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.LIST1);
        } else if (index == 1) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.LIST2);
        } else {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.HR);
        }
    }

    /**
     * Index 0 indents and marks the indent button active, 1 outdents and marks it inactive, and
     * any other index applies CLEAR without touching the button.
     */
    private void applyIndentStyle(int index) {
        if (index == 0) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.INDENT);
            updateIndentButton(true);
        } else if (index == 1) {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.INDENT_OUT);
            updateIndentButton(false);
        } else {
            ((NewEditorMainActivity) activity).applyFormat(TextStyle.CLEAR);
        }
    }

    /**
     * The Boolean tag is what onClick reads to decide between indent and outdent, so the tag and
     * the background are always updated together here.
     */
    private void updateIndentButton(boolean active) {
        findViewByIdCached(R.id.style_11).setTag(active);
        if (active) {
            findViewByIdCached(R.id.style_11).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_select_bg));
        } else {
            findViewByIdCached(R.id.style_11).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        }
    }

    /**
     * For each root1 child, the child at selectedIndex gets the select background;
     * setRoot1ItemBackground gives it the same drawable whatever alignmentIndex is.
     */
    private void refreshRoot1Highlight(int selectedIndex, int alignmentIndex) {
        LinearLayout root = (LinearLayout) findViewByIdCached(R.id.root1);
        IntStream.range(0, root.getChildCount())
                .forEach(i -> setRoot1ItemBackground(selectedIndex, alignmentIndex, root, i));
    }

    private void refreshRoot2Highlight(int selectedIndex) {
        LinearLayout root = (LinearLayout) findViewByIdCached(R.id.root2);
        IntStream.range(0, root.getChildCount())
                .forEach(i -> setRoot2ItemBackground(selectedIndex, root, i));
    }

    private void refreshRoot3Highlight(int selectedIndex) {
        // Index 2 returns before any child is repainted.
        if (selectedIndex == 2) return;
        LinearLayout root = (LinearLayout) findViewByIdCached(R.id.root3);
        IntStream.range(0, root.getChildCount())
                .forEach(i -> setRoot3ItemBackground(selectedIndex, root, i));
    }

    /**
     * Only children 0 and 1 can change. Index 2 returns early, and any other index fetches both
     * drawables but sets nothing.
     */
    private void setRoot3ChildSelected(int childIndex, boolean selected) {
        if (childIndex == 2) return;
        ViewGroup root = (LinearLayout) findViewByIdCached(R.id.root3);
        Drawable selectDrawable = ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                R.drawable.editor_textcolor_font_default_select_bg);
        Drawable normalDrawable = ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                R.drawable.editor_textcolor_font_default_bg);
        if (childIndex == 0) {
            root.getChildAt(0).setBackground(selected ? selectDrawable : normalDrawable);
        } else if (childIndex == 1) {
            root.getChildAt(1).setBackground(selected ? selectDrawable : normalDrawable);
        }
    }

    /**
     * Walks every root1 child, but highlightRoot1Item ignores positions 2 and up, so only the two
     * heading buttons change; -1 clears both.
     */
    private void selectRoot1Item(int selectedIndex) {
        LinearLayout root = (LinearLayout) findViewByIdCached(R.id.root1);
        IntStream.range(0, root.getChildCount())
                .forEach(i -> highlightRoot1Item(selectedIndex, root, i));
    }

    /**
     * Replays the flags that updateStyleEnabled stored in the arguments before the view existed; a
     * missing key counts as enabled.
     */
    private void restoreStyleArguments() {
        if (rootView == null) return;
        Bundle b = getArguments();
        if (b == null) return;
        updateStyleEnabled("alignment", b.getBoolean("alignment", true));
        updateStyleEnabled("indent", b.getBoolean("indent", true));
        updateStyleEnabled("horizontalLine", b.getBoolean("horizontalLine", true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editor_menu_style_fragment_layout;
    }

    @Override
    protected void initData() {
    }

    /**
     * Makes this fragment the click listener for every child of the four rows.
     */
    @Override
    protected void initView() {
        ViewGroup root1 = (LinearLayout) findViewByIdCached(R.id.root1);
        ViewGroup root2 = (LinearLayout) findViewByIdCached(R.id.root2);
        ViewGroup root3 = (LinearLayout) findViewByIdCached(R.id.root3);
        ViewGroup root4 = (LinearLayout) findViewByIdCached(R.id.root4);
        int i = 0;
        for (i = 0; i < root1.getChildCount(); i++) {
            root1.getChildAt(i).setOnClickListener(this);
        }
        for (i = 0; i < root2.getChildCount(); i++) {
            root2.getChildAt(i).setOnClickListener(this);
        }
        for (i = 0; i < root3.getChildCount(); i++) {
            root3.getChildAt(i).setOnClickListener(this);
        }
        for (i = 0; i < root4.getChildCount(); i++) {
            root4.getChildAt(i).setOnClickListener(this);
        }
        // Registers the callbacks, restores the enable flags, then tints the icons. Tinting comes
        // last so it acts on the drawables that restoreStyleArguments has just set.
        onSecondaryAction();
        restoreStyleArguments();
        applyNightModeIcons();
    }

    /**
     * Re-registers every editor-state callback; initView reaches the registrations through this
     * method.
     */
    @Override
    public void onSecondaryAction() {
        registerAllListeners();
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Maps each button id to an apply* call with a fixed index. Ids not listed fall to default
        // and are only tracked.
        switch (v.getId()) {
            case R.id.style_1:
                applyTitleOrQuoteStyle(0);
                break;
            case R.id.style_2:
                applyTitleOrQuoteStyle(1);
                break;
            case R.id.style_3:
                applyTitleOrQuoteStyle(3);
                break;
            case R.id.style_4:
                applyTitleOrQuoteStyle(2);
                break;
            case R.id.style_5:
                applyAlignmentStyle(0);
                break;
            case R.id.style_6:
                applyAlignmentStyle(1);
                break;
            case R.id.style_7:
                applyAlignmentStyle(2);
                break;
            case R.id.style_8:
                applyListStyle(0);
                break;
            case R.id.style_9:
                applyListStyle(1);
                break;
            case R.id.style_10:
                applyListStyle(2);
                break;
            case R.id.style_11:
                // the view's tag holds whether indent is currently active
                if (v.getTag() != null && (boolean) v.getTag()) {
                    // Outdenting returns right after tracking, so the trackClick at the end of the
                    // method is not reached and the click is counted once.
                    applyIndentStyle(1);
                    v.setTag(false);
                    ClickTracker.trackClick(v);
                    return;
                } else {
                    applyIndentStyle(0);
                    v.setTag(true);
                }
                break;
            // style_13 applies CLEAR through index 2 of applyIndentStyle.
            case R.id.style_13:
                applyIndentStyle(2);
                break;
            default:
                break;
        }
        ClickTracker.trackClick(v);
    }

    /**
     * Adds nothing to the base class's teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Before the view exists, stores the flag in the arguments bundle, creating one if needed;
     * restoreStyleArguments applies it from initView. After that, the views are changed directly.
     */
    public void updateStyleEnabled(String func, boolean state) {
        if (rootView == null) {
            Bundle b = getArguments();
            if (b == null) {
                b = new Bundle();
            }
            b.putBoolean(func, state);
            setArguments(b);
            return;
        }

        // func is matched by substring, so one string can switch several sections at once.
        if (func.contains("alignment")) {
            if (state) {
                // The icon choice is inverted between skins: under the original skin an enabled
                // button shows the _not icon, under other skins the plain one.
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ((ImageView) findViewByIdCached(R.id.alige1)).setImageResource(R.mipmap.dq_1_not);
                    ((ImageView) findViewByIdCached(R.id.alige2)).setImageResource(R.mipmap.dq_2_not);
                    ((ImageView) findViewByIdCached(R.id.alige3)).setImageResource(R.mipmap.dq_3_not);
                } else {
                    ((ImageView) findViewByIdCached(R.id.alige1)).setImageResource(R.mipmap.dq_1);
                    ((ImageView) findViewByIdCached(R.id.alige2)).setImageResource(R.mipmap.dq_2);
                    ((ImageView) findViewByIdCached(R.id.alige3)).setImageResource(R.mipmap.dq_3);
                }
            } else {
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ((ImageView) findViewByIdCached(R.id.alige1)).setImageResource(R.mipmap.dq_1);
                    ((ImageView) findViewByIdCached(R.id.alige2)).setImageResource(R.mipmap.dq_2);
                    ((ImageView) findViewByIdCached(R.id.alige3)).setImageResource(R.mipmap.dq_3);
                } else {
                    ((ImageView) findViewByIdCached(R.id.alige1)).setImageResource(R.mipmap.dq_1_not);
                    ((ImageView) findViewByIdCached(R.id.alige2)).setImageResource(R.mipmap.dq_2_not);
                    ((ImageView) findViewByIdCached(R.id.alige3)).setImageResource(R.mipmap.dq_3_not);
                }
                // Disabling alignment also clears the alignment highlight, so no disabled button
                // stays selected.
                refreshRoot2Highlight(-1);
            }
            // style_5 to style_7 are the three alignment buttons onClick routes to
            // applyAlignmentStyle.
            findViewByIdCached(R.id.style_5).setEnabled(state);
            findViewByIdCached(R.id.style_6).setEnabled(state);
            findViewByIdCached(R.id.style_7).setEnabled(state);
        }

        if (func.contains("indent")) {
            if (state) {
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ((ImageView) findViewByIdCached(R.id.indent)).setImageResource(R.mipmap.gs_1_not);
                } else {
                    ((ImageView) findViewByIdCached(R.id.indent)).setImageResource(R.mipmap.gs_1);
                }
            } else {
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ((ImageView) findViewByIdCached(R.id.indent)).setImageResource(R.mipmap.gs_1);
                } else {
                    ((ImageView) findViewByIdCached(R.id.indent)).setImageResource(R.mipmap.gs_1_not);
                }
            }
            // style_11 is the indent toggle handled through its tag in onClick.
            findViewByIdCached(R.id.style_11).setEnabled(state);
        }

        if (func.contains("horizontalLine")) {
            if (state) {
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ((ImageView) findViewByIdCached(R.id.hfg)).setImageResource(R.mipmap.sort_3_not);
                } else {
                    ((ImageView) findViewByIdCached(R.id.hfg)).setImageResource(R.mipmap.sort_3);
                }
            } else {
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ((ImageView) findViewByIdCached(R.id.hfg)).setImageResource(R.mipmap.sort_3);
                } else {
                    ((ImageView) findViewByIdCached(R.id.hfg)).setImageResource(R.mipmap.sort_3_not);
                }
            }
            // style_10 is the button that applies HR through applyListStyle(2).
            findViewByIdCached(R.id.style_10).setEnabled(state);
        }
    }

    /**
     * Resets style_5 to style_8 to the default background. style_8 is the first list button in
     * onClick, not an alignment button, and highlight tags are left as they are.
     */
    public void resetAlignmentBackgrounds() {
        findViewByIdCached(R.id.style_5).setBackground(
                ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                        R.drawable.editor_textcolor_font_default_bg));
        findViewByIdCached(R.id.style_6).setBackground(
                ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                        R.drawable.editor_textcolor_font_default_bg));
        findViewByIdCached(R.id.style_7).setBackground(
                ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                        R.drawable.editor_textcolor_font_default_bg));
        findViewByIdCached(R.id.style_8).setBackground(
                ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                        R.drawable.editor_textcolor_font_default_bg));
    }

    /**
     * All three branches for the selected child set the same select drawable, so the outcome
     * depends only on whether i equals selectedIndex.
     */
    private static void setRoot1ItemBackground(int selectedIndex, int alignmentIndex,
                                               LinearLayout root, int i) {
        if (selectedIndex == i) {
            if (alignmentIndex > 0) {
                if (alignmentIndex == 0) {
                    root.getChildAt(i).setBackground(
                            ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                                    R.drawable.editor_textcolor_font_default_select_bg));
                } else {
                    root.getChildAt(i).setBackground(
                            ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                                    R.drawable.editor_textcolor_font_default_select_bg));
                }
            } else {
                root.getChildAt(i).setBackground(
                        ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                                R.drawable.editor_textcolor_font_default_select_bg));
            }
        } else {
            root.getChildAt(i).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        }
    }

    /**
     * The child at selectedIndex gets the select background and every other child the default, so
     * -1 clears the whole row.
     */
    private static void setRoot2ItemBackground(int selectedIndex, LinearLayout root, int i) {
        if (selectedIndex == i) {
            root.getChildAt(i).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_select_bg));
        } else {
            root.getChildAt(i).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        }
    }

    /**
     * Same rule for root3. Callers never reach it with index 2, because refreshRoot3Highlight
     * returns before the loop.
     */
    private static void setRoot3ItemBackground(int selectedIndex, LinearLayout root, int i) {
        if (selectedIndex == i) {
            root.getChildAt(i).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_select_bg));
        } else {
            root.getChildAt(i).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        }
    }

    /**
     * Positions 2 and up are skipped, so the quote buttons that updateBlockQuoteButtons manages
     * are never repainted here.
     */
    private static void highlightRoot1Item(int selectedIndex, LinearLayout root, int i) {
        if (i >= 2) return;
        if (i == selectedIndex) {
            root.getChildAt(i).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_select_bg));
        } else {
            root.getChildAt(i).setBackground(
                    ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(
                            R.drawable.editor_textcolor_font_default_bg));
        }
    }

}
