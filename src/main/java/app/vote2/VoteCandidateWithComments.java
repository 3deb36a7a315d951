/*
 * Extends VoteCandidate with detail fields: body text, participant text, a share link and
 * ShareInfo, a comment count and a list of banner strings. Like its parent, it reads and writes
 * each field directly.
 */
package app.vote2;

import share.ShareInfo;

import java.util.List;

/**
 * <p>Title : VoteCandidateWithComments </p>
 */

public class VoteCandidateWithComments extends VoteCandidate {

    private String Content;
    private String Participant;
    private String ShareLink;
    private int CommentCount;
    private ShareInfo share;
    /**
     * The Banner list is stored and returned by reference, so changes made through either side
     * show up in the other.
     */
    private List<String> Banner;

    public List<String> getBanner() {
        return Banner;
    }

    public void setBanner(List<String> banner) {
        Banner = banner;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getParticipant() {
        return Participant;
    }

    public void setParticipant(String participant) {
        Participant = participant;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

}
