/*
 * Holds one evaluated character or word, filled in by Gson, and turns its dp_type and score into
 * small integer codes. getRealStatus (two forms) and getRealTime apply the same score thresholds
 * but return different code sets.
 */
package com.example.yougusdk.bean.evaluation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvaluationDetailsBean implements Serializable {

    @SerializedName("char")
    private String charX;
    private String pinyin;
    private int score;
    private int position;
    private int wordNumber;
    /**
     * dp_type picks the branch in the status and time mappings; WordsChange sets 3 on beans it
     * builds, which reaches the default case (status 0, time 3).
     */
    private int dp_type;
    private double fluency;

    // Maps the evaluation type and score to a display status.
    public int getRealStatus(int lessons){
        // This check runs before the switch, so in lesson 4 a dp_type of 2 gives 4 whatever the
        // score.
        if (lessons == 4 && dp_type == 2) {
            return 4;
        }
        switch (dp_type) {
            case 0:
            case 2:
                // Score bands are 70 and above, 30 to 69, and 29 or below; for example 50 gives 2,
                // 30 gives 2 and 29 gives 1.
                if (score > 69) {
                    return 0;
                } else if (score > 29) {
                    return 2;
                } else {
                    return 1;
                }
            case 1:
                return 3;
            default:
                return 0;
        }
    }

    public int getRealTime(){
        switch (dp_type) {
            case 0:
            case 2:
                // The bands match getRealStatus, but the lower two are coded 1 and 2 instead of 2
                // and 1, so a score of 20 gives 2 here.
                if (score > 69) {
                    return 0;
                } else if (score > 29) {
                    return 1;
                } else {
                    return 2;
                }
            case 1:
                return 2;
            default:
                // This default is 3, while getRealStatus falls back to 0.
                return 3;
        }
    }
    public String getCharX() {
        return charX;
    }

    public int getDp_type() {
        return dp_type;
    }

    public double getFluency() {
        return fluency;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getPosition() {
        return position;
    }

    public int getScore() {
        return score;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public void setCharX(String charX) {
        this.charX = charX;
    }

    public void setDp_type(int dp_type) {
        this.dp_type = dp_type;
    }

    public void setFluency(double fluency) {
        this.fluency = fluency;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }
    /**
     * Same mapping as getRealStatus(int) but without the lesson-4 override.
     */
    public int getRealStatus(){
        switch (dp_type) {
            case 0:
            case 2:
                if (score > 69) {
                    return 0;
                } else if (score > 29) {
                    return 2;
                } else {
                    return 1;
                }
            case 1:
                return 3;
            default:
                return 0;
        }
    }
}
