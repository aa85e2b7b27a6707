/*
 * Tests the Me tab's duty status: sign-in, sign-out and the state the server keeps, plus logout.
 * openMeTab adds UserFragment to a plain activity and then marks it visible, which makes the tab
 * ask the server for the user's status; DataConfig.userStatus holds the reply, and the tests wait
 * on it alongside the row's text. UpdateCheckTest reuses openMeTab to reach the version row.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.DataConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: duty sign-in and sign-out against the stand-in, status shown on the row. */
public class UserFragmentTest extends BackendTestBase {

    @Before
    public void login() {
        loginAs("10002");
        // Reset before every test so the waits below can only pass after a reply has set a new
        // value.
        DataConfig.userStatus = 0; // set from the server's reply when the tab shows
    }

    /** Shows the tab as IndexActivity's pager does: added to the activity, then made visible. */
    static UserFragment openMeTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment fragment = new UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The visible hint comes after commitNow, once the views exist, and is what starts the
        // status request.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static String text(UserFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signInThenTheRowShowsSignedIn() {
        UserFragment tab = openMeTab();
        // The name shown comes from the users table row for job number 10002.
        assertEquals(backend.rows("users", "jobNumber", "10002").get(0).get("name").getAsString(), text(tab, R.id.tv_user_name));
        TextView sign = tab.getView().findViewById(R.id.tv_user_sign);
        // Status 3 goes with the not-signed-in label.
        waitFor(() -> DataConfig.userStatus == 3 && sign.getText().toString().equals(tab.getString(R.string.user_sign_none)));

        sign.performClick();
        // The indicator is shown while the sign-in request is pending and hidden once the row
        // changes to signed in.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.giv_sign).getVisibility());
        waitFor(() -> sign.getText().toString().equals(tab.getString(R.string.user_sign_in)));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.giv_sign).getVisibility());

        // a fresh tab reads the kept status from the server
        DataConfig.userStatus = 3;
        UserFragment again = openMeTab();
        TextView sign2 = again.getView().findViewById(R.id.tv_user_sign);
        waitFor(() -> DataConfig.userStatus == 2 && sign2.getText().toString().equals(again.getString(R.string.user_sign_in)));

        // sign out, then a further tap only says it is done for today
        sign2.performClick();
        waitFor(() -> sign2.getText().toString().equals(again.getString(R.string.user_sign_out)));
        sign2.performClick();
        // Once signed out, a further tap only shows this toast and sends nothing; the row stays
        // visible.
        assertEquals(again.getString(R.string.toast_login_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sign2.getVisibility());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        UserFragment tab = openMeTab();
        tab.getView().findViewById(R.id.tv_user_logoff).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        assertEquals(cn.sh.cares.csx.ui.activity.LoginActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The stored cookies are cleared along with the session.
        assertNull(DataConfig.rawCookies);
    }
}
