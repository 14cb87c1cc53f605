/*
 * Robolectric tests of the update check that the home page runs on start. offer makes the server
 * advertise a version whose file is the fixed APK bytes. It also sets the app's own signature and
 * the signature the package manager reports for the downloaded file. home then starts
 * PersonalMainActivity, and the tests answer the update dialog, let work finish with settle, and
 * check the progress view, the saved file, the install intent or the error toast. Shown dialogs
 * and started intents are shared shadow state, so ShadowDialog.reset separates rounds and started
 * consumes intents as it searches.
 */
package com.quaranor.jobswork;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.Uitls.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static com.quaranor.jobswork.ReceiveOrderTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {
    /**
     * The bytes served as the update file; the first test compares the saved file with them byte
     * for byte.
     */
    private static final byte[] APK = "PK-update-1.22".getBytes();
    private static final String ASK = "检测到当前应用有新版本，是否立即更新？";

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        // Same key as the app's own signature.
        offer("1.22", "a1b2");
        PersonalMainActivity main = home();
        click(ASK, "更新");
        // The progress view exists while the download runs and is gone once settle lets it finish.
        assertNotNull(main.findViewById(R.id.mQMUIProgress));
        settle();
        assertNull(main.findViewById(R.id.mQMUIProgress));
        assertArrayEquals(APK, Files.readAllBytes(apk().toPath()));
        // The installer is recognised by the package-archive MIME type rather than by a component
        // name.
        Intent install = started("application/vnd.android.package-archive");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }

    @Test
    public void onlyANewerFileSignedLikeTheAppIsOffered() throws Exception {
        // The file's signature differs from the app's, so after the download comes the generic
        // error toast and no installer.
        offer("1.22", "ffff");
        PersonalMainActivity main = home();
        click(ASK, "更新");
        settle();
        assertEquals("未知错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(started("application/vnd.android.package-archive"));
        main.finish();
        // None of these three versions may bring up the dialog, while 2.0 with the same key below
        // must; clearing shown dialogs each round makes asking see only that start's dialog.
        for (String version : new String[]{"1.21", "1.20", "1.3.0"}) {
            ShadowDialog.reset();
            offer(version, "a1b2");
            home();
            assertNull(asking(ASK));
        }
        ShadowDialog.reset();
        offer("2.0", "a1b2");
        home();
        assertNotNull(asking(ASK));
    }

    @Test
    public void theRefusedLicenceCheckLetsTheAppGoOn() {
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        // The server's check row with key 1 is expected to hold -1 in isUserd once the home page
        // has started.
        assertEquals(-1, server.table("check").get("1").get("isUserd").getAsInt());
        assertFalse(main.isFinishing());
        // A lone ACTION_DOWN, with no ACTION_UP, is enough for the order tab to send a logged-out
        // user to login.
        main.findViewById(R.id.mAlphaTabView_order).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** The stand-in offers this version, its file signed with the given key; the app is signed with a1b2. */
    private static void offer(String version, String key) {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject file = new JsonObject();
        file.addProperty("Name", "update.apk");
        // The upload table holds the file under its path, as a name plus the Base64 of APK.
        file.addProperty("Data", Base64.getEncoder().encodeToString(APK));
        server.table("upload").put("/Upload/update.apk", file);
        server.setAppVersion(version, "update.apk", "http://api.service.example/Upload/update.apk");
        // The installed app's signatures are set to a1b2, and archive info is registered for the
        // exact path apk() returns, so what the package manager reports for the downloaded file
        // depends only on key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("a1b2")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(key)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk().getPath(), archive);
        // Granted up front, so neither permission is missing when the home page starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File apk() {
        // setPackageArchiveInfo is keyed by this path, so it must match the place the app saves
        // the download.
        return new File(FileUtils.getSavePath("LingHuoDuoDuo") + "/update.apk");
    }

    /** The home page, whose start checks for a newer version. */
    private static PersonalMainActivity home() {
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The next started activity of this type, or null. */
    private static Intent started(String type) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the application's started-activity queue until an intent has the given MIME type;
        // intents skipped on the way are consumed and lost to later calls.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (type.equals(i.getType())) return i;
        }
        return null;
    }

    /** The shown dialog asking this question, or null. */
    private static View asking(String question) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the decor view of the first shown dialog whose tree contains the question
            // text.
            if (find(d.getWindow().getDecorView(), question) != null) return d.getWindow().getDecorView();
        }
        return null;
    }

    /** Taps the button of the dialog asking this question. */
    private static void click(String question, String button) {
        // The button is looked up by its text inside that dialog's view tree.
        find(asking(question), button).performClick();
    }
}
