// Stand-in for XPopup's BasePopupView (com.lxj:xpopup 1.x, not served here): a shaded FrameLayout laid over the
// activity's window (added to its decor view) holding the popup's content; onCreate runs once, onShow on each show,
// dismiss() removes it, runs onDismiss and tells the XPopupCallback.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setFocusableInTouchMode(true);
        // A touch on the shade, outside the content, closes the popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** The popup's content: the subclass's layout unless a subclass builds its own. */
    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Where the content sits within the popup. */
    protected abstract int contentGravity();

    /** Top of the popup in the window; attached popups start below their view. */
    protected int popupTop() {
        return 0;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            View content = createContent();
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            content.setClickable(true); // touches on the content do not reach the shade
            addView(content, new LayoutParams(lp == null ? LayoutParams.MATCH_PARENT : lp.width,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height, contentGravity()));
            created = true;
            onCreate();
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = popupTop();
        ((ViewGroup) activityOf(getContext()).getWindow().getDecorView()).addView(this, params);
        showing = true;
        requestFocus();
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    public boolean isShow() {
        return showing;
    }

    // Back closes the popup when allowed; either way it does not reach the activity.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Bottom of the attached view in the window, or 0 without one. */
    protected int belowAtView() {
        View atView = popupInfo.atView;
        if (atView == null) {
            return 0;
        }
        int[] location = new int[2];
        atView.getLocationInWindow(location);
        return location[1] + atView.getHeight();
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
