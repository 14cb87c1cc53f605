// Stand-in for XPopup's XPopupCallback (com.lxj:xpopup 1.x, not served here): told when a popup shows and when it goes.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
