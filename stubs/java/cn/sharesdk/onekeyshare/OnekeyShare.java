// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served here): a dialog to pick the platform to share to (or the
// one set). No platform client is installed here, so a platform without a test account (ShareSDK.setTestAccount)
// says so; one with an account takes the share.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final String[] LABELS = {"微信", "QQ", "新浪微博"};
    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String siteUrl;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Web authorisation only: here authorisation goes through the test account alone. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(final Context context) {
        if (platform != null) {
            share(context, platform);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, PLATFORMS[which]);
                    }
                })
                .show();
    }

    private void share(Context context, String name) {
        Platform target = ShareSDK.getPlatform(name);
        // Title URL, image and site URL are stored but never used here, unlike OnekeyShare, which
        // sends them with the share.
        String message = target.isClientValid() ? "已分享：" + text + " " + url : "未安装客户端";
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
