/*
 * Tab entity for a video channel that supplies a title and a network image to a tab component
 * through TabEntity. getVideo chooses between two video fields. Both icon getters return -1
 * instead of an icon value.
 */
package tab;

import util.StringUtils2;

import tabs.TabEntity;

import model.IdEntity;

/**
 * The ID comes from IdEntity.
 */
public class VideoTab extends IdEntity implements TabEntity {
    private String Title;
    /**
     * Read by getVideo ahead of Video; no setter in this class assigns it.
     */
    private String VideoPath;
    private String Face;
    private String Logo;
    private String Video;
    private long Intime;

    /**
     * The tab image is the Logo field, the same value getLogo returns, not Face.
     */
    public String getTabNetImg() {
        return Logo;
    }

    public long getIntime() {
        return Intime;
    }

    public void setIntime(long intime) {
        Intime = intime;
    }

    // VideoPath, when not empty, takes precedence over Video
    public String getVideo() {
        if (!StringUtils2.isEmpty(VideoPath)) return VideoPath;
        return Video;
    }

    /**
     * Writes only Video, so getVideo keeps returning VideoPath whenever that is non-empty.
     */
    public void setVideo(String video) {
        Video = video;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getFace() {
        return Face;
    }

    public void setFace(String face) {
        Face = face;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String getTabTitle() {
        // Returns the same Title field as getTitle, so setTitle also changes the tab label.
        return Title;
    }

    @Override
    public int getTabSelectedIcon() {
        return -1;
    }

    @Override
    public int getTabUnselectedIcon() {
        return -1;
    }
}
