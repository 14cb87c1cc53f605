/*
 * Reports and clears Glide's image cache through one lazily made shared instance. getCacheSize
 * adds up file lengths under the photo cache folder and formats the total; clearImageAllCache
 * picks its work by the calling thread.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

// Glide 图片缓存：大小与清除
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    // 磁盘缓存大小，如 “1.25MB”
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return getFormatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    // 清除磁盘缓存与内存缓存
    public void clearImageAllCache(Context context) {
        final Context appContext = context.getApplicationContext();
        // On the main thread the disk clear moves to a new thread and the memory clear runs here;
        // off the main thread only the disk cache is cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 磁盘缓存须在子线程清除
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
            Glide.get(appContext).clearMemory();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, so that file's own length is used.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Starts in KB and divides by 1024 while the value is at least 1024, stopping at TB; for
        // example 1,310,720 bytes gives 1280 KB, which becomes 1.25MB.
        double value = size / 1024;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value = value / 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
