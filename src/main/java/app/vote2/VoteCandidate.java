/*
 * Holds one vote candidate's data on top of IdEntity's id. It is a plain bean: each private field
 * has a getter that returns it and a setter that overwrites it, with no validation or derived
 * values. Counts and ranks are ints, so unset ones read as 0, while text fields stay null until
 * set.
 */
package app.vote2;

import model.IdEntity;

/**
 * <p>Title : VoteCandidate </p>
 */

public class VoteCandidate extends IdEntity {

    private int CanVote;
    private String Face;
    private String GoodApi;
    /**
     * Proportion is kept as text rather than a number, so any numeric use needs parsing by the
     * caller.
     */
    private String Proportion;
    private int Ranking;
    private String Title;
    private int View;
    private int VoteType;
    private int Votes;
    private int Number;
    private int isChild;
    /**
     * prompt_success, isChild and Number have their accessors grouped before the rest.
     */
    private String prompt_success;

    /**
     * The accessor names keep the snake_case field name, so they read getPrompt_success and
     * setPrompt_success.
     */
    public String getPrompt_success() {
        return prompt_success;
    }

    public void setPrompt_success(String prompt_success) {
        this.prompt_success = prompt_success;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getCanVote() {
        return CanVote;
    }

    public void setCanVote(int canVote) {
        CanVote = canVote;
    }

    public String getFace() {
        return Face;
    }

    public void setFace(String face) {
        Face = face;
    }

    public String getGoodApi() {
        return GoodApi;
    }

    public void setGoodApi(String goodApi) {
        GoodApi = goodApi;
    }

    public String getProportion() {
        return Proportion;
    }

    public void setProportion(String proportion) {
        Proportion = proportion;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getView() {
        return View;
    }

    public void setView(int view) {
        View = view;
    }

    public int getVoteType() {
        return VoteType;
    }

    public void setVoteType(int voteType) {
        VoteType = voteType;
    }

    public int getVotes() {
        return Votes;
    }

    public void setVotes(int votes) {
        Votes = votes;
    }

}
