/*
 * Builds an invite link from the value UserUtil.getStringSP returns for "ShareKey" and opens the
 * one-key share UI with a fixed title, text and image. When platform is given, sharing goes
 * straight to that platform.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {

    // 分享邀请链接
    public static void showShare(Context context, String platform) {
        // The same link is reused as the title link, the content link and the site link below.
        String shareUrl = "http://api.app.example/invite/person?sharekey="+ UserUtil.getStringSP(context,"ShareKey");

        // Each call builds a fresh share object, so no settings carry over between shares.
        final OnekeyShare oks = new OnekeyShare();
        //指定分享的平台，如果为空，还是会调用九宫格的平台列表界面
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle("零活多多，一款利用业余时间赚钱的APP！");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("快点注册，今天跟我一起去做零工赚钱吧！");
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl("http://download.sdk.mob.com/web/images/2019/07/26/22/1564151425661/96_96_2.21.png");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(shareUrl);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl);
        // 启动分享GUI
        oks.show(context);
    }
}
