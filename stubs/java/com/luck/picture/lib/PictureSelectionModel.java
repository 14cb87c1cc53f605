// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib 2.x), which no registry here serves.
// The system picker offers no theme, preview, crop or compression, so those options are accepted and left unused.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum = Integer.MAX_VALUE;
    private int selectionMode = PictureConfig.SINGLE;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PictureSelector.maxSelectNum = 1;
        } else {
            boolean multiple = selectionMode != PictureConfig.SINGLE && maxSelectNum > 1;
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            PictureSelector.maxSelectNum = multiple ? maxSelectNum : 1;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public PictureSelectionModel theme(int v) { return this; }
    public PictureSelectionModel minSelectNum(int v) { return this; }
    public PictureSelectionModel imageSpanCount(int v) { return this; }
    public PictureSelectionModel previewImage(boolean v) { return this; }
    public PictureSelectionModel previewVideo(boolean v) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean v) { return this; }
    public PictureSelectionModel isCamera(boolean v) { return this; }
    public PictureSelectionModel imageFormat(String v) { return this; }
    public PictureSelectionModel isZoomAnim(boolean v) { return this; }
    public PictureSelectionModel sizeMultiplier(float v) { return this; }
    public PictureSelectionModel setOutputCameraPath(String v) { return this; }
    public PictureSelectionModel enableCrop(boolean v) { return this; }
    public PictureSelectionModel compress(boolean v) { return this; }
    public PictureSelectionModel glideOverride(int w, int h) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel hideBottomControls(boolean v) { return this; }
    public PictureSelectionModel isGif(boolean v) { return this; }
    public PictureSelectionModel compressSavePath(String v) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean v) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean v) { return this; }
    public PictureSelectionModel showCropFrame(boolean v) { return this; }
    public PictureSelectionModel showCropGrid(boolean v) { return this; }
    public PictureSelectionModel openClickSound(boolean v) { return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> v) { return this; }
    public PictureSelectionModel previewEggs(boolean v) { return this; }
    public PictureSelectionModel cropCompressQuality(int v) { return this; }
    public PictureSelectionModel minimumCompressSize(int v) { return this; }
    public PictureSelectionModel synOrAsy(boolean v) { return this; }
    public PictureSelectionModel cropWH(int w, int h) { return this; }
    public PictureSelectionModel rotateEnabled(boolean v) { return this; }
    public PictureSelectionModel scaleEnabled(boolean v) { return this; }
    public PictureSelectionModel videoQuality(int v) { return this; }
    public PictureSelectionModel videoMaxSecond(int v) { return this; }
    public PictureSelectionModel videoMinSecond(int v) { return this; }
    public PictureSelectionModel recordVideoSecond(int v) { return this; }
    public PictureSelectionModel isDragFrame(boolean v) { return this; }
}
