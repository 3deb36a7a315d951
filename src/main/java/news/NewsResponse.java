/*
 * Serializable page of news: header pic, title and sign strings, plus the list of NewsListItem
 * rows.
 */
package news;

import java.io.Serializable;
import java.util.List;

public class NewsResponse implements Serializable{

    private String pic;
    private String title;
    private String sign;

    /**
     * NewsListItem is Serializable, but the list only serializes with the response if the List
     * implementation stored here is Serializable too.
     */
    private List<NewsListItem> data;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getSign() {
        return sign;
    }

    public List<NewsListItem> getData() {
        return data;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setData(List<NewsListItem> data) {
        this.data = data;
    }

}
