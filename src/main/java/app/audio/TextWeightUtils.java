/*
 * Turns a ParagraphBean's text length and word count into a weight: a per-unit rate plus the
 * bean's extra time.
 */
package app.audio;

import app.bean.ParagraphBean;

/**
 * 计算文本的权重
 */

public final class TextWeightUtils {
    public static int calculateWeight(ParagraphBean paragraphBean) {
        String text = paragraphBean.getText().replaceAll(" +", "");
        int wordCount = text.length();
        int wordNumber = paragraphBean.getWordCount();
        int weight = 0;
        // With a word count, each non-space character beyond the words adds 100, and the rate
        // applies to words. Example: "hello world " has 10 characters and 2 words, giving 100*8 +
        // 2*220 = 1240 plus extra time; with a word count of 0 it would be 10*210 = 2100.
        if (wordNumber > 0) {
            weight = 100 * (wordCount - wordNumber);
            wordCount = wordNumber;
        }
        if (wordCount <= 6) {
            weight += wordCount * 220;
        } else if (wordCount <= 13) {
            weight += wordCount * 210;
        } else {
            weight += wordCount * 190;
        }
        weight += paragraphBean.getExtraTime();
        return weight;
    }
}
