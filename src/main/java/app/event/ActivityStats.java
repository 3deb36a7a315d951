/*
 * Holds share, timer and liked counts with a list of NewsAction entries; only share and liked can
 * be changed through this class.
 */
package app.event;

import java.util.List;

public class ActivityStats {
    private int share;
    private int timer;
    private int liked;
    private List<NewsAction> items;

    public List<NewsAction> getItems() {
        return items;
    }

    public int getLiked() {
        return liked;
    }

    public int getShare() {
        return share;
    }

    public int getTimer() {
        return timer;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setShare(int share) {
        this.share = share;
    }
}
