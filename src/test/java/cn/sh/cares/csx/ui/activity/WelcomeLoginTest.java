/*
 * Covers the intro pager and the login screen. The last welcome page reveals the button that leads
 * to LoginActivity. A first login finishes the login screen and starts CatchActivity, each refused
 * login shows its own toast and leaves the screen open, and an empty user name stops before any
 * request. The login helper builds LoginActivity, types both fields and presses the button, then
 * returns the screen while any request may still be running.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.DataConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeLoginTest extends BackendTestBase {

    @Test
    public void lastIntroPageLeadsToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View go = welcome.findViewById(R.id.tv_goindex);
        // The go button starts hidden and must become visible once the pager is on page index 2,
        // the third page.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) welcome.findViewById(R.id.vp_welcome)).setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLoginLeadsToTheCacheScreen() {
        LoginActivity login = login("10002", "123456");
        // Login answers asynchronously, so the started intent is read only after the screen has
        // begun finishing.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CatchActivity.class.getName(), next.getComponent().getClassName());
        // The first getNextStartedActivity call consumed its intent, so a second intent here would
        // mean one login started two screens.
        assertNull("one login starts one screen", shadowOf(login).getNextStartedActivity());
        assertEquals("李娜", DataConfig.user.getName());
    }

    @Test
    public void eachRefusalShowsItsToastAndStays() throws Exception {
        // Each row holds a job number, a password and the name of the string resource the expected
        // toast uses.
        String[][] cases = {
                {"99999", "123456", "toast_login_number_error"},
                {"10001", "wrong", "toast_login_username_error"},
                {"10004", "123456", "toast_login_other"},
                {"10005", "123456", "toast_login_expired"},
                {"10006", "123456", "toast_login_equipment_error"},
        };
        // both lines answer a login; the next case waits for them, so no late toast falls into it
        java.lang.reflect.Field queue = cn.sh.cares.csx.volley.request.HttpClientRequest.class.getDeclaredField("mQueue");
        // mQueue is private in HttpClientRequest, so reflection reaches the shared Volley queue to
        // count every finished request.
        queue.setAccessible(true);
        // A one-element array serves as a counter that the listener lambda can increase.
        int[] answered = {0};
        ((com.android.volley.RequestQueue) queue.get(cn.sh.cares.csx.volley.request.HttpClientRequest.getInstance(org.robolectric.RuntimeEnvironment.getApplication())))
                .addRequestFinishedListener(request -> answered[0]++);
        for (String[] c : cases) {
            // Records how many requests had finished before this case, so the case ends only after
            // two more have finished.
            int before = answered[0];
            ShadowToast.reset();
            // Toasts are cleared and resetAppStatics is called before each case, so nothing from
            // the previous case is read as this case's result.
            resetAppStatics();
            LoginActivity login = login(c[0], c[1]);
            // The resource name is resolved at run time; getIdentifier returns 0 for an unknown
            // name, and getString would then throw.
            String expected = login.getString(login.getResources().getIdentifier(c[2], "string", login.getPackageName()));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertNull(shadowOf(login).getNextStartedActivity());
            waitFor(() -> answered[0] >= before + 2);
        }
    }

    @Test
    public void emptyUserNameSendsNothing() {
        // The empty name must be rejected on the button press itself, so the toast is read without
        // any wait.
        LoginActivity login = login("", "123456");
        assertEquals(login.getString(R.string.toast_login_please_input_username), ShadowToast.getTextOfLatestToast());
        assertNull("no loading dialog, so no request", ShadowDialog.getLatestDialog());
    }

    private static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
        return login;
    }
}
