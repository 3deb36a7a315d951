package com.app.ui.fragment.dialog.changenick;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Description: 字符限制过滤器
 */
public class MaxLengthFilter implements InputFilter {
    private int maxLength;
    private Toast lengthToast;

    public MaxLengthFilter(Context context, int maxLength) {
        this.maxLength = maxLength;
        // The toast is built once and reused for each rejected input.
        lengthToast = Toast.makeText(context, "限" + maxLength + "个字符！)", Toast.LENGTH_SHORT);
        lengthToast.setGravity(Gravity.CENTER, 0, 0);
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceIndex, int sourceLength, Spanned dest, int dstIndex,
                               int dstLength) {
        int destIndex = 0;
        int destCount = 0; // 已计入的字符数
        int sourceCount = 0;// 将要输入的长度
        // The current text is counted, excluding any range being replaced. Counting stops
        // once it reaches maxLength + 1.
        while (destCount <= maxLength && destIndex < dest.length() - (dstLength - dstIndex)) {
            destCount++;
            destIndex++;
        }
        if (destCount > maxLength) {
            lengthToast.show();
            // When the current text is already too long, the input is rejected.
            return "";
        }
        while (destCount <= maxLength && sourceCount < source.length()) {
            destCount++;
            sourceCount++;
        }
        // Drops the char that crossed the limit. For example, with max 10, 8 existing chars and
        // source "abcd", only "ab" is kept.
        if (destCount > maxLength) {
            lengthToast.show();
            sourceCount--;
        }
        return source.subSequence(0, sourceCount);
    }
}
