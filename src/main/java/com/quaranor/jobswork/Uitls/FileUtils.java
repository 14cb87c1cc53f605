/*
 * Returns the absolute path of a folder under the app's external files directory, creating the
 * folder first when it does not exist.
 */
package com.quaranor.jobswork.Uitls;

import com.blankj.utilcode.util.Utils;

import java.io.File;

// 文件保存目录
public class FileUtils {

    // 应用外部存储下的 folderName 目录，不存在时创建
    public static String getSavePath(String folderName) {
        File dir = new File(Utils.getApp().getExternalFilesDir(null), folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
