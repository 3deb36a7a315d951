/*
 * Holds one notification as a plain mutable bean with three static nested beans: Author, held in
 * from; Link, held in link; and Reply, held inside a Link as its comment. There is no logic. Every
 * getter returns its field and every setter stores its argument unchanged, with no validation or
 * copying. Boxed Integer fields stay null until set, while the primitive intime and like default
 * to 0 and false.
 */
package app.message.bean;

public class Notification2 {

    /**
     * Boxed, so an unset type reads as null rather than 0.
     */
    private Integer type;
    private String title;
    private String content;
    private Integer id;
    /**
     * Primitive long, so an unset value reads as 0 and never as null.
     */
    private long intime;
    private Author from;
    /**
     * to is a bare Integer, whereas from carries a whole Author object.
     */
    private Integer to;
    /**
     * Primitive flag, false until set; its getter uses the isLike form for boolean properties.
     */
    private boolean like;
    private Link link;

    public String getContent() {
        return content;
    }

    public Author getFrom() {
        return from;
    }

    public Integer getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public Link getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTo() {
        return to;
    }

    public Integer getType() {
        return type;
    }

    public boolean isLike() {
        return like;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(Author from) {
        this.from = from;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(Integer to) {
        this.to = to;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Bean held in the from field. Being static, it can be created without an enclosing
     * Notification2.
     */
    public static class Author {
        private Integer id;
        private String nick;
        private String face;

        public String getFace() {
            return face;
        }

        public Integer getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }

    /**
     * Bean held in the link field. Its id is a String, unlike the Integer ids of Notification2,
     * Author and Reply.
     */
    public static class Link {
        private String title;
        private Integer type;
        /**
         * Chains to a Reply, so a link can carry a pair of comment ids.
         */
        private Reply comment;
        private String face;
        private String id;

        public Reply getComment() {
            return comment;
        }

        public String getFace() {
            return face;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public void setComment(Reply comment) {
            this.comment = comment;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

    /**
     * Holds two Integer ids for Link.comment; both are null until set.
     */
    public static class Reply {
        private Integer id;
        private Integer reply;

        public Integer getId() {
            return id;
        }

        public Integer getReply() {
            return reply;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setReply(Integer reply) {
            this.reply = reply;
        }
    }
}
