/*
 * Drives the editor's font menu: four style toggles, four size buttons, and two rows of seven
 * swatches for text and background color. initView makes this fragment the click listener of every
 * child in the four containers, then calls onSecondaryAction. That method asks the host
 * NewEditorMainActivity through runScript for the current bold, italic, strikethrough, underline,
 * size, color and background state, and passes each reply to a handler that only repaints the
 * menu. A click repaints the highlight first and then sends the change to the activity with
 * applyFormatToggle, setFontSize or applyColor. Position ties the parts together: child order in
 * each container must match the index used for the style, the fontSizes list, the color arrays and
 * the drawable arrays.
 */
package com.app.ui.fragment.editor;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.theme.ThemeSkinManager;

import java.util.stream.IntStream;

import app.util2.AppHelper;
import util.StringUtils2;

import app.editor.TextStyle;

import app.core.KtUtilsKt;

import app.analytics.ClickTracker;

/**
 * The inherited activity is cast to NewEditorMainActivity wherever it is used, so hosting this
 * fragment in any other activity fails with ClassCastException as soon as one of those calls runs.
 */
public class EditorMenuFontFragment extends BaseFragment<String> implements View.OnClickListener {


    /**
     * Text color resource ids in swatch order: entry k is both the color sent when child k of
     * txt_color is clicked and the value compared against a color reply in matchFontColor.
     */
    int[] fontColors = new int[]{R.color.editor_txt_color1, R.color.editor_txt_color2, R.color.editor_txt_color3, R.color.editor_txt_color4, R.color.editor_txt_color5, R.color.editor_txt_color6, R.color.editor_txt_color7};
    /**
     * Same role for background colors and the children of t_txt_color; both arrays hold seven
     * entries, matching the seven swatch ids handled in onClick for each row.
     */
    int[] fontBackColors = new int[]{R.color.t_editor_txt_color1, R.color.t_editor_txt_color2, R.color.t_editor_txt_color3, R.color.t_editor_txt_color4, R.color.t_editor_txt_color5, R.color.t_editor_txt_color6, R.color.t_editor_txt_color7};

    @Override
    public void onSecondaryAction() {
        // Without a host nothing is queried and the menu keeps whatever highlights it already has.
        if (this.activity == null) {
            return;
        }
        ((NewEditorMainActivity) this.activity).runScript("bold", ret -> updateBoldState(ret));
        ((NewEditorMainActivity) this.activity).runScript("italic", ret -> updateItalicState(ret));
        ((NewEditorMainActivity) this.activity).runScript("strikethrough", ret -> updateStrikeState(ret));
        ((NewEditorMainActivity) this.activity).runScript("underline", ret -> updateUnderlineState(ret));

        ((NewEditorMainActivity) this.activity).runScript("fontSize", ret -> applyFontSize(ret));


        ((NewEditorMainActivity) this.activity).runScript("fontColor", ret -> applyFontColor(ret));

        ((NewEditorMainActivity) this.activity).runScript("fontBackgroundColor", ret -> applyFontBackColor(ret));

    }

    private void updateBoldState(String ret) {
        // Any reply containing "true", quoted or not, marks style 0 selected; every other reply,
        // including "false" and "null", clears it.
        setStyleBackground(0, ret.contains("true") ? 0 : 1);
    }

    private void updateItalicState(String ret) {
        setStyleBackground(1, ret.contains("true") ? 0 : 1);
    }


    /**
     * Strikethrough is style 3 and underline style 2, the same indices onClick passes for
     * font_strike and font_underline, so the children of font_style_root must be ordered bold,
     * italic, underline, strike.
     */
    private void updateStrikeState(String ret) {
        setStyleBackground(3, ret.contains("true") ? 0 : 1);

    }

    private void updateUnderlineState(String ret) {
        setStyleBackground(2, ret.contains("true") ? 0 : 1);
    }

    private void applyFontSize(String ret) {
        // An empty reply leaves the size buttons as they are.
        if (!StringUtils2.isEmpty(ret)) {
            // Double quotes are removed so a quoted size reply is looked up in fontSizes as the
            // bare string.
            String temp = ret.replaceAll("\"", "");
            // A reply containing "null" maps to the entry "default"; if fontSizes has no such
            // entry, selectFontSize returns without touching the buttons.
            if (ret.contains("null")) {
                selectFontSize("default", false);

            } else {
                selectFontSize(temp, false);

            }
        }
    }

    private void applyFontColor(String ret) {
        if (!StringUtils2.isEmpty(ret)) {
            String temp = "";
            // Removes double quotes so a quoted reply compares as the bare color string.
            temp = ret.replaceAll("\"", "");
            // A "null" reply is treated as "#000000" and matched like any other value.
            if (ret.contains("null")) {
                temp = "#000000";
            }

            String finalTemp = temp;
            // Every swatch whose hex string from AppHelper.getColorHex equals the reply is
            // selected. The comparison is exact and case-sensitive, and when nothing matches, the
            // previous highlight stays.
            IntStream.range(0, fontColors.length).forEach(i -> matchFontColor(finalTemp, i));


        } else {
            // An empty reply highlights the first swatch.
            selectFontColor(0);
        }
    }

    private void matchFontColor(String finalTemp, int i) {
        if (finalTemp.equals(AppHelper.getColorHex(fontColors[i]))) {
            selectFontColor(i);
        }


    }

    private void applyFontBackColor(String ret) {
        if (!StringUtils2.isEmpty(ret) && !ret.contains("null")) {
            String temp = "";
            // A null reply does not reach this branch; like an empty reply, it selects the first
            // swatch.
            temp = ret.replaceAll("\"", "");


            String finalTemp = temp;
            // Same exact matching as for the text color, but against fontBackColors and the
            // t_txt_color row.
            IntStream.range(0, fontBackColors.length).forEach(i -> matchFontBackColor(finalTemp, i));

        } else {

            selectFontBackColor(0);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editor_menu_font_fragment_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // Each loop below sets this fragment as the listener of every direct child, so a child
        // added to a container only does something if onClick checks for its id.
        LinearLayout label_font_style_content_panel_root = (LinearLayout) findViewByIdCached(R.id.font_style_root);
        LinearLayout label_font_size_content_panel_root = (LinearLayout) findViewByIdCached(R.id.font_size_root);
        ConstraintLayout txt_color = (ConstraintLayout) findViewByIdCached(R.id.txt_color);
        ConstraintLayout t_txt_color = (ConstraintLayout) findViewByIdCached(R.id.t_txt_color);


        for (int i = 0; i < label_font_style_content_panel_root.getChildCount(); i++) {
            label_font_style_content_panel_root.getChildAt(i).setOnClickListener(this);

        }

        for (int i = 0; i < label_font_size_content_panel_root.getChildCount(); i++) {
            label_font_size_content_panel_root.getChildAt(i).setOnClickListener(this);

        }
        for (int i = 0; i < txt_color.getChildCount(); i++) {
            txt_color.getChildAt(i).setOnClickListener(this);

        }

        for (int i = 0; i < t_txt_color.getChildCount(); i++) {
            t_txt_color.getChildAt(i).setOnClickListener(this);

        }

        // Syncs the highlights with the editor's current formatting once the listeners are in
        // place; a later call refreshes the menu the same way.
        onSecondaryAction();
        applyNightMode();

    }

    private void applyNightMode() {
        // The four style icons are tinted with night_color only when the skin manager reports the
        // original skin; under any other skin they keep their drawables as loaded.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {

            Drawable imas = ((ImageView) findViewByIdCached(R.id.strike)).getDrawable();
            KtUtilsKt.setDrawableTint(requireActivity(), imas, R.color.night_color);


            Drawable imas1 = ((ImageView) findViewByIdCached(R.id.under)).getDrawable();
            KtUtilsKt.setDrawableTint(requireActivity(), imas1, R.color.night_color);

            Drawable imas2 = ((ImageView) findViewByIdCached(R.id.italic)).getDrawable();
            KtUtilsKt.setDrawableTint(requireActivity(), imas2, R.color.night_color);

            Drawable imas3 = ((ImageView) findViewByIdCached(R.id.bold)).getDrawable();
            KtUtilsKt.setDrawableTint(requireActivity(), imas3, R.color.night_color);

        }

    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {

        int vid = v.getId();

        if (vid == R.id.font_bold) {
            toggleFontStyle(0);
        } else if (vid == R.id.font_italic) {

            toggleFontStyle(1);
        } else if (vid == R.id.font_underline) {

            toggleFontStyle(2);
        } else if (vid == R.id.font_strike) {

            toggleFontStyle(3);
        } else if (vid == R.id.font_size_1) {


            // Button k selects fontSizes entry k and passes change=true, so selectFontSize also
            // sends the size to the activity; fontSizes needs at least four entries, or get throws
            // IndexOutOfBoundsException.
            selectFontSize(NewEditorMainActivity.fontSizes.get(0), true);

        } else if (vid == R.id.font_size_2) {


            selectFontSize(NewEditorMainActivity.fontSizes.get(1), true);

        } else if (vid == R.id.font_size_3) {


            selectFontSize(NewEditorMainActivity.fontSizes.get(2), true);

        } else if (vid == R.id.font_size_4) {


            selectFontSize(NewEditorMainActivity.fontSizes.get(3), true);

        } else if (vid == R.id.color_1) {


            // Each swatch repaints its highlight, then sends the color resource id at the same
            // index with TextStyle.FORE_COLOR; the background row below does the same with
            // FONT_BACK_COLOR and fontBackColors.
            selectFontColor(0);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FORE_COLOR, fontColors[0], false);
        } else if (vid == R.id.color_2) {


            selectFontColor(1);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FORE_COLOR, fontColors[1], false);
        } else if (vid == R.id.color_3) {


            selectFontColor(2);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FORE_COLOR, fontColors[2], false);
        } else if (vid == R.id.color_4) {

            selectFontColor(3);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FORE_COLOR, fontColors[3], false);
        } else if (vid == R.id.color_5) {

            selectFontColor(4);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FORE_COLOR, fontColors[4], false);

        } else if (vid == R.id.color_6) {

            selectFontColor(5);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FORE_COLOR, fontColors[5], false);

        } else if (vid == R.id.color_7) {

            selectFontColor(6);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FORE_COLOR, fontColors[6], false);

        } else if (vid == R.id.t_color_1) {

            selectFontBackColor(0);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FONT_BACK_COLOR, fontBackColors[0], false);
        } else if (vid == R.id.t_color_2) {
            selectFontBackColor(1);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FONT_BACK_COLOR, fontBackColors[1], false);
        } else if (vid == R.id.t_color_3) {
            selectFontBackColor(2);

            ((NewEditorMainActivity) activity).applyColor(TextStyle.FONT_BACK_COLOR, fontBackColors[2], false);
        } else if (vid == R.id.t_color_4) {
            selectFontBackColor(3);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FONT_BACK_COLOR, fontBackColors[3], false);
        } else if (vid == R.id.t_color_5) {

            selectFontBackColor(4);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FONT_BACK_COLOR, fontBackColors[4], false);
        } else if (vid == R.id.t_color_6) {
            selectFontBackColor(5);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FONT_BACK_COLOR, fontBackColors[5], false);
        } else if (vid == R.id.t_color_7) {
            selectFontBackColor(6);
            ((NewEditorMainActivity) activity).applyColor(TextStyle.FONT_BACK_COLOR, fontBackColors[6], false);
        }


        // Runs for every click, including ids that no branch handles.
        ClickTracker.trackClick(v);
    }

    private void selectFontColor(int i) {

        ConstraintLayout txt_color = (ConstraintLayout) findViewByIdCached(R.id.txt_color);
        // Child i gets its select drawable and every other child its plain one; an i outside 0..6
        // leaves all of them plain. Every child of txt_color must be an ImageView, and there may
        // be at most seven, or the cast or array index throws.
        IntStream.range(0, txt_color.getChildCount()).forEach(ii -> {
            int[] resid1 = new int[]{R.drawable.editor_textcolor_oval_1_select_layout, R.drawable.editor_textcolor_oval_2_select_layout, R.drawable.editor_textcolor_oval_3_select_layout, R.drawable.editor_textcolor_oval_4_select_layout, R.drawable.editor_textcolor_oval_5_select_layout, R.drawable.editor_textcolor_oval_6_select_layout, R.drawable.editor_textcolor_oval_7_select_layout};
            int[] resid = new int[]{R.drawable.editor_textcolor_oval_1_layout, R.drawable.editor_textcolor_oval_2_layout, R.drawable.editor_textcolor_oval_3_layout, R.drawable.editor_textcolor_oval_4_layout, R.drawable.editor_textcolor_oval_5_layout, R.drawable.editor_textcolor_oval_6_layout, R.drawable.editor_textcolor_oval_7_layout};
            updateColorOval(i, txt_color, resid1, resid, ii);
        });
    }

    private static void updateColorOval(int i, ConstraintLayout txt_color, int[] resid1, int[] resid, int ii) {
        if (i == ii) {
            ((ImageView) txt_color.getChildAt(ii)).setImageResource(resid1[ii]);
        } else {
            ((ImageView) txt_color.getChildAt(ii)).setImageResource(resid[ii]);
        }
    }

    /**
     * Only replies from onSecondaryAction pass change=false, so a size read back from the editor
     * is not written to it again; clicks pass true.
     */
    private void selectFontSize(String text, boolean change) {
        LinearLayout label_font_size_content_panel_root = (LinearLayout) findViewByIdCached(R.id.font_size_root);

        int i = NewEditorMainActivity.fontSizes.indexOf(text);
        // Returns when text is not in fontSizes, leaving both the highlights and the editor
        // unchanged.
        if (i == -1) return;

        // Child i gets the skin pack's select drawable and the rest a transparent background, so
        // the button order in font_size_root must follow fontSizes.
        IntStream.range(0, label_font_size_content_panel_root.getChildCount()).forEach(ii -> {
            if (i == ii) {
                label_font_size_content_panel_root.getChildAt(ii).setBackground(ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(R.drawable.editor_textcolor_font_default_select_bg));
            } else {
                label_font_size_content_panel_root.getChildAt(ii).setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });
        if (change) {
            ((NewEditorMainActivity) activity).setFontSize(text, false);
        }
    }

    /**
     * The highlight is flipped from the button's own current background rather than from an editor
     * reply; onSecondaryAction repaints it from the editor's state.
     */
    private void toggleFontStyle(int i) {
        // TextStyle.fromValue maps the same 0..3 index to the style sent to applyFormatToggle.
        setStyleBackground(i, -1);
        ((NewEditorMainActivity) activity).applyFormatToggle(TextStyle.fromValue(i), false);
    }

    // zhuanlan: 0 marks the style as selected, a positive value clears it, a negative value toggles it
    private void setStyleBackground(int i, int zhuanlan) {
        LinearLayout font_style_root = (LinearLayout) findViewByIdCached(R.id.font_style_root);
        float alpha = 0.0f;

        // A non-negative value sets the state directly and returns before the toggle logic.
        if (zhuanlan >= 0) {
            if (zhuanlan == 0) {
                font_style_root.getChildAt(i).setBackground(ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(R.drawable.editor_textcolor_font_default_select_bg));
            } else {
                font_style_root.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            return;
        }


        // A view with no background keeps alpha 0 and so counts as unselected.
        if (font_style_root.getChildAt(i).getBackground() != null) {
            alpha = font_style_root.getChildAt(i).getBackground().getAlpha();
        }
        // Alpha 0, from no background or a fully transparent one, reads as unselected and gets the
        // select drawable; any other alpha reads as selected and is cleared. If
        // R.color.transparent has zero alpha, a cleared button becomes selected again on the next
        // toggle.
        if (alpha == 0) {
            font_style_root.getChildAt(i).setBackground(ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(R.drawable.editor_textcolor_font_default_select_bg));

        } else {

            font_style_root.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Same scheme as selectFontColor, applied to the background row, with the first swatch handled
     * separately in updateBackColorOval.
     */
    private void selectFontBackColor(int i) {

        ConstraintLayout txt_color = (ConstraintLayout) findViewByIdCached(R.id.t_txt_color);
        IntStream.range(0, txt_color.getChildCount()).forEach(ii -> {
            int[] resid = new int[]{R.drawable.editor_textcolor_oval_t1_layout, R.drawable.editor_textcolor_oval_t2_layout, R.drawable.editor_textcolor_oval_t3_layout, R.drawable.editor_textcolor_oval_t4_layout, R.drawable.editor_textcolor_oval_t5_layout, R.drawable.editor_textcolor_oval_t6_layout, R.drawable.editor_textcolor_oval_t7_layout};
            int[] resid1 = new int[]{R.drawable.editor_textcolor_oval_t1_select_layout, R.drawable.editor_textcolor_oval_t2_select_layout, R.drawable.editor_textcolor_oval_t3_select_layout, R.drawable.editor_textcolor_oval_t4_select_layout, R.drawable.editor_textcolor_oval_t5_select_layout, R.drawable.editor_textcolor_oval_t6_select_layout, R.drawable.editor_textcolor_oval_t7_select_layout};
            updateBackColorOval(i, txt_color, resid1, resid, ii);
        });
    }

    private void updateBackColorOval(int i, ConstraintLayout txt_color, int[] resid1, int[] resid, int ii) {
        if (i == ii) {
            // Only swatch 0 changes two layers. When selected, it shows the teditor_color image
            // over its select drawable as background. When not selected, it shows its plain
            // drawable on a transparent background, which also removes any earlier select
            // background. The other swatches swap only the image.
            if (ii == 0) {
                ((ImageView) txt_color.getChildAt(ii)).setImageResource(R.mipmap.teditor_color);
                ((ImageView) txt_color.getChildAt(ii)).setBackgroundResource(resid1[ii]);
            } else {
                ((ImageView) txt_color.getChildAt(ii)).setImageResource(resid1[ii]);
            }
        } else {
            if (ii == 0) {
                ((ImageView) txt_color.getChildAt(ii)).setImageResource(resid[ii]);
                ((ImageView) txt_color.getChildAt(ii)).setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                ((ImageView) txt_color.getChildAt(ii)).setImageResource(resid[ii]);
            }
        }
    }

    /**
     * Exact string compare, as in matchFontColor; a match selects swatch i of the background row.
     */
    private void matchFontBackColor(String finalTemp, int i) {
        if (finalTemp.equals(AppHelper.getColorHex(fontBackColors[i]))) {
            selectFontBackColor(i);
        }
    }
}
