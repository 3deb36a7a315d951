/*
 * Caps text at a weighted length by trimming what is being inserted. Characters below 128 weigh
 * 0.5 and all others weigh 1. The existing text outside the replaced span is weighed first, and if
 * it is already over the cap nothing is accepted. Otherwise, characters are taken from index 0 of
 * source for as long as the total stays within the cap.
 */
package com.app.ui.fragment.dialog.changenick;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Description: 字符权重过滤器
 */
public class WeightedLengthFilter implements InputFilter {
    private float maxWeight;

    public WeightedLengthFilter(Context context, int maxWeight) {
        this.maxWeight = maxWeight;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceIndex, int sourceLength, Spanned dest, int dstIndex,
                               int dstLength) {
        int destIndex = 0;// 已扫描的原有字符数
        float totalWeight = 0;// 累计的权重
        int sourceCount = 0;// 将要输入的长度
        while (totalWeight <= maxWeight && destIndex < dest.length()) {
            // dstIndex and dstLength are the start and end of the span being replaced, so those
            // characters are skipped and not counted.
            if (destIndex >= dstIndex && destIndex < dstLength) { destIndex++; continue; }
            if (dest.charAt(destIndex++) < 128) {
                totalWeight += 0.5;
            } else {
                totalWeight += 1;
            }
        }
        if (totalWeight > maxWeight) {
            // When the existing text is already over the limit, the input is rejected.
            return "";
        }
        while (totalWeight <= maxWeight && sourceCount < source.length()) {
            if (source.charAt(sourceCount++) < 128) {
                totalWeight += 0.5;
            } else {
                totalWeight += 1;
            }
        }
        // The loop stops one character past the cap, so that character is dropped. Example: cap 5
        // with "abcd" (2.0) kept and four non-ASCII characters typed gives 3, 4, 5, 6; sourceCount
        // goes from 4 to 3 and the result weighs 5.
        if (totalWeight > maxWeight) {
            sourceCount--;
        }
        return source.subSequence(0, sourceCount);
    }
}
