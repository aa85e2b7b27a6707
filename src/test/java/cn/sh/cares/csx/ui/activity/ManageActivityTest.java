/*
 * Drives the account screen through Robolectric against the shared backend: each test calls
 * loginAs with a job number, builds ManageActivity, clicks a row and waits until the asynchronous
 * reply shows in the shadows, the backend rows or DataConfig. The two password tests fill the
 * dialog through changePassword, then check the toast, the screen that gets started and the stored
 * password. The avatar test returns a picked image as an activity result. It then compares the
 * bytes the app wrote locally with the bytes the download endpoint serves for the recorded path.
 */
package cn.sh.cares.csx.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.User;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Account management from the Me tab: password change, avatar upload. */
public class ManageActivityTest extends BackendTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its rows exist and can be
     * clicked before a test touches them.
     */
    private static ManageActivity open() {
        return Robolectric.buildActivity(ManageActivity.class).setup().get();
    }

    /** Fills the password dialog the password row opens and confirms it. */
    private static Dialog changePassword(ManageActivity screen, String old, String typed, String again) {
        // The dialog only exists after the row is clicked; getLatestDialog returns it, so the
        // three fields and the confirm button are looked up on the dialog, not on the screen.
        screen.findViewById(R.id.ll_manage_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_passwordold)).setText(old);
        ((EditText) dialog.findViewById(R.id.et_dialog_passwordnew)).setText(typed);
        ((EditText) dialog.findViewById(R.id.et_dialog_passwordagain)).setText(again);
        // The dialog is returned so a caller can check whether it stayed open after confirming.
        dialog.findViewById(R.id.tv_dialog_password_confirm).performClick();
        return dialog;
    }

    /** The login flag the server gives for these credentials, asked as LoginActivity asks. */
    private static int loginFlag(String jobNumber, String password) {
        // A one-slot array lets the listener lambda hand the parsed User back, because a lambda
        // may only capture effectively final locals; the slot stays null until the reply arrives.
        final User[] result = new User[1];
        Map<String, String> params = new HashMap<>();
        params.put("username", jobNumber);
        params.put("password", password);
        // Sends the same username and password parameters to the mobile login path through the
        // app's request singleton; an error reply fails the test at once instead of leaving the
        // wait to run out.
        HttpClientRequest.getInstance(RuntimeEnvironment.getApplication()).getVolleyDataByClazz1(params,
                response -> result[0] = (User) response, error -> fail(String.valueOf(error)),
                "test", HttpConfig.URL + "/login/mobile", User.class);
        // The request completes asynchronously, so the flag is read only after the listener has
        // filled the slot.
        waitFor(() -> result[0] != null);
        return result[0].getFlag();
    }

    @Test
    public void passwordChangeThenLoginWithTheNewOne() {
        // This test changes the stored password of 10007, and its last assertions prove the change
        // on the backend, not only in the UI.
        loginAs("10007");
        ManageActivity screen = open();
        changePassword(screen, "123456", "abc789", "abc789");

        // Polls until the next started activity is LoginActivity; peek leaves the intent queued,
        // so each pass can look again.
        waitFor(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_user_password_success), ShadowToast.getTextOfLatestToast());
        // The stored user must read as empty once the password has changed.
        assertEquals("", ShareUtil.getUser(RuntimeEnvironment.getApplication()));
        // Both passwords go through the real login path: the new one must give flag 1 and the old
        // one flag 4.
        assertEquals(1, loginFlag("10007", "abc789"));
        assertEquals(4, loginFlag("10007", "123456"));
    }

    @Test
    public void newPasswordTypedTwiceDifferentlyIsNotSent() {
        loginAs("10001");
        ManageActivity screen = open();
        // The two new entries differ only in their last character, and the screen's own check must
        // catch that before anything is sent.
        Dialog dialog = changePassword(screen, "123456", "abc789", "abc788");

        assertEquals(screen.getString(R.string.toast_user_password_no), ShadowToast.getTextOfLatestToast());
        // The dialog stays open so the password can be typed again, and no next screen may have
        // been started.
        assertTrue(dialog.isShowing());
        idle();
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // The stored password of 10001 still reads 123456, which shows no change reached the
        // backend.
        assertEquals("123456", backend.rows("users", "jobNumber", "10001").get(0).get("password").getAsString());
    }

    @Test
    public void avatarUploadThenItsDownload() throws Exception {
        loginAs("10001");
        // The storage and camera permissions are granted on the application before the screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ManageActivity screen = open();
        screen.findViewById(R.id.ll_manage_icon).performClick();
        // The icon row opens a PopupWindow, not a dialog, so the window is fetched from the
        // application shadow and its choose entry is clicked.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.tv_icon_choose).performClick();

        // getNextStartedActivityForResult keeps the request the screen sent, and receiveResult
        // below needs that request to route the reply back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Copies a bundled drawable into a file in the cache directory to give the screen a real
        // file Uri; Files.copy throws if picked.png already exists.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.user_new_badge)) {
            Files.copy(in, photo.toPath());
        }
        // Delivers RESULT_OK with the file Uri as the pick result, the same shape a gallery reply
        // has.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The wait ends once the imagePath column of 10001 differs from before, which means the
        // upload has been recorded on the backend.
        String before = "";
        waitFor(() -> !before.equals(backend.rows("users", "jobNumber", "10001").get(0).get("imagePath").getAsString()));
        String imagePath = backend.rows("users", "jobNumber", "10001").get(0).get("imagePath").getAsString();
        // The same path must then reach the in-memory user in DataConfig, which shows the screen
        // handled the upload reply.
        waitFor(() -> imagePath.equals(DataConfig.user.getImagePath()));

        // sent is the file the app wrote as HEAD.jpg under headFolder on external storage; the
        // download below must return exactly these bytes.
        byte[] sent = Files.readAllBytes(new File(new File(Environment.getExternalStorageDirectory(), "headFolder"), "HEAD.jpg").toPath());
        // The download URL is built from the server base that ShareUtil returns plus the stored
        // file name.
        HttpURLConnection conn = (HttpURLConnection) new URL(ShareUtil.getInterntLine() + "/ath/user/download?fileName=" + imagePath).openConnection();
        assertEquals(200, conn.getResponseCode());
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] b = new byte[4096];
            // Copies the body in chunks of up to 4096 bytes until read returns -1 at end of
            // stream; the > 0 test would also stop on a zero-length read.
            for (int n; (n = in.read(b)) > 0; ) {
                got.write(b, 0, n);
            }
        }
        // The length is checked first so that two empty arrays cannot pass the byte comparison.
        assertNotEquals(0, sent.length);
        assertArrayEquals(sent, got.toByteArray());
    }
}
