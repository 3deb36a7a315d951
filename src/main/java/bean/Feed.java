/*
 * Plain data holder for one feed entry: text content, a second string field, a long time value and
 * a nested author record. No method computes anything; each getter returns what its setter stored,
 * and unset fields keep Java defaults (null or 0).
 */
package bean;

public class Feed {
    /**
     * Nested record for who the entry came from. Feed links to it only through the source field.
     */
    public static class Author{
        private String face;
        private int id;
        private String title;
        private int type;

        public String getFace() {
            return face;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private String content;
    private String dynamic;
    /**
     * Kept as a long, so values beyond the int range fit; this class fixes no unit for it.
     */
    private long intime;
    private Author source;

    public String getContent() {
        return content;
    }

    public String getDynamic() {
        return dynamic;
    }

    public long getIntime() {
        return intime;
    }

    public Author getSource() {
        return source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setSource(Author source) {
        this.source = source;
    }
}
