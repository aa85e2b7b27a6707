package cn.sh.cares.csx;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.User;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test class and waits for the app's replies on the main looper. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class BackendTestBase {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(Backend.defaultPort());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The app's statics outlive a test here: the toast throttle (one toast per 2 s of real time) and the click debounce start afresh. */
    @Before
    public void resetAppStatics() throws Exception {
        java.lang.reflect.Field lastTime = cn.sh.cares.csx.utils.ToastUtil.class.getDeclaredField("lastTime");
        lastTime.setAccessible(true);
        lastTime.setLong(null, 0L);
        // ButterKnife's @OnClick ignores a click until its re-enable runnable has run on the main
        // looper; a test that ended right after a click leaves it disabled for the next one
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        resetFastClick();
        // the host's media player needs to be told what the app's sounds hold
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** A request still under way when a test ends would answer into the next test's screens and statics: it is dropped. */
    @After
    public void dropPendingRequests() throws Exception {
        java.lang.reflect.Field queue = HttpClientRequest.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        ((com.android.volley.RequestQueue) queue.get(HttpClientRequest.getInstance(RuntimeEnvironment.getApplication()))).cancelAll(request -> true);
    }

    /** Utils.isFastClick ignores a tap within 500 ms of real time after the last one, which a test outpaces. */
    protected static void resetFastClick() {
        try {
            java.lang.reflect.Field last = cn.sh.cares.csx.utils.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in on the first line as LoginActivity does, and keeps the same state it keeps. */
    protected static User loginAs(String jobNumber) {
        final User[] result = new User[1];
        Map<String, String> params = new HashMap<>();
        params.put("username", jobNumber);
        params.put("password", "123456");
        HttpClientRequest.getInstance(RuntimeEnvironment.getApplication()).getVolleyDataByClazz1(params,
                response -> result[0] = (User) response, error -> fail(String.valueOf(error)),
                "test", HttpConfig.URL + "/login/mobile", User.class);
        waitFor(() -> result[0] != null);
        User user = result[0];
        assertEquals(1, user.getFlag());
        user.setJobNumber(jobNumber);
        user.setPassword("123456");
        ShareUtil.setUser(RuntimeEnvironment.getApplication(), JsonUtil.toJson(user));
        DataConfig.user = user;
        ShareUtil.setInterntLine(HttpConfig.URL);
        ShareUtil.setsocketLine(HttpConfig.WBSKTURL);
        return user;
    }
}
