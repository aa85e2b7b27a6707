/*
 * Drives the flight board screen against the backend and checks what it shows against the same
 * flight rows read directly. It finds the 20-row page that holds the next departure after the data
 * clock and expects exactly those flight numbers. It then clicks the footer to load the rest,
 * clicks a row to check the details intent, and switches to arrivals and to the cancelled filter.
 * board builds the expected order and rows reads what the list renders, so each assertion compares
 * the two lists position by position.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.FunctionsApi;
import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.xlistview.XListView;
import cn.sh.cares.csx.ui.activity.FlightDetails2Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flight board, paged from the next movement on, filtered, and a row opening the flight. */
public class ScreenTest extends BackendTestBase {

    /**
     * Returns the day-0 flights of one direction, and of one status unless status is null. They
     * are sorted by scheduled departure for D and by scheduled arrival otherwise, with the numeric
     * id breaking ties so flights at the same time keep a fixed order. Times are compared as
     * strings, so they only sort correctly in one fixed-width format.
     */
    private static List<JsonObject> board(String direction, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : backend.rows("flights", "day", 0)) {
            if (f.get("direction").getAsString().equals(direction) && (status == null || f.get("status").getAsString().equals(status))) {
                list.add(f);
            }
        }
        String time = direction.equals("D") ? "std" : "sta";
        list.sort(Comparator.comparing((JsonObject f) -> f.get(time).getAsString()).thenComparing(f -> f.get("id").getAsInt()));
        return list;
    }

    private static List<String> rows(XListView lv) {
        List<String> numbers = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        // Starts after the header views and stops before the footer views, so only flight rows are
        // read. Each row comes from the adapter with no recycled view, so rows that are not laid
        // out count too.
        for (int i = lv.getHeaderViewsCount(); i < adapter.getCount() - lv.getFooterViewsCount(); i++) {
            numbers.add(((TextView) adapter.getView(i, null, lv).findViewById(R.id.tvFltNo)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void boardPagesFiltersAndOpensAFlight() {
        loginAs("10001");
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class)).setup().get();
        XListView lv = activity.findViewById(R.id.lv);
        List<JsonObject> departures = board("D", null);
        // the first page holds the next departure after the data's clock
        String clock = FunctionsApi.dataClock(backend);
        int next = 0;
        // Stops at the first departure not earlier than the clock. The size()-1 bound leaves next
        // on the last departure when every one is earlier, so the last page is expected. Example:
        // with 45 departures and the first one at or after the clock at index 23, page is 1 and
        // rows 20 to 39 are expected.
        while (next < departures.size() - 1 && departures.get(next).get("std").getAsString().compareTo(clock) < 0) {
            next++;
        }
        int page = next / 20;
        List<String> expected = new ArrayList<>();
        for (int i = page * 20; i < Math.min(page * 20 + 20, departures.size()); i++) {
            expected.add(departures.get(i).get("flightNo").getAsString());
        }
        waitFor(() -> rows(lv).equals(expected));

        // the footer loads the next page when there is one
        if (page * 20 + 20 < departures.size()) {
            // This runs only when departures follow the current page. The footer is the adapter's
            // last item, and after loading the list runs from the page's first row to the end.
            // Example: page 1 of 45 departures gives 45 - 20 = 25 rows.
            View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
            footer.performClick();
            waitFor(() -> rows(lv).size() == departures.size() - page * 20);
            assertEquals(departures.get(departures.size() - 1).get("flightNo").getAsString(), rows(lv).get(rows(lv).size() - 1));
        }

        // a row opens FlightDetails2Activity with its flight id
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        // The first flight row, at position getHeaderViewsCount(), is departures.get(page * 20).
        // Its id is what the FIDD extra must carry.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightDetails2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(departures.get(page * 20).get("id").getAsInt(), detail.getIntExtra("FIDD", -1));

        // arrivals, then only the cancelled ones
        activity.findViewById(R.id.vAppRight).performClick();
        List<JsonObject> arrivals = board("A", null);
        // This only checks that the first row's number belongs to some arrival, not which page of
        // arrivals is shown.
        waitFor(() -> !rows(lv).isEmpty() && arrivals.stream().anyMatch(f -> f.get("flightNo").getAsString().equals(rows(lv).get(0))));
        activity.findViewById(R.id.ibSearch).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((RadioGroup) pop.getContentView().findViewById(R.id.rgStatus)).check(R.id.rbCancel);
        // Checking the radio button is what triggers the refilter. The expected list is every
        // cancelled arrival of the day, compared whole with no page arithmetic.
        List<String> cancelled = new ArrayList<>();
        for (JsonObject f : board("A", "取消")) {
            cancelled.add(f.get("flightNo").getAsString());
        }
        waitFor(() -> rows(lv).equals(cancelled));
        assertEquals("取消", ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tvFltStatus)).getText().toString());
    }
}
