/*
 * Robolectric tests of the personal home screen. Each test starts PersonalMainActivity and drives
 * its tabs, its add button and its guide overlays, then checks which activity it started or which
 * text is visible. Login state comes from loginNew, or from logIn, which submits the real
 * LoginActivity form. The server's user table is edited directly to change what a later login
 * returns. Started activities are popped from a shadow queue, so every next call consumes one
 * intent and the order of taps and checks matters.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.companyFragment.SomeBobyReceiveOrderFragment;
import com.quaranor.jobswork.UI.homeFragment.PersonalHomeFragment;
import com.quaranor.jobswork.UI.homeFragment.PersonalmyFragment;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.release.ReleaseWorkOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    /**
     * Used by both loginNew and logIn, so the two refer to the same account.
     */
    private static final String PHONE = "13800000001", PW = "secret1";
    /**
     * Exact texts of the first and second guide overlays; shows matches them by whole-text
     * equality, not substring.
     */
    private static final String GUIDE_ADD = "点击这里发布零工", GUIDE_HIRE = "在这里管理您发布的零工";

    private static PersonalMainActivity start() {
        // setup() takes the activity through create, start and resume, and settle() runs before
        // returning, so callers see the page as it stands after that call.
        PersonalMainActivity activity = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        return activity;
    }

    static String next(Activity a) {
        // Pops the next started intent from the activity's shadow; if nothing was started,
        // getNextStartedActivity returns null and getComponent throws, failing the test.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A finger's press and release on the view. */
    private static void tap(View v) {
        // Goes through dispatchTouchEvent rather than performClick, so touch listeners see it:
        // down at time 0 and up at time 10, both at (1, 1).
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper lets whatever the touch posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View v, String text) {
        // Depth-first search in which the first TextView whose whole text matches decides the
        // result by its isShown, so a hidden match earlier in the tree gives false even if a later
        // copy is visible.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void logIn(String phone, String password) {
        // Each call uses a fresh LoginActivity and fills it as a user would before pressing login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEdit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.mEdit_password)).setText(password);
        click(login.findViewById(R.id.mButton_login));
    }

    @Test
    public void startsOnTheHomePageAndSendsALoggedOutUserToLogin() {
        PersonalMainActivity activity = start();
        // With nobody logged in, the first fragment is the home page and the first guide is
        // absent.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PersonalHomeFragment);
        assertFalse(shows(activity.getWindow().getDecorView(), GUIDE_ADD));
        // Each of the three tabs must start LoginActivity instead of switching pages; the pager
        // check after the loop confirms it is still on item 0.
        for (int tab : new int[]{R.id.mAlphaTabView_order, R.id.mAlphaTabView_hire, R.id.mAlphaTabView_my}) {
            tap(activity.findViewById(tab));
            assertEquals(LoginActivity.class.getName(), next(activity));
        }
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem());
        click(activity.findViewById(R.id.mImage_add));
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    @Test
    public void showInputMethodOpensTheKeyboardOnTheFocusedField() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.mEdit_phone));
        login.showInputMethod();
        assertTrue(shadowOf((InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // Hiding the keyboard first means the company-screen assertion depends on the fragment's
        // own showInputMethod call.
        login.hideSoftInput();
        CompanyMainActivity company = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
        settle();
        shadowOf(company).setCurrentFocus(company.findViewById(R.id.mEdit_search));
        ((BaseFragment) company.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SomeBobyReceiveOrderFragment).findFirst().get()).showInputMethod();
        assertTrue(shadowOf((InputMethodManager) company.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void logsInThroughTheLoginScreen() {
        loginNew("13800000001", "secret1");
        // Success is read from the login flag stored in the application, not from the screen.
        assertTrue(com.quaranor.jobswork.Uitls.UserUtil.GetIsLogin(org.robolectric.RuntimeEnvironment.getApplication()));
    }

    @Test
    public void tabsShowTheirPagesForALoggedInUser() {
        loginNew(PHONE, PW);
        PersonalMainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        tap(activity.findViewById(R.id.mAlphaTabView_my));
        settle();
        // The two assertions fix the mapping for a logged-in user: the "my" tab is pager item 4
        // and the order tab is item 1.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PersonalmyFragment && f.isVisible()));
        tap(activity.findViewById(R.id.mAlphaTabView_order));
        settle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void addButtonOpensTheReleaseScreenOnlyForAVerifiedUser() {
        loginNew(PHONE, PW);
        click(start().findViewById(R.id.mImage_add));
        // The account is not yet audited, so the add button only shows this toast and starts
        // nothing.
        assertEquals("请先进行认证", ShadowToast.getTextOfLatestToast());

        // Marks every server user row audited; the second logIn is what brings the changed flag
        // into the app before a new home page starts.
        for (JsonObject u : server.table("user").values()) u.addProperty("IsAudit", 1);
        logIn(PHONE, PW);
        PersonalMainActivity activity = start();
        click(activity.findViewById(R.id.mImage_add));
        assertEquals(ReleaseWorkOrderActivity.class.getName(), next(activity));
    }

    @Test
    public void showsTheTwoGuidePagesOnceEach() {
        loginNew(PHONE, PW);
        PersonalMainActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, GUIDE_ADD));
        assertFalse(shows(root, GUIDE_HIRE));
        // The guide is expected to be the last child added to the content frame, so clicking that
        // child advances it and then closes it.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertFalse(shows(root, GUIDE_ADD));
        assertTrue(shows(root, GUIDE_HIRE));
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertFalse(shows(root, GUIDE_HIRE));

        // A second home page must show neither guide, so having seen each once is remembered
        // beyond the first activity.
        View again = start().getWindow().getDecorView();
        assertFalse(shows(again, GUIDE_ADD) || shows(again, GUIDE_HIRE));
    }
}
