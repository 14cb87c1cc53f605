// Stand-in for XPopup's XPopupImageLoader (com.lxj:xpopup 1.x, not served here): the image viewer's way to load a picture.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
