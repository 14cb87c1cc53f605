/*
 * Static helpers for user tips: short toasts, a toast cancelled after a set number of seconds,
 * centred toasts for success, error and warning, and a loading dialog. The dialog is held in one
 * static field, so only one is open at a time; tipLoading closes any earlier one first, and
 * tipColseLoading dismisses it and clears the field.
 */
package com.quaranor.jobswork.Uitls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

// 提示：普通、定时提示用 Toast，成功、失败、警告用居中的 Toast，加载中用对话框
public class TipUtils {

    /**
     * Holds the dialog from the last tipLoading until tipColseLoading, and with it a reference to
     * that activity.
     */
    private static Dialog loadingDialog;

    public static void tipNormal(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // 显示 second 秒后关闭
    public static void tipTime(Context context, String message, int second) {
        // LENGTH_LONG sets the upper limit and the delayed cancel on the main looper cuts it
        // short, so a second value longer than the long duration has no further effect.
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, second * 1000L);
    }

    /**
     * Success, error and warning all show the same centred short toast; only the call site tells
     * them apart.
     */
    public static void tipSuccess(Context context, String message) {
        tipCenter(context, message);
    }

    public static void tipError(Context context, String message) {
        tipCenter(context, message);
    }

    public static void tipWarning(Context context, String message) {
        tipCenter(context, message);
    }

    private static void tipCenter(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // 加载中：对话框需要 Activity，其余 Context 只在有文字时 Toast 提示
    public static void tipLoading(Context context, String message) {
        // Closing first means repeated calls never stack dialogs or leave an earlier one open with
        // no reference to it.
        tipColseLoading();
        // A Dialog needs an activity window, so any other context gets only a toast, and nothing
        // at all when the message is empty.
        if (!(context instanceof Activity)) {
            if (message != null && !message.isEmpty()) {
                tipNormal(context, message);
            }
            return;
        }
        int padding = QMUIDisplayHelper.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // A semi-transparent black panel (alpha CC) with rounded corners and a spinner, plus a
        // white label when a message is given.
        background.setColor(0xCC000000);
        background.setCornerRadius(QMUIDisplayHelper.dp2px(context, 10));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        if (message != null && !message.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, padding / 2, 0, 0);
            textView.setText(message);
            layout.addView(textView);
        }
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    public static void tipColseLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
