package com.quaranor.jobswork;

import android.view.MotionEvent;
import android.view.View;

import com.quaranor.jobswork.UI.homeFragment.PersonalHomeFragment;
import com.quaranor.jobswork.UI.personal.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startsOnTheHomePageAndSendsALoggedOutUserToLogin() {
        PersonalMainActivity activity = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PersonalHomeFragment);
        View order = activity.findViewById(R.id.mAlphaTabView_order);
        order.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsInThroughTheLoginScreen() {
        loginNew("13800000001", "secret1");
        assertTrue(com.quaranor.jobswork.Uitls.UserUtil.GetIsLogin(org.robolectric.RuntimeEnvironment.getApplication()));
    }
}
