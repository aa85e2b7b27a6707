/*
 * Exercises the version row of the Me tab: tapping it shows the version dialog, the dialog's
 * button starts an update check against the distribution site served by OutsideHostsRule, and a
 * newer build is offered, downloaded and then not installed. The host server runs once per class,
 * and setUp puts back the original HttpConfig.AppKey before every test, because one test swaps it
 * to make the check find nothing newer. Both tests reach the check through checkForUpdate.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.OutsideHostsRule;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.HttpConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's version row: the dialog from assets/version.xml, then the update check and download
 * against the stand-in of the app-distribution site (www.pgyer.com).
 */
public class UpdateCheckTest extends BackendTestBase {
    /**
     * The AppKey as it was before any test changed it; captured once and shared by all tests of
     * the class.
     */
    private static String appKey;

    @BeforeClass
    public static void startOutsideHosts() throws Exception {
        OutsideHostsRule.start();
    }

    @AfterClass
    public static void stopOutsideHosts() throws Exception {
        OutsideHostsRule.stop();
    }

    @Before
    public void login() {
        loginAs("10001");
        if (appKey == null) {
            // Captured only on the first setUp, so a value a previous test wrote is never taken
            // for the original.
            appKey = HttpConfig.AppKey;
        }
        HttpConfig.AppKey = appKey;
    }

    /** Taps the version row and, in its dialog, "check for updates". */
    private static UserFragment checkForUpdate() {
        UserFragment tab = UserFragmentTest.openMeTab();
        tab.getView().findViewById(R.id.ll_user_version).performClick();
        Dialog versionDialog = ShadowDialog.getLatestDialog();
        // The dialog opens with the no-update message before any check has run.
        assertEquals(tab.getString(R.string.toast_update_nonew),
                ((TextView) versionDialog.findViewById(R.id.tv_dialog_tip_message)).getText().toString());
        // This button closes the dialog and starts the update check; the tests then wait for its
        // outcome.
        versionDialog.findViewById(R.id.tv_dialog_tip_cancel).performClick();
        return tab;
    }

    @Test
    public void newerBuildIsOfferedDownloadedAndRejectedWithoutOurSignature() {
        // Mounted storage and the write permission are granted so the download has somewhere to
        // write the build file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserFragment tab = checkForUpdate();
        View badge = tab.getView().findViewById(R.id.iv_user_new);
        // The badge appears once the check has found a newer build; the offer dialog is shown by
        // then.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog closes when the download ends, whatever the outcome.
        waitFor(() -> !progress.isShowing());
        // the whole build file arrived, and a package without this app's signature is not installed
        assertTrue(progress.getMax() > 0);
        // Progress equal to a positive maximum shows every byte of the file arrived before the
        // install was refused.
        assertEquals(progress.getMax(), progress.getProgress());
        // Without this app's signature the downloaded file is not kept and no installer screen is
        // started.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "VOMMA.apk").exists());
        assertEquals(null, shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    @Test
    public void noNewerBuildSaysSo() {
        // With this key the check reports no newer build; setUp restores the original key for the
        // next test.
        HttpConfig.AppKey = "CSX_CURRENT";
        UserFragment tab = checkForUpdate();
        waitFor(() -> tab.getString(R.string.toast_update_nonew).equals(ShadowToast.getTextOfLatestToast()));
        // The badge stays gone because nothing newer was found.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.iv_user_new).getVisibility());
    }
}
