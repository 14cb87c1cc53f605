// Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview 4.x), which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
