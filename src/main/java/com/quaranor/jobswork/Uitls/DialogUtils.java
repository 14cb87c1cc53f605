/*
 * Builds QMUI message-dialog builders from a title and a message; callers add their own actions
 * and call show.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

// 确认对话框
public class DialogUtils {

    // 带“取消”按钮的确认框，确认按钮由调用方添加
    public static QMUIDialog.MessageDialogBuilder sureDialog(Context context, String title, String message) {
        // The cancel action only dismisses the dialog; it is added first, so any confirm action
        // the caller adds comes after it.
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction("取消", (dialog, index) -> dialog.dismiss());
    }

    // 只有标题和内容，取消与确认按钮都由调用方添加
    public static QMUIDialog.MessageDialogBuilder cancelSureDialog(Context context, String title, String message) {
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message);
    }
}
