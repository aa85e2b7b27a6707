/*
 * Drives the flights tab end to end under Robolectric: each test logs in as a user, hosts
 * FlightListFragment in a small activity, fills the number or city page, and follows the started
 * Intent into the next screen, checking what it shows against the backend tables. The helpers
 * share the tab built in setUp: numPage and cityPage find the two pages in the host's fragment
 * manager, pickDay drives the date picker, open turns the next started Intent into a live
 * activity, and searchByNumber chains these into an open details screen. Server replies arrive
 * asynchronously, so assertions are preceded by waitFor or idle.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.ListScrollView;
import cn.sh.cares.csx.ui.activity.FlightDetailsActivity;
import cn.sh.cares.csx.ui.activity.FlightListActivity;
import cn.sh.cares.csx.ui.activity.FlightMyFocuseListActivity;
import cn.sh.cares.csx.ui.activity.menu.dynamic.AirlineActivity;
import cn.sh.cares.csx.ui.activity.menu.dynamic.ArriveCityActivity;
import cn.sh.cares.csx.ui.fragment.fligthquery.CityNameFragment;
import cn.sh.cares.csx.ui.fragment.fligthquery.FlightNumFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.flightlist.Flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Flights tab: search by number or cities, followed flights, a safeguard step marked done. */
public class FlightsTabTest extends BackendTestBase {

    /** Hosts the tab the way IndexActivity does. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A bare frame is the content view, so the fragment is the only UI and its views are
            // reachable through the host.
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            // The id is offset from android.R.id.content so the frame has an id of its own that
            // the fragment transaction can target.
            frame.setId(android.R.id.content + 1000);
            setContentView(frame);
            // commitNow, not commit, so the fragment and its pages already have views when setUp
            // returns and the helpers call getView.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new FlightListFragment()).commitNow();
        }
    }

    /**
     * Rebuilt before every test, so no started Intents or dialogs carry over from one test to the
     * next.
     */
    private Host tab;

    @Before
    public void setUp() {
        // The login comes before the activity is built so the fragment starts with the session of
        // user 10001.
        loginAs("10001");
        tab = Robolectric.buildActivity(Host.class).setup().get();
        idle();
    }

    /**
     * The number page sits in the host activity's own fragment manager; findFirst().get() throws
     * NoSuchElementException if it was never added.
     */
    private FlightNumFragment numPage() {
        return (FlightNumFragment) tab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlightNumFragment).findFirst().get();
    }

    private CityNameFragment cityPage() {
        return (CityNameFragment) tab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CityNameFragment).findFirst().get();
    }

    /** a departure of the given day (0 today, -1 yesterday) whose number no other flight of that day shares */
    private JsonObject uniqueFlight(int day) {
        // Collects the day's flights first, because the uniqueness check below compares each
        // candidate against the whole day.
        List<JsonObject> flights = new ArrayList<>();
        for (JsonElement e : backend.table("flights")) {
            if (e.getAsJsonObject().get("day").getAsInt() == day) {
                flights.add(e.getAsJsonObject());
            }
        }
        for (JsonObject f : flights) {
            String no = f.get("flightNo").getAsString();
            // The candidate always matches itself, so a count of 1 means no other flight's number
            // contains it as a substring; for example "3U8712" is rejected when a through flight
            // "3U8711/3U8712" exists that day, because searching it would not lead to a single
            // flight. Only departures ("D") qualify.
            if (flights.stream().filter(g -> g.get("flightNo").getAsString().contains(no)).count() == 1
                    && "D".equals(f.get("direction").getAsString())) {
                return f;
            }
        }
        // Fails the test rather than returning null when the table has no such flight for that
        // day.
        throw new AssertionError("no unique flight");
    }

    private JsonObject uniqueTodayFlight() {
        return uniqueFlight(0);
    }

    /** Taps the page's date field and picks the day so many days back in the picker that opens. */
    private void pickDay(android.support.v4.app.Fragment page, int dateField, int daysBack) {
        // The click opens the picker asynchronously; idle lets it attach before it is looked up by
        // tag.
        page.getView().findViewById(dateField).performClick();
        idle();
        // The picker is looked up in the page's child fragment manager under the number page's tag
        // for both pages.
        com.fourmob.datetimepicker.date.DatePickerDialog picker = (com.fourmob.datetimepicker.date.DatePickerDialog)
                page.getChildFragmentManager().findFragmentByTag(FlightNumFragment.DATEPICKER_TAG);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so one day back from the 1st of a month
        // gives the last day of the month before.
        c.add(java.util.Calendar.DAY_OF_MONTH, -daysBack);
        picker.onDayOfMonthSelected(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        // Choosing a day only marks it; the done button is what hands the date to the page, where
        // out-of-range days are refused.
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        idle();
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the Intent from the queue, so each open consumes exactly
        // one started screen and the next call sees the following one.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the captured Intent so it receives the same extras the app
        // sent.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private FlightDetailsActivity searchByNumber(String number) {
        View page = numPage().getView();
        ((EditText) page.findViewById(R.id.et_flightquery_fightnum)).setText(number);
        page.findViewById(R.id.btn_flight_by_num).performClick();
        // The search answers asynchronously, so the details screen is only started once the reply
        // has arrived; peek leaves the Intent queued for open.
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        FlightDetailsActivity details = open(FlightDetailsActivity.class);
        TextView fnum = details.findViewById(R.id.tv_details_fnum);
        // The details screen fills its number field from its own request; waiting for the exact
        // number shows the data for the searched flight has loaded.
        waitFor(() -> number.equals(fnum.getText().toString()));
        return details;
    }

    @Test
    public void searchByNumberAndAirlineOpensTheFlightsDetails() {
        // A flight from yesterday, matching the single day step picked below with pickDay.
        JsonObject f = uniqueFlight(-1);
        String number = f.get("flightNo").getAsString();
        // pick the flight's airline in the airline picker
        numPage().getView().findViewById(R.id.et_flightquery_airline).performClick();
        // The picking Intent is peeked before open consumes it, because receiveResult needs that
        // same Intent to deliver the airline back to the page.
        Intent pick = shadowOf(tab).peekNextStartedActivity();
        AirlineActivity airlines = open(AirlineActivity.class);
        ListView list = airlines.findViewById(R.id.lv_airline);
        // The airline list loads asynchronously; the search filter is typed only once it is
        // filled.
        waitFor(() -> list.getAdapter().getCount() > 0);
        ((EditText) airlines.findViewById(R.id.et_airline_search)).setText(f.get("airline").getAsString());
        // Filtering by the airline code must narrow the list to one row, so clicking row 0 picks
        // exactly that airline.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(airlines).getResultCode());
        // Delivers the picker's result to the tab by hand, the way the system would on return, so
        // the page shows the airline's full name.
        shadowOf(tab).receiveResult(pick, Activity.RESULT_OK, shadowOf(airlines).getResultIntent());
        idle();
        assertEquals(f.get("airlineName").getAsString(),
                ((TextView) numPage().getView().findViewById(R.id.et_flightquery_airline)).getText().toString());

        // One day back selects yesterday, the day of the chosen flight.
        pickDay(numPage(), R.id.ll_flightquery_flightnum_f, 1);
        FlightDetailsActivity details = searchByNumber(number);
        ListScrollView steps = details.findViewById(R.id.lsv_details_safeguard);
        // Steps appearing show the details screen resolved the number, airline and date into one
        // flight.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 0);
    }

    @Test
    public void aThroughFlightOpensWithItsArrivalAndDeparture() {
        // distinct dispatch stages, as the main screen reads them from the dictionary
        DataConfig.startCityId = 1;
        // Three different ids let the screen tell the start, middle and end stops apart when it
        // draws them.
        DataConfig.middleCityId = 2;
        DataConfig.endCityId = 3;
        View page = numPage().getView();
        ((EditText) page.findViewById(R.id.et_flightquery_fightnum)).setText("3U8712");
        page.findViewById(R.id.btn_flight_by_num).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        FlightDetailsActivity details = open(FlightDetailsActivity.class);
        // Searching one half of the through flight opens the combined flight, shown as both
        // numbers joined by a slash.
        waitFor(() -> "3U8711/3U8712".equals(((TextView) details.findViewById(R.id.tv_details_fnum)).getText().toString()));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_arr).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_dep).getVisibility());
        // both numbers and the three stops
        String[] shown = {"3U8711", "3U8712", "北京", "长沙", "深圳"};
        int[] ids = {R.id.tv_details_number_arr, R.id.tv_details_number_dep, R.id.tv_details_arrplace, R.id.tv_details_nowplace, R.id.tv_details_depplace};
        // Pairs each expected text with the view at the same index: the two numbers, then the
        // origin, the current stop and the destination.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) details.findViewById(ids[i])).getText().toString());
        }
        // the safeguard steps of both parts: every supervised arrival and departure step
        ListScrollView steps = details.findViewById(R.id.lsv_details_safeguard);
        long supervised = 0;
        // The expected count is every supervised row of the dispatch table, arrival and departure
        // steps together; rows with any flagSuervise value other than "1" are not counted.
        for (JsonElement e : backend.table("dispatch")) {
            supervised += "1".equals(e.getAsJsonObject().get("flagSuervise").getAsString()) ? 1 : 0;
        }
        // Copied into a final local so the lambda below can read it.
        long expected = supervised;
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == expected);
        // a pull to refresh draws the three stops once
        android.view.ViewGroup stops = details.findViewById(R.id.ll_airline_parent);
        // The three stops must be drawn before the refresh, so the count after it shows whether a
        // refresh adds rows or replaces them.
        waitFor(() -> stops.getChildCount() == 3);
        com.andview.refreshview.XRefreshView refresh = details.findViewById(R.id.custom_view);
        refresh.startRefresh();
        waitFor(() -> !refresh.isRefreshing());
        idle();
        // Still three after the refresh: the stops are redrawn in place rather than appended a
        // second time.
        assertEquals(3, stops.getChildCount());
    }

    @Test
    public void searchByCitiesOpensTheList() {
        View page = cityPage().getView();
        // no start city yet: the screen asks for one and sends nothing
        page.findViewById(R.id.btn_flight_by_city).performClick();
        // With no start city, the search button only shows this toast and starts no screen.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tab).peekNextStartedActivity());

        // pick 北京 in the city picker (searching the city table filled from the airport list)
        page.findViewById(R.id.tv_flightquery_start).performClick();
        Intent pick = shadowOf(tab).peekNextStartedActivity();
        ArriveCityActivity cities = open(ArriveCityActivity.class);
        // The picker sets flag 1 in the "city_flag" preferences once its city table has been
        // filled, and only then is it searched.
        waitFor(() -> cities.getSharedPreferences("city_flag", 0).getInt("flag", 0) == 1);
        ((EditText) cities.findViewById(R.id.et_arrivecity_search)).setText("北京");
        ListView results = cities.findViewById(R.id.lv_arrivecity_search);
        // The search must match a single city, so the click on row 0 picks it.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // As with the airline picker, the peeked Intent is the one the result is delivered
        // against.
        shadowOf(tab).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        idle();
        assertEquals("北京", ((TextView) page.findViewById(R.id.tv_flightquery_start)).getText().toString());

        // The city page has its own date field id; one day back selects yesterday.
        pickDay(cityPage(), R.id.ll_flightquery_flightnum_c, 1);
        page.findViewById(R.id.btn_flight_by_city).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        FlightListActivity list = open(FlightListActivity.class);
        RecyclerView rows = list.findViewById(R.id.smrv_flightlist);
        // The list loads asynchronously; waiting for more than one row before the count check
        // avoids comparing against a list that has not arrived yet.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // Expected rows are yesterday's flights leaving PEK, the airport that matches the picked
        // city.
        long expected = 0;
        for (JsonElement e : backend.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("day").getAsInt() == -1 && "PEK".equals(f.get("origin").getAsString())) {
                expected++;
            }
        }
        assertEquals(expected, rows.getAdapter().getItemCount());
    }

    @Test
    public void aDateOutsideTodayOrYesterdayIsRefused() {
        // Three days back lies outside the allowed range, so the page refuses it with a toast
        // instead of taking the date.
        pickDay(numPage(), R.id.ll_flightquery_flightnum_f, 3);
        assertEquals("可选日期为今天或昨天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followThenSeeItInMyFollowedFlights() {
        JsonObject f = uniqueTodayFlight();
        FlightDetailsActivity details = searchByNumber(f.get("flightNo").getAsString());
        TextView follow = details.findViewById(R.id.tv_details_isfollow);
        // A flight not yet followed shows the follow label; after the tap the label flips once the
        // server accepts.
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));

        // The title bar's right icon opens the list of followed flights.
        tab.findViewById(R.id.iv_title_right).performClick();
        FlightMyFocuseListActivity mine = open(FlightMyFocuseListActivity.class);
        RecyclerView rows = mine.findViewById(R.id.smrv_flightlist);
        // Exactly one row: the flight just followed.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aStepMarkedDoneShowsAfterReload() {
        JsonObject f = uniqueTodayFlight();
        FlightDetailsActivity details = searchByNumber(f.get("flightNo").getAsString());
        ListScrollView steps = details.findViewById(R.id.lsv_details_safeguard);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 0);
        // the first normal step: its "正常" button opens the time picker
        View row = steps.getAdapter().getView(0, null, steps);
        // The normal button does not report straight away; it opens a time picker first.
        row.findViewById(R.id.tv_safeguard_normal).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9 and 5 appear zero-padded as "09:05" in the row's last-report text.
        picker.updateTime(9, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "上次上报时间 09:05".equals(((TextView) steps.getAdapter().getView(0, null, steps)
                .findViewById(R.id.tv_safe_lasttime)).getText().toString()));
        // the row shown before, reused by the list, shows it too
        assertEquals(View.VISIBLE, steps.getAdapter().getView(0, row, steps).findViewById(R.id.tv_safe_lasttime).getVisibility());

        // a fresh screen reads the step back from the stand-in
        FlightDetailsActivity again = Robolectric.buildActivity(FlightDetailsActivity.class, details.getIntent()).setup().get();
        ListScrollView steps2 = again.findViewById(R.id.lsv_details_safeguard);
        waitFor(() -> steps2.getAdapter() != null && steps2.getAdapter().getCount() > 0
                && "上次上报时间 09:05".equals(((TextView) steps2.getAdapter().getView(0, null, steps2)
                .findViewById(R.id.tv_safe_lasttime)).getText().toString()));
    }
}
