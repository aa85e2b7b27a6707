/*
 * Checks the General tab's overview and flight-status pages, and each screen they open, against
 * figures computed directly from the JSON files under stubs/server/data. The static helpers
 * recompute the expected counts and ratios. openTab hosts GeneralFragment in a bare
 * FragmentActivity and selects a page, follow builds whichever activity the last click started,
 * and row, page and text read what the widgets show. login resets the DataConfig statics before
 * each test so that no wait can pass on an earlier test's data. The error-path tests point the app
 * at an unreachable address and check that pages stay empty, dialogs close and pages left early do
 * not crash.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.activity.general.DelayActivity;
import cn.sh.cares.csx.ui.activity.general.DelayResionActivity;
import cn.sh.cares.csx.ui.activity.general.FlightNumActivity2;
import cn.sh.cares.csx.ui.activity.general.GoNormalRateActivity;
import cn.sh.cares.csx.ui.activity.general.flight.ArrivalFlightActivity;
import cn.sh.cares.csx.ui.activity.general.flight.DepartureFlightActivity;
import cn.sh.cares.csx.ui.activity.general.flight.FlightCancelActivity;
import cn.sh.cares.csx.ui.activity.general.flight.FlightDelayActivity;
import cn.sh.cares.csx.ui.activity.general.flight.FlightUnNormalDealyActivity;
import cn.sh.cares.csx.ui.activity.menu.ReleaseQueueActivity;
import cn.sh.cares.csx.ui.fragment.general.flight.AreaResionFragment;
import cn.sh.cares.csx.ui.fragment.general.travel.IsolateHourFragment;
import cn.sh.cares.csx.ui.fragment.index.GeneralFragment;
import cn.sh.cares.csx.ui.fragment.run.ArrFragment;
import cn.sh.cares.csx.ui.fragment.run.DepFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.general.FlightCnt;
import cn.sh.cares.csx.vo.general.FlightHomeInfo;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.vo.general.NowReleaseRaito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overview's "总体情况" and "航班状态" tabs and the screens they open. */
public class OverviewTest extends BackendTestBase {
    /**
     * The host of the most recent openTab. follow reads started intents from it, so a screen
     * opened from a tab must be followed before openTab replaces the host.
     */
    private FragmentActivity host;

    @Before
    public void login() {
        loginAs("10001");
        // Each shared DataConfig field is replaced with an empty object or list because they are
        // statics that outlive a test. Without this, waits such as
        // !DataConfig.unNormalDelay.isEmpty() could pass on a previous test's data.
        DataConfig.flightHomeInfo = new FlightHomeInfo();
        DataConfig.nowReleaseRaito = new NowReleaseRaito();
        DataConfig.flightCnt = new FlightCnt();
        DataConfig.unNormalDelay = new ArrayList<>();
        DataConfig.delayResions = new ArrayList<>();
        DataConfig.areaResion = new ArrayList<>();
        DataConfig.week = new ArrayList<>();
        DataConfig.ten = new ArrayList<>();
        DataConfig.eight = new ArrayList<>();
        DataConfig.lastEight = new ArrayList<>();
    }

    // ---- figures straight from the data files ----

    static JsonArray data(String name) throws Exception {
        // Reads the whole file as UTF-8 and expects a JSON array at the top. The path is relative
        // to the working directory, so tests must run from the directory that contains stubs.
        return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/" + name + ".json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    static JsonObject settings() throws Exception {
        // The settings are the first element of overview_settings and are re-read from disk on
        // every call.
        return data("overview_settings").get(0).getAsJsonObject();
    }

    /** A day's flights of one direction (null: both), cancelled ones included. */
    static List<JsonObject> flights(int day, String direction) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("day").getAsInt() == day && (direction == null || f.get("direction").getAsString().equals(direction))) {
                list.add(f);
            }
        }
        return list;
    }

    static boolean cancelled(JsonObject f) {
        return f.get("status").getAsString().equals("取消");
    }

    static boolean finished(JsonObject f) {
        // A flight is finished when the actual-time field for its direction is not JSON null: atd
        // for D and ata for anything else. A field absent from the object makes get return null,
        // so this throws instead of answering false.
        return !f.get(f.get("direction").getAsString().equals("D") ? "atd" : "ata").isJsonNull();
    }

    static int delay(JsonObject f) {
        return f.get("delayMinutes").getAsInt();
    }

    static boolean delayed(JsonObject f) throws Exception {
        // Cancelled flights never count as delayed, and the delay must strictly exceed
        // delayMinutes. Example: with a threshold of 15, a 15-minute delay is not delayed and a
        // 16-minute delay is.
        return !cancelled(f) && delay(f) > settings().get("delayMinutes").getAsInt();
    }

    static boolean normal(JsonObject f) throws Exception {
        // Equality still counts as normal, and cancellation is not checked here, so callers
        // exclude cancelled flights themselves where it matters.
        return delay(f) <= settings().get("normalReleaseMinutes").getAsInt();
    }

    static String s(JsonObject f, String field) {
        return f.get(field).getAsString();
    }

    /** {departures that took off, released normally} of a day before today. */
    static int[] release(int day) throws Exception {
        int[] r = new int[2];
        // Yesterday is recomputed from the flights file as finished departures and the normal ones
        // among them, while older days come from release_days. A day absent from release_days
        // yields {0, 0}, and when a day is listed twice the last entry wins.
        if (day == -1) {
            for (JsonObject f : flights(-1, "D")) {
                if (finished(f)) {
                    r[0]++;
                    if (normal(f)) r[1]++;
                }
            }
            return r;
        }
        for (JsonElement e : data("release_days")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("day").getAsInt() == day) {
                r[0] = o.get("departures").getAsInt();
                r[1] = o.get("normalReleased").getAsInt();
            }
        }
        return r;
    }

    static String percent(int part, int whole) {
        // Divides as floats before scaling to percent. Example: 45 of 60 passes 75.0 to
        // DataConfig.formatDouble. A whole of 0 does not throw here because float division yields
        // NaN.
        return DataConfig.formatDouble((float) part / whole * 100) + "%";
    }

    // ---- starting screens as the app does ----

    /** The General tab as IndexActivity hosts it, with the tab of the given class selected. */
    private <T extends Fragment> T openTab(Class<T> type) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        host = c.get();
        // TabLayout requires an AppCompat theme, so the theme must be set before setup inflates
        // anything.
        host.setTheme(R.style.AppTheme);
        c.setup();
        GeneralFragment general = new GeneralFragment();
        // commitNow attaches the fragment synchronously, so its view and its fragments list exist
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, general).commitNow();
        TabLayout tabs = general.getView().findViewById(R.id.tab_main);
        T found = null;
        // Every page is checked rather than stopping at the first match, so if several pages share
        // the type the last one is selected and returned. The result is null when no page matches.
        for (int i = 0; i < general.fragments.size(); i++) {
            if (type.isInstance(general.fragments.get(i))) {
                found = type.cast(general.fragments.get(i));
                tabs.getTabAt(i).select();
            }
        }
        // Lets the tab switch and any posted work run before the caller reads the page.
        idle();
        return found;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the next started intent off the activity's queue, so each call consumes one start.
        // It asserts the target class before building that activity from the same intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder for the position instead of reading laid-out children,
        // so any row can be read whatever the scroll position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Fragment page(ViewPager pager, int position) {
        // The cast means every pager read here must use a FragmentPagerAdapter.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static void settle() {
        // Twenty rounds of idling with 50 ms sleeps, about a second in all, give worker threads
        // time to post. It is used where no condition can be waited for, as in the error-path
        // tests.
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private AllFragment openAll() {
        AllFragment all = openTab(AllFragment.class);
        // A non-empty tv_all_had is taken as the sign that the overview data has been drawn.
        waitFor(() -> !text(all.getView(), R.id.tv_all_had).isEmpty());
        return all;
    }

    private FlightFragment openFlight() {
        FlightFragment flight = openTab(FlightFragment.class);
        // The total shows 0 or nothing before data arrives, so both values count as not loaded.
        waitFor(() -> !text(flight.getView(), R.id.tv_flight_totalnum).equals("0")
                && !text(flight.getView(), R.id.tv_flight_totalnum).isEmpty());
        return flight;
    }

    @Test
    public void allTabShowsTodaysOverview() throws Exception {
        View all = openAll().getView();
        int done = 0, notDone = 0, cancel = 0, tookOff = 0, normal = 0, delayedOnGround = 0;
        for (JsonObject f : flights(0, null)) {
            // Each flight lands in exactly one of the three buckets, with cancelled taking
            // precedence over finished.
            if (cancelled(f)) cancel++;
            else if (finished(f)) done++;
            else notDone++;
            if (f.get("direction").getAsString().equals("D") && finished(f)) {
                tookOff++;
                if (normal(f)) normal++;
            }
            // Delayed departures that have not yet left drive the warning level below.
            if (f.get("direction").getAsString().equals("D") && delayed(f) && !finished(f)) delayedOnGround++;
        }
        assertEquals("" + done, text(all, R.id.tv_all_had));
        assertEquals("" + notDone, text(all, R.id.tv_all_un));
        assertEquals("" + cancel, text(all, R.id.tv_all_cancel));
        assertEquals(percent(normal, tookOff), text(all, R.id.tv_all_normal_today));
        int[] y = release(-1);
        assertEquals(percent(y[1], y[0]), text(all, R.id.tv_yesterday_rate));
        assertEquals(LocalDate.now().toString(), text(all, R.id.tv_all_time));
        // the warning level comes from the delayed departures still on the ground
        String level = "正常";
        for (JsonElement e : settings().getAsJsonArray("warningLevels")) {
            // Takes the first level in file order whose minimum the count reaches, and a level
            // once chosen is never replaced. Example: with minimums 10 then 5 and 7 delayed
            // departures on the ground, the second level is chosen.
            if (level.equals("正常") && delayedOnGround >= e.getAsJsonObject().get("minDelayedOnGround").getAsInt()) {
                level = e.getAsJsonObject().get("level").getAsString();
            }
        }
        assertEquals(level, text(all, R.id.tv_all_reason));
        int executed = 0;
        for (JsonObject f : flights(-1, null)) {
            if (!cancelled(f)) executed++;
        }
        // The planned count covers all of yesterday's flights, while executed leaves out the
        // cancelled ones.
        assertEquals("" + flights(-1, null).size(), text(all, R.id.tv_all_plannum));
        assertEquals("" + executed, text(all, R.id.tv_all_donum));
        // duty leader: today's turn in the roster's 值班领导 rotation
        JsonArray leaders = data("duty").get(0).getAsJsonObject().getAsJsonArray("rotation");
        // floorMod keeps the index inside the rotation for any day number. Example: 7 leaders on
        // epoch day 100 pick entry 100 mod 7 = 2.
        String leader = leaders.get((int) Math.floorMod(LocalDate.now().toEpochDay(), (long) leaders.size()))
                .getAsJsonObject().get("userName").getAsString();
        assertEquals(leader, text(all, R.id.tv_all_leader));
        assertTrue(text(all, R.id.tv_all_out_rate).endsWith("分钟"));
        assertEquals(View.VISIBLE, all.findViewById(R.id.tv_all_news).getVisibility());
    }

    @Test
    public void ringOpensFlightsAndPassengersPerHour() throws Exception {
        openAll().getView().findViewById(R.id.ll_arc_all).performClick();
        FlightNumActivity2 screen = follow(host, FlightNumActivity2.class);
        ViewPager pager = screen.findViewById(R.id.vp_flightnum);
        ListView hours = page(pager, 0).getView().findViewById(R.id.lv_flightnum_flight);
        waitFor(() -> hours.getAdapter() != null);
        // The 25 rows are a header plus hours 00 to 23, so hour h sits at row h + 1.
        assertEquals(25, hours.getAdapter().getCount());
        // initTime is parsed as the current hour. Hours before it are expected to show actual
        // counts, and the current and later hours planned counts.
        int now = Integer.parseInt(SystemDate.initTime());
        int[] plan = new int[24], real = new int[24];
        for (JsonObject f : flights(0, null)) {
            if (cancelled(f)) continue;
            boolean d = f.get("direction").getAsString().equals("D");
            // The hour is the first two characters of an HH:mm time. Cancelled flights were
            // skipped, so they count in neither array.
            plan[Integer.parseInt(s(f, d ? "std" : "sta").substring(0, 2))]++;
            if (finished(f)) real[Integer.parseInt(s(f, d ? "atd" : "ata").substring(0, 2))]++;
        }
        for (int h : new int[]{7, 12, 18, 21}) {
            int expected = h < now ? real[h] : plan[h];
            View r = row(hours, h + 1);
            assertEquals(String.format("%02d", h), text(r, R.id.tv_item_flight_num_hour));
            // An hour with a zero count shows a dash instead of 0.
            assertEquals(expected == 0 ? "-" : "" + expected, text(r, R.id.tv_item_flight_num));
        }
        // passengers page
        screen.findViewById(R.id.tv_flightnum_persion).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        ListView psn = page(pager, 1).getView().findViewById(R.id.lv_flightnum_persion);
        waitFor(() -> psn.getAdapter() != null);
        assertEquals(25, psn.getAdapter().getCount());
    }

    @Test
    public void qualityOpensReleaseRatiosByWeekTenDaysAndMonth() throws Exception {
        openAll().getView().findViewById(R.id.tv_all_go_normalrate).performClick();
        GoNormalRateActivity screen = follow(host, GoNormalRateActivity.class);
        ListView list = screen.findViewById(R.id.lv_gonormalrate);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // the week, oldest day first
        int[] first = release(-7);
        View r = row(list, 0);
        // The row label is the ISO date with its year prefix cut off, leaving MM-dd.
        assertEquals(LocalDate.now().minusDays(7).toString().substring(5), text(r, R.id.tv_gonormalrate_item_left));
        assertEquals(percent(first[1], first[0]), text(r, R.id.tv_gonormalrate_item_right));
        int all = 0, normal = 0;
        for (int d = -7; d <= -1; d++) {
            all += release(d)[0];
            normal += release(d)[1];
        }
        View week = page((ViewPager) screen.findViewById(R.id.vp_gonormalrate), 0).getView();
        // The week rate sums departures and normal releases over the seven days before dividing,
        // rather than averaging the daily rates.
        assertEquals(percent(normal, all), text(week, R.id.tv_week_rate));

        // ten days, newest first, and the tab counts the days that reached the threshold
        screen.findViewById(R.id.tv_gonormalrate_tendays).performClick();
        idle();
        // The same ListView serves every period tab, and after the switch it holds one row per day
        // of the last ten.
        assertEquals(10, list.getAdapter().getCount());
        int[] yesterday = release(-1);
        assertEquals(percent(yesterday[1], yesterday[0]), text(row(list, 0), R.id.tv_gonormalrate_item_right));
        int reached = 0;
        for (int d = -10; d <= -1; d++) {
            int[] day = release(d);
            // A day counts when its ratio reaches releaseRatioThreshold. A day with no departures
            // gives NaN, which compares false and is not counted.
            if ((float) day[1] / day[0] >= settings().get("releaseRatioThreshold").getAsFloat()) reached++;
        }
        String tab = text(screen.getWindow().getDecorView(), R.id.tv_gonormalrate_tendays);
        assertEquals(screen.getString(R.string.all_release_above) + reached + screen.getString(R.string.all_release_behind_by_day), tab);

        // by month: this year's months up to now, newest first
        screen.findViewById(R.id.tv_gonormalrate_eightmonth).performClick();
        idle();
        assertEquals(LocalDate.now().getMonthValue(), list.getAdapter().getCount());
        // Months run newest first, so row 0 is this month as yyyy-MM, and there is one row per
        // month of the year so far.
        assertEquals(LocalDate.now().toString().substring(0, 7), ((HourToCount) list.getAdapter().getItem(0)).getHour());
    }

    @Test
    public void queueListsDeparturesAboutToBeReleased() throws Exception {
        openAll().getView().findViewById(R.id.tv_all_go_queue).performClick();
        ReleaseQueueActivity screen = follow(host, ReleaseQueueActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_release_queue);
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject f : flights(0, "D")) {
            // Waiting departures are today's that are neither cancelled nor finished. They are
            // ordered by etd compared as strings, and only the first row is checked.
            if (!cancelled(f) && !finished(f)) waiting.add(f);
        }
        waiting.sort(Comparator.comparing(f -> s(f, "etd")));
        waitFor(() -> list.getAdapter().getItemCount() == waiting.size());
        View first = row(list, 0);
        assertEquals(s(waiting.get(0), "flightNo"), text(first, R.id.tv_queue_no));
        assertEquals(s(waiting.get(0), "etd"), text(first, R.id.tv_queue_time));
        // The loading dialog must already be closed once the list has filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void flightTabShowsTotalsByDirection() throws Exception {
        FlightFragment flight = openFlight();
        View v = flight.getView();
        List<JsonObject> in = flights(0, "A"), out = flights(0, "D");
        // The total counts both directions, cancelled flights included.
        assertEquals("" + (in.size() + out.size()), text(v, R.id.tv_flight_totalnum));
        assertEquals("" + in.size(), text(v, R.id.tv_flight_innum));
        int outDelay = 0, outCancel = 0, inDelay = 0, inCancel = 0, abnormal = 0, outDone = 0;
        for (JsonObject f : out) {
            if (delayed(f)) outDelay++;
            if (cancelled(f)) outCancel++;
            // Abnormal releases are departures that are not cancelled and whose delay exceeds
            // normalReleaseMinutes, whether or not they have left.
            if (!cancelled(f) && !normal(f)) abnormal++;
            if (!cancelled(f) && finished(f)) outDone++;
        }
        for (JsonObject f : in) {
            if (delayed(f)) inDelay++;
            if (cancelled(f)) inCancel++;
        }
        assertEquals("" + outDelay, text(v, R.id.tv_flight_delaynum));
        assertEquals("" + outCancel, text(v, R.id.tv_flight_cancelnum));
        // The wait also requires a non-empty list, because the label reads 0 both before loading
        // and for an empty list.
        waitFor(() -> text(v, R.id.tv_flight_unnormaldelay).equals("" + DataConfig.unNormalDelay.size())
                && !DataConfig.unNormalDelay.isEmpty());
        assertEquals(abnormal, DataConfig.unNormalDelay.size());
        ViewPager pager = v.findViewById(R.id.vp_flight);
        View outPage = page(pager, 0).getView();
        assertEquals("" + outDone, text(outPage, R.id.tv_flight_executed_out));

        v.findViewById(R.id.tv_flight_in).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("" + inDelay, text(v, R.id.tv_flight_delaynum));
        assertEquals("" + inCancel, text(v, R.id.tv_flight_cancelnum));
        // The abnormal-release row belongs to the departure side only and is hidden on the arrival
        // page.
        assertEquals(View.GONE, v.findViewById(R.id.ll_flight_unnormal).getVisibility());

        // the next poll redraws the selected side's counts through the handler
        ((TextView) v.findViewById(R.id.tv_flight_totalnum)).setText("");
        ((TextView) v.findViewById(R.id.tv_flight_delaynum)).setText("");
        // Blanking the two labels first means the wait can only pass on a fresh redraw. The delay
        // count must come back as the arrival side's because the arrival page is still selected.
        flight.setUserVisibleHint(true);
        waitFor(() -> text(v, R.id.tv_flight_totalnum).equals("" + (in.size() + out.size())));
        assertEquals("" + inDelay, text(v, R.id.tv_flight_delaynum));

        // picking the tab again keeps the pages it refreshes on screen
        TabLayout tabs = host.findViewById(R.id.tab_main);
        int flightTab = tabs.getSelectedTabPosition();
        // Picks whichever tab index is not the flight tab and then returns, so this works wherever
        // the flight tab sits.
        tabs.getTabAt(flightTab == 0 ? 1 : 0).select();
        tabs.getTabAt(flightTab).select();
        idle();
        assertTrue(page(pager, 0).isAdded() && page(pager, 1).isAdded());
    }

    @Test
    public void ringsOpenDeparturesAndArrivalsPerHour() throws Exception {
        FlightFragment flight = openFlight();
        ViewPager pager = flight.getView().findViewById(R.id.vp_flight);
        page(pager, 0).getView().findViewById(R.id.ll_flight_arc_out).performClick();
        DepartureFlightActivity dep = follow(host, DepartureFlightActivity.class);
        ListView depList = dep.findViewById(R.id.lv_departure_flight);
        waitFor(() -> depList.getAdapter() != null);
        assertEquals(25, depList.getAdapter().getCount());
        int[] plan = new int[24], real = new int[24];
        for (JsonObject f : flights(0, "D")) {
            if (cancelled(f)) continue;
            plan[Integer.parseInt(s(f, "std").substring(0, 2))]++;
            if (finished(f)) real[Integer.parseInt(s(f, "atd").substring(0, 2))]++;
        }
        for (int h : new int[]{9, 12, 16, 20}) {
            View r = row(depList, h + 1);
            assertEquals(String.format("%02d", h), text(r, R.id.tv_item_departure_flight_hour));
            // Departure rows show the actual count by atd hour and the planned count by std hour,
            // each with a dash for zero.
            assertEquals(real[h] == 0 ? "-" : "" + real[h], text(r, R.id.tv_item_departure_actual));
            assertEquals(plan[h] == 0 ? "-" : "" + plan[h], text(r, R.id.tv_item_departure_plan));
        }

        // The inbound label switches the pager first, so the ring on page 1 is showing before it
        // is clicked.
        flight.getView().findViewById(R.id.tv_flight_in).performClick();
        idle();
        page(pager, 1).getView().findViewById(R.id.ll_flight_arc_in).performClick();
        ArrivalFlightActivity arr = follow(host, ArrivalFlightActivity.class);
        ListView arrList = arr.findViewById(R.id.lv_arrival_flight);
        waitFor(() -> arrList.getAdapter() != null);
        int[] arrPlan = new int[24];
        for (JsonObject f : flights(0, "A")) {
            if (!cancelled(f)) arrPlan[Integer.parseInt(s(f, "sta").substring(0, 2))]++;
        }
        for (int h : new int[]{8, 17, 20}) {
            // Only the planned counts are checked for arrivals, at a few sample hours.
            assertEquals(arrPlan[h] == 0 ? "-" : "" + arrPlan[h], text(row(arrList, h + 1), R.id.tv_item_arrival_plan));
        }
    }

    @Test
    public void delayCancelAndAbnormalReleaseLists() throws Exception {
        FlightFragment flight = openFlight();
        View v = flight.getView();
        List<JsonObject> delayedOut = new ArrayList<>(), abnormal = new ArrayList<>();
        for (JsonObject f : flights(0, "D")) {
            if (delayed(f)) delayedOut.add(f);
            if (!cancelled(f) && !normal(f)) abnormal.add(f);
        }
        // Both expected lists are ordered by scheduled time because only their first rows are
        // compared.
        delayedOut.sort(Comparator.comparing(f -> s(f, "std")));
        abnormal.sort(Comparator.comparing(f -> s(f, "std")));

        v.findViewById(R.id.ll_flight_delay).performClick();
        FlightDelayActivity delays = follow(host, FlightDelayActivity.class);
        RecyclerView delayList = delays.findViewById(R.id.rv_release_queue);
        waitFor(() -> delayList.getAdapter() != null);
        assertEquals(delayedOut.size(), delayList.getAdapter().getItemCount());
        View r = row(delayList, 0);
        assertEquals(s(delayedOut.get(0), "flightNo"), text(r, R.id.tv_delay_number));
        assertEquals(s(delayedOut.get(0), "std"), text(r, R.id.tv_delay_plantime));
        // The delay is shown as minutes with the 分钟 suffix.
        assertEquals(delay(delayedOut.get(0)) + "分钟", text(r, R.id.tv_delay_delaytime));

        // The click below is made only after DataConfig.unNormalDelay has been filled.
        waitFor(() -> !DataConfig.unNormalDelay.isEmpty());
        v.findViewById(R.id.ll_flight_unnormaldelay).performClick();
        FlightUnNormalDealyActivity releases = follow(host, FlightUnNormalDealyActivity.class);
        RecyclerView releaseList = releases.findViewById(R.id.rv_release_queue);
        waitFor(() -> releaseList.getAdapter() != null);
        assertEquals(abnormal.size(), releaseList.getAdapter().getItemCount());
        String std = s(abnormal.get(0), "std");
        // The row's time is the latest normal release, the scheduled time plus
        // normalReleaseMinutes counted in minutes past midnight. Example: std 09:50 with 30
        // allowed minutes gives 590 + 30 = 620, shown as 10:20.
        int latest = Integer.parseInt(std.substring(0, 2)) * 60 + Integer.parseInt(std.substring(3))
                + settings().get("normalReleaseMinutes").getAsInt();
        assertEquals(String.format("%02d:%02d", latest / 60, latest % 60), text(row(releaseList, 0), R.id.tv_delay_plantime));

        // inbound: cancelled arrivals, the planned time shown as a time (FlightCancelDetailAdapter:61)
        v.findViewById(R.id.tv_flight_in).performClick();
        idle();
        v.findViewById(R.id.ll_flight_cancel).performClick();
        FlightCancelActivity cancels = follow(host, FlightCancelActivity.class);
        RecyclerView cancelList = cancels.findViewById(R.id.rv_release_queue);
        waitFor(() -> cancelList.getAdapter() != null);
        List<JsonObject> cancelledIn = new ArrayList<>();
        for (JsonObject f : flights(0, "A")) {
            if (cancelled(f)) cancelledIn.add(f);
        }
        assertEquals(cancelledIn.size(), cancelList.getAdapter().getItemCount());
        View c = row(cancelList, 0);
        assertEquals(s(cancelledIn.get(0), "flightNo"), text(c, R.id.tv_queue_no));
        // Cancelled arrivals are expected in data-file order, with no sorting.
        assertEquals(s(cancelledIn.get(0), "std"), text(c, R.id.tv_queue_time));
    }

    @Test
    public void delayCausesAndAreasFromBothStarters() throws Exception {
        FlightFragment flight = openFlight();
        flight.getView().findViewById(R.id.ll_flight_exec).performClick();
        DelayResionActivity screen = follow(host, DelayResionActivity.class);
        ViewPager pager = screen.findViewById(R.id.vp_delay);
        waitFor(() -> pager.getAdapter() != null);
        int weather = 0, airport = 0;
        List<String> areas = new ArrayList<>();
        for (JsonObject f : flights(0, null)) {
            if (!delayed(f)) continue;
            // A null reason counts as empty, and one reason can count toward both weather (天气) and
            // airport (机场).
            String reason = f.get("delayReason").isJsonNull() ? "" : s(f, "delayReason");
            if (reason.contains("天气")) weather++;
            if (reason.contains("机场")) airport++;
        }
        for (JsonObject f : flights(0, null)) {
            // Collects the distinct regions of flights that are not cancelled, in first-seen
            // order.
            if (!cancelled(f) && !areas.contains(s(f, "region"))) areas.add(s(f, "region"));
        }
        View causes = page(pager, 0).getView();
        // Copies into effectively final locals so the lambdas can use them.
        int w = weather, a = airport;
        waitFor(() -> text(causes, R.id.text3_abnormal_item1).equals(w + " 架次"));
        assertEquals(a + " 架次", text(causes, R.id.text5_abnormal_item1));
        assertEquals(View.VISIBLE, causes.findViewById(R.id.linear_abnormal_item3).getVisibility());
        // the causes' ring, once grown: each arc starts where the one before it ends (the first starts at 3)
        View ring = ((android.view.ViewGroup) causes.findViewById(R.id.pc_execresion)).getChildAt(0);
        waitFor(() -> {
            List<float[]> arcs = new ArrayList<>();
            // Draws the ring onto a Canvas that only records each drawArc's start and sweep, then
            // sorts the arcs by start angle.
            ring.draw(new android.graphics.Canvas() {
                @Override
                public void drawArc(android.graphics.RectF oval, float start, float sweep, boolean useCenter, android.graphics.Paint paint) {
                    arcs.add(new float[]{start, sweep});
                }
            });
            arcs.sort(Comparator.comparing(arc -> arc[0]));
            // Each arc from the third on must start within half a degree of the previous arc's
            // end, and the pair of the first two arcs is not compared. A gap keeps the wait going,
            // and more than three arcs are needed to pass.
            for (int i = 2; i < arcs.size(); i++) {
                if (Math.abs(arcs.get(i - 1)[0] + arcs.get(i - 1)[1] - arcs.get(i)[0]) > 0.5f) {
                    return false;
                }
            }
            return arcs.size() > 3;
        });

        screen.findViewById(R.id.tv_delay_area).performClick();
        idle();
        ListView byArea = page(pager, 1).getView().findViewById(R.id.lv_region_delay);
        waitFor(() -> byArea.getAdapter() != null);
        // One row per distinct region plus one more.
        assertEquals(areas.size() + 1, byArea.getAdapter().getCount());

        // the overview's warning label opens the same screen
        openAll().getView().findViewById(R.id.tv_all_reason).performClick();
        // openAll replaced host, so follow reads the start made from the new overview.
        DelayActivity same = follow(host, DelayActivity.class);
        ViewPager samePager = same.findViewById(R.id.vp_delay);
        // The second starter, DelayActivity, must show the same two pages.
        waitFor(() -> samePager.getAdapter() != null && samePager.getAdapter().getCount() == 2);
    }

    // ---- error paths: the server can't be reached ----

    @Test
    public void tabsAndScreensStayEmptyWhenTheServerIsDown() {
        // No server is expected on port 9 of the loopback address, so every request fails.
        ShareUtil.setInterntLine("http://127.0.0.1:9");
        View all = openTab(AllFragment.class).getView();
        View flight = openTab(FlightFragment.class).getView();
        FlightNumActivity2 num = Robolectric.buildActivity(FlightNumActivity2.class).setup().get();
        GoNormalRateActivity rate = Robolectric.buildActivity(GoNormalRateActivity.class).setup().get();
        DepartureFlightActivity dep = Robolectric.buildActivity(DepartureFlightActivity.class).setup().get();
        ArrivalFlightActivity arr = Robolectric.buildActivity(ArrivalFlightActivity.class).setup().get();
        // No condition signals a failed load, so settle waits a fixed time before the checks that
        // nothing was filled.
        settle();
        assertEquals("", text(all, R.id.tv_all_had));
        // After the failure the overview label stays empty and the flight counters stay at 0.
        assertEquals("0", text(flight, R.id.tv_flight_totalnum));
        assertEquals("0", text(flight, R.id.tv_flight_unnormaldelay));
        ViewPager numPager = num.findViewById(R.id.vp_flightnum);
        assertNull(((ListView) page(numPager, 0).getView().findViewById(R.id.lv_flightnum_flight)).getAdapter());
        // The rate list gets an adapter with no rows, while the hourly lists get no adapter at
        // all.
        assertEquals(0, ((ListView) rate.findViewById(R.id.lv_gonormalrate)).getAdapter().getCount());
        assertNull(((ListView) dep.findViewById(R.id.lv_departure_flight)).getAdapter());
        assertNull(((ListView) arr.findViewById(R.id.lv_arrival_flight)).getAdapter());
    }

    @Test
    public void listScreensHideTheirDialogWhenTheServerIsDown() {
        ShareUtil.setInterntLine("http://127.0.0.1:9");
        // Type 0 goes to the delay and cancel screens, each of which receives its own copy of the
        // intent.
        Intent out = new Intent().putExtra("type", 0);
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(ReleaseQueueActivity.class).setup().get());
        screens.add(Robolectric.buildActivity(FlightDelayActivity.class, new Intent(out)).setup().get());
        screens.add(Robolectric.buildActivity(FlightCancelActivity.class, new Intent(out)).setup().get());
        screens.add(Robolectric.buildActivity(FlightUnNormalDealyActivity.class).setup().get());
        // The dialogs are copied before settle so the check covers those shown while loading, at
        // least one per screen.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        assertTrue(dialogs.size() >= 4);
        settle();
        for (Dialog d : dialogs) {
            assertFalse(d.isShowing());
        }
        // Only the queue screen ends with an empty adapter, and the other three keep none.
        assertEquals(0, ((RecyclerView) screens.get(0).findViewById(R.id.rv_release_queue)).getAdapter().getItemCount());
        for (Activity a : screens.subList(1, 4)) {
            assertNull(((RecyclerView) a.findViewById(R.id.rv_release_queue)).getAdapter());
        }

        DelayResionActivity delay = Robolectric.buildActivity(DelayResionActivity.class).setup().get();
        settle();
        // The cause screen reports the failure with a net_work_error toast but still builds both
        // pages, with the first cause row hidden.
        assertEquals(delay.getString(R.string.net_work_error), ShadowToast.getTextOfLatestToast());
        ViewPager pager = delay.findViewById(R.id.vp_delay);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, page(pager, 0).getView().findViewById(R.id.linear_abnormal_item1).getVisibility());
    }

    /** Pages left before a worker thread's message or the server's answer comes back. */
    @Test
    public void pagesLeftBeforeTheirDataArrivesDoNotCrash() {
        // The theme is set before setup, as in openTab.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        FragmentActivity host = c.setup().get();
        for (Fragment page : new Fragment[]{new AreaResionFragment(), new IsolateHourFragment(),
                new DepFragment(), new ArrFragment(), new ResourceFragmentCP()}) {
            // Each page is added and removed at once, and settle then lets any late result arrive
            // for a detached fragment. The test passes as long as nothing throws.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        settle();
    }
}
