/*
 * Lets the XPopup image viewer load each picture by handing the uri to Glide, which binds the
 * request to the target view.
 */
package com.quaranor.jobswork.Uitls;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

// 大图查看时用 Glide 加载图片
public class ImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        Glide.with(imageView).load(uri).into(imageView);
    }
}
