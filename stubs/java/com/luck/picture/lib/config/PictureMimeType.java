// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib 2.x), which no registry here serves.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }
}
