/*
 * Robolectric tests that drive the General screen's travel tab and the screens it opens against
 * the stub backend from BackendTestBase. Each expected figure is worked out on its own from the
 * JSON files under stubs/server/data and then compared with the text the screens draw. The @Before
 * logs in and empties the static DataConfig caches, which are shared across tests in one JVM.
 * openTravelTab stores its hosting activity in host, and follow reads the next started intent from
 * host. waitFor carries each check past the asynchronous fetches, and withWaits rewrites the
 * backend's flights table for one check and then restores it.
 */
package cn.sh.cares.csx.ui.fragment.general.travel;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.BarGraphView;
import cn.sh.cares.csx.ui.activity.CSXWebViewActivity;
import cn.sh.cares.csx.ui.activity.general.travel.HourDistributionActivity;
import cn.sh.cares.csx.ui.activity.general.travel.IsolateActivity;
import cn.sh.cares.csx.ui.activity.general.travel.IsolateRegionActivity;
import cn.sh.cares.csx.ui.activity.general.travel.PeakRankingActivity;
import cn.sh.cares.csx.ui.activity.general.travel.PeakrankWaitActivity;
import cn.sh.cares.csx.ui.fragment.general.TravelFragment;
import cn.sh.cares.csx.ui.fragment.index.GeneralFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.general.HourToCount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overview's "旅客行李" tab and the screens it opens. */
public class TravelTest extends BackendTestBase {
    /**
     * Activity built by openTravelTab. follow reads started intents from it, so a test must open
     * the tab before following any click.
     */
    private FragmentActivity host;

    @Before
    public void login() {
        loginAs("10001");
        // screensStayEmptyWhenTheServerIsDown asserts this static is still 0, so each test starts
        // from 0.
        IsolateActivity.status = 0;
        // Fresh empty caches, so a value stored by an earlier test is never drawn before this
        // test's own fetch returns.
        DataConfig.peakRank = new ArrayList<>();
        DataConfig.mIsolateAll = new cn.sh.cares.csx.vo.general.IsolateAll();
        // the snapshots an earlier screen fetched would be drawn at once, before this tab's round is back
        DataConfig.mTravel = new cn.sh.cares.csx.vo.IsolateTravel();
        DataConfig.mWill = new cn.sh.cares.csx.vo.WillTravel();
    }

    // ---- figures straight from the data files ----

    public static JsonArray data(String name) throws Exception {
        // Paths are relative to the working directory and the bytes are decoded as UTF-8.
        // getAsJsonArray throws if the file's top level is not an array.
        return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/" + name + ".json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Today's flights that are not cancelled. */
    public static List<JsonObject> today(String direction) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data("flights")) {
            JsonObject f = e.getAsJsonObject();
            // day 0 is today, "取消" rows are cancelled and dropped, and direction is "A" for
            // arrivals or "D" for departures.
            if (f.get("day").getAsInt() == 0 && !f.get("status").getAsString().equals("取消")
                    && f.get("direction").getAsString().equals(direction)) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Sums "passengers" over every flight when actualField is null. Otherwise it counts only
     * flights whose actual-time field is non-null. Example: flights of 100 and 80 passengers where
     * only the first has an "ata" give 180 for null and 100 for "ata", which the tab shows as
     * "180/100".
     */
    static int passengers(List<JsonObject> flights, String actualField) {
        int n = 0;
        for (JsonObject f : flights) {
            if (actualField == null || !f.get(actualField).isJsonNull()) {
                n += f.get("passengers").getAsInt();
            }
        }
        return n;
    }

    /** Passengers through security and not yet boarded on today's departures still on the ground. */
    static int inIsolation() throws Exception {
        // Sums securityChecked minus boarded over every passenger_flow row, with no filter by
        // flight. Example: rows (30, 10) and (5, 5) give 20.
        int n = 0;
        for (JsonElement e : data("passenger_flow")) {
            n += e.getAsJsonObject().get("securityChecked").getAsInt() - e.getAsJsonObject().get("boarded").getAsInt();
        }
        return n;
    }

    // ---- starting screens as the app does ----

    /** The General tab as IndexActivity hosts it, with its "旅客行李" tab selected. */
    private TravelFragment openTravelTab() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        host = c.get();
        // The theme is set before setup so the fragments inflate their views under the app theme.
        host.setTheme(R.style.AppTheme);
        c.setup();
        GeneralFragment general = new GeneralFragment();
        // commitNow runs the transaction at once, so general.getView() is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, general).commitNow();
        TabLayout tabs = general.getView().findViewById(R.id.tab_main);
        TravelFragment travel = null;
        // Finds the TravelFragment among the General tab's pages and selects its tab. If there is
        // none, travel stays null and the caller fails on its first use.
        for (int i = 0; i < general.fragments.size(); i++) {
            if (general.fragments.get(i) instanceof TravelFragment) {
                travel = (TravelFragment) general.fragments.get(i);
                tabs.getTabAt(i).select();
            }
        }
        // Lets the tab selection and the loads it posts run before the fragment is returned.
        idle();
        return travel;
    }

    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each click can be followed
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds the target from the very intent the app started, so its extras reach the new
        // screen, and then runs it up to resumed.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row position of a list, made by its own adapter. */
    private static View row(ListView list, int position) {
        // Asks the adapter directly with no recycled view, so a fresh row comes back even though
        // the ListView was never laid out. In the lists checked here, position 0 is the chart row
        // and data starts at 1.
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    private static Fragment page(ViewPager pager, int position) {
        // Assumes the pager's adapter is the support FragmentPagerAdapter; any other adapter
        // throws ClassCastException.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void travelTabShowsPassengersAndIsolationArea() throws Exception {
        TravelFragment travel = openTravelTab();
        ViewPager pages = travel.getView().findViewById(R.id.vp_travel);
        // Child 0 of the pager is the isolation page.
        View isolate = pages.getChildAt(0);
        // The arrival label reads "all of today's arrivals / those with an actual arrival time".
        String expected = passengers(today("A"), null) + "/" + passengers(today("A"), "ata");
        waitFor(() -> text(isolate, R.id.tv_isolate_arrival_number).equals(expected));
        assertEquals(passengers(today("D"), null) + "/" + passengers(today("D"), "atd"),
                text(isolate, R.id.tv_isolate_departure_number));
        assertEquals("隔离区旅客：" + inIsolation() + "人", text(isolate, R.id.tv_isolate_peoplenum));

        // the waiting-on-board page: longest wait first
        travel.getView().findViewById(R.id.tv_isolate_wait).performClick();
        idle();
        // Tapping tv_isolate_wait switches the pager to page 1, the waiting ranking.
        assertEquals(1, pages.getCurrentItem());
        ListView ranks = pages.findViewById(R.id.lv_peakrank);
        // More than one row means at least one ranked flight follows the chart row.
        waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() > 1);
        int longest = 0;
        String flight = null;
        for (JsonElement e : data("flights")) {
            JsonObject f = e.getAsJsonObject();
            // Only today's flights are scanned, and cancelled ones are not skipped. Because the
            // test is strictly greater, the first flight with the top wait wins a tie.
            if (f.get("day").getAsInt() == 0 && f.get("waitOnBoardMinutes").getAsInt() > longest) {
                longest = f.get("waitOnBoardMinutes").getAsInt();
                flight = f.get("flightNo").getAsString();
            }
        }
        // Row 1 is the top-ranked flight. Its hour field holds the flight number and its count
        // field holds the minutes.
        View first = row(ranks, 1);
        assertEquals(flight, text(first, R.id.tv_peakrank_hour));
        assertEquals("" + longest, text(first, R.id.tv_peakrank_count));
    }

    @Test
    public void travelTabRefreshesItsPagesWhenTheDataIsBack() throws Exception {
        TravelFragment travel = openTravelTab();
        View isolate = ((ViewPager) travel.getView().findViewById(R.id.vp_travel)).getChildAt(0);
        String expected = "隔离区旅客：" + inIsolation() + "人";
        waitFor(() -> text(isolate, R.id.tv_isolate_peoplenum).equals(expected));
        // the tab's next round of fetches redraws the page once all four are back (message 0)
        ((TextView) isolate.findViewById(R.id.tv_isolate_peoplenum)).setText("");
        travel.setUserVisibleHint(true);
        waitFor(() -> text(isolate, R.id.tv_isolate_peoplenum).equals(expected));
    }

    /** Runs the check with each flight's wait on board set from its row number, then puts the waits back. */
    private static void withWaits(java.util.function.IntUnaryOperator wait, org.junit.function.ThrowingRunnable check) throws Throwable {
        // The table is edited in place, so the stub serves the changed waits until the finally
        // block copies each row's original value back.
        JsonArray flights = backend.table("flights");
        // A deep copy, so the saved values are not changed by the loop below.
        JsonArray saved = flights.deepCopy();
        for (int i = 0; i < flights.size(); i++) {
            // The wait is set by row index. With i -> 10 + i, row 0 waits 10 minutes and row 40
            // waits 50.
            flights.get(i).getAsJsonObject().addProperty("waitOnBoardMinutes", wait.applyAsInt(i));
        }
        try {
            check.run();
        } finally {
            // Restores by index, which assumes the check neither added nor removed rows.
            for (int i = 0; i < saved.size(); i++) {
                flights.get(i).getAsJsonObject().add("waitOnBoardMinutes", saved.get(i).getAsJsonObject().get("waitOnBoardMinutes"));
            }
        }
    }

    @Test
    public void travelTabRefreshesItsPagesWhenNoPlaneIsWaiting() throws Throwable {
        // the waiting ranking comes back as []
        withWaits(i -> 0, this::travelTabRefreshesItsPagesWhenTheDataIsBack);
    }

    @Test
    public void rankingChartGrowsEachWaitingPlanesBar() throws Throwable {
        // every flight of today waits, each for another time
        withWaits(i -> 10 + i, () -> {
            TravelFragment travel = openTravelTab();
            travel.getView().findViewById(R.id.tv_isolate_wait).performClick();
            idle();
            ListView ranks = travel.getView().findViewById(R.id.lv_peakrank);
            // More than 41 rows means at least 41 ranked flights after the chart row, enough for
            // bars 30 and 40.
            waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() > 41);
            BarGraphView chart = row(ranks, 0).findViewById(R.id.bgv_peakrank_view);
            // the bars grow together until the shorter stops: bar 40 waits less than bar 30
            waitFor(() -> chart.getLineEndY(40) > chart.getLineEndY(30));
        });
    }

    @Test
    public void pagesFollowThePollersBroadcasts() throws Exception {
        TravelFragment travel = openTravelTab();
        ViewPager pages = travel.getView().findViewById(R.id.vp_travel);
        View isolate = pages.getChildAt(0);
        // Waits for the first fetch, so it cannot overwrite the values the broadcasts set below.
        waitFor(() -> !text(isolate, R.id.tv_isolate_peoplenum).isEmpty());
        android.support.v4.content.LocalBroadcastManager broadcasts =
                android.support.v4.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

        // the isolation page, shown again after being hidden, hears the poller
        Fragment isolatePage = page(pages, 0);
        // Hiding and then showing the page runs its visibility handling again before the broadcast
        // is sent.
        isolatePage.setUserVisibleHint(false);
        isolatePage.setUserVisibleHint(true);
        DataConfig.mIsolateAll = new cn.sh.cares.csx.vo.general.IsolateAll();
        // One more than the fetched count, so the label can only match if the broadcast redrew it.
        DataConfig.mIsolateAll.setGlqInPsnCnt("" + (inIsolation() + 1));
        // sendBroadcastSync delivers to registered receivers before it returns, so the assertion
        // needs no waitFor.
        broadcasts.sendBroadcastSync(new Intent("com.taocares.vomma.isolateaction"));
        assertEquals("隔离区旅客：" + (inIsolation() + 1) + "人", text(isolate, R.id.tv_isolate_peoplenum));

        // the waiting page hears it too
        HourToCount wait = new HourToCount();
        wait.setHour("ZZ1234");
        wait.setCount(99);
        DataConfig.peakRank = new ArrayList<>();
        DataConfig.peakRank.add(wait);
        broadcasts.sendBroadcastSync(new Intent("com.taocares.vomma.peakrankaction"));
        ListView ranks = pages.findViewById(R.id.lv_peakrank);
        // Row 1, after the chart row, now shows the single entry put into peakRank.
        assertEquals("ZZ1234", text(row(ranks, 1), R.id.tv_peakrank_hour));
    }

    @Test
    public void arrivalsPanelOpensPassengersPerHour() throws Exception {
        TravelFragment travel = openTravelTab();
        View isolate = ((ViewPager) travel.getView().findViewById(R.id.vp_travel)).getChildAt(0);
        // Waits for the panel to be filled before tapping it.
        waitFor(() -> !text(isolate, R.id.tv_isolate_arrival_number).isEmpty());
        isolate.findViewById(R.id.ll_isolate_arrival).performClick();
        HourDistributionActivity hours = follow(host, HourDistributionActivity.class);
        ListView list = hours.findViewById(R.id.lv_hour);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(25, list.getAdapter().getCount()); // the chart and 24 hours
        int[] in = new int[24], out = new int[24];
        for (JsonObject f : today("A")) {
            // Each arrival falls in the hour given by the first two characters of its actual time,
            // or of its estimated time if there is none. Example: "06:35" adds its passengers to
            // in[6].
            in[Integer.parseInt((f.get("ata").isJsonNull() ? f.get("eta") : f.get("ata")).getAsString().substring(0, 2))] += f.get("passengers").getAsInt();
        }
        for (JsonObject f : today("D")) {
            out[Integer.parseInt((f.get("atd").isJsonNull() ? f.get("etd") : f.get("atd")).getAsString().substring(0, 2))] += f.get("passengers").getAsInt();
        }
        // Samples three hours. Row h + 1 skips the chart row, and an hour with no passengers shows
        // "-".
        for (int h : new int[]{6, 10, 15}) {
            View r = row(list, h + 1);
            assertEquals(String.format("%02d", h), text(r, R.id.tv_item_hour));
            assertEquals(in[h] == 0 ? "-" : "" + in[h], text(r, R.id.tv_item_hour_arr));
            assertEquals(out[h] == 0 ? "-" : "" + out[h], text(r, R.id.tv_item_hour_dep));
        }
    }

    @Test
    public void isolationCountOpensHourAndStandPages() throws Exception {
        TravelFragment travel = openTravelTab();
        View isolate = ((ViewPager) travel.getView().findViewById(R.id.vp_travel)).getChildAt(0);
        waitFor(() -> !text(isolate, R.id.tv_isolate_peoplenum).isEmpty());
        isolate.findViewById(R.id.tv_isolate_peoplenum).performClick();
        IsolateActivity screen = follow(host, IsolateActivity.class);
        ViewPager pager = screen.findViewById(R.id.vp_isolate);
        // Both pages, hours and stands, must exist before they are read.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        ListView hours = page(pager, 0).getView().findViewById(R.id.lv_isolate_hour);
        waitFor(() -> hours.getAdapter() != null);
        // The hour page has the same 25 rows as the distribution screen: the chart and 24 hours.
        assertEquals(25, hours.getAdapter().getCount());

        // stand page: near + far counts add up to everyone in the isolation area
        pager.setCurrentItem(1);
        idle();
        // The stand page's view is read after switching to it and idling.
        View region = page(pager, 1).getView();
        waitFor(() -> !text(region, R.id.tv_isolate_region_near).isEmpty());
        int near = Integer.parseInt(text(region, R.id.tv_isolate_region_near));
        int far = Integer.parseInt(text(region, R.id.tv_isolate_region_far));
        // Near and far stands together must hold the whole isolation-area count from
        // passenger_flow.
        assertEquals(inIsolation(), near + far);
        int nearExpected = 0;
        // Each passenger_flow row is matched to today's non-cancelled departures by flight id.
        // Rows with no match, or on flights whose standType is not "近机位", add nothing.
        for (JsonElement e : data("passenger_flow")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonObject f : today("D")) {
                if (f.get("id").getAsInt() == p.get("flightId").getAsInt() && f.get("standType").getAsString().equals("近机位")) {
                    nearExpected += p.get("securityChecked").getAsInt() - p.get("boarded").getAsInt();
                }
            }
        }
        assertEquals(nearExpected, near);
    }

    @Test
    public void isolateRegionScreenListsWhatItIsGiven() {
        ArrayList<HourToCount> near = new ArrayList<>(), far = new ArrayList<>();
        HourToCount h = new HourToCount();
        h.setHour("8");
        h.setCount(4);
        near.add(h);
        // Builds the intent directly with one near entry and an empty far list, so the screen's
        // adapter runs without any backend fetch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IsolateRegionActivity.class);
        intent.putExtra(IsolateActivity.NEAR, near);
        intent.putExtra(IsolateActivity.FAR, far);
        IsolateRegionActivity screen = Robolectric.buildActivity(IsolateRegionActivity.class, intent).setup().get();
        idle();
        ListView list = screen.findViewById(R.id.lv_isolateregion_near);
        assertEquals(1, list.getAdapter().getCount());
        // The row shows the entry's count, 4.
        assertEquals("4", text(row(list, 0), R.id.tv_item_isolate_num));
    }

    @Test
    public void rankingLinkOpensThisYearsPeakDays() throws Exception {
        TravelFragment travel = openTravelTab();
        travel.getView().findViewById(R.id.tv_isolate_wait).performClick();
        idle();
        // Child 1 of the pager is the waiting page, which holds the ranking link.
        View peak = ((ViewPager) travel.getView().findViewById(R.id.vp_travel)).getChildAt(1);
        peak.findViewById(R.id.tv_peakranking_rank).performClick();
        PeakRankingActivity screen = follow(host, PeakRankingActivity.class);
        ListView list = screen.findViewById(R.id.lv_ranking);
        waitFor(() -> list.getAdapter() != null);
        // the busiest day of this year among the days before yesterday (traffic_days.json)
        // and yesterday (flights.json); today is not over
        java.time.LocalDate today = java.time.LocalDate.now();
        int best = 0;
        java.time.LocalDate bestDay = null;
        for (JsonElement e : data("traffic_days")) {
            // "day" is an offset from today. Example: -3 is three days ago.
            java.time.LocalDate d = today.plusDays(e.getAsJsonObject().get("day").getAsInt());
            int p = e.getAsJsonObject().get("passengers").getAsInt();
            // Only days of the current year count, and because the test is strictly greater, an
            // earlier entry wins a tie.
            if (d.getYear() == today.getYear() && p > best) {
                best = p;
                bestDay = d;
            }
        }
        int yesterday = 0;
        for (JsonElement e : data("flights")) {
            JsonObject f = e.getAsJsonObject();
            // Yesterday's total covers both directions and leaves out cancelled flights.
            if (f.get("day").getAsInt() == -1 && !f.get("status").getAsString().equals("取消")) {
                yesterday += f.get("passengers").getAsInt();
            }
        }
        // Yesterday counts only if it falls in this year.
        if (today.minusDays(1).getYear() == today.getYear() && yesterday > best) {
            best = yesterday;
            bestDay = today.minusDays(1);
        }
        if (bestDay == null) {
            return; // the first of January: no whole day of this year yet
        }
        // Row 1 holds the top day. LocalDate.toString gives the yyyy-MM-dd form the row is
        // expected to show.
        View first = row(list, 1);
        assertEquals(bestDay.toString(), text(first, R.id.tv_item_ranking_date));
        assertEquals("" + best, text(first, R.id.tv_item_ranking_num));
    }

    @Test
    public void waitingRowOpensFlightsWaitingOnBoard() throws Exception {
        TravelFragment travel = openTravelTab();
        travel.getView().findViewById(R.id.tv_isolate_wait).performClick();
        idle();
        ListView ranks = ((ViewPager) travel.getView().findViewById(R.id.vp_travel)).getChildAt(1).findViewById(R.id.lv_peakrank);
        waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() > 1);
        // Clicking the first ranked row, at position 1, opens the list of flights waiting on
        // board.
        ranks.performItemClick(row(ranks, 1), 1, 1);
        PeakrankWaitActivity screen = follow(host, PeakrankWaitActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_release_queue);
        waitFor(() -> list.getAdapter() != null);
        int waited = 0;
        for (JsonElement e : data("flights")) {
            JsonObject f = e.getAsJsonObject();
            // Every flight of today with a positive wait is counted, cancelled ones included.
            if (f.get("day").getAsInt() == 0 && f.get("waitOnBoardMinutes").getAsInt() > 0) {
                waited++;
            }
        }
        assertEquals(waited, list.getAdapter().getItemCount());
        // Measure and layout make the RecyclerView create its child views; without them
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertTrue(text(first, R.id.tv_delay_delaytime).endsWith("分钟"));
        assertTrue(text(first, R.id.tv_delay_route).startsWith("长沙-"));
    }

    @Test
    public void distributionLinkOpensTheIsolationMapPage() {
        TravelFragment travel = openTravelTab();
        View isolate = ((ViewPager) travel.getView().findViewById(R.id.vp_travel)).getChildAt(0);
        waitFor(() -> !text(isolate, R.id.tv_isolate_peoplenum).isEmpty());
        isolate.findViewById(R.id.tv_isolate_travelimage).performClick();
        CSXWebViewActivity web = follow(host, CSXWebViewActivity.class);
        // Only the end of the URL is checked, so the server address in front of it does not
        // matter.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("/bmap/passengerDynamic/mobile"));
    }

    // ---- error paths: the server can't be reached ----

    @Test
    public void screensStayEmptyWhenTheServerIsDown() {
        // Points the app's server address at local port 9, so every request from these screens
        // fails.
        ShareUtil.setInterntLine("http://127.0.0.1:9");
        HourDistributionActivity hours = Robolectric.buildActivity(HourDistributionActivity.class).setup().get();
        IsolateActivity isolate = Robolectric.buildActivity(IsolateActivity.class).setup().get();
        PeakRankingActivity ranking = Robolectric.buildActivity(PeakRankingActivity.class).setup().get();
        PeakrankWaitActivity waiting = Robolectric.buildActivity(PeakrankWaitActivity.class).setup().get();
        // Twenty rounds of idling with 50 ms sleeps, about one second, give the failing requests
        // time to return and post their results.
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After the failures, no adapter was set, the static status is still 0 and the waiting
        // screen is not finishing.
        assertNull(((ListView) hours.findViewById(R.id.lv_hour)).getAdapter());
        assertNull(((ViewPager) isolate.findViewById(R.id.vp_isolate)).getAdapter());
        assertEquals(0, IsolateActivity.status);
        assertNull(((ListView) ranking.findViewById(R.id.lv_ranking)).getAdapter());
        assertNull(((RecyclerView) waiting.findViewById(R.id.rv_release_queue)).getAdapter());
        assertFalse(waiting.isFinishing());
    }
}
