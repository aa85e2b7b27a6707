/*
 * Checks the message centre list after loginAs("10001") runs before each test. rows counts only
 * the item rows of the XListView, and cell renders one row through the adapter to read a TextView.
 * Both tests first wait for a page of ten rows. One test clicks the load-more footer and expects
 * twenty distinct rows ordered newest first. The other taps a row and matches the started flight
 * screen's id against the backend flights table.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.XListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre from the Me tab: paging, and a message opening its flight. */
public class MsgCenterActivityTest extends BackendTestBase {

    @Before
    public void login() {
        loginAs("10001");
    }

    /** Rows between the list's pull header and its load-more footer. */
    private static int rows(XListView list) {
        // The adapter count includes the header and footer views, so both are subtracted: with ten
        // items, one header and one footer, getCount is 12 and rows returns 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String cell(XListView list, int row, int id) {
        ListAdapter adapter = list.getAdapter();
        // The header count is added so that row 0 is the first item; passing no recycled view
        // makes getView inflate a fresh row on every call.
        return ((TextView) adapter.getView(row + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void secondPageIsAppended() {
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.lv);
        waitFor(() -> rows(list) == 10);

        // the load-more footer
        ListAdapter adapter = list.getAdapter();
        // The last adapter position is the footer, and clicking it asks for the next page.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        waitFor(() -> rows(list) == 20);

        Set<String> seen = new HashSet<>();
        String previous = null;
        for (int i = 0; i < 20; i++) {
            String time = cell(list, i, R.id.vTime);
            // Title plus time must be unique, so a second page that repeated the first would fail
            // here.
            assertTrue(seen.add(cell(list, i, R.id.vTitle) + time));
            // Times are compared as strings, so the descending check relies on a time format whose
            // text sorts like the time it shows.
            assertTrue(previous == null || previous.compareTo(time) >= 0);
            previous = time;
        }
    }

    @Test
    public void aMessageOpensItsFlight() {
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.lv);
        waitFor(() -> rows(list) == 10);

        int row = 3;
        String title = cell(list, row, R.id.vTitle);
        int position = row + list.getHeaderViewsCount();
        // performItemClick takes the adapter position, header included, and the id the adapter
        // reports for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlightDetails2Activity.class.getName(), next.getComponent().getClassName());
        int fidd = next.getIntExtra(FlightDetails2Activity.FIDD, 0);
        JsonObject flight = backend.rows("flights", "id", fidd).get(0);
        // The title must start with the flight number and a space, which ties the message to the
        // flight whose id came in FIDD (0 if the extra is missing).
        assertTrue(title.startsWith(flight.get("flightNo").getAsString() + " "));
    }
}
