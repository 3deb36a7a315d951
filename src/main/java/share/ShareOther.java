/*
 * Serializable holder of one per-app share override: a key string plus a nested ShareDetail with
 * four strings (title, description, link, logo), each read and written through plain getters and
 * setters.
 */
package share;

import java.io.Serializable;

/**
 * A per-app override of a share: "key" names the app, "share" holds the values that replace the
 * base ones ("-1" keeps the base value).
 */
public class ShareOther implements Serializable {
    private String key;
    /**
     * Null until setShare runs, so a reader has to handle a missing detail; the field is not
     * transient, so ShareDetail must stay Serializable for ShareOther to serialize.
     */
    private ShareDetail share;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ShareDetail getShare() {
        return share;
    }

    public void setShare(ShareDetail share) {
        this.share = share;
    }

    /**
     * Static nested, so it needs no outer ShareOther instance and serializes independently of it.
     */
    public static class ShareDetail implements Serializable {
        private String title;
        private String description;
        private String link;
        private String logo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
