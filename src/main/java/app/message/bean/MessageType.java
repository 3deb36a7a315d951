package app.message.bean;

/**
 * A message category tab: its title and the value that MessageListFragment filters by (-1 = all).
 */
public class MessageType {
	private String title;
	private int value;

	public String getTitle() {
		return title;
	}

	public int getValue() {
		return value;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
