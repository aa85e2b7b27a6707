package cn.sh.cares.csx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's start in its host, Robolectric: the backend stand-in, the Application from the manifest,
 * then the manifest's LAUNCHER activity; it prints what the screen shows. With -Dstart.login=JOBNUMBER
 * it also taps through the intro and logs in (password -Dstart.password, default 123456) and prints
 * the screens that follow. Run by the profile "start" (README), not by the tests.
 */
public class StartApp extends BackendTestBase {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        idle();
        print(activity);
        String login = System.getProperty("start.login", "");
        if (login.isEmpty()) {
            return;
        }
        View go = activity.findViewById(R.id.tv_goindex);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_welcome)).setCurrentItem(2);
        idle();
        go.performClick();
        activity = next(activity);
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(login);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(System.getProperty("start.password", "123456"));
        print(activity);
        activity.findViewById(R.id.btn_login_login).performClick();
        // the screens that follow (the first-login cache, then the main screen), each printed
        for (int hop = 0; hop < 2 && started(15000); hop++) {
            activity = next(activity);
            print(activity);
        }
    }

    /** Whether the app starts another screen within the given time. */
    private static boolean started(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the given one started, created and shown. */
    private static Activity next(Activity from) {
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            return from;
        }
        Activity activity = Robolectric.buildActivity(activityClass(started), started).setup().get();
        idle();
        return activity;
    }

    private static void print(Activity activity) {
        StringBuilder screen = new StringBuilder("==== " + activity.getClass().getSimpleName() + " ====\n");
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof EditText ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append('\n');
        } else if (!(view instanceof ViewGroup)) {
            out.append('<').append(view.getClass().getSimpleName()).append(">\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
