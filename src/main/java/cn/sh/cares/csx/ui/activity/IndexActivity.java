/*
 * Runs the main screen after login: a bottom navigation bar and a non-swipeable pager whose pages
 * depend on the current user's Powers codes. On creation it registers the network, UI-refresh and
 * (for some power combinations) message broadcast receivers, starts the two data services, and
 * loads chat history and alert messages from the server into SQLite. Chat history is a chain on
 * the static handler: direct and group history are fetched together, stored once both have
 * answered (what 3), read back per conversation (what 2), and each conversation's full history is
 * fetched and stored (what 4). Storing that history refreshes the message page and the unread
 * badge (what 1 and 0). A delayed check may offer an APK update, which is downloaded to external
 * storage and handed to the system installer.
 */
package cn.sh.cares.csx.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.broadcast.NetReceiver;
import cn.sh.cares.csx.custom.NotSlideViewPager;
import cn.sh.cares.csx.mbtiles.DBHelper;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.service.GetDataService;
import cn.sh.cares.csx.service.UpdateDataService;
import cn.sh.cares.csx.ui.ActivityCollector;
import cn.sh.cares.csx.ui.Application;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.fragment.general.AllFragment;
import cn.sh.cares.csx.ui.fragment.general.FlightFragment;
import cn.sh.cares.csx.ui.fragment.general.ResourceFragment;
import cn.sh.cares.csx.ui.fragment.general.ResourceFragmentCP;
import cn.sh.cares.csx.ui.fragment.general.TravelFragment;
import cn.sh.cares.csx.ui.fragment.general.travel.IsolateFragment;
import cn.sh.cares.csx.ui.fragment.general.travel.PeakRankingFragment;
import cn.sh.cares.csx.ui.fragment.index.DictateMsgFragment;
import cn.sh.cares.csx.ui.fragment.index.FlightListFragment;
import cn.sh.cares.csx.ui.fragment.index.FlightMsgFragment;
import cn.sh.cares.csx.ui.fragment.index.GeneralFragment;
import cn.sh.cares.csx.ui.fragment.index.MessageFragment;
import cn.sh.cares.csx.ui.fragment.index.OMFragment;
import cn.sh.cares.csx.ui.fragment.index.UserFragment;
import cn.sh.cares.csx.utils.BasicInfo;
import cn.sh.cares.csx.utils.Config;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.FilesUtils;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.LoginUtil;
import cn.sh.cares.csx.utils.NetUtils;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.utils.UpdateAPP;
import cn.sh.cares.csx.utils.Utils;
import cn.sh.cares.csx.vo.AlertMessage;
import cn.sh.cares.csx.vo.ChatMessage;
import cn.sh.cares.csx.vo.IMMessage;
import cn.sh.cares.csx.vo.NetEvent;
import cn.sh.cares.csx.vo.UserMessageDto;
import cn.sh.cares.csx.vo.WorkgroupMessageDto;
import cn.sh.cares.csx.vo.verson.AppInfo;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements the navigation bar's tab listener so a tab index maps straight to the pager page at
 * the same index; initViewPager and bottomNavigationBarEvent must add pages and tabs under the
 * same power checks in the same order for that mapping to hold.
 */
public class IndexActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Broadcast action msgReceiver is registered for in registerReciver; each such broadcast may
     * play the new-message sound.
     */
    public static final String MSG_ACTION = "com.taocares.vomma.msg";
    public static final String MSG_KEY = "msgKey";
    /**
     * Broadcast action handled by UpdateUIBroadcastReceiver, which re-runs refresh over every
     * page.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final int RECEIVE_MSG = 1;

    private FlightListFragment flightListFragment;
    private MessageFragment messageFragment;
    private DictateMsgFragment dicMsg;
    private FlightMsgFragment flightMsg;
    private OMFragment omFragment;
    private UserFragment userFragment;
    private GeneralFragment generalFragment;
    private BottomNavigationBar bottomNavigationBar;
    private BottomNavigationItem msgItem;
    private NotSlideViewPager viewPager;
    /**
     * Pages in the same order as the bottom bar's tabs, filled by initViewPager and shared with
     * the GeneralAdapter that backs the pager.
     */
    private List<Fragment> list;
    private NetReceiver mReceiver;
    private RelativeLayout no_network_rl;
    private static final String TAG = "IndexAcivity";
    /**
     * Static so background threads and other classes can post to this screen; it is created in
     * initView on the main thread, so anything that sends to it must run after initView. Message
     * codes: 0 badge count in arg1, 1 refresh message page, 2 read stored history, 3 save fetched
     * history, 4 save per-conversation history, 5 full refresh.
     */
    public static Handler handler;
    private GeneralAdapter adapter;
    private SqliteOperate mOperate;
    /**
     * Request code for the storage permission asked for before the APK download;
     * onRequestPermissionsResult matches on it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private UpdateUIBroadcastReceiver broadcastReceiver;
    private ProgressDialog pBar;
    /**
     * Created on the main thread during construction, so runnables posted to it from the download
     * thread touch the progress dialog on the UI thread.
     */
    private Handler handler1 = new Handler();
    private UpdateAPP updateApp;

    /**
     * Cleans up only if EventBus still has this activity registered; cancelAll unregisters
     * EventBus too, so after a double-back exit this block is skipped and the receivers are not
     * unregistered a second time.
     */
    @Override
    protected void onDestroy() {
        Log.e("BaseActivity", "onDestroy111111111");
        if (EventBus.getDefault().isRegistered(this)) {
            try {
                unregisterReceiver(mReceiver);
                unregisterReceiver(broadcastReceiver);
                EventBus.getDefault().unregister(this);
                unRegisterMusic();
                // msgReceiver goes last because it is registered only for some power combinations;
                // if unregisterReceiver throws for it, the catch below is reached after everything
                // else has already been released.
                unregisterReceiver(msgReceiver);
            } catch (Exception e) {
                Log.e(TAG, "e:" + e);
            }
        }
        super.onDestroy();
    }

    /**
     * Set on worker threads once each history request has answered, and read on other threads to
     * decide whether both are done; volatile makes each write visible to the other thread.
     */
    private volatile boolean isHistoryGroup;
    private volatile boolean isHistoryIM;
    /**
     * Guards handler message 3: both history callbacks can see both flags set and each send 3, so
     * this makes the save happen once.
     */
    private boolean isHistorySaved;
    /**
     * Static reference to this activity, used by background threads and helper calls that need a
     * Context.
     */
    public static Context context;

    /**
     * Download address for the update APK, assembled from HttpConfig values when the activity is
     * constructed.
     */
    private String downUrl = "https://www.pgyer.com/apiv1/app/install?_api_key=" + HttpConfig.ApiKey + "&aId=" + HttpConfig.AppKey + "&password=" + HttpConfig.Password;

    private MediaPlayer mediaPlayer;
    /**
     * True only when the ringer was in normal mode when registerMusic ran; showMusic plays nothing
     * otherwise.
     */
    private boolean isPlay = false;
    public static boolean isChat =false;

    /**
     * Set at the end of onCreate and cleared by the first onResume thread, so the refresh posted
     * from onResume is skipped right after creation and runs on later resumes.
     */
    private boolean isFirstCreate = false;

    /**
     * Main-thread handler for two jobs: what 0 (sent by check after its delay) starts the version
     * check, and what 1 (sent by msgReceiver) plays the message sound if Config.IS_MUSIC is on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //查询更新
                case 0: {
                    updateApp = new UpdateAPP(IndexActivity.this);
                    updateApp.setCheckUpListener(new UpdateAPP.CheckUpListener() {
                        @Override
                        public void haveUpdate(AppInfo info) {
                            // 有更新
                            DataConfig.isNew = true;
                            showNewDialog(info);
                        }

                        @Override
                        public void noUpdate() {
                            DataConfig.isNew = false;
                        }
                    });
                    // Result arrives through the listener above: an update stores DataConfig.isNew
                    // true and opens the blocking update dialog, no update stores false.
                    updateApp.getNewVersion();
                    break;
                }
                case 1:
                    // Sound is gated twice: by this setting here and by isPlay and a prepared
                    // player inside showMusic.
                    if (Config.IS_MUSIC) {
                        showMusic();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        context = this;
        getScreenWidth();
        initView();
        initViewPager();
        bottomNavigationBarEvent();
        initReceive();
        // Registration lets onEventMainThread receive NetEvent posts from NetReceiver; onDestroy
        // uses this registration to decide whether cleanup is still needed.
        EventBus.getDefault().register(this);
        initReceiver();
        startGetDataService();
        startUpdateDataService();
        // The IM and group history requests run concurrently; whichever finishes second triggers
        // the save through handler message 3.
        getHistoryIM();
        getHistoryGroup();
        getDispatchID();
        getOrderMg();

        check();

        registerMusic();
        // Set after all setup so the onResume that follows creation skips its refresh.
        isFirstCreate =true;


        // A positive "FIDD" extra opens the flight detail screen for that id on top of this one; 0
        // or absent opens nothing.
        int fiddd = getIntent().getIntExtra("FIDD",0);
        if(fiddd>0){
            Intent flightIntent = new Intent(this,FlightDetails2Activity.class).putExtra("FIDD", fiddd);
            startActivity(flightIntent);
        }
    }

    /**
     * A plain thread sleeps 3000 ms and then hands the check to mHandler, so UpdateAPP is created
     * and called on the main thread.
     */
    private void check(){
        // 延迟后检查更新
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    mHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Blocking dialog with only a confirm button; confirming starts the download if external
     * storage is mounted, or shows a toast otherwise.
     */
    private void showNewDialog(AppInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(
                getString(R.string.dialog_update_please_update)
                        + info.getAppVersion());
        builder.setMessage(info.getAppUpdateDescription());
        // Not cancelable, so back or outside taps cannot dismiss it; the confirm button is the
        // only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 当SD卡存在或者SD卡没有被移除的时候
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            takePermission();
                        } else {
                            ToastUtil
                                    .shortToast(
                                            IndexActivity.this,
                                            getString(R.string.toast_update_nokdk));
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Downloads right away if write access to external storage is granted; otherwise asks for it,
     * and the download continues from onRequestPermissionsResult.
     */
    public void takePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }else {
            downFile(downUrl);
        }
    }

    /**
     * Continues the flow started in takePermission: a grant for the storage request starts the
     * download, a denial or empty result shows a toast and nothing is downloaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults array (interrupted request) counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downFile(downUrl);
                } else {
                    Toast.makeText(IndexActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a non-cancelable horizontal progress dialog, then downloads on a new thread into
     * VOMMA.apk at the external storage root. Progress is the running byte total: after three full
     * 1024-byte reads it is 3072. On success down() closes the dialog and opens the installer; on
     * a protocol or I/O error the dialog is dismissed and nothing is installed.
     */
    void downFile(final String url) {


        pBar = new ProgressDialog(this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle(getString(R.string.dialog_download_title));
        pBar.setMessage(getString(R.string.dialog_download_msg));
        pBar.setProgress(0);// 下载进度默认设置为0
        pBar.setCancelable(false);
        pBar.show();
        new Thread() {
            @Override
            public void run() {
                // Apache HttpClient runs a blocking GET, which is why this runs off the main
                // thread.
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // 获取文件的size
                    int length = (int) entity.getContentLength();
                    // 设置下载进度条最大值
                    pBar.setMax(length);
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    try {
                        if (is != null) {
                            File file = new File(Environment.getExternalStorageDirectory(),
                                    "VOMMA.apk");
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            // 先用缓冲数组来存数据, 再用流写入文件, 当read为-1时代表读到文件末, 此时读取完毕
                            int ch = -1;
                            // Bytes written so far, compared against the maximum taken from the
                            // entity's content length.
                            int process = 0;
                            // 在没读完前, 循环读取
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                process += ch;
                                // 更新进度条
                                pBar.setProgress(process);
                            }
                            // 刷新数据, 如果没刷新有可能导致下载下来的文件大小为0;
                            fileOutputStream.flush();
                        }
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                    // Runs after the finally block has closed both streams, so the installer sees
                    // a complete, closed file.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    dismissDownloadDialog();
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissDownloadDialog();
                }
            }
        }.start();
    }

    /**
     * Posted through handler1 because this is called from the download thread.
     */
    private void dismissDownloadDialog() {
        handler1.post(new Runnable() {
            public void run() {
                pBar.dismiss();
            }
        });
    }

    /**
     * cancel closes the dialog before the installer intent starts; both run on the main thread via
     * handler1.
     */
    void down() {
        handler1.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });
    }

    /**
     * Opens the downloaded VOMMA.apk with the APK MIME type so the system installer handles it;
     * NEW_TASK lets the installer start in its own task.
     */
    void update() {
        File file = new File(Environment.getExternalStorageDirectory(), "VOMMA.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the receiving app needs an explicit read grant for the URI from
        // FilesUtils.getUriForFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Uri uriForFile = FilesUtils.getUriForFile(context,file);
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        startActivity(intent);
    }
    /**
     * Shows the app's own AlertDialog with the "message" title and an empty body; both buttons
     * just dismiss it.
     */
    private void createAlertDialog(){
        cn.sh.cares.csx.custom.AlertDialog.Builder builder = new cn.sh.cares.csx.custom.AlertDialog.Builder(this);
        builder.setMessage("");
        builder.setTitle(getResources().getString(R.string.message));
        builder.setPositiveButton(getResources().getString(R.string.dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Registers msgReceiver for MSG_ACTION; called from initViewPager only for the power
     * combinations that show a flight-message or message page with code 30200000.
     */
    private void registerReciver(){

        IntentFilter filter = new IntentFilter();
        filter.addAction(MSG_ACTION);
        registerReceiver(msgReceiver,filter);
    }


    /**
     * Walks every page and re-runs its data load: the message page (with an unread recount), and
     * inside the general page its tab fragments, including the child tabs of the travel and
     * resource tabs. Called from the UI-update broadcast and from handler message 5.
     */
    private void refresh() {
        // Any exception during the walk is caught and ignored, which also stops the remaining
        // pages from refreshing.
        try {


            // Returns early when called before initViewPager has built the pages.
            if (adapter == null || list == null) return;
            for (int i = 0; i < list.size(); i++) {
                // The message page is refreshed only when the user holds both 30000000L and
                // 30300000L.
                if (Powers.isPower(30000000L)
                        && Powers.isPower(30300000L) && adapter.getItem(i) instanceof MessageFragment) {
                    queryUnreadTotal();
                    ((MessageFragment) adapter.getItem(i)).refresh();
                }

                // Tabs are read through the general page's fragments list and its tab adapter, so
                // both must already be set up on that fragment.
                if (adapter.getItem(i) instanceof GeneralFragment) {
                    int tab = ((GeneralFragment) adapter.getItem(i)).fragments.size();
                    for (int j = 0; j < tab; j++) {
                        if (((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j) instanceof AllFragment) {
                            ((AllFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).showData();
                        } else {
                            if (((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j) instanceof FlightFragment) {
                                ((FlightFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).showData();
                            } else {
                                // The travel tab keeps its own child pages; tabs whose list is
                                // still null are skipped, and otherwise the isolation-point and
                                // peak-ranking children reload.
                                if (((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j) instanceof TravelFragment) {
                                    // 出差
                                    if (((TravelFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).list == null) {
                                        continue;
                                    }
                                    int childTab = ((TravelFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).list.size();
                                    for (int k = 0; k < childTab; k++) {
                                        if (((TravelFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).adapter.getItem(k) instanceof IsolateFragment) {
                                            ((IsolateFragment) ((TravelFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).adapter.getItem(k)).getData(); //隔离点
                                        } else {
                                            if (((TravelFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).adapter.getItem(k) instanceof PeakRankingFragment) {
                                                ((PeakRankingFragment) ((TravelFragment) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).adapter.getItem(k)).getData(); //繁忙排名
                                            }
                                        }
                                    }
                                } else {
                                    //资源
                                     if (((ResourceFragmentCP) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).list == null) {
                                        continue;
                                    }
                                    // Any tab that is not All, Flight or Travel is cast to
                                    // ResourceFragmentCP, and its ResourceFragment children
                                    // reload; a null list means its children are not built yet, so
                                    // it is skipped.
                                    int childTab = ((ResourceFragmentCP) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).list.size();
                                    for (int k = 0; k < childTab; k++) {
                                        if (((ResourceFragmentCP) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).adapter.getItem(k) instanceof ResourceFragment) {
                                            ((ResourceFragment) ((ResourceFragmentCP) ((GeneralFragment) adapter.getItem(i)).mMyTabFragmentPagerAdapter.getItem(j)).adapter.getItem(k)).showData();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }catch (Exception e){

        }
    }


    /**
     * Counts unread messages on a background thread and posts the total to the static handler as
     * what 0, which rebuilds the bar with the badge. Shares the mOperate field with other callers.
     */
    private void queryUnreadTotal() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mOperate = new SqliteOperate(IndexActivity.context);
                mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object object) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        // The listener's result must be an Integer; the cast unboxes it into arg1.
                        msg.arg1 = (int) object;
                        handler.sendMessage(msg);
                    }
                });

                try {
                    mOperate.queryUnreadTotal();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Registers the receiver that refreshes all pages on ACTION_UPDATEUI; it is unregistered in
     * onDestroy or cancelAll.
     */
    public void initReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(broadcastReceiver, filter);

    }

    /**本地消息类UpdateUIBroadcastReceiver
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver{
        /**
         * A receiver registered without a handler runs onReceive on the main thread, so refresh
         * can touch fragments directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
           refresh();
        }
    }

    /**
     * startService on a service that is already running just delivers another start request, so
     * calling this again from reConnectionGetDataService does not create a second instance.
     */
    private void startGetDataService() {
            Intent intent = new Intent(this, GetDataService.class);
            startService(intent);
    }

    /**
     * 将隐式 Intent 转为指向唯一匹配服务的显式 Intent，没有唯一匹配时返回 null
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Zero matches or more than one match both give null; with exactly one, its package and
        // class become the component.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // The copy keeps the original action, data and extras; only the component is added.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * Started once from onCreate; reConnectionUpdateDataService can start it again after a login
     * if it is no longer running.
     */
    private void startUpdateDataService() {
        startService(new Intent(this, UpdateDataService.class));
    }

    /**
     * Stores the default display width in pixels in BasicInfo.SCREEN_WIDTH for other screens to
     * use.
     */
    private void getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        BasicInfo.SCREEN_WIDTH = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Creates every page object but adds only those the user's power codes allow, in bar order:
     * general, then one message-type page, flight list, operations, user. Example: with 10000000L
     * and 20000000L only, the list is [general, flight list].
     */
    private void initViewPager() {
        flightListFragment = new FlightListFragment();
        messageFragment = new MessageFragment();
        dicMsg = new DictateMsgFragment();
        flightMsg = new FlightMsgFragment();
        omFragment =  new OMFragment();
        userFragment = new UserFragment();
        generalFragment=new GeneralFragment();
        // Keeps an existing list instead of replacing it.
        if (list == null) list = new ArrayList<>();
        if (Powers.isPower(10000000L)) list.add(generalFragment);
        // Picks one message page: neither 30300000L nor 30200000L gives the dictate page;
        // otherwise, neither 30300000L nor 30100000L gives the flight-message page with the
        // receiver; any other combination gives the general message page, with the receiver only
        // when 30200000L is held. Example: 30200000L without 30300000L or 30100000L gives the
        // flight-message page.
        if (Powers.isPower(30000000L)) {
            if (!Powers.isPower(30300000L) && !Powers.isPower(30200000L)) {
                list.add(dicMsg);
            } else if (!Powers.isPower(30300000L) && !Powers.isPower(30100000L)) {
                list.add(flightMsg);
                registerReciver();
            } else if (Powers.isPower(30300000L)) {
                list.add(messageFragment);
                if (Powers.isPower(30200000L)) {
                    registerReciver();
                }
            } else {
                list.add(messageFragment);
                if (Powers.isPower(30200000L)) {
                    registerReciver();
                }
            }
        }
        if (Powers.isPower(20000000L)) list.add(flightListFragment);
        if (Powers.isPower(40000000L)) list.add(omFragment);
        if (Powers.isPower(50000000L)) list.add(userFragment);
        adapter = new GeneralAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // Keeping every page alive means switching tabs never destroys a page, so refresh always
        // works on pages whose views still exist.
        viewPager.setOffscreenPageLimit(list.size());
    }

    /**
     * Adds tabs under the same power checks and order as initViewPager, then shows page 0 before
     * the listener is attached, so no selection callback fires during setup.
     */
    private void bottomNavigationBarEvent() {
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setActiveColor(R.color.activeColor).setBarBackgroundColor(R.color.colorTitle).setInActiveColor(R.color.activeColor2);
        if (Powers.isPower(10000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.home, getResources().getString(R.string.general)));
        if (Powers.isPower(30000000L)) {
            msgItem = new BottomNavigationItem(R.drawable.message, getResources().getString(R.string.message));
            bottomNavigationBar.addItem(msgItem);
        }
        if (Powers.isPower(20000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.flight, getResources().getString(R.string.flightlist)));
        if (Powers.isPower(40000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.function, getResources().getString(R.string.runmanage)));
        if (Powers.isPower(50000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.user, getResources().getString(R.string.set_title)));

        bottomNavigationBar.initialise();
        onTabSelected(0);
        bottomNavigationBar.setTabSelectedListener(this);
    }


    /**
     * The bar can only take a badge before initialise, so it is cleared and rebuilt with the same
     * tabs. A nonzero count shows as red text, for example 5 gives "5"; 0 or a missing 30300000L
     * gives no badge.
     */
    private void updateBadgeItem(int count) {
        bottomNavigationBar.clearAll();
        //圆点
        TextBadgeItem badgeItem = new TextBadgeItem()
                .setBorderWidth(4)
                .setBackgroundColor(Color.RED)
                .setText(count + "")
                .setHideOnSelect(false);

        if (Powers.isPower(10000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.home, getResources().getString(R.string.general)));
        if (Powers.isPower(30000000L)) {
            msgItem = new BottomNavigationItem(R.drawable.message, getResources().getString(R.string.message));
            if(count!=0 && Powers.isPower(30000000L)&&Powers.isPower(30300000L)) {
                msgItem.setBadgeItem(badgeItem);
            }
            bottomNavigationBar.addItem(msgItem);
        }
        if (Powers.isPower(20000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.flight, getResources().getString(R.string.flightlist)));
        if (Powers.isPower(40000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.function, getResources().getString(R.string.runmanage)));
        if (Powers.isPower(50000000L))
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.user, getResources().getString(R.string.set_title)));
        // Restores the tab that matches the page currently shown, so the rebuild does not jump
        // back to the first tab.
        bottomNavigationBar.setFirstSelectedPosition(viewPager.getCurrentItem());
        bottomNavigationBar.initialise();
    }

    /**
     * Finds the bar, pager and no-network banner and creates the static handler; it must run
     * before any code that uses those views or posts to the handler.
     */
    private void initView() {
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        viewPager = (NotSlideViewPager) findViewById(R.id.vp_index);
        no_network_rl = (RelativeLayout) findViewById(R.id.net_view_rl);
        // Runs every history step and badge update on the main thread, whatever thread posted the
        // message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 0 carries the unread total in arg1.
                    case 0:
                        updateBadgeItem(msg.arg1);
                        break;
                    case 1:
                        if (messageFragment != null) {
                            if (Powers.isPower(30000000L)
                                    && Powers.isPower(30300000L)) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (adapter.getItem(i) instanceof MessageFragment) {
                                        queryUnreadTotal();
                                        ((MessageFragment) adapter.getItem(i)).refresh();
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        getAllHistory();
                        break;
                    case 3:
                        // Does nothing if no history was fetched or if it has already been saved
                        // once.
                        if (imMessages.size() == 0 || isHistorySaved) return;
                        isHistorySaved = true;
                        saveIMHistory(imMessages);
                        break;
                    case 4:
                     // Message 4 arrives once every conversation request has answered; the
                     // accumulated listMsg is written on a worker thread to keep the database
                     // insert off the UI thread.
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             saveHistoryById(listMsg);
                         }
                     }).start();
                        break;
                    // Sent from onResume on every resume except the one right after creation.
                    case 5:
                        refresh();
                        break;
                }
            }
        };
    }

    /**
     * Listens for connectivity changes; NetReceiver reports them as NetEvent through EventBus to
     * onEventMainThread.
     */
    private void initReceive() {
        mReceiver = new NetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    /**
     * The tab index is used as the page index, which relies on both lists being built in the same
     * order.
     */
    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    /**
     * EventBus delivers events to a method with this name on the main thread, so the banner can be
     * updated directly.
     */
    public void onEventMainThread(NetEvent event) {
        setNetState(event.isNet());
    }

    /**
     * Shows the banner when offline and hides it when online; tapping it opens the network
     * settings through NetUtils.
     */
    public void setNetState(boolean isNet) {
        if (no_network_rl != null) {
            no_network_rl.setVisibility(isNet ? View.GONE : View.VISIBLE);
            no_network_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NetUtils.startToSettings(IndexActivity.this);
                }
            });
        }
    }

    private long exitTime = 0;

    /**
     * Back needs a second press within 2000 ms to exit. Example: presses at 10000 and 11500 ms are
     * 1500 apart, so the app exits; a second press at 12500 ms is 2500 apart, so it shows the
     * toast again and restarts the window. The back press is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.shortToast(this, getResources().getString(R.string.toast_goout));
                exitTime = System.currentTimeMillis();
            } else {
                // Releases receivers, EventBus, the player and the data service before every
                // activity tracked by ActivityCollector is finished.
                cancelAll();
                ActivityCollector.finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

//-------------------------------------------------消息声音----------------------------------------------------

    /**
     * 接收到新消息时调用，判断是否要播放声音
     */
    private void showMusic() {
        // Plays only if the ringer was normal at setup and the player was prepared; otherwise a
        // new message makes no sound.
        if (isPlay) {
            //播放声音
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * 初始化声音库
     */
    private void registerMusic() {
        //模式设置成声音
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The ringer mode is read once here, so a later change to silent or vibrate does not
        // affect isPlay until the activity is recreated.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            isPlay = false;
        } else {
            isPlay = true;
        }
        if (isPlay) {
            //初始化声音
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Rewinds to the start after each play so the next start() plays the whole sound
            // again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    //停止后回归到start()之前
                    mp.seekTo(0);
                }
            });

            // Plays a raw resource through its file descriptor offset and length; the descriptor
            // is closed in finally after setDataSource has used it.
            AssetFileDescriptor fileDescriptor = this.getResources().openRawResourceFd(R.raw.miusic);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                //音量
                mediaPlayer.setVolume(1f, 1f);
                //准备
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                Log.w("TAG", ioe);
                // A failed load leaves mediaPlayer null, which showMusic and unRegisterMusic both
                // handle.
                mediaPlayer = null;
            } finally {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    Log.w("TAG", e);
                }
            }
        }
    }

    /**
     * Releases the native player; clearing the field makes later calls to this or showMusic do
     * nothing.
     */
    private void unRegisterMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
//-------------------------------------------------消息声音------------------------------------------------------

    private void cancelAll() {

        // Exit-time teardown called from onKeyDown; it stops GetDataService but not
        // UpdateDataService. Everything runs in one try, so an exception in one step skips the
        // steps after it.
        try {
            // Cleared here as well so no later resume mistakes this for the first resume after
            // creation.
            isFirstCreate = false;
            //取消异步联网
            stopService(new Intent(this, GetDataService.class));
            //解除网络监听
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
            if (broadcastReceiver!=null){
                unregisterReceiver(broadcastReceiver);
            }
            //解除EventBus订阅
            EventBus.getDefault().unregister(this);
            unRegisterMusic();
            if(msgReceiver!=null){
                unregisterReceiver(msgReceiver);
            }
        } catch (Exception e) {
            Log.e(GetDataService.class.getSimpleName(),"e:"+e);
        }
    }

    /**
     * A worker thread waits 500 ms, then asks the handler for a full refresh, except on the first
     * resume after onCreate, which it only marks as seen. It also restarts the data service if it
     * has stopped.
     */
    @Override
    protected void onResume() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    if (!isFirstCreate){
                        handler.sendEmptyMessage(5);
                    }
                    isFirstCreate = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        super.onResume();
        reConnectionGetDataService();
    }

    private void reConnectionGetDataService() {
        // Looks the service up by its full class name; if it is running nothing else happens.
        boolean isRun = Utils.isServiceWork(this, "cn.sh.cares.csx.service.GetDataService");
        Log.e("Index", "GetisRun:" + isRun);
        if (isRun) return;
        Log.e("Index", "reConnectionGetDataService-TAG:" + isRun);

        // Logs in again before restarting the service; a failed login leaves the service stopped
        // until the next resume.
        LoginUtil.login(Application.getContext(), new LoginUtil.LoginListener() {
            @Override
            public void onSuccess() {
                Log.e("Index", "startGetDataService-TAG");
                startGetDataService();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same as reConnectionGetDataService, for UpdateDataService.
     */
    private void reConnectionUpdateDataService() {
        boolean isRun = Utils.isServiceWork(this, "cn.sh.cares.csx.service.UpdateDataService");
        Log.e("Index", "UpdateisRun:" + isRun);
        if (isRun) return;
        Log.e("Index", "reConnectionUpdateDataService-TAG:" + isRun);
        LoginUtil.login(Application.getContext(), new LoginUtil.LoginListener() {
            @Override
            public void onSuccess() {
                startUpdateDataService();
            }

            @Override
            public void onError() {

            }
        });
    }

    // IM 和群组两个线程都会 addAll
    private List<IMMessage> imMessages = java.util.Collections.synchronizedList(new ArrayList<IMMessage>());

    /**
     * Fetches the user's direct-chat list, turns each entry into an IMMessage (isGroup 0) on a
     * worker thread and adds them to imMessages. Success with data, an empty answer, or an error
     * all mark IM history as done, and whichever of IM and group finishes second sends handler
     * message 3.
     */
    private void getHistoryIM() {
        String url = ShareUtil.getInterntLine() + "/um/sl/" + DataConfig.user.getId();
        HttpClientRequest.getInstance(this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {//成功时调用
                                   @Override
                                   public void onSuccess(Object object) {
                                       // A null, empty or two-character body, such as an empty
                                       // JSON array, counts as no history.
                                       if (object == null || object.toString().length() == 2 || object.toString().equals("")) {

                                           isHistoryIM = true;
                                           if (isHistoryIM && isHistoryGroup) {
                                               handler.sendEmptyMessage(3);
                                           }
                                           return;
                                       }
                                       // JSON is parsed on the Volley callback thread, and only
                                       // the conversion to IMMessage runs on the new thread.
                                       final List<UserMessageDto> imMessage = JsonUtil.getUserMessageDto(object
                                               .toString());
                                       new Thread() {
                                           public void run() {
                                               List<IMMessage> messages = new ArrayList<>();
                                               for (int i = 0; i < imMessage.size(); i++) {
                                                   IMMessage message = new IMMessage();
                                                   message.setChatId(imMessage.get(i).getToId());
                                                   message.setChatName(imMessage.get(i).getToName());
                                                   message.setCreateTime(imMessage.get(i).getCreateTime());
                                                   message.setContent(imMessage.get(i).getContent());
                                                   // The owner id is the current user's id, turned into
                                                   // an int through its string form.
                                                   message.setId(Integer.parseInt("" + DataConfig.user.getId()));
                                                   message.setIsGroup(0);
                                                   messages.add(message);
                                               }
                                               // Added before the flag is set, so the save
                                               // triggered by message 3 already sees these
                                               // messages.
                                               imMessages.addAll(messages);
                                               isHistoryIM = true;
                                               if (isHistoryIM && isHistoryGroup) {
                                                   handler.sendEmptyMessage(3);
                                               }
                                           }
                                       }.start();
                                   }
                               },

                        new Response.ErrorListener() {//失败时调用
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // An error still marks IM history as done so the group side can
                                // trigger the save on its own.
                                isHistoryIM = true;
                                if (isHistoryIM && isHistoryGroup) {
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        }, "index_getIMbyID", url);
    }

    /**
     * Loads the alert message list and saves each alert to SQLite; an empty list or an error
     * stores nothing.
     */
    private void getOrderMg(){
        String url = ShareUtil.getInterntLine() + "/am/lst";
        HttpClientRequest.getInstance(context).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object object) {
                // Each alert is copied field by field into a new AlertMessage, then saved on its
                // own thread by saveAlert2DB.
                final List<AlertMessage> alertMessageList = JsonUtil.getAlertMsglist(object.toString());
                if(alertMessageList!=null && alertMessageList.size()>0) {

                    new Thread() {
                        public void run() {
                            for (int i = 0; i < alertMessageList.size(); i++) {
                                AlertMessage message = new AlertMessage();
                                message.setId(alertMessageList.get(i).getId());
                                message.setType(alertMessageList.get(i).getType());
                                message.setContent(alertMessageList.get(i).getContent());
                                message.setTitle(alertMessageList.get(i).getTitle());
                                message.setCreateTime(alertMessageList.get(i).getCreateTime());
                                message.setStatus(alertMessageList.get(i).getStatus());
                                saveAlert2DB(message);
                            }
                        }
                    }.start();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, "index_getOrder", url);

    }

    /**
     * Saves one alert on a new thread and logs the listener result; it reassigns the shared
     * mOperate field.
     */
    private void saveAlert2DB(final AlertMessage msg){
        new Thread(new Runnable() {
            @Override
            public void run() {
                mOperate = new SqliteOperate(IndexActivity.context);
                mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object object) {
                        Log.e(TAG, "异常事件消息  保存成功" + object);
                    }
                });
                mOperate.saveAlertMessage(msg);
            }
        }).start();
    }

    /**
     * Group counterpart of getHistoryIM: each workgroup entry becomes an IMMessage with isGroup 1
     * and the workgroup id and title as chat id and name, added to imMessages; the same done-flag
     * rule triggers handler message 3.
     */
    private void getHistoryGroup() {
        String url = ShareUtil.getInterntLine() + "/wm/chatlst";
        HttpClientRequest.getInstance(this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {//成功时调用
                                   @Override
                                   public void onSuccess(Object object) {
                                       // A null, empty or two-character body counts as no group
                                       // history.
                                       if (object == null || object.toString().length() == 2 || object.toString().equals("")) {
                                           isHistoryGroup = true;
                                           if (isHistoryIM && isHistoryGroup) {
                                               handler.sendEmptyMessage(3);
                                           }
                                           return;
                                       }
                                       final List<WorkgroupMessageDto> imMessage = JsonUtil.getWorkgroupMessageDto(object
                                               .toString());
                                       new Thread() {
                                           @Override
                                           public void run() {
                                               List<IMMessage> messages = new ArrayList<IMMessage>();
                                               for (int i = 0; i < imMessage.size(); i++) {
                                                   IMMessage message = new IMMessage();
                                                   message.setChatId(imMessage.get(i).getWorkgroupId());
                                                   message.setChatName(imMessage.get(i).getWorkgroupTitle());
                                                   message.setCreateTime(imMessage.get(i).getCreateTime());
                                                   message.setContent(imMessage.get(i).getContent());
                                                   // A null user id is stored as 0 here instead of
                                                   // being parsed.
                                                   message.setId(Integer.parseInt(DataConfig.user.getId() == null
                                                           ? "0" : "" + DataConfig.user.getId()));
                                                   message.setIsGroup(1);
                                                   messages.add(message);
                                               }
                                               imMessages.addAll(messages);
                                               isHistoryGroup = true;
                                               if (isHistoryIM && isHistoryGroup) {
                                                   handler.sendEmptyMessage(3);
                                               }
                                           }
                                       }.start();
                                   }
                               },

                        new Response.ErrorListener() {//失败时调用
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                isHistoryGroup = true;
                                if (isHistoryIM && isHistoryGroup) {
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        }, "index_getIMbyGroup", url);
    }

    /**
     * Writes the merged direct and group list to SQLite; once the insert reports success, handler
     * message 2 reads it back and starts the per-conversation fetch.
     */
    private void saveIMHistory(List<IMMessage> list) {
        SqliteOperate mOperate = new SqliteOperate(context);
        mOperate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
            @Override
            public void onInsertDataSuccess() {
                handler.sendEmptyMessage(2);
            }
        });
        mOperate.saveIMhistory(list);

    }

    /**
     * Reads the current user's stored conversations from im_msg, oldest first by createTime, on a
     * worker thread, and passes them to fetchAll.
     */
    private void getAllHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id is concatenated straight into the SQL text.
                String sql = "select * from im_msg where userId=" + DataConfig.user.getId()+" order by createTime asc";
                SqliteOperate mOperate = new SqliteOperate(IndexActivity.this);
                mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object object) {
                        // A result printing as two characters, such as an empty list's "[]", means
                        // there are no conversations, so no per-conversation requests and no
                        // message 4.
                        if (object.toString().length() == 2) {
                            return;
                        }
                        final List<IMMessage> list = (List<IMMessage>) object;
                        fetchAll(list);
                    }
                });
                mOperate.getIMMessage(sql);
            }
        }).start();
    }

    /**
     * Same count as queryUnreadTotal with its own SqliteOperate: the total goes to the handler as
     * what 0 to redraw the badge.
     */
    private void updateTotalUnread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SqliteOperate operate = new SqliteOperate(IndexActivity.this);
                operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object data) {
                        Message msg = Message.obtain();
                        msg.arg1 = (int) data;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                });
                try {
                    operate.queryUnreadTotal();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts one request per stored conversation: direct chats through getUserById and group chats
     * through getGroupById. All of them share one counter and the list size.
     */
    private void fetchAll(List<IMMessage> list) {
        // 回复的先后不定：全部回复后才保存
        AtomicInteger answered = new AtomicInteger();
        // Every request increments the counter exactly once, on data, on an empty answer or on
        // error, so the last one to finish sends message 4. Example: with 3 conversations the
        // third increment returns 3 and the save starts.
        for (int i = 0; i < list.size(); i++) {
            IMMessage sql = list.get(i);
            if (sql.getIsGroup() == 0) {
                getUserById(sql.getChatId(), answered, list.size());
            } else {
                getGroupById(sql.getChatId(), answered, list.size());
            }
        }
    }

    /**
     * Accumulates ChatMessage rows from every per-conversation response until message 4 hands the
     * whole list to saveHistoryById.
     */
    private List<ChatMessage> listMsg = new ArrayList<>();

    /**
     * Fetches one workgroup's messages, converts them to ChatMessage rows with isGroup 1, adds
     * them to listMsg, and counts this request as answered.
     */
    private void getGroupById(long chatId, final AtomicInteger answered, final int allSize) {

        String url = ShareUtil.getInterntLine() + "/wm/lst/" + chatId;
        HttpClientRequest.getInstance(this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {//成功时调用
                                   @Override
                                   public void onSuccess(Object object) {
                                       // Empty or two-character answers add nothing but still
                                       // count toward the total, or message 4 would never be sent.
                                       if (object == null || object.toString().length() == 2 || object.toString().equals("")) {
                                           if (answered.incrementAndGet() == allSize) {
                                               handler.sendEmptyMessage(4);
                                           }
                                           return;
                                       }
                                       final List<WorkgroupMessageDto> imMessage = JsonUtil.getWorkgroupMessageDto(object
                                               .toString());
                                       List<ChatMessage> messages = new ArrayList<>();

                                       for (int i = 0; i < imMessage.size(); i++) {
                                           // Messages from another sender are handled as received
                                           // and the rest as sent; both carry the workgroup id and
                                           // title as target and keep the sender's id and name.
                                           if (imMessage.get(i).getSendUserId() != DataConfig.user.getId()) {
                                               //接收
                                               ChatMessage message = new ChatMessage();
                                               message.setToId(Integer.parseInt("" + imMessage.get(i).getWorkgroupId()));
                                               message.setToName("" + imMessage.get(i).getWorkgroupTitle());
                                               message.setTime("" + imMessage.get(i).getCreateTime());
                                               message.setContent("" + imMessage.get(i).getContent());
                                               message.setUserId(Integer.parseInt("" + DataConfig.user.getId()));
                                               message.setId(imMessage.get(i).getId().intValue());
                                               message.setSendUserId(imMessage.get(i).getSendUserId());
                                               message.setSendUserName(imMessage.get(i).getSendUserName());
                                               message.setIsGroup(1);
                                               messages.add(message);
                                           } else {
                                               //发送
                                               ChatMessage message = new ChatMessage();
                                               message.setToId(Integer.parseInt("" + imMessage.get(i).getWorkgroupId()));
                                               message.setToName("" + imMessage.get(i).getWorkgroupTitle());
                                               message.setTime("" + imMessage.get(i).getCreateTime());
                                               message.setContent("" + imMessage.get(i).getContent());
                                               message.setUserId(Integer.parseInt("" + DataConfig.user.getId()));
                                               message.setId(imMessage.get(i).getId().intValue());
                                               message.setSendUserId(imMessage.get(i).getSendUserId());
                                               message.setSendUserName(imMessage.get(i).getSendUserName());
                                               message.setIsGroup(1);
                                               messages.add(message);
                                           }
                                       }

                                       listMsg.addAll(messages);
                                       // Rows are added before the increment, so when message 4 is
                                       // sent, listMsg already holds this response.
                                       if (answered.incrementAndGet() == allSize) {
                                           handler.sendEmptyMessage(4);
                                       }

                                   }
                               },

                        new Response.ErrorListener() {//失败时调用
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // A failed request still counts as answered, so one error cannot
                                // block saving the others.
                                if (answered.incrementAndGet() == allSize) {
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        }, "IndexActivity_getGroupById", url);
    }

    /**
     * 返回的所有聊天记录 保存到sqlite (根据chatId)
     */
    private void saveHistoryById(List<ChatMessage> messages){
        // After the insert succeeds, message 1 refreshes the message page and updateTotalUnread
        // recounts the badge.
        SqliteOperate operate = new SqliteOperate(context);
        operate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
            @Override
            public void onInsertDataSuccess() {
                handler.sendEmptyMessage(1);
                updateTotalUnread();
            }
        });
        operate.saveChatMessage(messages);
    }


    /**
     * Fetches the direct conversation between the current user and chatId, converts it to
     * ChatMessage rows with isGroup 0, and counts the request as answered, on the same rules as
     * getGroupById.
     */
    private void getUserById(long chatId, final AtomicInteger answered, final int allSize) {
        // The path carries both the current user id and the other party's id.
        String url = ShareUtil.getInterntLine() + "/um/cr/" + DataConfig.user.getId() + "/" + chatId;
        HttpClientRequest.getInstance(this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {//成功时调用
                                   @Override
                                   public void onSuccess(Object object) {
                                       if (object == null || object.toString().length() == 2 || object.toString().equals("")) {
                                           if (answered.incrementAndGet() == allSize) {
                                               handler.sendEmptyMessage(4);
                                           }
                                           return;
                                       }
                                       final List<UserMessageDto> imMessage = JsonUtil.getUserMessageDto(object
                                               .toString());
                                       List<ChatMessage> messages = new ArrayList<>();

                                       for (int i = 0; i < imMessage.size(); i++) {
                                           // For a received message the other party is the sender,
                                           // so its id and name become toId and toName.
                                           if (imMessage.get(i).getFromId() != DataConfig.user.getId()) {
                                               //接收
                                               ChatMessage message = new ChatMessage();
                                               message.setToId(Integer.parseInt("" + imMessage.get(i).getFromId()));
                                               message.setToName("" + imMessage.get(i).getFromName());
                                               message.setTime("" + imMessage.get(i).getCreateTime());
                                               message.setContent("" + imMessage.get(i).getContent());
                                               message.setUserId(Integer.parseInt("" + DataConfig.user.getId()));
                                               message.setId(imMessage.get(i).getId());
                                               message.setIsGroup(0);
                                               messages.add(message);
                                           } else {
                                               //发送
                                               ChatMessage message = new ChatMessage();
                                               // For a sent message toId is the recipient and
                                               // toName is the current user's own name.
                                               message.setToId(Integer.parseInt("" + imMessage.get(i).getToId()));
                                               message.setToName(DataConfig.user.getName());
                                               message.setTime("" + imMessage.get(i).getCreateTime());
                                               message.setContent("" + imMessage.get(i).getContent());
                                               message.setUserId(Integer.parseInt("" + DataConfig.user.getId()));
                                               message.setId(imMessage.get(i).getId());
                                               message.setIsGroup(0);
                                               messages.add(message);
                                           }
                                       }
                                       listMsg.addAll(messages);
                                       if (answered.incrementAndGet() == allSize) {
                                           handler.sendEmptyMessage(4);
                                       }

                                   }
                               },

                        new Response.ErrorListener() {//失败时调用
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (answered.incrementAndGet() == allSize) {
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        }, "IndexActivity_getUserById", url);
    }

    /**
     * Closes the shared database through DBHelper.
     */
    private void closeDB() {
        DBHelper.closeDB();
    }

    /**
     * Deletes old chat data using the retention value from ShareUtil.getTimer; on success it
     * records today as the last clean-up day, refreshes the message page and recounts unread.
     */
    private void timerDelete() {
        int timerDelete = ShareUtil.getTimer(context);
        mOperate = new SqliteOperate(context);
        mOperate.setOnDeleteListener(new SqliteOperate.OnDeleteListener() {
            @Override
            public void onDeleteDataSuccess() {
                // Recording today's date makes initTimerDeleteMsg skip deletion for the rest of
                // the day.
                ShareUtil.setTimerDeleteMsg(IndexActivity.context, SystemDate.getNowDate("yyyy-MM-dd"));
                handler.sendEmptyMessage(1);
                updateTotalUnread();
            }
        });
        mOperate.timerDeleteUser(timerDelete);
    }

    /**
     * Runs three dictionary lookups one after another on one worker thread, storing the ids for
     * the departure, station and post-flight dispatch codes in DataConfig.
     */
    private void getDispatchID(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SqliteOperate sqliteOperate = new SqliteOperate(IndexActivity.context);
                sqliteOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object object) {
                        // The result must be a Long; the cast unboxes it into the static field.
                        DataConfig.startCityId = (long)object;
                    }
                });
                sqliteOperate.getID("select id from dictEntity where code='DepartureDispatch';");

                SqliteOperate sqliteOperate2 = new SqliteOperate(IndexActivity.context);
                sqliteOperate2.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object object) {
                        DataConfig.middleCityId = (long)object;
                    }
                });
                sqliteOperate2.getID("select id from dictEntity where code='StationDispatch';");

                SqliteOperate sqliteOperate3 = new SqliteOperate(IndexActivity.context);
                sqliteOperate3.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object object) {
                        DataConfig.endCityId = (long)object;
                    }
                });
                sqliteOperate3.getID("select id from dictEntity where code='PostflightDispatch';");

            }
        }).start();
    }

    /**
     * Runs the clean-up at most once per calendar day by comparing today's yyyy-MM-dd string with
     * the stored one; otherwise it only refreshes the message page and the badge.
     */
    private void initTimerDeleteMsg() {
        // A missing or different stored date starts timerDelete on a worker thread.
        if(!SystemDate.getNowDate("yyyy-MM-dd").equals(ShareUtil.getTimerDeleteMsg(context))){
            Log.e("TAG",SystemDate.getNowDate("yyyy-MM-dd")+" -----------------------+ "+ShareUtil.getTimerDeleteMsg(context));
            new Thread() {
                public void run() {
                    timerDelete();
                }
            }.start();
        }else {
            handler.sendEmptyMessage(1);
            updateTotalUnread();
        }
    }


    /**
     * Handles MSG_ACTION by posting what 1 to mHandler, which plays the new-message sound when
     * Config.IS_MUSIC is on.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.sendEmptyMessage(1);
        }
    };

}
