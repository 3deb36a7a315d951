/*
 * Plain mutable holder for what to share: a share type, title, text and link URL, plus an image
 * given as a URL, an in-memory bitmap or a local file path. ShareHelper copies it into ShareSDK
 * parameters. It prefers the bitmap over the URL and keeps the path separately.
 */
package app.poster.adapter;

import android.graphics.Bitmap;

/**
 * 分享内容数据
 */
public class ShareContent {
    // 分享类型
    private int shareType = 4;
    // 标题
    private String title;
    // 图片地址
    private String imageUrl;
    /**
     * Body text; the Weibo path ignores it and builds its own text from the title and url.
     */
    private String text;
    private String url;
    /**
     * When this bitmap is non-null, ShareHelper sends it instead of imageUrl.
     */
    private Bitmap imageData;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
