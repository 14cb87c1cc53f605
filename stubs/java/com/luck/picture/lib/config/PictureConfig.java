// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib 2.x), which no registry here serves.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
