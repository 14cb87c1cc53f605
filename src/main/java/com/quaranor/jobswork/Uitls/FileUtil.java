/*
 * Reads a file fully into memory in 4 KB chunks; the finally block closes the stream even when a
 * read throws, and a missing file throws from the constructor before the try.
 */
package com.quaranor.jobswork.Uitls;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

// 文件读取
public class FileUtil {

    // 读取文件的全部字节
    public static byte[] readFileByBytes(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
