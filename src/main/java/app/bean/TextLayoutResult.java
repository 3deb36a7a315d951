package app.bean;

import java.util.ArrayList;

/**
 * What TextLayoutUtils.layoutText makes of an article: the caption lines (lrcData) and the word
 * groups (groupData).
 */
public class TextLayoutResult {
	private final ArrayList<ParagraphBean> lrcData;
	private final ArrayList<ParagraphBean> groupData;

	public TextLayoutResult(ArrayList<ParagraphBean> lrcData, ArrayList<ParagraphBean> groupData) {
		this.lrcData = lrcData;
		this.groupData = groupData;
	}

	public ArrayList<ParagraphBean> getLrcData() {
		return lrcData;
	}

	public ArrayList<ParagraphBean> getGroupData() {
		return groupData;
	}
}
