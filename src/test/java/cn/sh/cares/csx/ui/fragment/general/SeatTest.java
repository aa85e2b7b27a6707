/*
 * Robolectric tests that drive the report tab, the stand occupancy screen and its detail list, and
 * several activities built straight from an Intent, checking what they show against the stands and
 * flights JSON read through TravelTest and against pages fetched over HTTP. Each test starts
 * logged in with the seat screens' static status fields reset, builds screens with host or follow,
 * and uses idle and waitFor until asynchronous loads reach the views. Expected numbers are
 * recomputed from the data rather than written in, so the assertions follow whatever the data
 * holds. The last test points the server line at port 9 on the loopback address and checks that
 * the seat screens stay empty.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.activity.CSXWebViewActivity;
import cn.sh.cares.csx.ui.activity.general.YesterNormalRateActivity;
import cn.sh.cares.csx.ui.activity.general.seat.ChildSeatActivity;
import cn.sh.cares.csx.ui.activity.general.seat.ParentSeatActivity;
import cn.sh.cares.csx.ui.activity.menu.FlightResourceActivity;
import cn.sh.cares.csx.ui.activity.menu.YyBbActivity;
import cn.sh.cares.csx.ui.fragment.general.seat.ChildSeatFragment;
import cn.sh.cares.csx.ui.fragment.general.seat.ParentSeatFragment;
import cn.sh.cares.csx.ui.fragment.general.travel.TravelTest;
import cn.sh.cares.csx.ui.fragment.index.GeneralFragment;
import cn.sh.cares.csx.ui.fragment.index.OMFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overview's "运营报表" tab, stand occupancy and the screens nothing starts. */
public class SeatTest extends BackendTestBase {

    @Before
    public void login() throws Exception {
        // The status fields are static and outlive a test in the same JVM, so they are set back to
        // 0 here; the error-path test relies on this when it asserts status is still 0.
        loginAs("10001");
        ParentSeatActivity.status = 0;
        ParentSeatActivity.statusPlaces = 0;
        ChildSeatActivity.status = 0;
    }

    /**
     * Bare activity for hosting fragments; the theme is applied before setup so the design-library
     * views the fragments inflate find the app theme.
     */
    private static FragmentActivity host() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        return c.setup().get();
    }

    /**
     * getNextStartedActivity consumes the oldest pending Intent, so each call sees the next start;
     * with none pending it returns null and the next line throws. The target is built from that
     * same Intent so its extras arrive.
     */
    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole response body as UTF-8; HttpURLConnection throws from getInputStream on an
     * error status, which fails the calling test.
     */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; it cannot return 0 here
            // because the buffer is never empty.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Stands of stands.json, counted as the stand-in's stand rules say: usable normal stands. */
    static int usableNormalStands() throws Exception {
        // Parent stands and unusable stands are both left out of this count.
        int n = 0;
        for (JsonElement e : TravelTest.data("stands")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("kind").getAsString().equals("normal") && s.get("usable").getAsBoolean()) n++;
        }
        return n;
    }

    @Test
    public void reportTabShowsTheReportPages() throws Exception {
        FragmentActivity host = host();
        GeneralFragment general = new GeneralFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, general).commitNow();
        TabLayout tabs = general.getView().findViewById(R.id.tab_main);
        ResourceFragmentCP tab = null;
        // Selects the tab whose page is the report fragment; if none exists tab stays null and the
        // pager lookup below throws.
        for (int i = 0; i < general.fragments.size(); i++) {
            if (general.fragments.get(i) instanceof ResourceFragmentCP) {
                tab = (ResourceFragmentCP) general.fragments.get(i);
                tabs.getTabAt(i).select();
            }
        }
        idle();
        ViewPager pager = tab.getView().findViewById(R.id.vp_seat);
        // The pager is filled asynchronously, so this waits for its adapter and a single attached
        // page.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 1);
        View page = pager.getChildAt(0);
        String shown = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(ShareUtil.getInterntLine() + "/otherReports/passengerCount.html", shown);
        // the page: today's passengers in, from flights.json
        int in = 0;
        // Sums passengers over today's arrivals, e.g. 120 and 80 give 200, so the page must hold a
        // header cell of 200 with id in.
        for (JsonObject f : TravelTest.today("A")) in += f.get("passengers").getAsInt();
        assertTrue(get(shown).contains("<th id=\"in\">" + in + "</th>"));

        page.findViewById(R.id.ywbb_qfjc).performClick();
        idle();
        CSXWebViewActivity web = follow(host, CSXWebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("/otherReports/planeCount.html"));
        assertTrue(get(url).contains("起飞架次"));
        // getNextStartedActivity is consumed per click, so each pass reads the Intent that its own
        // button started; the URL is the failure message.
        for (int id : new int[]{R.id.ywbb_scybt, R.id.ywbb_hyttl, R.id.ywbb_scybb}) {
            page.findViewById(id).performClick();
            idle();
            String report = shadowOf(host).getNextStartedActivity().getStringExtra(CSXWebViewActivity.URL_EXTRA);
            assertTrue(report, get(report).contains("<table>"));
        }
    }

    @Test
    public void standScreenShowsOccupancyNowAndNextHour() throws Exception {
        // the Functions tab's entry opens it
        FragmentActivity functions = host();
        functions.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OMFragment()).commitNow();
        // The Functions menu entry is expected to start the stand screen, which follow then
        // checks.
        functions.findViewById(R.id.ll_menu_func_ywbb).performClick();
        idle();
        FlightResourceActivity screen = follow(functions, FlightResourceActivity.class);
        waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.tv_res_now_use_parent).isEmpty()
                && !text(screen.getWindow().getDecorView(), R.id.tv_res_now_innum_parent).isEmpty());
        View root = screen.getWindow().getDecorView();
        int normal = usableNormalStands();
        String use = text(root, R.id.tv_res_now_use_parent);
        String unuse = text(root, R.id.tv_res_now_unuse_parent);
        // Labels read as a count followed by a bracket; with 30 usable normal stands and 12 taken,
        // the unused label must start with 18.
        int taken = Integer.parseInt(use.substring(0, use.indexOf('(')));
        assertEquals(normal - taken, Integer.parseInt(unuse.substring(0, unuse.indexOf('('))));
        // The screen's load writes its result into the static DataConfig field, which the later
        // panels read.
        assertEquals(normal, DataConfig.craftseatCntsNow.getResult().getNormalCnt());
        assertEquals(1, ((LinearLayout) root.findViewById(R.id.ll_all_resource_now_arc_parent)).getChildCount());
        // the next hour after the data's clock (the latest actual time today): arrivals due
        String now = "00:00";
        for (JsonObject f : TravelTest.today("A")) {
            // Times are compared as zero-padded HH:mm strings, so text order matches clock order;
            // flights without an actual time are skipped.
            if (!f.get("ata").isJsonNull() && f.get("ata").getAsString().compareTo(now) > 0) now = f.get("ata").getAsString();
        }
        for (JsonObject f : TravelTest.today("D")) {
            if (!f.get("atd").isJsonNull() && f.get("atd").getAsString().compareTo(now) > 0) now = f.get("atd").getAsString();
        }
        // A time of 14:35 becomes 14 × 60 + 35 = 875 minutes.
        int mins = Integer.parseInt(now.substring(0, 2)) * 60 + Integer.parseInt(now.substring(3));
        int due = 0;
        for (JsonObject f : TravelTest.today("A")) {
            // Every arrival is required to have an eta; a JSON null here throws.
            String eta = f.get("eta").getAsString();
            int t = Integer.parseInt(eta.substring(0, 2)) * 60 + Integer.parseInt(eta.substring(3));
            // Counts arrivals not yet landed whose eta falls in the hour after now, excluding now
            // and including now plus 60: with now 14:35, etas 14:36 to 15:35 count. The window
            // does not wrap past midnight.
            if (f.get("ata").isJsonNull() && t > mins && t <= mins + 60) due++;
        }
        assertEquals(due + "机位占用", text(root, R.id.tv_res_now_innum_parent));

        // the ring opens the detail by stand size
        root.findViewById(R.id.ll_all_resource_now_arc_parent).performClick();
        ParentSeatActivity detail = follow(screen, ParentSeatActivity.class);
        View d = detail.getWindow().getDecorView();
        ListView sizes = d.findViewById(R.id.lv_all_resource);
        // The detail fills its list and today's count asynchronously.
        waitFor(() -> sizes.getAdapter() != null && !text(d, R.id.tv_resources_today).isEmpty());
        int unusable = 0, parents = 0;
        for (JsonElement e : TravelTest.data("stands")) {
            JsonObject s = e.getAsJsonObject();
            // Unusable stands count whatever their kind; parent stands count only when usable.
            if (!s.get("usable").getAsBoolean()) unusable++;
            else if (s.get("kind").getAsString().equals("parent")) parents++;
        }
        assertEquals("" + unusable, text(d, R.id.tv_resources_cant));
        int occupied = Integer.parseInt(text(d, R.id.tv_resources_today));
        // Idle stands are usable normal plus usable parent stands minus the occupied count shown.
        assertEquals(normal + parents - occupied, Integer.parseInt(text(d, R.id.tv_resources_idle)));
        // one row per stand size, the usable normal stands of each adding up
        int total = 0;
        View r = null;
        for (int i = 0; i < sizes.getAdapter().getCount(); i++) {
            // the row is reused, as the list does, and holds one usage bar
            r = sizes.getAdapter().getView(i, r, sizes);
            assertEquals(1, ((android.view.ViewGroup) r.findViewById(R.id.ll_arc_res_item)).getChildCount());
            String used = text(r, R.id.tv_item_res_usenum), left = text(r, R.id.tv_item_res_unusenum);
            // Takes the number after the full-width colon in each label; without that colon
            // indexOf gives -1 and the whole text is parsed.
            total += Integer.parseInt(used.substring(used.indexOf('：') + 1)) + Integer.parseInt(left.substring(left.indexOf('：') + 1));
        }
        // Used plus unused over all size rows must cover exactly the usable normal stands.
        assertEquals(normal, total);
    }

    // ---- screens nothing starts: they open from an Intent without a crash ----

    @Test
    public void orphanScreensOpen() {
        // Built without extras, as no screen starts it; its usage bar arrives asynchronously.
        ChildSeatActivity child = Robolectric.buildActivity(ChildSeatActivity.class).setup().get();
        waitFor(() -> ((LinearLayout) child.findViewById(R.id.ll_all_resource_arc)).getChildCount() == 1);
        assertEquals("" + DataConfig.craftseatCntsNow.getChildTakeUpCnt(), text(child.getWindow().getDecorView(), R.id.tv_resources_today));

        YyBbActivity reports = Robolectric.buildActivity(YyBbActivity.class).setup().get();
        // The click only records a started Intent, whose URL extra is then checked.
        reports.findViewById(R.id.ywbb_lkttl).performClick();
        idle();
        assertTrue(shadowOf(reports).getNextStartedActivity().getStringExtra(CSXWebViewActivity.URL_EXTRA)
                .endsWith("/otherReports/personCount.html"));

        YesterNormalRateActivity yester = Robolectric.buildActivity(YesterNormalRateActivity.class).setup().get();
        assertEquals("昨日品质", ((TextView) yester.findViewById(R.id.tv_title_title)).getText().toString());

        // the seat panels read what the stand screen (or the poller) put in DataConfig
        Robolectric.buildActivity(FlightResourceActivity.class).setup();
        waitFor(() -> DataConfig.craftseatCntsWill.getResult() != null && DataConfig.craftseatCntsNow.getResult() != null);
        FragmentActivity host = host();
        ParentSeatFragment parent = new ParentSeatFragment();
        ChildSeatFragment childPanel = new ChildSeatFragment();
        // Both panels go into the same container in one transaction so their views exist before
        // the assertions.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).add(android.R.id.content, childPanel).commitNow();
        int taken = DataConfig.craftseatCntsNow.getResult().getNormalTakeUpCnt();
        // The panel shows the normal taken count first, followed by a bracket.
        assertTrue(text(parent.getView(), R.id.tv_res_now_use_parent).startsWith(taken + "("));
        assertTrue(childPanel.getView() != null);
    }

    // ---- error paths ----

    @Test
    public void seatScreensStayEmptyWhenTheServerIsDown() {
        // Every later request in this test goes to port 9 on the loopback address.
        ShareUtil.setInterntLine("http://127.0.0.1:9");
        FlightResourceActivity stands = Robolectric.buildActivity(FlightResourceActivity.class).setup().get();
        ParentSeatActivity detail = Robolectric.buildActivity(ParentSeatActivity.class).setup().get();
        FragmentActivity host = host();
        ResourceFragmentCP tab = new ResourceFragmentCP();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // About one second of idling and sleeping lets the failing requests finish before
        // asserting that nothing was filled in.
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals("", text(stands.getWindow().getDecorView(), R.id.tv_res_now_use_parent));
        assertEquals(0, ((LinearLayout) stands.findViewById(R.id.ll_all_resource_now_arc_parent)).getChildCount());
        assertNull(((ListView) detail.findViewById(R.id.lv_all_resource)).getAdapter());
        // status keeps the 0 set in login, since no load succeeds to change it.
        assertEquals(0, ParentSeatActivity.status);
        // the report tab still builds its page, which loads the report itself
        assertNotNull(((ViewPager) tab.getView().findViewById(R.id.vp_seat)).getAdapter());
    }
}
