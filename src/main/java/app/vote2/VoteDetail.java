/*
 * Holds a vote's full detail on top of IdEntity: texts and time strings, counts, display flags,
 * share data, banners, ads, a VoteTopic and candidate lists. Nearly every accessor reads or writes
 * one field directly. getItems alone has logic: it prefers the lowercase items list when that list
 * has entries and otherwise falls back to Items, while setItems writes only Items. IsCollection
 * has two getter and setter pairs over the same field.
 */
package app.vote2;

import app.model5.ContentItem;
import share.ShareInfo;
import model.IdEntity;

import java.util.List;

/**
 * <p>Title : VoteDetail </p>
 */

public class VoteDetail extends IdEntity {

    /**
     * Candidates is a count held apart from the candidate lists; nothing here keeps it in step
     * with Items or Children.
     */
    private int Candidates;
    private String Content;
    private boolean DisplayScale;
    /**
     * StartTime and EndTime stay raw strings, and no parsing or ordering check happens here.
     */
    private String EndTime;
    private String Face;
    private String Proportion;
    private String Remark;
    private String ShareLink;
    private String StartTime;
    private String SubTitle;
    private String Title;
    private int Type;
    private int Views;
    private int VoteType;
    private int Votes;
    private boolean IsCollection;
    private int commentCount;
    private ShareInfo share;

    private List<String> Banners;
    private List<ContentItem> ads;
    private VoteTopic special;
    private List<VoteCandidate> Items;
    /**
     * items differs from Items only in case. No code in this class assigns it, yet getItems reads
     * it first.
     */
    private List<VoteCandidate> items;
    private List<VoteCandidate> Children;
    private boolean UserCanIn;

    public List<ContentItem> getAds() {
        return ads;
    }

    public void setAds(List<ContentItem> ads) {
        this.ads = ads;
    }

    public List<String> getBanners() {
        return Banners;
    }

    public void setBanners(List<String> banners) {
        Banners = banners;
    }

    public boolean isUserCanIn() {
        return UserCanIn;
    }

    public void setUserCanIn(boolean userCanIn) {
        UserCanIn = userCanIn;
    }

    public List<VoteCandidate> getChildren() {
        return Children;
    }

    public void setChildren(List<VoteCandidate> children) {
        Children = children;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * isCollection/setCollection and isIsCollection/setIsCollection both read and write
     * IsCollection, so each pair sees the other's changes.
     */
    public boolean isCollection() {
        return IsCollection;
    }

    public void setCollection(boolean collection) {
        IsCollection = collection;
    }

    public boolean isIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(boolean isCollection) {
        IsCollection = isCollection;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public VoteTopic getSpecial() {
        return special;
    }

    public void setSpecial(VoteTopic special) {
        this.special = special;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getCandidates() {
        return Candidates;
    }

    public void setCandidates(int candidates) {
        Candidates = candidates;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public boolean isDisplayScale() {
        return DisplayScale;
    }

    public void setDisplayScale(boolean displayScale) {
        DisplayScale = displayScale;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getFace() {
        return Face;
    }

    public void setFace(String face) {
        Face = face;
    }

    public String getProportion() {
        return Proportion;
    }

    public void setProportion(String proportion) {
        Proportion = proportion;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * The accessors are spelled Subtitle while the field is SubTitle; both refer to the same
     * value.
     */
    public String getSubtitle() {
        return SubTitle;
    }

    public void setSubtitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getViews() {
        return Views;
    }

    public void setViews(int views) {
        Views = views;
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

    /**
     * Example: items = [a] and Items = [b, c] give [a]; if items is null or empty the result is
     * [b, c], which may itself be null.
     */
    public List<VoteCandidate> getItems() {
        if(items!=null&&items.size()>0){
            return items;
        }else{
            return Items;
        }
    }

    /**
     * This writes only Items, so if items already holds entries, getItems keeps returning those
     * rather than this argument.
     */
    public void setItems(List<VoteCandidate> items) {
        Items = items;
    }

}
