/*
 * Serializable holder of a position, a word of any type and a word number. WordsChange copies
 * these into EvaluationDetailsBean and calls toString on the word, so the word must be non-null
 * there.
 */
package com.example.yougusdk.bean.evaluation;

import java.io.Serializable;

public class WordGroupBean implements Serializable {
    public int getPosition() {
        return position;
    }

    public Object getWord() {
        return word;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWord(Object word) {
        this.word = word;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    private int position;
    private Object word;
    private int wordNumber;

}
