/*
 * Opens a share board offering WEIXIN, WEIXIN_CIRCLE and QQ. When the user picks one, it shares a
 * web link built from url, title, desc and the thumbnail img to that platform, and
 * CustomShareListener receives the result.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.app.Activity;

import com.quadevio.guanjiaxiaomei.common.CustomShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class UMShareUtils {
    public static void share(final Activity act,String url,String title,String desc,String img){
        L.e("umengsocial", "友盟分享版本: 6.4.5");
        // img goes to the UMImage constructor with act as its context. The same image and link
        // objects are reused for every tap on the board.
        final UMImage image = new UMImage(act,img);
        final UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        ShareAction mShareAction = new ShareAction(act).setDisplayList( SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // A second ShareAction is built for each tap, because the first one only
                        // drives the board and carries no media. setPlatform takes the platform
                        // the user tapped.
                        new ShareAction(act).withMedia(umWeb)
                                .setPlatform(share_media)
                                .setCallback(new CustomShareListener(act)).share();
                    }
                });
        mShareAction.open();
    }
}
