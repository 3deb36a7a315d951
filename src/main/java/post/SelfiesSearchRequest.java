package post;

import java.util.List;

/**
 * Body of the short-video "selfies/search" request: the ids of the videos to load, in order.
 */
public class SelfiesSearchRequest {
    private List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
