// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback.FileCallback): saves the body to destDir/fileName, reporting progress.
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A null or empty destFileName is not replaced here, whereas OkGo's FileCallback then takes the
 * name from the response headers or URL.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        int lastPercent = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                if (percent > lastPercent && percent < 100) {
                    lastPercent = percent;
                    postProgress(current, total, current / (float) total);
                }
            }
        }
        postProgress(current, total, 1f);
        return file;
    }
}
