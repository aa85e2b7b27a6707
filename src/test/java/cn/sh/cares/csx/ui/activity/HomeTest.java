package cn.sh.cares.csx.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.NotSlideViewPager;
import cn.sh.cares.csx.mbtiles.DBHelper;
import cn.sh.cares.csx.service.GetDataService;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends BackendTestBase {

    /** A first login passes through the cache screen, which fills SQLite, to the main screen with its tabs. */
    @Test
    public void firstLoginFillsTheCacheAndOpensTheMainScreen() {
        // The three ids are zeroed so the wait below can tell when the main screen has set them
        // from the dictionary.
        User user = loginAs("10001");
        DataConfig.startCityId = DataConfig.middleCityId = DataConfig.endCityId = 0;
        CatchActivity catchActivity = Robolectric.buildActivity(CatchActivity.class).setup().get();
        // CatchActivity finishes itself once the cache is filled and the main screen is started,
        // so finishing marks the end of the caching.
        waitFor(catchActivity::isFinishing);

        assertEquals(backend.table("dict").size(), count("select * from dictEntity"));
        assertEquals(backend.table("events").size(), count("select * from event"));
        assertEquals(1, ShareUtil.getCatchFirst(catchActivity));
        assertEquals("100%", ((TextView) catchActivity.findViewById(R.id.tv_catch_loading)).getText().toString());
        Intent next = shadowOf(catchActivity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        // The intent CatchActivity started is the one used to build the main screen, with its
        // extras intact.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        assertEquals(listOf("总体", "消息", "航班", "功能", "我的"), tabTitles(index));
        assertEquals(5, ((NotSlideViewPager) index.findViewById(R.id.vp_index)).getAdapter().getCount());
        // the dispatch stages of the dictionary are known to the flight screens
        waitFor(() -> DataConfig.endCityId != 0);
        // Only endCityId is waited on; the start and middle ids are then expected to be set as
        // well, each matching its dictionary code.
        assertEquals(dictId("DepartureDispatch"), DataConfig.startCityId);
        assertEquals(dictId("StationDispatch"), DataConfig.middleCityId);
        assertEquals(dictId("PostflightDispatch"), DataConfig.endCityId);
        settle(user.getId());
    }

    /** A user with fewer permissions sees fewer tabs. */
    @Test
    public void tabsFollowThePermissions() {
        User user = loginAs("10003");
        assertTrue(user.getPermission().contains("50000000"));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(listOf("总体", "我的"), tabTitles(index));
        assertEquals(2, ((NotSlideViewPager) index.findViewById(R.id.vp_index)).getAdapter().getCount());
        settle(user.getId());
    }

    /** The startup sync stores the stand-in's conversations, their lines and the alerts, and shows the unread count. */
    @Test
    public void historySyncStoresTheConversations() {
        User user = loginAs("10001");
        long me = user.getId();
        // Both sets must be non-empty, or the counts below could match at zero and prove nothing.
        assertTrue(partners(me).size() > 0 && groups(me).size() > 0);

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settle(me);
        // One conversation row per one-to-one partner with isGroup 0, and one per group with
        // isGroup 1.
        assertEquals(partners(me).size(), count("select * from im_msg where isGroup=0"));
        assertEquals(groups(me).size(), count("select * from im_msg where isGroup=1"));
        // Each stored line for this user is a row of im_msg_user, one-to-one and group lines
        // alike.
        assertEquals(lines(me), count("select * from im_msg_user where userId=" + me));
        // every stored line counts as unread: the Message tab shows the total
        waitFor(() -> badge(index).equals(String.valueOf(lines(me))));
    }

    /** Losing the network shows the strip; tapping it opens the network settings; the network back hides it. */
    @Test
    public void noNetworkStrip() {
        User user = loginAs("10001");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settle(user.getId());
        View strip = index.findViewById(R.id.net_view_rl);
        assertEquals(View.GONE, strip.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored after the strip has been shown.
        NetworkInfo connected = cm.getActiveNetworkInfo();

        // With no active network the screen must treat the device as offline; the broadcast is
        // what makes it check again.
        shadowOf(cm).setActiveNetworkInfo(null);
        index.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> strip.getVisibility() == View.VISIBLE);
        strip.performClick();
        // Tapping the strip must start the wireless settings screen, and the intent is taken off
        // the shadow.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(index).getNextStartedActivity().getAction());

        shadowOf(cm).setActiveNetworkInfo(connected);
        index.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> strip.getVisibility() == View.GONE);
    }

    /** Back once warns, twice leaves. */
    @Test
    public void doubleBackLeaves() {
        User user = loginAs("10001");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settle(user.getId());
        // onKeyDown is called directly: the first back press must only show the toast and keep the
        // screen open, and the second must finish it.
        index.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(index.getString(R.string.toast_goout), ShadowToast.getTextOfLatestToast());
        assertTrue(!index.isFinishing());
        index.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }

    /** On resume the main screen logs in again and restarts the poller only when the poller is not running. */
    @Test
    public void resumeRestartsThePollerOnlyWhenItIsNotRunning() throws InterruptedException {
        User user = loginAs("10001");
        // A fake running GetDataService is reported through the shadowed activity manager, and the
        // started services are cleared so that only this screen's starts are counted.
        ActivityManager.RunningServiceInfo poller = new ActivityManager.RunningServiceInfo();
        poller.service = new ComponentName(RuntimeEnvironment.getApplication(), GetDataService.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(listOf(poller));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();

        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // The real-time sleep lets background replies come in before the looper is idled; with the
        // poller reported running, only onCreate's start is expected.
        Thread.sleep(1000);
        idle();
        assertEquals("started once, by onCreate", 1, pollerStarts(app));

        // The poller is now reported as not running, so the resume that follows must start it
        // once.
        shadowOf(am).setServices(new ArrayList<ActivityManager.RunningServiceInfo>());
        Thread.sleep(3000); // LoginUtil sends at most one login per 3 s
        controller.pause().resume();
        // pollerStarts drains the queue each time, so this counts only the starts since the last
        // check, which is one for the resume.
        waitFor(() -> pollerStarts(app) == 1);
        settle(user.getId());
    }

    /**
     * getNextStartedService removes each intent it returns, so calling this twice counts only the
     * starts in between; intents for other services are dropped as well.
     */
    private static int pollerStarts(ShadowApplication app) {
        int n = 0;
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (GetDataService.class.getName().equals(i.getComponent().getClassName())) {
                n++;
            }
        }
        return n;
    }

    // ---- helpers ----

    @SafeVarargs
    private static <T> List<T> listOf(T... s) {
        List<T> list = new ArrayList<>();
        for (T x : s) {
            list.add(x);
        }
        return list;
    }

    /**
     * Returns the cursor's row count for the query; the cursor is closed by try-with-resources
     * before the finally block hands the database back through closeDatabase.
     */
    private static int count(String sql) {
        SQLiteDatabase db = DBHelper.getInstence(RuntimeEnvironment.getApplication()).openDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.getCount();
        } finally {
            DBHelper.getInstence(RuntimeEnvironment.getApplication()).closeDatabase();
        }
    }

    private static long dictId(String code) {
        // Takes the id of the first dict row with this code; if there is none, get(0) throws.
        return backend.rows("dict", "code", code).get(0).get("id").getAsLong();
    }

    /** The tab titles of the bottom bar. */
    private static List<String> tabTitles(IndexActivity index) {
        List<String> titles = new ArrayList<>();
        collect(index.findViewById(R.id.bottom_navigation_bar), titles);
        return titles;
    }

    private static void collect(View v, List<String> out) {
        // Only views whose class is exactly TextView are taken as titles; find takes the
        // complement, the TextView subclasses, where badge looks.
        if (v.getClass() == TextView.class && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The unread badge of the bottom bar ("" when none is shown). */
    private static String badge(IndexActivity index) {
        List<View> found = new ArrayList<>();
        find(index.findViewById(R.id.bottom_navigation_bar), found);
        for (View v : found) {
            // Returns the text of the first visible, non-empty TextView subclass in the bar, or ""
            // when there is none; the cast holds because find collects only TextViews.
            if (v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
                return ((TextView) v).getText().toString();
            }
        }
        return "";
    }

    private static void find(View v, List<View> out) {
        if (v instanceof TextView && v.getClass() != TextView.class) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The stand-in's one-to-one partners of a user. */
    private static Set<Long> partners(long me) {
        // A user id is added for every line with this user at either end; the set keeps each
        // partner once however many lines there are.
        Set<Long> partners = new HashSet<>();
        for (JsonElement e : backend.table("user_messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("fromId").getAsLong() == me) {
                partners.add(m.get("toId").getAsLong());
            } else if (m.get("toId").getAsLong() == me) {
                partners.add(m.get("fromId").getAsLong());
            }
        }
        return partners;
    }

    /** The stand-in's groups of a user. */
    private static Set<Long> groups(long me) {
        Set<Long> groups = new HashSet<>();
        for (JsonElement e : backend.table("workgroups")) {
            JsonObject g = e.getAsJsonObject();
            // userIds is a comma-separated list; wrapping both sides in commas stops partial
            // matches, so for me=1 ",11,12," has no match while ",1,12," does.
            if (("," + g.get("userIds").getAsString() + ",").contains("," + me + ",")) {
                groups.add(g.get("id").getAsLong());
            }
        }
        return groups;
    }

    /** All chat lines of a user, one-to-one and in groups. */
    private static int lines(long me) {
        // Counts one-to-one lines with this user at either end, then every line of a group the
        // user belongs to.
        int lines = 0;
        for (JsonElement e : backend.table("user_messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("fromId").getAsLong() == me || m.get("toId").getAsLong() == me) {
                lines++;
            }
        }
        Set<Long> groups = groups(me);
        for (JsonElement e : backend.table("group_messages")) {
            if (groups.contains(e.getAsJsonObject().get("workgroupId").getAsLong())) {
                lines++;
            }
        }
        return lines;
    }

    /** Waits until the main screen's startup sync for this user is stored (so it ends inside its own test). */
    public static void settle(long me) {
        waitFor(() -> count("select * from im_msg_user") == lines(me)
                && count("select * from im_msg_alert") == backend.table("alerts").size());
    }
}
