/*
 * Splits article text into display lines that fit a given pixel width, and counts words for
 * reading timing. layoutText picks a tokenisation by the language ValidatorUtils detects:
 * whitespace tokens from splitWords (after addSpacesAfterPunctuation pads the text) or StringList.
 * It then packs tokens into lines by measured width, closing a line on overflow or on a newline
 * token. Each line becomes a ParagraphBean with position, word count and weight, while
 * addIfWordContent records each token with content in a second list, keyed by line position and a
 * 1-based index within the line.
 */
package app.audio;

import android.text.TextPaint;
import android.text.TextUtils;

import app.bean.ParagraphBean;
import app.bean.TextLayoutResult;

import com.selvenor.utils.RandomNum;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeFormatUtil;
import com.selvenor.utils.ValidatorUtils;
import com.example.yougusdk.bean.evaluation.WordGroupBean;

import java.util.ArrayList;
import java.util.List;

public final class TextLayoutUtils extends StringUtils {

    /**
     * Word number
     * 计算文章的字数, 无法拆分时返回 startCount
     * By English Word Count,
     */
    public static int countWords(int startCount, String articleInChinese) {

        // Padding punctuation with a space lets splitWords separate "a,b" into "a, " and "b "; an
        // empty article becomes null here and then yields startCount.
        articleInChinese = addSpacesAfterPunctuation(articleInChinese);


        ArrayList<String> list = splitWords(articleInChinese);
        // startCount is only the fallback for an empty split; once tokens exist, the count starts
        // at 0.
        if (list == null || list.isEmpty()) {
            return startCount;
        }
        int allWordCount = 0;
        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i).toString();
            if (StringUtils.isNullOrEmpty(string)) {
                continue;
            }
            // A token judged English adds one word; any other token adds one per character left
            // after deleteAllSymbols, so Chinese text counts by character.
            if (ValidatorUtils.isEvaEnglish(string)) {
                allWordCount++;
            } else {
                string = ValidatorUtils.deleteAllSymbols(string);
                allWordCount += string.length();
            }
        }
        return allWordCount;
    }

    public static TextLayoutResult layoutText(String articleInChinese,
                                 int containerWidth, TextPaint paint) {
        ArrayList<ParagraphBean> paragraphBeanArrayList = new ArrayList<>();
        ArrayList<ParagraphBean> mGroupBeans = new ArrayList<>();
        List list;
        // isWordCount = 1 (the mixture branch) makes non-English lines recount with countWords;
        // language = 2 (the final fallback) forces every line's word count to 0.
        int isWordCount = 0;
        int language = 0;
        // The Chinese branch keeps both flags at 0 and tokenises with StringList rather than by
        // spaces.
        if (ValidatorUtils.isEvaChinese(articleInChinese)) {
            list = StringList(articleInChinese);
        } else if (ValidatorUtils.isEvaEnglish(articleInChinese)) {
            articleInChinese = addSpacesAfterPunctuation(articleInChinese);
            list = splitWords(articleInChinese);
            isWordCount = 0;
            language = 0;
        } else if (ValidatorUtils.isCnEnMixture(articleInChinese)) {
            articleInChinese = addSpacesAfterPunctuation(articleInChinese);
            list = splitWords(articleInChinese);
            isWordCount = 1;
            language = 1;
        } else if (ValidatorUtils.isMoreEnglish(articleInChinese) || ValidatorUtils.isNoCnEn(articleInChinese)) {
            articleInChinese = addSpacesAfterPunctuation(articleInChinese);
            list = splitWords(articleInChinese);
            language = 0;
            isWordCount = 0;
        } else {
            list = StringList(articleInChinese);
            isWordCount = 0;
            language = 2;
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder textStringBuilder = new StringBuilder();
        boolean hasParagraph = false;
        // position is the 0-based index of the line being built; it goes up by one each time a
        // line or blank line is emitted.
        int position = 0;
        // 当前行已占用的宽度
        float lineHeight = 0;
        // Counts tokens with content on the current line; it is reset whenever a line is emitted.
        int wordCount = 0;
        String word;

        for (int i = 0; i < list.size(); i++) {
            word = list.get(i).toString();
            float wordWidth = paint.measureText(word);
            // The width the line would have if this token were appended.
            float newLineHeight = lineHeight + wordWidth;

            // A token containing a newline ends the current line; with nothing buffered, a blank "
            // " line with 2000 of extra time is emitted instead.
            if (word.contains("\n") || word.contains("\n\n")) {
                word = word.replace("\n", "");
                word = word.replace("\n\n", "");
                if (StringUtils.isNullOrEmpty(textStringBuilder.toString())) {
                    lineHeight = 0;
                    ParagraphBean paragraphBean = new ParagraphBean();
                    paragraphBean.setText(" ");
                    paragraphBean.setPosition(position);
                    paragraphBean.setWordCount(0);
                    paragraphBean.setExtraTime(2000);
                    paragraphBeanArrayList.add(paragraphBean);
                    position++;
                    continue;
                } else {
                    ParagraphBean paragraphBean = new ParagraphBean();
                    paragraphBean.setText(textStringBuilder.toString());
                    // hasParagraph is true only after an earlier newline, so the line following a
                    // break is marked as a paragraph start.
                    if (hasParagraph) {
                        paragraphBean.setParagraphStart(true);
                    }
                    paragraphBean.setPosition(position);
                    if (isWordCount == 1 && !ValidatorUtils.isEvaEnglish(paragraphBean.getText())) {
                        wordCount = countWords(wordCount, paragraphBean.getText());
                    }
                    if (language == 2) {
                        wordCount = 0;
                    }
                    paragraphBean.setWordCount(wordCount);
                    paragraphBean.calculateWeight();

                    paragraphBeanArrayList.add(paragraphBean);

                    lineHeight = 0;
                    wordCount = 0;
                    textStringBuilder.delete(0, textStringBuilder.length());

                    // Whatever remains of the newline token after removing the newline starts the
                    // next line's text.
                    textStringBuilder.append(word);

                    boolean success = addIfWordContent(mGroupBeans, word, position, 0);
                    if (success) {
                        wordCount += 1;
                    }
                    position++;
                    hasParagraph = true;
                    // If the newline token was the last one, the buffered remainder is emitted
                    // now, because the loop ends here.
                    if (i == list.size() - 1) {
                        if (!TextUtils.isEmpty(textStringBuilder.toString())) {
                            paragraphBean = new ParagraphBean();
                            paragraphBean.setText(textStringBuilder.toString());
                            if (isWordCount == 1 && !ValidatorUtils.isEvaEnglish(paragraphBean.getText())) {
                                wordCount = countWords(wordCount, paragraphBean.getText());
                            }
                            paragraphBean.setWordCount(language != 2 ? wordCount : 0);
                            paragraphBean.calculateWeight();
                            paragraphBean.setPosition(position);
                            if (hasParagraph) {
                                paragraphBean.setParagraphStart(true);
                                hasParagraph = false;
                            }
                            paragraphBeanArrayList.add(paragraphBean);
                        }
                    }
                }
            } else {
                if (newLineHeight > containerWidth) {
                    ParagraphBean dailyWArticlesBean = new ParagraphBean();
                    dailyWArticlesBean.setText(textStringBuilder.toString());
                    dailyWArticlesBean.setPosition(position);

                    if (isWordCount == 1 && !ValidatorUtils.isEvaEnglish(dailyWArticlesBean.getText())) {
                        wordCount = countWords(wordCount, dailyWArticlesBean.getText());
                    }
                    if (language == 2) {
                        wordCount = 0;
                    }
                    dailyWArticlesBean.setWordCount(wordCount);
                    dailyWArticlesBean.calculateWeight();
                    if (hasParagraph) {
                        hasParagraph = false;
                        dailyWArticlesBean.setParagraphStart(true);

                    }
                    paragraphBeanArrayList.add(dailyWArticlesBean);
                    textStringBuilder.delete(0, textStringBuilder.length());

                    textStringBuilder.append(word);
                    lineHeight = wordWidth;
                    wordCount = 0;

                    // position + 1 because this token belongs to the line that position++ below
                    // moves to; wordCount is 0 here, so the token gets index 1.
                    boolean success = addIfWordContent(mGroupBeans, word, position + 1, wordCount);
                    if (success) {
                        wordCount += 1;
                    }

                    position++;
                } else {
                    textStringBuilder.append(word);
                    // The token's 1-based index on its line is wordCount + 1, taken before the
                    // increment.
                    boolean success = addIfWordContent(mGroupBeans, word, position, wordCount);
                    if (success) {
                        wordCount += 1;
                    }
                    lineHeight = newLineHeight;
                }
                // After the last token, the buffered line is flushed; language 2 again forces a
                // word count of 0.
                if (i == list.size() - 1) {
                    if (!TextUtils.isEmpty(textStringBuilder.toString())) {
                        ParagraphBean paragraphBean = new ParagraphBean();
                        paragraphBean.setText(textStringBuilder.toString());
                        if (isWordCount == 1 && !ValidatorUtils.isEvaEnglish(paragraphBean.getText())) {
                            wordCount = countWords(wordCount, paragraphBean.getText());

                        }
                        paragraphBean.setWordCount(language != 2 ? wordCount : 0);
                        paragraphBean.calculateWeight();
                        paragraphBean.setPosition(position);
                        if (hasParagraph) {
                            paragraphBean.setParagraphStart(true);
                            hasParagraph = false;
                        }
                        paragraphBeanArrayList.add(paragraphBean);

                    }
                }
            }

        }
        // Both lists are new on every call; null is returned earlier only when tokenising produced
        // nothing.
        return new TextLayoutResult(paragraphBeanArrayList, mGroupBeans);


    }


    /**
     * 把英文转成list
     */
    public static ArrayList splitWords(String articleInChinese) {
        if (TextUtils.isEmpty(articleInChinese)) {
            return null;
        }
        String EnglishWordList[] = null;
        ArrayList<String> englishWordsList = new ArrayList<>();
        // Surrounding each newline with spaces makes it a token of its own, and each token then
        // gets one trailing space back. Example: "Hi.\nYo" becomes "Hi. \n Yo" and then "Hi. ",
        // "\n ", "Yo "; a leading space yields an empty first token that becomes " ".
        articleInChinese = articleInChinese.replace("\n", " \n ");
        articleInChinese = articleInChinese.replaceAll("\n\n", " \n ");
        EnglishWordList = articleInChinese.split(" +");
        for (int j = 0; j < EnglishWordList.length; ++j) {
            englishWordsList.add(EnglishWordList[j] + " ");
        }
        return englishWordsList;
    }

    public static String generateFileName() {
        // A 14-digit yyyyMMddHHmmss stamp, an underscore and 6 random characters from RandomNum.
        String time = TimeFormatUtil.getNormalFormat("yyyyMMddHHmmss");
        return time + "_" + RandomNum.createRandomString(6);
    }

    public static void fillCharBeans(String le, ArrayList<WordGroupBean> mGroupBeans, boolean isFirst) {
        // Spaces and non-breaking spaces are removed and the text is split on underscores into
        // groups; each character becomes a bean with its 1-based position in its group and the
        // group's length. Example: "ab_c" with isFirst gives "&a" (1 of 2), "b" (2 of 2), "c" (1
        // of 1); only the very first character gets the "&" prefix.
        String[] mWords = le.replaceAll("\u00A0", "").replaceAll(" ", "").split("_");
        for (int i = 0; i < mWords.length; i++) {
            String letter = mWords[i];
            int length = letter.length();
            for (int j = 0; j < length; j++) {
                WordGroupBean mWordBean = new WordGroupBean();
                if (j == 0 && i == 0 && isFirst) {
                    mWordBean.setWord("&" + letter.charAt(j));
                } else {
                    mWordBean.setWord(letter.charAt(j));
                }
                mWordBean.setPosition(j + 1);
                mWordBean.setWordNumber(length);
                mGroupBeans.add(mWordBean);
            }
        }
    }

    public static boolean addIfWordContent(ArrayList<ParagraphBean> mGroupBeans, String word, int position, int wordCount) {
        // Only tokens for which isContainCnNu or isContainLetter holds are recorded, so
        // punctuation-only and newline tokens are skipped and do not advance the caller's count.
        if (ValidatorUtils.isContainCnNu(word) || ValidatorUtils.isContainLetter(word)) {
            ParagraphBean mGroupBean = new ParagraphBean();
            mGroupBean.setText(word);
            mGroupBean.setPosition(position);
            // Stored 1-based: wordCount 0 gives index 1.
            mGroupBean.setWordIndex(wordCount + 1);
            mGroupBeans.add(mGroupBean);
            return true;
        }
        return false;
    }

    public static String addSpacesAfterPunctuation(String string) {
        // Returns null for null or empty input, which splitWords then treats as empty.
        if (TextUtils.isEmpty(string))
            return null;
        // A space after each punctuation mark, ASCII or full-width, gives splitWords a break
        // there; extra spaces do no harm because splitWords splits on runs of spaces.
        string = string.replace(",", ", ");
        string = string.replace("，", "， ");
        string = string.replace(".", ". ");
        string = string.replace("。", "。 ");
        string = string.replace(";", "; ");
        string = string.replace("；", "； ");
        string = string.replace("...", "... ");
        string = string.replace("：", "： ");
        string = string.replace(":", ": ");
        string = string.replace("\"", "\" ");
        string = string.replace("“", "“ ");
        string = string.replace("”", "” ");
        // Non-breaking spaces and carriage returns become plain spaces, so they also separate
        // tokens.
        string = string.replace("\u00A0", " ");
        string = string.replace("\r", " ");

        string = string.replace("«", "« ");
        string = string.replace("»", "» ");

        return string;
    }

}
