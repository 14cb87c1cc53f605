// Stand-in for QMUI's QMUIDialogAction (com.qmuiteam.qmui 1.x), which no registry here serves.
package com.qmuiteam.qmui.widget.dialog;

/** One button of a QMUIDialog: its text and what a click does. */
public class QMUIDialogAction {
    final CharSequence text;
    final ActionListener listener;

    QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
