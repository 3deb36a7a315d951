// Stand-in for the comjia vote library's VoteItem (com.comjia.library.vote): one option of a vote
// with its counts.
package com.comjia.library.vote;

public class VoteItem {

    private int number;
    private String proportion;
    private String title;
    private int view;
    private int votes;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /** The option's share of the votes as shown, such as "35%". */
    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }
}
