/*
 * Wraps ShareSDK in two steps. setShareContent converts a ShareContent into a Platform.ShareParams
 * kept in a field, and share(type) then dispatches on an integer platform code. QQ, QZone and
 * Weibo get fresh parameter objects built from the stored one; other codes share the stored
 * parameters directly. Content must be set before sharing, because those paths read shareParams.
 * The optional action listener is attached to the chosen platform before share is called.
 */
package app.poster.adapter;

import android.content.Context;

import util.StringUtils2;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享封装类，简单封装ShareSDK
 */
public class ShareHelper {
    /**
     * Local image path; it is kept across setShareContent calls until a later content supplies a
     * non-empty path.
     */
    private String imagePath;
    private PlatformActionListener actionListener;
    private Platform.ShareParams shareParams;

    /**
     * The context is accepted but not stored.
     */
    public ShareHelper(Context context) {
    }

    /**
     * 将分享平台类型和ShareSDK的平台名建立关系
     */
    private String platformName(int type) {
        // Maps codes to ShareSDK platform names; for example, 3 gives "WechatMoments". A code
        // without a case keeps the initial value.
        String id = "";
        switch (type) {
            case 0:// 微信
                id = "Wechat";
                break;
            case 1:// QQ
                id = "QQ";
                break;
            case 2:// 微博
                id = "SinaWeibo";
                break;
            case 3:// 朋友圈
                id = "WechatMoments";
                break;
            case 4:// QZone
                id = "QZone";
                break;
            case 5:// 短信
                id = "ShortMessage";
                break;
        }
        return id;
    }

    /**
     * 分享给QQ
     */
    private void shareToQq() {
        Platform.ShareParams params = new Platform.ShareParams();
        // A stored local path takes precedence. Otherwise the stored image URL is used, which
        // setShareContent fills only when the content had no bitmap.
        if (!StringUtils2.isEmpty(imagePath)) {
            params.setImagePath(imagePath);
        } else {
            params.setImageUrl(shareParams.getImageUrl());
        }
        params.setTitle(shareParams.getTitle());
        params.setTitleUrl(shareParams.getUrl());
        params.setText(shareParams.getText());
        params.setSite(shareParams.getTitle());
        params.setSiteUrl(shareParams.getUrl());
        Platform qq = ShareSDK.getPlatform("QQ");
        qq.setPlatformActionListener(actionListener);
        qq.share(params);
    }

    /**
     * 分享到qq空间
     */
    private void shareToQZone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setShareType(shareParams.getShareType());
        // Share type 2 uses the local image path; any other type uses the image URL.
        if (shareParams.getShareType() == 2) {
            sp.setImagePath(imagePath);
        } else {
            sp.setImageUrl(shareParams.getImageUrl());
        }
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());

        Platform qzone = ShareSDK.getPlatform("QZone");
        qzone.SSOSetting(true);
        qzone.setPlatformActionListener(actionListener);
        qzone.share(sp);
    }

    private void dispatchShare(int type) {
        // Codes 1, 4 and 2 have dedicated builders. Code 5 hits an empty branch, so nothing is
        // shared and no listener fires. Codes 0, 3 and any other value go through platformName
        // with the stored parameters unchanged.
        if (type == 1) {
            shareToQq();
        } else if (type == 4) {
            shareToQZone();
        }  else if (type == 5) {
            // 短信
        } else if (type ==  2) {
            shareToWeibo();
        }else {
            String platformName = platformName(type);
            Platform platform = ShareSDK.getPlatform(platformName);
            // Only this generic path skips a null listener; the dedicated builders set it
            // unconditionally.
            if (actionListener != null) {
                platform.setPlatformActionListener(actionListener);
            }
            platform.share(shareParams);
        }
    }

    /**
     * 分享到微博
     */
    private void shareToWeibo() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareParams.getShareType());
        // Share type 2 sends only the bitmap. Otherwise the text is the title and url joined with
        // no separator, so "Hi" and "x.y" give "Hix.y". The image URL is attached if non-empty,
        // else the bitmap.
        if (shareParams.getShareType() == 2) {
            sp.setImageData(shareParams.getImageData());
        } else {
            sp.setText(shareParams.getTitle()+shareParams.getUrl());
            if (!StringUtils2.isEmpty(shareParams.getImageUrl())) {
                sp.setImageUrl(shareParams.getImageUrl());
            } else {
                sp.setImageData(shareParams.getImageData());
            }
        }
        Platform weibo = ShareSDK.getPlatform("SinaWeibo");
        weibo.setPlatformActionListener(actionListener);
        weibo.share(sp);
    }

    /**
     * 设置分享的信息，图片，标题
     */
    public void setShareContent(ShareContent shareParams) {
        // A null content is ignored, which leaves any earlier parameters and image path in place.
        if (shareParams != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(shareParams.getShareType());
            sp.setTitle(shareParams.getTitle());
            sp.setText(shareParams.getText());
            sp.setUrl(shareParams.getUrl());
            // A bitmap takes priority; the image URL is copied only when there is no bitmap.
            if (shareParams.getImageData() != null) {
                sp.setImageData(shareParams.getImageData());
            } else {
                sp.setImageUrl(shareParams.getImageUrl());
            }
            if (!StringUtils2.isEmpty(shareParams.getImagePath())) {
                imagePath = shareParams.getImagePath();
            }
            this.shareParams = sp;
        }
    }

    /**
     * Same effect as setShareContent.
     */
    public void setShareParams(ShareContent shareParams) {
        setShareContent(shareParams);
    }

    public void setActionListener(PlatformActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 0 : 微信 1 : QQ 2 : 微博 3 : 朋友圈 4 : QZone
     *	 5 : 短信
     */
    public void share(int type) {
        // Sharing runs through dispatchShare, which applies the code rules described there.
        dispatchShare(type);
    }
}
