package cn.sh.cares.csx.service;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.LoginUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetDataServiceTest extends BackendTestBase {

    /** The poller fills DataConfig from the stand-in and tells the overview pages by local broadcast. */
    @Test
    public void pollerFillsDataConfigAndAnnouncesIt() {
        loginAs("10001");
        Context context = RuntimeEnvironment.getApplication();
        // The receiver runs on the main looper, which waitFor idles on this thread, so a plain
        // list is enough.
        final List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GetDataService.FLIGHT_ACTION);
        filter.addAction(GetDataService.SEAT_ACTION);
        filter.addAction(GetDataService.ISOLATE_ACTION);
        filter.addAction(GetDataService.PEAKRANK_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        // Clearing these fields makes the asserts below prove that this poll filled them, not an
        // earlier test; -1 lies below any ratio, so yesterDayRate >= 0 marks it as written.
        DataConfig.flightCnt = null;
        DataConfig.craftseatCntsNow = null;
        DataConfig.mTravel = null;
        DataConfig.yesterDayRate = -1;

        // Creates the service and delivers one start command with flags 0 and startId 1.
        Robolectric.buildService(GetDataService.class).create().startCommand(0, 1);
        waitFor(() -> heard.contains(GetDataService.FLIGHT_ACTION) && heard.contains(GetDataService.SEAT_ACTION) && heard.contains(GetDataService.ISOLATE_ACTION)
                && heard.contains(GetDataService.PEAKRANK_ACTION) && DataConfig.yesterDayRate >= 0);

        assertNotNull(DataConfig.flightCnt);
        assertNotNull(DataConfig.craftseatCntsNow);
        assertNotNull(DataConfig.craftseatCntsWill);
        assertNotNull(DataConfig.mTravel);
        assertNotNull(DataConfig.peakRank);
        // The rate must match the ratio from the flights table to within 1e-4.
        assertEquals(yesterdayNormalRatio(), DataConfig.yesterDayRate, 1e-4);

        // it comes back by itself: the next start is set UPDATEDATATIME from now
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm's PendingIntent must carry an intent for GetDataService, so the poller
        // restarts itself with no help from a screen.
        assertNotNull(next);
        assertEquals(GetDataService.class.getName(),
                shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
    }

    /** The silent re-login of the main screen posts the stored user to the stand-in. */
    @Test
    public void reLoginWithTheStoredUser() throws Exception {
        // Logs in as 10002, so that the stored user and password are the ones the re-login posts.
        loginAs("10002");
        assertEquals("ok", reLogin());
        // a password changed since: the stand-in refuses, and the caller hears of it
        User user = JsonUtil.getUser(ShareUtil.getUser(RuntimeEnvironment.getApplication()));
        user.setPassword("wrong");
        ShareUtil.setUser(RuntimeEnvironment.getApplication(), JsonUtil.toJson(user));
        // LoginUtil keeps the time of its last login in a static field and throttles on it;
        // setting it to 0 lets the second re-login go out at once.
        java.lang.reflect.Field lastTime = LoginUtil.class.getDeclaredField("lastTime");
        lastTime.setAccessible(true);
        lastTime.setLong(null, 0L);
        assertEquals("error", reLogin());
    }

    /**
     * Blocks in waitFor until one of the two callbacks sets the outcome; if neither fires within
     * 10 s, the test fails.
     */
    private static String reLogin() {
        final String[] outcome = new String[1];
        LoginUtil.login(RuntimeEnvironment.getApplication(), new LoginUtil.LoginListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onError() {
                outcome[0] = "error";
            }
        });
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    /** Departures flown yesterday that left within 15 minutes, over all flown, from flights.json. */
    private static double yesterdayNormalRatio() {
        // Counts rows with day -1, direction D and a non-null atd as flown, and those among them
        // with delayMinutes <= 15 as normal. Delays of 5, 15 and 40 give 2 of 3, which is about
        // 0.6667.
        JsonArray flights = backend.table("flights");
        int flown = 0;
        int normal = 0;
        for (JsonElement e : flights) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("day").getAsInt() == -1 && f.get("direction").getAsString().equals("D") && !f.get("atd").isJsonNull()) {
                flown++;
                if (f.get("delayMinutes").getAsInt() <= 15) {
                    normal++;
                }
            }
        }
        // This guards the division below: with no flown departures the ratio would not be a
        // number, so the test fails here instead.
        assertTrue(flown > 0);
        return (double) normal / flown;
    }
}
