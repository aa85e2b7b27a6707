/*
 * Shows the signed-in user's profile page: name, department, phone, sign status and app version,
 * plus entries that open other screens, with some entries shown only when Powers.isPower accepts
 * their code. Network calls through HttpClientRequest report back on callbacks that post codes 0,
 * 1 or 2 to mHandler, which updates the sign label or closes the cache-refresh dialog.
 * DataConfig.userStatus is the shared sign state that the status query, the sign request and the
 * label all read or write. A cache refresh fires two requests at once and closes its dialog only
 * after both database inserts report success, tracked by isCatchEntity and isCatchEvent. The
 * update path goes from the version dialog through UpdateAPP, a storage-permission check, a
 * background download into external storage and a signature check, and then hands the APK to the
 * installer.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.CustomTipDialog;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.service.UpdateDataService;
import cn.sh.cares.csx.ui.ActivityCollector;
import cn.sh.cares.csx.ui.activity.LoginActivity;
import cn.sh.cares.csx.ui.activity.ManageActivity;
import cn.sh.cares.csx.ui.activity.MenuMemoActivity;
import cn.sh.cares.csx.ui.activity.MessagePassActivitycp;
import cn.sh.cares.csx.ui.activity.MsgCenterActivity;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.BitmapUtil;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.FilesUtils;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.utils.UpdateAPP;
import cn.sh.cares.csx.utils.UpdateAppUtils;
import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.Event;
import cn.sh.cares.csx.vo.UpdateInfo;
import cn.sh.cares.csx.vo.verson.AppInfo;
import cn.sh.cares.csx.vo.verson.UpdataInfo;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import pl.droidsonroids.gif.GifImageView;

/**
 * Lazy-loading fragment: lazyLoad does its network work only once both the inherited isVisible
 * flag and isPrepared are true. onCreateView must run before anything else here, because it binds
 * the views and creates updateApp and mHandler, which later calls dereference.
 */
public class UserFragment extends LazyFragment {

    /**
     * Despite its name, this is the request code for WRITE_EXTERNAL_STORAGE. takePermission sends
     * it, and onRequestPermissionsResult matches it to start the APK download.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    /**
     * Animated view swapped in for mSign while a sign-in or sign-out request is running; message 0
     * or the request's error listener swaps it back.
     */
    @BindView(R.id.giv_sign)
    GifImageView gifView;
    @BindView(R.id.tv_user_name)
    TextView mName;
    @BindView(R.id.tv_user_branch)
    TextView mBranch;
    @BindView(R.id.tv_user_phone)
    TextView mPhone;
    @BindView(R.id.tv_user_sign)
    TextView mSign;
    /**
     * New-version marker; lazyLoad shows it from DataConfig.isNew, and getNewVersion shows it when
     * UpdateAPP reports an update.
     */
    @BindView(R.id.iv_user_new)
    ImageView mNew;
    @BindView(R.id.tv_now_version)
    TextView mNowVersion;
    @BindView(R.id.ll_user_power)//权限设置
            LinearLayout mPower;
    @BindView(R.id.ll_user_catch)//缓存
            LinearLayout mCatch;
    @BindView(R.id.ll_user_manage)//后台设置
            LinearLayout mManage;
    @BindView(R.id.tv_user_logoff)
    TextView mLogOff;
    @BindView(R.id.ll_user_version)//版本
    LinearLayout mVersion;
    /**
     * Entry that opens the dialog for switching between the two server lines.
     */
    @BindView(R.id.ll_user_checkline)
    LinearLayout UserCheckline;
    @BindView(R.id.ll_msgCenter)
    LinearLayout ll_msgCenter;
    @BindView(R.id.ll_user_memo)
            LinearLayout mMemo;
    @BindView(R.id.iv_user_icon)
    ImageView mIcon;
    /**
     * Download progress dialog, created afresh by each downFile call, advanced from the download
     * thread and cancelled through handler1.
     */
    private ProgressDialog pBar;
    private Dialog logOffDialog = null;
    /**
     * Reused buffers: each success callback clears its list and refills it from the response
     * before the batch insert reads it.
     */
    private List<Event> mEvent = new ArrayList<>();
    private List<DictEntity> mDictEntity = new ArrayList<>();
    /**
     * Message 1 dismisses this dialog only when it is non-null.
     */
    private Dialog catchDialog = null;
    // 更新对话框
    private Dialog updateAppDialog = null;
    /**
     * Loading dialog; each showDialog replaces it with a new instance, and cancelDialog dismisses
     * whichever instance is current.
     */
    private LoadingDialog dialog;
    /**
     * Application context taken in onCreateView. It is used for requests, SqliteOperate and the
     * package manager, so these calls do not depend on the activity still being attached.
     */
    private Context mContext;
    private Dialog ChecklineDialog=null;

    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;

    /**
     * Read by handler1 and showUpdateDialog without a null check, so it must be set before either
     * of them runs.
     */
    private UpdateInfo info;

    private UpdateAPP updateApp;
    /**
     * Built once, when the field is initialised, from HttpConfig.ApiKey and HttpConfig.AppKey;
     * takePermission and onRequestPermissionsResult download from it.
     */
    private String downUrl = "http://www.pgyer.com/apiv1/app/install?_api_key=" + HttpConfig.ApiKey + "&aId=" + HttpConfig.AppKey;

    /**
     * Stays null until initHandler runs, which is why each network callback checks it before
     * sending a message.
     */
    private Handler mHandler;
    /**
     * Both flags are reset to false at the start of updataCatch, and each is set true by its own
     * insert listener; message 1 is sent only when both are true, in whichever order they finish.
     */
    private boolean isCatchEntity;
    private boolean isCatchEvent;
    /**
     * Message text for the version dialog, chosen in version from whether UpdateAPP reports a
     * newer version.
     */
    private String dialogContent;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_user,null);
        mContext = getActivity().getApplicationContext();
        // Binding has to come before addClickListener and setText, because both touch the bound
        // views.
        ButterKnife.bind(this, view);
        addClickListener();
        // Marks the view as ready, so that later lazyLoad calls stop returning early.
        isPrepared = true;
        // Created before setText, which reads the installed version from it.
        updateApp=new UpdateAPP(getActivity());
        setText();
        initHandler();
        return view;
    }

    /**
     * Built on the thread running onCreateView, so the message handling runs there. Code 0 follows
     * a successful sign request: it hides the animation, shows the label and refreshes it. Code 1
     * follows both cache inserts: it closes the loading dialog, shows a success toast and
     * dismisses catchDialog if set. Code 2 follows a status query and only refreshes the label.
     * Other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        gifView.setVisibility(View.GONE);
                        mSign.setVisibility(View.VISIBLE);
                        setSign();
                        break;
                    case 1:
                        cancelDialog();
                        ToastUtil.shortToast(getActivity(), getString(R.string.toast_update_success));
                        if(catchDialog!=null) {
                            catchDialog.dismiss();
                        }
                        break;
                    case 2:
                        setSign();
                        break;
                    default:
                        break;
                }
            }
        };
    }
    /**
     * Stores the new dialog even when the activity is finishing and the dialog is not shown, so
     * cancelDialog still has an instance to dismiss.
     */
    private void showDialog(){
        dialog=new LoadingDialog(getActivity(),R.style.LoadingDialog);
        if(!getActivity().isFinishing()){
            dialog.show();
        }
    }
    /**
     * Returns without doing anything when showDialog has never run.
     */
    private void cancelDialog(){
        if(dialog==null){
            return;
        }
        dialog.dismiss();
    }

    /**
     * Each null profile field is shown as an empty string; DataConfig.user itself has to be
     * non-null here.
     */
    private void setText() {
        mName.setText(DataConfig.user.getName()==null?"":DataConfig.user.getName());
        mBranch.setText(DataConfig.user.getDeptName()==null?"":DataConfig.user.getDeptName());
        mPhone.setText(DataConfig.user.getPhone()==null?"":DataConfig.user.getPhone());
        mNowVersion.setText(getString(R.string.om_now_version)+updateApp.getVersion());
    }

    /**
     * Every clickable view gets its own ViewClick, and all of them route through one switch on the
     * view id.
     */
    private void addClickListener() {
        mManage.setOnClickListener(new ViewClick());
        mLogOff.setOnClickListener(new ViewClick());
        mSign.setOnClickListener(new ViewClick());
        mMemo.setOnClickListener(new ViewClick());
        mPower.setOnClickListener(new ViewClick());
        mCatch.setOnClickListener(new ViewClick());
        mVersion.setOnClickListener(new ViewClick());
        UserCheckline.setOnClickListener(new ViewClick());
        ll_msgCenter.setOnClickListener(new ViewClick());
        // Each of the four entries is visible only when Powers.isPower accepts its code; otherwise
        // it is set to GONE and takes no space in the layout.
        if (Powers.isPower(50100000L)) {
            mPower.setVisibility(View.VISIBLE);
        } else {
            mPower.setVisibility(View.GONE);
        }

        if (Powers.isPower(50300000L)) {
            mCatch.setVisibility(View.VISIBLE);
        } else {
            mCatch.setVisibility(View.GONE);
        }
        if (Powers.isPower(50200000L)) {
            mVersion.setVisibility(View.VISIBLE);
        } else {
            mVersion.setVisibility(View.GONE);
        }
        if (Powers.isPower(50400000L)) {
            mManage.setVisibility(View.VISIBLE);
        } else {
            mManage.setVisibility(View.GONE);
        }

    }

    /**
     * Queries the sign status, loads the avatar and sets the new-version marker, but only when the
     * fragment is both visible and prepared.
     */
    @Override
    protected void lazyLoad() {
        if(!isVisible||!isPrepared){
            return;
        }
        userIsSign();
        // The avatar URL is the current line plus a fixed path plus the image path; with line "B"
        // and path "a.png" it becomes "B/ath/user/download?fileName=a.png".
        String headUrl=ShareUtil.getInterntLine()+"/ath/user/download?fileName="+DataConfig.user.getImagePath();
        BitmapUtil.loadHead(mIcon,headUrl);
        if(DataConfig.isNew){
            mNew.setVisibility(View.VISIBLE);
        }else {
            mNew.setVisibility(View.GONE);
        }
    }

    @Override
    protected void unLazyLoad() {

    }

    /**
     * Reloads the avatar on every resume, using the same URL form as lazyLoad and whichever line
     * is current at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        String headUrl=ShareUtil.getInterntLine()+"/ath/user/download?fileName="+DataConfig.user.getImagePath();
        BitmapUtil.loadHead(mIcon,headUrl);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * The title depends on whether the current line contains HttpConfig.URL2. The negative button
     * stores URL2 and the positive button stores URL. Only later requests are affected, because
     * each request method reads ShareUtil.getInterntLine when it builds its URL.
     */
    private void Online() {
       String title= ShareUtil.getInterntLine().contains(HttpConfig.URL2)?"当前为机场办公内网":"当前为外部网络";
        CustomTipDialog.Builder builder = new CustomTipDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage("切换网络至")
                .setNegativeButton("机场办公内网", new CustomTipDialog.OnCancelListener() {
                    @Override
                    public void onCancel(CustomTipDialog dialog) {
                        ShareUtil.setInterntLine(HttpConfig.URL2);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("外部网络", new CustomTipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(CustomTipDialog dialog) {
                        ShareUtil.setInterntLine(HttpConfig.URL);
                        dialog.dismiss();
                    }
                });
        ChecklineDialog= builder.create();
        ChecklineDialog.setCancelable(true);
        ChecklineDialog.setCanceledOnTouchOutside(true);
        if (!getActivity().isFinishing()) {
            ChecklineDialog.show();
        }
    }
    /**
     * Stops UpdateDataService and then starts it again with the same intent, so the service goes
     * through a fresh start.
     */
    private void resatrtService() {
        Intent startService = new Intent(getActivity(), UpdateDataService.class);
        getActivity().stopService(startService);
        getActivity().startService(startService);
    }

    /**
     * The message is msg only when getNewVersion2 reports a newer version; otherwise it is the
     * no-update string. The update button starts getNewVersion in either case, and the confirm
     * button only closes the dialog.
     */
    private void version(String msg) {
        if (updateApp.getNewVersion2()) {
            dialogContent = msg;
        }else{
            dialogContent =getString(R.string.toast_update_nonew);
        }
        CustomTipDialog.Builder builder = new CustomTipDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.om_now_version)+updateApp.getVersion())
                .setMessage(dialogContent)
                .setNegativeButton(getString(R.string.dialog_updata), new CustomTipDialog.OnCancelListener() {
                    @Override
                    public void onCancel(CustomTipDialog dialog) {
                        getNewVersion();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.dialog_sure), new CustomTipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(CustomTipDialog dialog) {
                        dialog.dismiss();
                    }
                });
        updateAppDialog = builder.create();
        updateAppDialog.setCancelable(true);
        updateAppDialog.setCanceledOnTouchOutside(true);
        if (!getActivity().isFinishing()) {
            updateAppDialog.show();
        }
    }


    private void goMemo() {
        startActivity(new Intent(getActivity(), MenuMemoActivity.class));
    }

    /**
     * Fires the dictionary and event requests one after the other without waiting between them.
     * Each success callback replaces its list and starts a batch insert, and each insert listener
     * sets its flag. An error in either request closes the loading dialog.
     */
    private void updataCatch() {
        isCatchEntity = false;
        isCatchEvent = false;
        String entityUrl = ShareUtil.getInterntLine() + "/wacs/MobileFirstLoading/queryMobileDict";
        HttpClientRequest.getInstance(mContext).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // A response that is empty or exactly two characters long, such as "[]",
                        // is skipped; the entity flag then stays false, so message 1 is not sent.
                        if (response.toString().length() == 2 || response.toString().equals("")) {
                            return;
                        }
                        mDictEntity.clear();
                        mDictEntity.addAll(JsonUtil.getDictEntitys(response.toString()));
                        saveEntityDB();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure of either request closes the loading dialog.
                        cancelDialog();
                    }
                },
                "CatchActivity_getDicEntity",
                entityUrl
        );
        String eventUrl = ShareUtil.getInterntLine() + "/wacs/MobileFirstLoading/queryMobileEvent";
        HttpClientRequest.getInstance(mContext).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // Same skip rule as the dictionary response; a skipped response leaves
                        // isCatchEvent false.
                        if (response.toString().length() == 2 || response.toString().equals("")) {
                            return;
                        }
                        mEvent.clear();
                        mEvent.addAll(JsonUtil.getEvents(response.toString()));
                        saveEventDB();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelDialog();
                    }
                },
                "CatchActivity_getEvent",
                eventUrl
        );
    }

    /**
     * Uses a new SqliteOperate for each save, with a listener that marks the dictionary side done.
     */
    private void saveEntityDB() {
        SqliteOperate sqliteOperate=new SqliteOperate(mContext);
        sqliteOperate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
            @Override
            public void onInsertDataSuccess() {
                isCatchEntity=true;
                // Whichever insert finishes second sends message 1. For example, if the event
                // insert finished first, isCatchEvent is already true, and setting isCatchEntity
                // here completes the pair.
                if(isCatchEntity&&isCatchEvent&&mHandler!=null){
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        sqliteOperate.batchInsertDictEntity(mDictEntity);
    }

    /**
     * Mirror of saveEntityDB for events, setting isCatchEvent when its insert reports success.
     */
    private void saveEventDB() {
        SqliteOperate sqliteOperate=new SqliteOperate(mContext);
        sqliteOperate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
            @Override
            public void onInsertDataSuccess() {
                isCatchEvent=true;
                if(isCatchEntity&&isCatchEvent&&mHandler!=null){
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        sqliteOperate.batchInsertEvent(mEvent);
    }

    /**
     * Status 3 calls the sign-in endpoint and any other status calls sign-out. On success, 3
     * becomes 2 and any other status becomes 1, then message 0 refreshes the label. On error, the
     * label returns and the toast matches the attempted action, while the status is left
     * unchanged.
     */
    private void onSign() {
        String signUrl;
        if (DataConfig.userStatus == 3) {
            signUrl = ShareUtil.getInterntLine() + "/m/signIn?userId=" + DataConfig.user.getId();
        } else {
            signUrl = ShareUtil.getInterntLine() + "/m/signOut?userId=" + DataConfig.user.getId();
        }
        HttpClientRequest.getInstance(mContext).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (DataConfig.userStatus == 3) {
                            DataConfig.userStatus = 2;
                        } else {
                            DataConfig.userStatus = 1;
                        }
                        if(mHandler!=null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        gifView.setVisibility(View.GONE);
                        mSign.setVisibility(View.VISIBLE);
                        if (DataConfig.userStatus == 3) {
                            ToastUtil.shortToast(getActivity(), getString(R.string.toast_login_loginfail));
                        }else{
                            ToastUtil.shortToast(getActivity(), getString(R.string.toast_login_gooutfail));
                        }
                    }
                },
                "FlightDetailsActivity_getSafeguard",
                signUrl
        );
    }

    /**
     * Shows the sign status: 3 not signed in, 2 signed in, 1 signed out.
     */
    private void setSign() {
        if (DataConfig.userStatus == 3) {
            mSign.setText(getString(R.string.user_sign_none));
        } else if (DataConfig.userStatus == 2) {
            mSign.setText(getString(R.string.user_sign_in));
        } else {
            mSign.setText(getString(R.string.user_sign_out));
        }
    }

    /**
     * The confirmation dialog cannot be dismissed by cancelling. Confirming starts the logout
     * request and removes the push alias using sequence number 1; the cancel button does nothing.
     */
    private void logOff() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.dialog_update_titledata));
        builder.setMessage(getString(R.string.dialog_goout_titlemsg));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onLogOff();
                JPushInterface.deleteAlias(getActivity(), 1);
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        if (!getActivity().isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Both outcomes clear the ShareUtil cache, the user database and DataConfig.rawCookies, then
     * open LoginActivity. Success also finishes every activity tracked by ActivityCollector, while
     * failure finishes only the host activity.
     */
    private void onLogOff() {
        String logoffUrl = ShareUtil.getInterntLine() + "/login/mobileLogout";
        HttpClientRequest.getInstance(mContext).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // A two-character response returns before anything is cleared, so the user
                        // stays logged in locally.
                        if (response.toString().length() == 2) {
                            return;
                        }
                        ShareUtil.clearCatch(getActivity().getApplicationContext());
                        //清空数据
                        SqliteOperate so = new SqliteOperate(mContext);
                        so.clearUserDB();
                        DataConfig.rawCookies = null;
                        ActivityCollector.finishAll();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ShareUtil.clearCatch(getActivity().getApplicationContext());
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        //清空数据
                        SqliteOperate so = new SqliteOperate(mContext);
                        so.clearUserDB();
                        DataConfig.rawCookies = null;
                        startActivity(intent);
                        getActivity().finish();
                    }
                },
                "FlightDetailsActivity_getSafeguard",
                logoffUrl
        );
    }

    /**
     * Created when the fragment object is constructed. handleMessage compares versions, but down
     * and downFailed use post, whose Runnables run directly and never reach handleMessage.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNeedUpdate()) {
                showUpdateDialog();
            } else {
                ToastUtil.shortToast(getContext(),getString(R.string.toast_update_nonew));
            }
        }
    };

    /**
     * Uses info for the title, the description and the download URL. Confirming downloads only
     * when external storage is mounted; otherwise a toast explains that it is not.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(getString(R.string.dialog_update_please_update) + info.getVersion());
        builder.setMessage(info.getDescription());
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    downFile(info.getUrl());
                } else {
                    ToastUtil.shortToast(getActivity(), getString(R.string.toast_update_nokdk));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (!getActivity().isFinishing()) {
            builder.create().show();
        }
    }
    /**
     * Shown by the UpdateAPP haveUpdate callback. Confirming goes through takePermission, which
     * downloads from downUrl rather than from a URL in appInfo.
     */
    private void showNewDialog(AppInfo appInfo){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(getString(R.string.dialog_update_please_update) + appInfo.getAppVersion());
        builder.setMessage(appInfo.getAppUpdateDescription());
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    takePermission();
                } else {
                    ToastUtil.shortToast(getActivity(), getString(R.string.toast_update_nokdk));
                }

            }
        });
        builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().setCanceledOnTouchOutside(false);
        if (!getActivity().isFinishing()) {
            builder.show();
        }
    }

    /**
     * Compares the two versions as plain strings, so any difference in either direction counts as
     * an update, and only identical strings mean none is needed.
     */
    private boolean isNeedUpdate() {
        if (!info.getVersion().equals(updateApp.getVersion())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a non-cancellable progress bar, then downloads on a new thread with the Apache HTTP
     * client into VOMMA.apk at the root of external storage. A completed copy leads to down, and a
     * protocol or I/O failure leads to downFailed; both post their UI work to handler1.
     */
    void downFile(final String url) {
        pBar = new ProgressDialog(getActivity());    //进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle(getString(R.string.dialog_download_title));
        pBar.setMessage(getString(R.string.dialog_download_msg));
        pBar.setProgress(0);
        pBar.setCancelable(false);
        if (!getActivity().isFinishing()) {
            pBar.show();
        }
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // The content length in bytes becomes the progress maximum, so progress and
                    // maximum use the same unit.
                    int length = (int) entity.getContentLength();
                    pBar.setMax(length);
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    try {
                        if (is != null) {
                            File file = new File(
                                    Environment.getExternalStorageDirectory(),
                                    "VOMMA.apk");
                            // An existing file is still overwritten, because FileOutputStream
                            // truncates by default.
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            int process = 0;
                            // Copies in chunks of up to 1024 bytes; reads of 1024, 1024 and 300
                            // bytes leave process at 2348.
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                process += ch;
                                pBar.setProgress(process);   //这里就是关键的实时更新进度了！
                            }

                        }
                        // Flushes and closes once the copy succeeds; the finally block also closes
                        // both streams when an exception is thrown partway through.
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                    // Reached only after both streams are closed, so the installer sees the
                    // complete file.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    downFailed();
                } catch (IOException e) {
                    Log.e("TAG", "" + e);
                    e.printStackTrace();
                    downFailed();
                }
            }
        }.start();
    }


    /**
     * When storage write permission is missing, it requests it and the download waits for
     * onRequestPermissionsResult; when the permission is already granted, the download starts at
     * once.
     */
    public void takePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            downFile(downUrl);

        }
    }

    /**
     * Only the storage request code is handled. The download starts when the first result is
     * granted; an empty or denied result shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downFile(downUrl);
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs on handler1's thread after a completed download: it cancels the progress dialog and
     * then starts the install.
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
     * Runs on handler1's thread after a failed download: it cancels the progress dialog and shows
     * a failure toast.
     */
    private void downFailed() {
        handler1.post(new Runnable() {
            public void run() {
                pBar.cancel();
                Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refuses to install a file whose signature check fails, deleting it and returning. Otherwise
     * it opens the APK in the installer as a new task and then kills its own process immediately.
     */
    void update() {
        File file=new File(Environment.getExternalStorageDirectory(),"VOMMA.apk");
        if (!hasOwnSignature(file)) {
            Log.e("TAG", "update package signature does not match");
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the installer gets the file through a content URI from FilesUtils, and this
        // flag grants it read access; a plain file URI shared with another app fails on those
        // versions.
        if(Build.VERSION.SDK_INT>=24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(FilesUtils.getUriForFile(mContext,file),
                "application/vnd.android.package-archive");
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and has a signature array equal element by element to the installed app's. A
     * null parse result, or a missing own package, gives false.
     */
    private boolean hasOwnSignature(File file) {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The listener must be set before getNewVersion starts the check, or the result has no
     * handler. haveUpdate shows the update dialog and the marker; noUpdate closes any loading
     * dialog and shows a toast.
     */
    private void getNewVersion() {
        updateApp.setCheckUpListener(new UpdateAPP.CheckUpListener() {
            @Override
            public void haveUpdate(AppInfo appInfo) {
                showNewDialog(appInfo);
                mNew.setVisibility(View.VISIBLE);
            }

            @Override
            public void noUpdate() {
                cancelDialog();
                ToastUtil.shortToast(getActivity(), getString(R.string.toast_update_nonew));
            }
        });
        updateApp.getNewVersion();
    }
    /**
     * Stores the server's integer reply as DataConfig.userStatus and sends message 2 to refresh
     * the label. A non-integer reply is logged and leaves the status unchanged, and a network
     * error is ignored.
     */
    private void userIsSign() {
        // 签到状态
        String statusUrl = ShareUtil.getInterntLine() + "/m/signStatus?userId=" + DataConfig.user.getId();
        HttpClientRequest.getInstance(mContext).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            DataConfig.userStatus = Integer.parseInt(response.toString());
                            if(mHandler!=null) {
                                mHandler.sendEmptyMessage(2);
                            }
                        }catch (NumberFormatException e){
                            Log.e("Exception", "e:"+e );

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                },
                "index_userIsSign",
                statusUrl
        );
    }

    /**
     * 自己的监听器
     */
    class ViewClick implements View.OnClickListener {

        /**
         * The cache entry asks for confirmation before showing the loading dialog and calling
         * updataCatch. The version entry calls UpdateAppUtils.getUpdataInfo and silently shows
         * nothing if that throws. The sign entry stops with a toast when status is 1 and otherwise
         * calls onSign.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_user_catch:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.dialog_update_titledata));
                    builder.setMessage(getString(R.string.dialog_update_titlemsg));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showDialog();
                            updataCatch();

                        }
                    });
                    builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    if (!getActivity().isFinishing()) {
                        builder.create().show();
                    }
                    break;
                case R.id.ll_user_power:
                    Intent intent = new Intent(getActivity(), MessagePassActivitycp.class);
                    startActivity(intent);

                    break;
                case R.id.ll_user_memo:
                    goMemo();
                    break;
                case R.id.ll_user_manage:
                    Intent manageIntent = new Intent(getActivity(), ManageActivity.class);
                    startActivity(manageIntent);
                    break;
                case R.id.ll_msgCenter:
                    startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                    break;
                case R.id.ll_user_version:
                    try {
                        UpdataInfo info = UpdateAppUtils.getUpdataInfo();
                        version(info.getMessage());
                    } catch (Exception e) {

                    }
                    break;
                case R.id.tv_user_logoff:
                    logOff();
                    break;
                case R.id.tv_user_sign:

                    if (DataConfig.userStatus == 1) {
                        ToastUtil.shortToast(getActivity(),getString(R.string.toast_login_ok));
                        return;
                    }
                    // Swaps the label for the animation before the request starts; message 0 or
                    // the error listener swaps them back.
                    mSign.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    onSign();
                    break;
                case R.id.ll_user_checkline:
                    Online();
                    break;
                default:
                    break;
            }
        }
    }
}
