/*
 * Two Robolectric tests open the app's personal main screen, built directly by class, and its
 * company entry, found by launcher label. For each, show waits for the screen's requests, prints
 * the text of every visible TextView in tree order and writes the drawn window to a PNG. Native
 * graphics mode gives the bitmap real pixels, and the qualifiers fix the window at 360x640 dp at
 * xhdpi, so each picture is 720x1280 pixels.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start commands: the personal and the company entry against the server stand-in; each prints the screen's text and saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        show(Robolectric.buildActivity(PersonalMainActivity.class).setup().get(), "target/start.png");
    }

    @Test
    public void startCompany() throws Exception {
        show(launch(R.string.app_name_company).setup().get(), "target/start-company.png");
    }

    private static void show(Activity activity, String png) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("---- " + activity.getClass().getSimpleName() + " ----\n" + text);
        // The decor view's laid-out size sets the bitmap size, and Bitmap.createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view, or one with no on-screen part, is skipped together with all of its
        // children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
