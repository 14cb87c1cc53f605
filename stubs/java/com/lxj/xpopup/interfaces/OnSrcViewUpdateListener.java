// Stand-in for XPopup's OnSrcViewUpdateListener (com.lxj:xpopup 1.x, not served here): the image viewer moved to another picture.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
