/*
 * Holds one evaluation item (text content, pinyin, scores, timing) and builds a list of
 * placeholder EvaluationDetailsBean from the content. setGeneratedData is the entry point. For
 * languageType "CN" it parses the pinyin string into spell, then splits the content by category
 * and gives Chinese units spell entries in order. Other languages are split on spaces.
 * setPinyinData must run before setDetailsBean, because the latter reads spell.
 */
package com.example.yougusdk.bean.evaluation;

import android.text.TextUtils;

import com.selvenor.utils.ValidatorUtils;

import app.audio.TextLayoutUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordsChange implements Serializable {
    private String title;
    private int resourceId;
    private String centent;
    /**
     * Starts empty rather than null, so setDetailsBean still builds beans when no pinyin was
     * given; after setSpell(null), setDetailsBean returns early.
     */
    private List<String> spell = new ArrayList<>();
    private Object translation;
    private List<EvaluationDetailsBean> evaluationData;
    private List<EvaluationDetailsBean> evaluationList;
    private List<EvaluationDetailsBean> realTimeData;
    /**
     * With the "EN" default, setGeneratedData takes the space-splitting path unless the value is
     * set to "CN".
     */
    private String languageType = "EN";
    private float fluency;
    private float pron;
    private float integrity;
    /**
     * Chooses how setDetailsBean splits content: 1 gives word groups from TextLayoutUtils, 0 gives
     * comma-separated segments, and any other value gives one unit per character; isRetract
     * reports 2.
     */
    private int category;
    private int num;
    private float score;
    private int id;
    private double starttime;
    private double endtime;
    private int tone;

    public void setPhn(int phn) {
        this.phn = phn;
    }

    public int getPhn() {
        return phn;
    }

    private int phn;

    public String getTitle() {
        return title;
    }

    private int evaresid;
    private boolean isTest;
    private String pinyin;

    public float getFluency() {
        return fluency;
    }

    public float getPron() {
        return pron;
    }

    public float getIntegrity() {
        return integrity;
    }

    public int getNum() {
        return num;
    }

    public float getScore() {
        return score;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setEnDetailsBean() {
        // Null or empty content leaves evaluationList as it was.
        if (TextUtils.isEmpty(this.centent)) {
            return;
        }
        // Splits on runs of one or more spaces, so "Hello  world" gives two tokens; a token for
        // which isContainLetter is false gets no bean, so the list can be shorter than the token
        // count.
        List<String> strings = !TextUtils.isEmpty(centent) ? new ArrayList<>(Arrays.asList(centent.split(" +"))) : null;
        List<EvaluationDetailsBean> list = new ArrayList<>();
        for (Object s : strings) {
            if (!ValidatorUtils.isContainLetter(s.toString())) {
                continue;
            }
            EvaluationDetailsBean evaluationDetailsBean = new EvaluationDetailsBean();
            evaluationDetailsBean.setCharX(s.toString());
            evaluationDetailsBean.setDp_type(3);
            list.add(evaluationDetailsBean);
        }
        setEvaluationList(list);
    }

    public void setDetailsBean() {
        if (TextUtils.isEmpty(this.centent)) {
            return;
        }
        if (getSpell() == null) {
            return;
        }
        // Works on a copy, so remove(0) consumes the copy and the stored spell list survives
        // repeated calls.
        List<String> spell = new ArrayList<>(getSpell());
        List<?> strings = null;
        if (category == 1) {
            if (!TextUtils.isEmpty(centent)) {
                // Newlines become "_&" markers, and regular and non-breaking spaces are dropped
                // before splitting into lines; the first line goes to fillCharBeans with false and
                // each later line with true, e.g. "你好\n世界" gives calls for "你好" (false) and "世界"
                // (true).
                String s = centent.replaceAll("\n", "_&");
                ArrayList<WordGroupBean> wordGroupBeans = new ArrayList<>();
                if (s.contains("_&")) {
                    String[] split = s.replaceAll("\u00a0", "").replaceAll(" ", "").split("_&");
                    int length = split.length;
                    for (int i = 0; i < length; i++) {
                        String s1 = split[i];
                        if (i > 0) {
                            TextLayoutUtils.fillCharBeans(s1, wordGroupBeans, true);
                        } else {
                            TextLayoutUtils.fillCharBeans(s1, wordGroupBeans, false);
                        }
                    }
                } else {
                    // With no newline, the original content, spaces included, goes to
                    // fillCharBeans in one call.
                    TextLayoutUtils.fillCharBeans(centent, wordGroupBeans, false);
                }
                strings = wordGroupBeans;
            }
            if (strings != null && !strings.isEmpty()) {
                List<EvaluationDetailsBean> list = new ArrayList<>();
                for (WordGroupBean s : (ArrayList<WordGroupBean>) strings) {
                    EvaluationDetailsBean bean = new EvaluationDetailsBean();
                    String word = s.getWord().toString();
                    if (ValidatorUtils.isContainChinese(word)) {
                        // Pinyin is handed out in order, one entry per word that contains Chinese;
                        // once spell runs out, later beans keep a null pinyin, and any extra
                        // entries are ignored.
                        if (spell.size() > 0) {
                            bean.setPinyin(spell.remove(0));
                        }
                    }
                    bean.setWordNumber(s.getWordNumber());
                    bean.setPosition(s.getPosition());
                    bean.setCharX(word);
                    bean.setDp_type(3);
                    list.add(bean);
                }
                setEvaluationList(list);
            }
        } else {
            if (this.category == 0) {
                if (!TextUtils.isEmpty(centent)) {
                    // A newline becomes ",&" before the comma split, so a line break ends a
                    // segment and the next segment starts with "&": "一,二\n三" becomes ["一", "二",
                    // "&三"].
                    String[] split = centent.replaceAll("\n", ",&").split(",");
                    if (split.length > 0) {
                        strings = new ArrayList<>(Arrays.asList(split));
                    }
                }
            } else if (!TextUtils.isEmpty(centent)) {
                // Each character becomes its own unit, including the "&" that replaces a newline
                // and any spaces or punctuation.
                String  s1 = centent.replaceAll("\n", "&");
                List<Character> chars = new ArrayList<>();
                for (int i = 0; i < s1.length(); i++) {
                    chars.add(s1.charAt(i));
                }
                strings = chars;
            }
            if (strings != null && !strings.isEmpty()) {
                List<EvaluationDetailsBean> list = new ArrayList<>();
                for (Object o : strings) {
                    EvaluationDetailsBean bean = new EvaluationDetailsBean();
                    // Category 0 segments may mix scripts, so any Chinese content claims a pinyin
                    // entry; single characters in other categories claim one only when
                    // isOnlyChinese holds.
                    if (this.category == 0) {
                        if (ValidatorUtils.isContainChinese(o.toString())) {
                            if (spell.size() > 0) {
                                bean.setPinyin(spell.remove(0));
                            }
                        }
                    } else {
                        if (ValidatorUtils.isOnlyChinese(o.toString())) {
                            if (spell.size() > 0) {
                                bean.setPinyin(spell.remove(0));
                            }
                        }
                    }
                    bean.setCharX(o.toString());
                    bean.setDp_type(3);
                    list.add(bean);
                }
                setEvaluationList(list);
            }
        }
    }

    public List<EvaluationDetailsBean> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvaluationDetailsBean> evaluationList) {
        this.evaluationList = evaluationList;
    }

    public int getId() {
        return id;
    }

    public int getTone() {
        return tone;
    }

    public int getEvaresid() {
        return evaresid;
    }

    public List<EvaluationDetailsBean> getRealTimeData() {
        return realTimeData;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCentent(String centent) {
        this.centent = centent;
    }

    public double getEndtime() {
        return endtime;
    }

    public double getStarttime() {
        return starttime;
    }

    public int getCategory() {
        return category;
    }

    public List<EvaluationDetailsBean> getEvaluationData() {
        return evaluationData;
    }

    public Object getTranslation() {
        return translation;
    }

    public List<String> getSpell() {
        return spell;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getCentent() {
        return centent;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEndtime(double endtime) {
        this.endtime = endtime;
    }

    public void setEvaluationData(List<EvaluationDetailsBean> evaluationData) {
        this.evaluationData = evaluationData;
    }

    public void setEvaresid(int evaresid) {
        this.evaresid = evaresid;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPron(float pron) {
        this.pron = pron;
    }

    public void setRealTimeData(List<EvaluationDetailsBean> realTimeData) {
        this.realTimeData = realTimeData;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public void setStarttime(double starttime) {
        this.starttime = starttime;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setFluency(float fluency) {
        this.fluency = fluency;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSpell(List<String> spell) {
        this.spell = spell;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTranslation(Object translation) {
        this.translation = translation;
    }

    public void setPinyinData() {
        // Parsing first deletes " ," pairs (the comma too), then all spaces, then turns the
        // full-width comma into ",", and splits on ","; so "ni, hao，ma" gives three entries, while
        // "ni ,hao" gives the single entry "nihao".
        if (!TextUtils.isEmpty(pinyin)) {
            List<String> list = null;
            if (!TextUtils.isEmpty(pinyin)) {
                String s = pinyin.replaceAll(" ,", "")
                        .replaceAll(" ", "")
                        .replaceAll("，", ",");
                String[] split = s.split(",");
                // A pinyin made only of commas, such as ",,", splits into an empty array, so list
                // stays null and the existing spell is kept.
                if (split.length > 0) {
                    list = new ArrayList<>(Arrays.asList(split));
                }
            }
            if (list != null) {
                setSpell(list);
            }
        }
    }

    public void setGeneratedData() {
        // The comparison is case-sensitive, and a null languageType takes the English path.
        if ("CN".equals(languageType)) {
            setPinyinData();
            setDetailsBean();
        } else {
            setEnDetailsBean();
        }
    }

    public boolean isRetract() {
        // Category 2 also takes the per-character branch in setDetailsBean.
        return category == 2;
    }



}
