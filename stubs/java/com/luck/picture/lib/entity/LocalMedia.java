// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib 2.x), which no registry here serves.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    // The stand-in does no cropping, so there is never a cut copy.
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
