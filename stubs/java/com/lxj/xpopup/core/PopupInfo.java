// Stand-in for XPopup's PopupInfo (com.lxj:xpopup 1.x, not served here): the options an XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public XPopupCallback xPopupCallback;
    public View atView;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    // There is no soft keyboard to move above here; kept as given.
    public boolean moveUpToKeyboard = true;
}
