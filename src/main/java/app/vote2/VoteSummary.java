/*
 * Carries a short summary of a vote, with a title, content, participant text, a vote id, and lists
 * of video and banner strings; each field has one plain getter and one setter.
 */
package app.vote2;

import java.util.List;

/**
 * <p>Title : VoteSummary </p>
 */

public class VoteSummary {

    private String Content;
    private String Participant;
    private String Title;
    /**
     * Videos and Banner are stored and returned by reference, with no copying.
     */
    private List<String> Videos;
    /**
     * VoteID is an int, so an unset id reads as 0.
     */
    private int VoteID;
    private List<String> Banner;

    public List<String> getBanner() {
        return Banner;
    }

    public void setBanner(List<String> banner) {
        Banner = banner;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<String> getVideos() {
        return Videos;
    }

    public void setVideos(List<String> videos) {
        Videos = videos;
    }

    public int getVoteID() {
        return VoteID;
    }

    public void setVoteID(int voteID) {
        VoteID = voteID;
    }

}
