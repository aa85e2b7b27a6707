/*
 * Exercises alert messaging end to end against the backend. startLive logs in, starts
 * UpdateDataService and waits until the backend reports the user registered on the user and
 * work-group channels and one socket open on each alert channel, all before any alert is pushed.
 * Each test pushes alerts through MessagesApi, waits until count finds them in the local
 * im_msg_alert table, and opens the list, detail, flight-event or filter screens to check what
 * they show. stopLive destroys the service after each test, and position and contents read
 * AlertMessage items out of an XListView.
 */
package cn.sh.cares.csx.ui.activity.message;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.MessagesApi;
import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.XListView;
import cn.sh.cares.csx.mbtiles.DBHelper;
import cn.sh.cares.csx.service.UpdateDataService;
import cn.sh.cares.csx.ui.activity.HomeTest;
import cn.sh.cares.csx.ui.activity.FlightDetailsActivity;
import cn.sh.cares.csx.ui.activity.IndexActivity;
import cn.sh.cares.csx.ui.activity.MessagePassActivitycp;
import cn.sh.cares.csx.ui.fragment.fligthquery.FlightNumFragment;
import cn.sh.cares.csx.ui.fragment.index.FlightsTabTest;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.AlertMessage;
import cn.sh.cares.csx.vo.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live channels, the alert lists, reading and confirming, the filter setting. */
public class MessagesTest extends BackendTestBase {

    /**
     * Holds the controller of the service built in startLive so stopLive can destroy it. It stays
     * null if startLive never reaches buildService.
     */
    private ServiceController<UpdateDataService> live;

    /** Logs in and starts the live service the way the main screen does, once its sockets are registered. */
    private MessagesApi startLive(String jobNumber) {
        User me = loginAs(jobNumber);
        IndexActivity.context = RuntimeEnvironment.getApplication();
        live = Robolectric.buildService(UpdateDataService.class).create();
        MessagesApi api = MessagesApi.of(backend);
        // All four conditions must hold at once: the user's id is registered on both /usermsg and
        // /workgroupmsg, and exactly one socket is open on each of /alertmsg and /abnevent. A
        // second connection on either socket path therefore also keeps the wait from passing.
        waitFor(() -> api.registeredUsers("/usermsg").contains(me.getId())
                && api.registeredUsers("/workgroupmsg").contains(me.getId())
                && api.openSockets("/alertmsg") == 1 && api.openSockets("/abnevent") == 1);
        return api;
    }

    @After
    public void stopLive() {
        if (live != null) {
            // Runs after every test, so a service started in one test cannot still be receiving
            // pushes in the next.
            live.destroy();
        }
    }

    @Test
    public void pushedAlertIsStoredListedReadAndConfirmed() {
        MessagesApi api = startLive("10001");
        Map<String, Object> pushed = api.pushAlert("COMMAND", "调度指令", "15:00 到运行指挥中心开协调会");
        // The backend's id for the alert is the serverId the local table is queried by. Casting
        // through Number accepts whichever numeric type the map holds.
        long id = ((Number) pushed.get("id")).longValue();
        waitFor(() -> count("select * from im_msg_alert where serverId=" + id) == 1);

        DictateActivity list = Robolectric.buildActivity(DictateActivity.class).setup().get();
        XListView lv = (XListView) list.findViewById(R.id.xlv_manymsg);
        // The list loads asynchronously, and position returns -1 until the pushed content appears.
        waitFor(() -> position(lv, "15:00 到运行指挥中心开协调会") > 0);
        lv.performItemClick(null, position(lv, "15:00 到运行指挥中心开协调会"), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        MessageDetailActivity read = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("调度指令", text(read, R.id.tv_msgdetails_title));
        TextView state = (TextView) read.findViewById(R.id.tv_msgdetails_state);
        // A fresh alert starts unconfirmed. Clicking the state label must change it to 已确认, set
        // the local row's status to CONFIRM and set the backend's record to CONFIRMED, which are
        // two different spellings on the two sides.
        assertEquals("点击确认", state.getText().toString());
        state.performClick();
        waitFor(() -> "已确认".equals(state.getText().toString()));
        assertEquals(1, count("select * from im_msg_alert where serverId=" + id + " and status='CONFIRM'"));
        assertEquals("CONFIRMED", standInAlert(id).get("status").getAsString());
    }

    @Test
    public void abnormalEventIsListedBesideTheUnchangedAlerts() {
        MessagesApi api = startLive("10001");
        // the main screen stores the stand-in's alerts when it starts
        Robolectric.buildActivity(IndexActivity.class).setup();
        // Both steps run before the abnormal event is pushed, so the local table already holds the
        // data-file alerts that the loop below looks for.
        HomeTest.settle(DataConfig.user.getId());
        api.pushAbnEvent("机坪", "车辆故障", "12号机位牵引车故障");
        // Abnormal events share the alert table and are told apart by type ABN. Exactly one is
        // expected.
        waitFor(() -> count("select * from im_msg_alert where type='ABN'") == 1);

        DictateActivity list = Robolectric.buildActivity(DictateActivity.class).setup().get();
        XListView lv = (XListView) list.findViewById(R.id.xlv_manymsg);
        // An abnormal event's content in the list is its area, title and content joined by CRLF.
        waitFor(() -> position(lv, "机坪\r\n车辆故障\r\n12号机位牵引车故障") > 0);
        for (JsonElement e : backend.table("alerts")) {
            JsonObject alert = e.getAsJsonObject();
            if (!alert.has("day")) {
                continue; // pushed by another test, not of the data file
            }
            int at = position(lv, alert.get("content").getAsString());
            assertTrue(at > 0);
            // each alert keeps its status badge: an unconfirmed one still asks to be confirmed
            TextView state = (TextView) lv.getAdapter().getView(at, null, lv).findViewById(R.id.tv_message_state);
            assertEquals(View.VISIBLE, state.getVisibility());
            // The badge text follows the backend status: UNCONFIRM maps to msg_unsure and every
            // other status maps to msg_sure.
            assertEquals(list.getString("UNCONFIRM".equals(alert.get("status").getAsString()) ? R.string.msg_unsure : R.string.msg_sure),
                    state.getText().toString());
        }
    }

    @Test
    public void flightAlertReachesTheEventListOnlyForAFollowedFlight() throws Exception {
        MessagesApi api = startLive("10002");
        // the user finds CZ9586 by number on the Flights tab and follows it on its details screen
        FlightsTabTest.Host tab = Robolectric.buildActivity(FlightsTabTest.Host.class).setup().get();
        View page = tab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlightNumFragment).findFirst().get().getView();
        ((EditText) page.findViewById(R.id.et_flightquery_fightnum)).setText("CZ9586");
        // Searching by number on the FlightNumFragment page starts the details screen. That intent
        // is then built into an activity by hand.
        page.findViewById(R.id.btn_flight_by_num).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        FlightDetailsActivity details = Robolectric.buildActivity(FlightDetailsActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        waitFor(() -> "CZ9586".equals(text(details, R.id.tv_details_fnum)));
        TextView follow = (TextView) details.findViewById(R.id.tv_details_isfollow);
        follow.performClick();
        // The label reads 取消关注 once following has succeeded.
        waitFor(() -> "取消关注".equals(follow.getText().toString()));

        api.pushAlert("FLIGHT", "航班动态", "MU5101 长沙-北京 预计延误40分钟");
        Map<String, Object> followed = api.pushAlert("FLIGHT", "航班动态", "CZ9586 长沙-东京 预计延误30分钟");
        waitFor(() -> count("select * from im_msg_alert where serverId=" + followed.get("id")) == 1);
        // Waiting for the followed alert only proves that it arrived. The sleep and idle give the
        // MU5101 alert, which was pushed first, time to be stored if it were going to be, before
        // the test asserts that it was not.
        Thread.sleep(300);
        idle();
        assertEquals(0, count("select * from im_msg_alert where content like 'MU5101%'"));

        FlightEventActivity events = Robolectric.buildActivity(FlightEventActivity.class).setup().get();
        XListView lv = (XListView) events.findViewById(R.id.xlv_flightdelaymsg);
        // A count above two means at least one row exists besides the header and footer.
        waitFor(() -> lv.getAdapter().getCount() > 2);
        assertEquals(1, contents(lv).size());
        assertEquals("CZ9586 长沙-东京 预计延误30分钟", contents(lv).get(0));
        // the header and footer rows open nothing
        lv.performItemClick(new View(events), 0, 0);
        lv.performItemClick(new View(events), lv.getAdapter().getCount() - 1, 0);
        assertEquals(null, shadowOf(events).getNextStartedActivity());
    }

    @Test
    public void filterSettingHidesTheTypeItNames() {
        MessagesApi api = startLive("10001");
        // Both alerts are stored before the setting changes, so the list must also hide a
        // DELAY_HEAVY alert that is already stored.
        Map<String, Object> heavy = api.pushAlert("DELAY_HEAVY", "大面积延误", "已有12个航班延误，启动预案");
        Map<String, Object> command = api.pushAlert("COMMAND", "调度指令", "各单位按预案执行");
        waitFor(() -> count("select * from im_msg_alert where serverId in (" + heavy.get("id") + "," + command.get("id") + ")") == 2);

        MessagePassActivitycp settings = Robolectric.buildActivity(MessagePassActivitycp.class).setup().get();
        CheckBox box = (CheckBox) settings.findViewById(R.id.DELAY_HEAVY_checkbox);
        assertFalse(box.isChecked());
        // Clicking the row, not the box itself, toggles the box. A checked box means that type is
        // left out of the list, as the check below shows.
        settings.findViewById(R.id.DELAY_HEAVY_linear).performClick();
        assertTrue(box.isChecked());

        DictateActivity list = Robolectric.buildActivity(DictateActivity.class).setup().get();
        XListView lv = (XListView) list.findViewById(R.id.xlv_manymsg);
        // Waiting for the command alert proves the list has loaded before the heavy-delay alert is
        // asserted absent.
        waitFor(() -> contents(lv).contains("各单位按预案执行"));
        assertFalse(contents(lv).contains("已有12个航班延误，启动预案"));
    }

    private static int position(XListView lv, String content) {
        // Scans every position, header and footer included, but only AlertMessage items can match.
        // Returns the first position whose content is exactly equal, or -1 if none is.
        for (int i = 0; i < lv.getCount(); i++) {
            Object item = lv.getItemAtPosition(i);
            if (item instanceof AlertMessage && content.equals(((AlertMessage) item).getContent())) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> contents(XListView lv) {
        // Collects contents in list order and skips the header, the footer and any item that is
        // not an alert.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            Object item = lv.getItemAtPosition(i);
            if (item instanceof AlertMessage) {
                list.add(((AlertMessage) item).getContent());
            }
        }
        return list;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches the backend's alerts table by id. It throws AssertionError instead of returning
     * null, so an unknown id fails the test right there.
     */
    private static JsonObject standInAlert(long id) {
        for (JsonElement e : backend.table("alerts")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no alert " + id);
    }

    /**
     * Counts the rows of any query on the app's local database through its DBHelper. The cursor is
     * closed by try-with-resources before the finally block closes the database, and both happen
     * even if the query throws.
     */
    private static int count(String sql) {
        DBHelper helper = DBHelper.getInstence(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.openDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.getCount();
        } finally {
            helper.closeDatabase();
        }
    }
}
