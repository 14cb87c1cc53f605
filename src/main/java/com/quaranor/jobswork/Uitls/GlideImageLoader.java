/*
 * A banner image loader that draws each item with Glide. It uses a bundled default image when the
 * path is an empty string.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.quaranor.jobswork.R;
import com.youth.banner.loader.ImageLoader;

//Glide加载图片
public class GlideImageLoader extends ImageLoader {
    /**
     * Off the main thread nothing is loaded, and the ImageView keeps its current content.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片，空路径时显示默认图
        if(Util.isOnMainThread()) {
            if(path.equals("")){
                Glide.with(context).load(R.mipmap.ic_banner).into(imageView);

            }else{
                Glide.with(context).load(path).into(imageView);
            }

        }
    }
}
