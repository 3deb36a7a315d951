/*
 * Holds the full description of one activity for display: address, ad items, banner strings, body
 * text, times, prices, places, share data and whether it is marked as a collection. Every accessor
 * only stores or returns its field, so values arrive and leave exactly as given, with no
 * validation or conversion. Identity is inherited from IdEntity, and the nested AddressInfo,
 * ContentItem and ShareInfo objects are kept by reference.
 */
package app.bean.activity;

import java.util.List;

import app.model5.ContentItem;

import share.ShareInfo;

import model.IdEntity;

import address.AddressInfo;

public class ActivityDetail extends IdEntity {
    private AddressInfo Address;
    /**
     * The setters for ads and Banners keep the list they are given and the getters hand back that
     * same list, so a change made through either reference shows up through the other. Both stay
     * null until they are set.
     */
    private List<ContentItem> ads;
    private List<String> Banners;
    private String Content;
    /**
     * Deadline and StartTime are kept as raw text. No date parsing happens here, and nothing
     * checks that one comes before the other.
     */
    private String Deadline;
    private String Face;
    private ShareInfo share;
    private int JoinCount;
    private String Link;
    /**
     * Market and Price are floats, stored with no rounding, so amounts with cents are only binary
     * approximations. The class never compares the two values.
     */
    private float Market;
    private int Places;
    private float Price;
    private String Remark;
    private String StartTime;
    private String Subtitle;
    private String Title;
    private boolean IsCollection;

    public AddressInfo getAddress() {
        return Address;
    }

    public List<ContentItem> getAds() {
        return ads;
    }

    public List<String> getBanners() {
        return Banners;
    }

    public String getContent() {
        return Content;
    }

    public String getDeadline() {
        return Deadline;
    }

    public String getFace() {
        return Face;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public String getLink() {
        return Link;
    }

    public float getMarket() {
        return Market;
    }

    public int getPlaces() {
        return Places;
    }

    public float getPrice() {
        return Price;
    }

    public String getRemark() {
        return Remark;
    }

    public ShareInfo getShare() {
        return share;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isIsCollection() {
        return IsCollection;
    }

    public void setAddress(AddressInfo Address) {
        this.Address = Address;
    }

    public void setAds(List<ContentItem> ads) {
        this.ads = ads;
    }

    public void setBanners(List<String> Banners) {
        this.Banners = Banners;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setDeadline(String Deadline) {
        this.Deadline = Deadline;
    }

    public void setFace(String Face) {
        this.Face = Face;
    }

    public void setIsCollection(boolean IsCollection) {
        this.IsCollection = IsCollection;
    }

    public void setJoinCount(int JoinCount) {
        this.JoinCount = JoinCount;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public void setMarket(float Market) {
        this.Market = Market;
    }

    public void setPlaces(int Places) {
        this.Places = Places;
    }

    public void setPrice(float Price) {
        this.Price = Price;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setSubtitle(String Subtitle) {
        this.Subtitle = Subtitle;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
