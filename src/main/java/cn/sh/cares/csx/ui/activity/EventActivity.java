/*
 * Shows a grid of events read from a local SQLite table and returns the one the user taps to the
 * activity that launched it. onCreate binds the views, then initData reads the two ids from the
 * launching extras and starts getEvent, which runs the query on a worker thread. When
 * SqliteOperate reports success, the listener refills the shared events list and posts message 0,
 * so the Handler builds the grid on the main thread. A tap sends the chosen Event back with result
 * code 14 and closes the screen, while a long press opens a dialog with the event's content.
 */
package cn.sh.cares.csx.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.EventAdapter;
import cn.sh.cares.csx.custom.CustomTipDialog;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.vo.Event;

import java.util.ArrayList;
import java.util.List;

/***
 * event list
 */
public class EventActivity extends BaseActivity {
    /**
     * Created only by initGrid, so it stays null until the query result has arrived.
     */
    private EventAdapter mOptAdapter;

    private Intent mIntent;
    private Context mContext;

    /**
     * Shared between threads: the worker-thread listener fills it, then the same instance is
     * handed to the adapter on the main thread.
     */
    private List<Event> events = new ArrayList<>();
    /**
     * Both come from the launching extras; Bundle.getLong returns 0 for a missing key, so an
     * absent id makes the query match rows whose column equals 0.
     */
    private long modelID, dispatchID;
    private Dialog eventDialog = null;

    @BindView(R.id.gv_opt)
    GridView mGridView;

    @BindView(R.id.tl_title_event)
    TitleLayout mTitle;

    /**
     * Built while the activity is constructed on the main thread, so it is tied to the main looper
     * and initGrid runs where views may be touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one sent, posted by the query listener once the events list is
            // filled.
            if (msg.what == 0) {
                initGrid();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);
        // The application context, not the activity, is handed to SqliteOperate on the worker
        // thread.
        mContext = this.getApplicationContext();
        initData();
    }

    private void initData() {
        // The launching intent must carry extras; if getExtras returns null, the next line throws
        // a NullPointerException.
        Bundle data = this.getIntent().getExtras();

        modelID = data.getLong("model_ID");
        dispatchID = data.getLong("dispatch_ID");
        mTitle.setTitle(getString(R.string.flight_choose_event));

        getEvent();
    }

    private void getEvent() {

        new Thread() {
            public void run() {
                // The ids are concatenated into the text, e.g. modelID 3 and dispatchID 5 give
                // "select * from event where event_type=3 and dispatch_type=5;".
                String sql = "select * from event where event_type=" + modelID
                        + " and " + "dispatch_type=" + dispatchID + ";";
                SqliteOperate operate = new SqliteOperate(mContext);
                operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object data) {
                        // Clearing before adding means a repeated success callback replaces the
                        // list instead of appending duplicates.
                        events.clear();
                        events.addAll((List<Event>) data);

                        // Views can't be changed from this worker thread, so the grid build is
                        // handed to mHandler.
                        mHandler.sendEmptyMessage(0);
                    }
                });
                operate.getEvent(sql);
            }
        }.start();

    }

    private void initGrid() {

        mOptAdapter = new EventAdapter(null, events, 1);
        mGridView.setAdapter(mOptAdapter);

        mOptAdapter.setOnOperationListener(new EventAdapter.OnOperationListener() {

            @Override
            public void onLongClickListener(Object basics) {
                Event mBasics = (Event) basics;
                version(mBasics.getContent());
            }

            @Override
            public void onOptClickListener(int position, Object basics) {
                // Reuses the launching intent, so model_ID and dispatch_ID travel back alongside
                // the chosen event under "mBasics" with result code 14.
                mIntent = getIntent();
                mIntent.putExtra("mBasics", (Event) basics);
                EventActivity.this.setResult(14, mIntent);
                EventActivity.this.finish();
            }
        });
    }

    /**
     * 显示dialog
     *
     * @param string1 显示的信息
     */
    private void version(String string1) {
        CustomTipDialog.Builder builder = new CustomTipDialog.Builder(this);
        builder.setTitle(getString(R.string.abn_event_memo_content))
                .setMessage(string1)
                .setNegativeButton(getString(R.string.dialog_cancel),
                        new CustomTipDialog.OnCancelListener() {
                            @Override
                            public void onCancel(CustomTipDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.dialog_sure), new CustomTipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(CustomTipDialog dialog) {
                        dialog.dismiss();
                    }
                });
        eventDialog = builder.create();
        // A dialog shown on a finishing activity has no valid window, so showing is skipped in
        // that case.
        if (!EventActivity.this.isFinishing()) {
            eventDialog.show();
        }
    }

}
