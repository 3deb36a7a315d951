package app.entity;

import app.forum.bean.Notice;

/**
 * A comment in the wz message list: a Notice (shown by CommentAdapter) with the id of the post it
 * belongs to.
 */
public class CommentEntity extends Notice {
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
