/*
 * Extends Circle with the plain fields intime, members, recommend, sort, works and share. Getters
 * and setters pass values straight through. The follow state still comes from Circle's table
 * lookups.
 */
package circle2;

import share.ShareInfo;

public class CircleDetail extends Circle {

    private long intime;
    /**
     * These counters are primitive ints, so missing values read as 0.
     */
    private int members;
    private int recommend;
    private int sort;
    private int works;
    private ShareInfo share;

    public long getIntime() {
        return intime;
    }

    public int getMembers() {
        return members;
    }

    public int getRecommend() {
        return recommend;
    }

    public ShareInfo getShare() {
        return share;
    }

    public int getSort() {
        return sort;
    }

    public int getWorks() {
        return works;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWorks(int works) {
        this.works = works;
    }
}
