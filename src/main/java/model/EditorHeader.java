package model;

/**
 * The editor's own header (EDITOR_URL): name shown as the title, logo, description and follower
 * count.
 */
public class EditorHeader {
    private String name;
    private String logo;
    private String description;
    private int followCount;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public int getFollowCount() {
        return followCount;
    }
}
