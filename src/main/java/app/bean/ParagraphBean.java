package app.bean;

import app.audio.TextWeightUtils;

/**
 * One caption line (or one word group) of a laid-out article: its text, place, word count, the
 * extra pause after it and the display weight that TextWeightUtils works out from them.
 */
public class ParagraphBean {
	private String text;
	private int position;
	private int wordCount;
	private int wordIndex;
	private int extraTime;
	private int weight;
	private boolean paragraphStart;

	public void calculateWeight() {
		weight = TextWeightUtils.calculateWeight(this);
	}

	public String getText() {
		return text;
	}

	public int getPosition() {
		return position;
	}

	public int getWordCount() {
		return wordCount;
	}

	public int getWordIndex() {
		return wordIndex;
	}

	public int getExtraTime() {
		return extraTime;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isParagraphStart() {
		return paragraphStart;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public void setWordIndex(int wordIndex) {
		this.wordIndex = wordIndex;
	}

	public void setExtraTime(int extraTime) {
		this.extraTime = extraTime;
	}

	public void setParagraphStart(boolean paragraphStart) {
		this.paragraphStart = paragraphStart;
	}
}
