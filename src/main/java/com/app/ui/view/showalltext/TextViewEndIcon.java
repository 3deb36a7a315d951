/*
 * Shows plain text cut to its first three lines, measured at the view width. setContent stores the
 * text and posts the trim so the width is known; trimToThreeLines builds a StaticLayout, joins the
 * first three lines with getFirstLines and sets the result.
 */
package com.app.ui.view.showalltext;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.app.ui.view.AlignTextView;
import com.melnefen.wmjx.R;

/**
 * 文本超过3行时截断为前3行，第3行接近占满时以"..."结尾
 */
public class TextViewEndIcon extends AlignTextView {

    public TextViewEndIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String content;

    private void trimToThreeLines() {
        StaticLayout staticLayout = new StaticLayout(content, getPaint(), getWidth(), Layout.Alignment.ALIGN_NORMAL, getLineSpacingExtra(), getLineSpacingMultiplier(), getIncludeFontPadding());
        String last = "";
        int interv = getResources().getDimensionPixelOffset(R.dimen.space_14);
        if (staticLayout.getLineCount() > 3){
            String linesText = getFirstLines(staticLayout, 3);
            last = linesText;
            float lineWidth = staticLayout.getLineWidth(2);
            // When the third line leaves less than the space_14 dimension free at the right, its
            // last two characters become "..." so the dots fit; if that dimension is 28 px, a 280
            // px line in a 300 px view is shortened.
            if (getWidth() - lineWidth < interv) {
                last = linesText.substring(0, linesText.length() - 2) + "...";
            }
        }else {
            last = staticLayout.getText().toString();
        }

        setText(last);
    }


    private String getFirstLines(StaticLayout staticLayout, int line){
        String content = staticLayout.getText().toString();
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (int i = 0; i < line;i++){
            try {
                int end = staticLayout.getLineEnd(i);
                sb.append(content.substring(start, end));
                start = end;
            }catch (Exception e){
                break;
            }
        }
        return sb.toString();
    }

    public void setContent(String content) {
        this.content = content;
        post(this::trimToThreeLines);
    }
}
