/*
 * Checks the functions tab, OMFragment, hosted alone in a plain activity: each entry's tap must
 * start the expected screen, and the visibility of entries must follow the logged-in user's
 * permission codes. tab builds a fresh host for the current session and opens taps an entry and
 * consumes the Intent it started, so consecutive calls inspect consecutive taps. Users 10001,
 * 10002 and 10003 serve as the permission cases.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.activity.menu.DutyActivity;
import cn.sh.cares.csx.ui.activity.menu.EmergencyContactsActivity;
import cn.sh.cares.csx.ui.activity.menu.FlightResourceActivity;
import cn.sh.cares.csx.ui.activity.menu.KnowledgeActivity;
import cn.sh.cares.csx.ui.activity.menu.LeaderPhoneNumber;
import cn.sh.cares.csx.ui.activity.menu.OperationSituationActivity;
import cn.sh.cares.csx.ui.activity.menu.ProductionActivity;
import cn.sh.cares.csx.ui.activity.menu.ReportActivity;
import cn.sh.cares.csx.ui.activity.menu.ScreenActivity;
import cn.sh.cares.csx.ui.activity.menu.TodayDutyActivity;
import cn.sh.cares.csx.ui.activity.menu.VipQuery;
import cn.sh.cares.csx.utils.HttpConfig;

import com.norsabex.umesdk.activity.WebViewActivity;
import com.norsabex.umesdk.data.c2s.C2sGetUrl;
import com.norsabex.umesdk.helper.NorsabexSdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Functions tab: each entry starts its screen; entries follow the user's permission codes. */
public class FunctionsTabTest extends BackendTestBase {

    private static FragmentActivity tab() {
        // A plain FragmentActivity is enough; commitNow gives the fragment its views before the
        // first click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OMFragment()).commitNow();
        return host;
    }

    private static String opens(FragmentActivity host, int entry) {
        host.findViewById(entry).performClick();
        // The Intent is taken off the queue, so the next call sees only the next tap's Intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // An Intent with no component is implicit, such as the system chooser, so its action is
        // returned instead of a class name.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreens() {
        // The login comes before the tab is built, because entry visibility is decided when the
        // fragment builds its views.
        loginAs("10001");
        FragmentActivity host = tab();
        assertEquals(DutyActivity.class.getName(), opens(host, R.id.ll_menu_duty));
        assertEquals(TodayDutyActivity.class.getName(), opens(host, R.id.ll_menu_duty_today));
        assertEquals(EmergencyContactsActivity.class.getName(), opens(host, R.id.ll_menu_mail));
        assertEquals(ProductionActivity.class.getName(), opens(host, R.id.ll_menu_production));
        assertEquals(KnowledgeActivity.class.getName(), opens(host, R.id.ll_menu_knowledge));
        assertEquals(ReportActivity.class.getName(), opens(host, R.id.ll_menu_report));
        assertEquals(ScreenActivity.class.getName(), opens(host, R.id.ll_menu_screen));
        assertEquals(LeaderPhoneNumber.class.getName(), opens(host, R.id.ywbb_dhhm));
        assertEquals(VipQuery.class.getName(), opens(host, R.id.ywbb_viplkcx));
        assertEquals(FlightResourceActivity.class.getName(), opens(host, R.id.ll_menu_func_ywbb));
        // the share entry offers the download addresses through the system chooser
        host.findViewById(R.id.ll_user_share).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send Intent in EXTRA_INTENT; the download text lives on
        // that inner Intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).contains("湘当准Android下载地址"));
        // the run, weather and airline entries are hidden in both branches; their taps still start
        // the operations screen and the SDK's web view on the weather or route page
        assertEquals(View.GONE, host.findViewById(R.id.ll_menu_run).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_menu_weather).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_menu_airline).getVisibility());
        // performClick ignores visibility, so a hidden entry's listener still runs and starts its
        // screen.
        assertEquals(OperationSituationActivity.class.getName(), opens(host, R.id.ll_menu_run));
        // Each pair is an entry and a selector: 0 expects the weather page, 1 the route page.
        for (int[] entry : new int[][]{{R.id.ll_menu_weather, 0}, {R.id.ll_menu_airline, 1}}) {
            host.findViewById(entry[0]).performClick();
            Intent web = shadowOf(host).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The page to show travels as a serialized request object under the SDK's URL_REQUEST
            // key.
            C2sGetUrl request = (C2sGetUrl) web.getSerializableExtra(NorsabexSdk.URL_REQUEST);
            assertEquals(entry[1] == 0 ? "weather" : "route", request.getPage());
            assertEquals("CSX", request.getAirportCode());
            assertEquals(HttpConfig.appid, web.getStringExtra(OMFragment.APP_ID));
        }
    }

    @Test
    public void entriesFollowPermissions() {
        // User 10003 lacks the permissions for contacts, knowledge and business report, so those
        // entries are gone, while the duty entry stays.
        loginAs("10003");
        FragmentActivity host = tab();
        assertEquals(View.GONE, host.findViewById(R.id.ll_menu_mail).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_menu_knowledge).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_menu_func_ywbb).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_menu_duty).getVisibility());
        // Changing the login does not alter a tab already built; a new tab has to be made to see
        // user 10002's entries.
        loginAs("10002");
        FragmentActivity other = tab();
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_menu_mail).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_menu_knowledge).getVisibility());
    }
}
