/*
 * Robolectric tests that open FlightDetailsActivity for one of today's departures in the stub
 * backend and go on from it to AbnormalActivity and AddDispatchActivity. setUp seeds the local
 * SQLite cache with dictionary entries and one event, sets the DataConfig ids to those entries,
 * and waits for the details screen's safeguard steps to load. openReport taps the first step's
 * upload button and builds the report screen from the intent it starts. filledReport goes through
 * each picker with pick, and pickPhoto hands a gallery result back. Private fields of the app
 * classes are read or reset through ReflectionHelpers where the checks need them.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.ListScrollView;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.activity.AbnormalActivity;
import cn.sh.cares.csx.ui.activity.AddDispatchActivity;
import cn.sh.cares.csx.ui.activity.EventActivity;
import cn.sh.cares.csx.ui.activity.FlightDetailsActivity;
import cn.sh.cares.csx.ui.activity.OptActivity;
import cn.sh.cares.csx.ui.activity.SafeModelActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.Event;
import cn.sh.cares.csx.vo.flightlist.Flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From a flight's details: an abnormal report with a photo, and the supervised dispatch types. */
public class AbnormalTest extends BackendTestBase {
    /**
     * Details screen built in setUp, which every test starts from.
     */
    private FlightDetailsActivity details;

    private static DictEntity dict(long id, String type, String code, String content) {
        DictEntity d = new DictEntity();
        d.setId(id);
        d.setType(type);
        d.setCode(code);
        d.setContent(content);
        return d;
    }

    @Before
    public void setUp() {
        loginAs("10001");
        // the first-login cache (dictionaries and events) and the station ids IndexActivity reads
        SqliteOperate dicts = new SqliteOperate(RuntimeEnvironment.getApplication());
        // Dictionary ids 21 to 23 are the dispatch types that the DataConfig ids and the event's
        // dispatch_type below point to. Id 11 is the event type.
        dicts.batchInsertDictEntity(Arrays.asList(dict(11, "EventType", "Device", "设备"),
                dict(21, "DispatchType", "DepartureDispatch", "始发"),
                dict(22, "DispatchType", "StationDispatch", "过站"),
                dict(23, "DispatchType", "PostflightDispatch", "航后")));
        Event event = new Event();
        event.setId(501);
        event.setEvent_type(11);
        event.setDispatch_type(21);
        event.setEvent("廊桥故障");
        event.setContent("廊桥无法对接");
        // event_type 11 and dispatch_type 21 tie this event to the dictionary rows above, so it is
        // the entry the event picker offers.
        new SqliteOperate(RuntimeEnvironment.getApplication()).batchInsertEvent(Arrays.asList(event));
        DataConfig.startCityId = 21;
        DataConfig.middleCityId = 22;
        DataConfig.endCityId = 23;
        DataConfig.DispatchID = 21;

        JsonObject f = null;
        // Takes the first departure of today in the backend's table. If there is none, f stays
        // null and setId throws.
        for (JsonElement e : backend.table("flights")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("day").getAsInt() == 0 && "D".equals(row.get("direction").getAsString())) {
                f = row;
                break;
            }
        }
        Flight flight = new Flight();
        flight.setId(f.get("id").getAsInt());
        flight.setfNum(f.get("flightNo").getAsString());
        flight.setAttentionFlag("N");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDetailsActivity.class);
        intent.putExtra("flightData", flight);
        details = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();
        ListScrollView steps = details.findViewById(R.id.lsv_details_safeguard);
        // The tests below read the safeguard steps, so setup waits until at least one has loaded.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 0);
    }

    private ListScrollView steps() {
        return details.findViewById(R.id.lsv_details_safeguard);
    }

    private AbnormalActivity openReport() {
        ListScrollView steps = steps();
        // resetFastClick runs before the tap so that opening the report a second time in one test
        // still registers.
        resetFastClick();
        // The upload button of step 0 starts the report screen.
        steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_safeguard_upload).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(AbnormalActivity.class.getName(), next.getComponent().getClassName());
        AbnormalActivity report = Robolectric.buildActivity(AbnormalActivity.class, next).setup().get();
        idle();
        return report;
    }

    /** starts the picker the report screen asks for and hands its answer back */
    private void pick(AbnormalActivity report, int viewId, Class<? extends Activity> picker, int index) {
        report.findViewById(viewId).performClick();
        // peekNextStartedActivity leaves the intent queued. The same intent is then used to build
        // the picker and to route the result back.
        Intent next = shadowOf(report).peekNextStartedActivity();
        assertEquals(picker.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, next).setup().get();
        GridView grid = screen.findViewById(R.id.gv_opt);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > index);
        // Tapping the tile at index in the picker's grid sets the picker's result.
        grid.getAdapter().getView(index, null, grid).performClick();
        // The picker's result code and intent are handed to the report screen as if the picker had
        // finished.
        shadowOf(report).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** a report with its model, level, event and memo chosen */
    private AbnormalActivity filledReport() {
        AbnormalActivity report = openReport();
        // Index 0 is chosen in each picker. For the event picker, that is the event seeded in
        // setUp.
        pick(report, R.id.ll_abnormal_model, OptActivity.class, 0);
        pick(report, R.id.ll_abnormal_eventsafe, SafeModelActivity.class, 0);
        pick(report, R.id.ll_abnormal_event, EventActivity.class, 0);
        assertEquals("廊桥故障", ((TextView) report.findViewById(R.id.tv_abnormal_event)).getText().toString());
        ((EditText) report.findViewById(R.id.et_abnormal_ask)).setText("廊桥对接延误");
        // Storage permission is granted so the photo and save steps that follow can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return report;
    }

    /** taps the add tile and then the pop-up's button */
    private void photoMenu(AbnormalActivity report, int button) throws Exception {
        GridView images = report.findViewById(R.id.gsv_abnormal_image);
        // The last tile in the image grid holds the add button.
        images.getAdapter().getView(images.getAdapter().getCount() - 1, null, images).findViewById(R.id.iv_abnormal_choose).performClick();
        // the photo chooser pop-up is the newest window
        Object windows = org.robolectric.util.ReflectionHelpers.callStaticMethod(
                Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        // The pop-up is in its own window, not in the activity's view tree, so it is found through
        // the framework's list of root views.
        java.util.List<View> roots = org.robolectric.util.ReflectionHelpers.getField(windows, "mViews");
        roots.get(roots.size() - 1).findViewById(button).performClick();
    }

    /** picks a file from the gallery */
    private void pickPhoto(AbnormalActivity report, File photo) throws Exception {
        GridView images = report.findViewById(R.id.gsv_abnormal_image);
        // Tile count before the pick. Adding an image shows up as one more tile.
        int before = images.getAdapter().getCount();
        photoMenu(report, R.id.tv_icon_choose);
        // Choosing the gallery starts an activity. Its result is faked with a file Uri.
        Intent gallery = shadowOf(report).getNextStartedActivity();
        assertNotNull(gallery);
        shadowOf(report).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The new tile may appear only after asynchronous work, so the count is awaited.
        waitFor(() -> images.getAdapter().getCount() == before + 1);
    }

    private static File photo() throws Exception {
        // A small 64 by 48 PNG in the temp directory. PNG is lossless, so the quality argument has
        // no effect.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    @Test
    public void aReportWithAPhotoIsUploadedSavedAndShownInTheHistory() throws Exception {
        AbnormalActivity report = filledReport();
        pickPhoto(report, photo());

        report.findViewById(R.id.tv_abnormal_save).performClick();
        // The success toast marks that the upload and the save are both done.
        waitFor(() -> "上报成功".equals(ShadowToast.getTextOfLatestToast()));

        // back on the details screen the step's report screen shows it in the history
        AbnormalActivity again = openReport();
        ListView history = again.findViewById(R.id.clv_history);
        // The saved report is the only entry in the history list.
        waitFor(() -> history.getAdapter().getCount() == 1);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("廊桥对接延误", ((TextView) row.findViewById(R.id.tv_history_memo)).getText().toString());
        // Clicking the history row loads its images into the grid: one photo plus the add tile
        // makes 2.
        history.performItemClick(row, 0, 0);
        GridView saved = again.findViewById(R.id.gsv_abnormal_image);
        assertEquals(2, saved.getAdapter().getCount());
    }

    @Test
    public void aSaveAfterAFailedUploadWaitsForAllItsImages() throws Exception {
        AbnormalActivity report = filledReport();
        pickPhoto(report, photo());
        // photo() is called only for its directory. gone.png is never written, so that image's
        // upload fails.
        pickPhoto(report, new File(photo().getParentFile(), "gone.png"));
        report.findViewById(R.id.tv_abnormal_save).performClick();
        // The failure toast appears after the save attempt.
        waitFor(() -> "图片上传失败，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        // the readable image's upload still ends
        waitFor(() -> (int) org.robolectric.util.ReflectionHelpers.getStaticField(AbnormalActivity.class, "count") == 1);

        // the unreadable image is dropped (long press) and the report saved again
        GridView images = report.findViewById(R.id.gsv_abnormal_image);
        // Tile 1 is the unreadable image. A long press removes it, leaving the readable photo and
        // the add tile.
        images.getAdapter().getView(1, null, images).findViewById(R.id.iv_abnormal_image).performLongClick();
        assertEquals(2, images.getAdapter().getCount());
        // Clears the click state again so the second tap on save is handled.
        resetFastClick();
        // ToastUtil drops a toast within 2 s of the last one
        org.robolectric.util.ReflectionHelpers.setStaticField(cn.sh.cares.csx.utils.ToastUtil.class, "lastTime", 0L);
        report.findViewById(R.id.tv_abnormal_save).performClick();
        waitFor(() -> "上报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCameraOpensOnlyWhenCameraAndStorageAreGranted() throws Exception {
        AbnormalActivity report = openReport();
        photoMenu(report, R.id.tv_icon_picture);
        // The permissions the camera choice asked for, with the request code the result must carry
        // back.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(report).getLastRequestedPermission();
        shadowOf(report).getNextStartedActivity(); // the system's permission screen
        int denied = android.content.pm.PackageManager.PERMISSION_DENIED;
        int granted = android.content.pm.PackageManager.PERMISSION_GRANTED;
        // With any permission denied, no activity is started.
        report.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, granted, denied, granted});
        assertEquals(null, shadowOf(report).getNextStartedActivity());
        // With all four granted, the image capture intent is started.
        report.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted, granted, granted});
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(report).getNextStartedActivity().getAction());
    }

    @Test
    public void savingWithoutAnEventIsRefused() {
        AbnormalActivity report = openReport();
        ((EditText) report.findViewById(R.id.et_abnormal_ask)).setText("说明");
        report.findViewById(R.id.tv_abnormal_save).performClick();
        // The save is refused at once with a toast naming the missing event.
        assertEquals("请选择事件标准", ShadowToast.getTextOfLatestToast());
    }

    private static boolean loading(AddDispatchActivity add) {
        // Reads the screen's private "dialog" field, taking a shown dialog to mean that loading is
        // still going on.
        android.app.Dialog dialog = org.robolectric.util.ReflectionHelpers.getField(add, "dialog");
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void aDispatchTypeToggledStaysToggledAfterReload() {
        int before = steps().getAdapter().getCount();
        details.findViewById(R.id.iv_details_add).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        AddDispatchActivity add = Robolectric.buildActivity(AddDispatchActivity.class, next).setup().get();
        ExpandableListView list = add.findViewById(R.id.elv_add_dispatch);
        // the list is filled on a worker thread; the dialog goes once it has handed the list over
        waitFor(() -> !loading(add) && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // 离港保障 / 加油 (supervised): tap to stop supervising it
        int group = "离港保障".equals(((cn.sh.cares.csx.vo.flightlist.DispatchType) list.getExpandableListAdapter().getGroup(0)).getTypeName()) ? 0 : 1;
        cn.sh.cares.csx.vo.flightlist.DispatchChild fuel =
                (cn.sh.cares.csx.vo.flightlist.DispatchChild) list.getExpandableListAdapter().getChild(group, 0);
        assertEquals("1", fuel.getFlagSuervise());
        // Tapping the checkbox of the group's first child toggles its supervision.
        list.getExpandableListAdapter().getChildView(group, 0, false, null, list).findViewById(R.id.cb_dispatch_add).performClick();
        // Waits until the list is reloaded and the child's flag reads "0".
        waitFor(() -> !loading(add) && "0".equals(((cn.sh.cares.csx.vo.flightlist.DispatchChild) list.getExpandableListAdapter().getChild(group, 0)).getFlagSuervise()));
        // After the toggle, the screen's result code is 2.
        assertEquals(2, shadowOf(add).getResultCode());

        // Passing that result back to the details screen makes it reload its steps, which then
        // number one fewer.
        shadowOf(details).receiveResult(next, 2, shadowOf(add).getResultIntent());
        waitFor(() -> steps().getAdapter().getCount() == before - 1);
    }
}
