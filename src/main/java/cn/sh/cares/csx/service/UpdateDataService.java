/*
 * Keeps four WebSocket channels open for the signed-in user: direct messages, workgroup messages,
 * alerts and abnormal events, all built from one socket base address when the service is created.
 * Each incoming text frame is parsed by JsonUtil into a value object, filtered against the current
 * user, followed flights and permissions, and written to SQLite through SqliteOperate. Most of
 * that work runs on new threads, and finished writes end in a broadcast so open screens can
 * refresh. Each channel keeps a list of connections that runs parallel, index for index, to a
 * DataConfig URL list, and every channel reconnects from its onClose handler after five seconds.
 * Chat messages pass through a chain: look up the conversation, then either bump its unread count
 * or insert a conversation row, then save the message, then update the conversation list row.
 */
package cn.sh.cares.csx.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.Application;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.activity.IndexActivity;
import cn.sh.cares.csx.ui.activity.message.FlightEventActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.Abnevent;
import cn.sh.cares.csx.vo.AlertMessage;
import cn.sh.cares.csx.vo.ChatMessage;
import cn.sh.cares.csx.vo.IMMessage;
import cn.sh.cares.csx.vo.UserMessageDto;
import cn.sh.cares.csx.vo.WorkgroupMessageDto;
import cn.sh.cares.csx.websocket.WebSocketConnection;
import cn.sh.cares.csx.websocket.WebSocketConnectionHandler;
import cn.sh.cares.csx.websocket.WebSocketException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A started service whose socket state lives entirely in instance fields, so every connection and
 * handler belongs to one service instance and ends with onDestroy.
 */
public class UpdateDataService extends Service {

    private static final long HEART_BEAT_RATE = 40 * 1000;
    private static final String TAG = "UpdateDataService";
    /**
     * Each of the four connection lists gets one element during setup and is then read by index;
     * position k holds the connection for the URL at position k of the matching DataConfig list,
     * which is how the reconnect loops find the URL to reuse.
     */
    private List<WebSocketConnection> wsc_users; //用户
    private List<WebSocketConnection> wsc_groups; //工作组
    private List<WebSocketConnection> wsc_sys; //告警消息socket
    private List<WebSocketConnection> wsc_abns; //异常事件socket

    /**
     * Captured once during setup and used in the register texts sent when the user and group
     * sockets open; the message filters read DataConfig.user directly instead.
     */
    private long userId; //登陆者的ID
    private long sendTime = 0L; //最后一次收到信息的时间
    /**
     * Application context, used for the notification manager, the wake lock and alert saves, so
     * none of them depend on an activity being alive.
     */
    Context activityContext;
    private NotificationManager manager;
    int count;
    boolean socketIsconnect;

    @Override
    public void onCreate() {
        // Sockets are opened from onCreate, so they follow the creation of the service instance,
        // not each start request sent to it.
        super.onCreate();
        activityContext = Application.getContext();
        manager = (NotificationManager) activityContext.getSystemService(activityContext.NOTIFICATION_SERVICE);
        // Any failure during setup is logged inside initWebsocketUrl, so service creation itself
        // still completes even when no socket could be opened.
        initWebsocketUrl();
    }

    /**
     * The DataConfig URL lists are cleared before each add, so each holds exactly one URL and
     * index 0 matches the connection lists. Any exception, including one from reading
     * DataConfig.user, is logged and ends setup with no socket opened.
     */
    private void initWebsocketUrl() {
        try {
            // New lists are made on every setup, so connections from an earlier setup are no
            // longer reachable through these fields.
            wsc_users = new ArrayList<>();
            wsc_groups = new ArrayList<>();
            wsc_sys = new ArrayList<>();
            wsc_abns = new ArrayList<>();
            DataConfig.users.clear();
            DataConfig.groups.clear();
            DataConfig.systems.clear();
            DataConfig.abns.clear();
            // The user id must be read before the URLs are built; if no user is signed in, nothing
            // below runs.
            userId = DataConfig.user.getId();
            //本人的信息
            HttpConfig.WEBSOCKET_USER
                    = ShareUtil.getsocketLine() + "/usermsg";
            //群组的信息
            HttpConfig.WEBSOCKET_GROUP
                    = ShareUtil.getsocketLine() + "/workgroupmsg";
            //告警的信息
            HttpConfig.WEBSOCKET_SYSTEM
                    = ShareUtil.getsocketLine() + "/alertmsg";
            //异常事件的信息
            HttpConfig.WEBSOCKET_ABN
                    = ShareUtil.getsocketLine() + "/abnevent";
            DataConfig.users.add(HttpConfig.WEBSOCKET_USER);
            DataConfig.groups.add(HttpConfig.WEBSOCKET_GROUP);
            DataConfig.systems.add(HttpConfig.WEBSOCKET_SYSTEM);
            DataConfig.abns.add(HttpConfig.WEBSOCKET_ABN);
            // The four URLs must already be in the DataConfig lists at index 0, because
            // initWebsocket reads them from there and not from HttpConfig.
            initWebsocket();
        } catch (Exception e) {
            Log.e(TAG, "initWebsocketUrl:" + e);
        }

    }

    /**
     * Opens the channels in a fixed order: user, group, alerts, abnormal events, each at index 0.
     * A runtime exception from any channel but the group one, which catches every Exception,
     * leaves this method and skips the channels after it.
     */
    private void initWebsocket() {

        initUserWebSocket(DataConfig.users.get(0), 0);
        initGroupWebSocket(DataConfig.groups.get(0), 0);
        initLstWebSocket(DataConfig.systems.get(0), 0);
        //报文异常
        initAbneventSocket(DataConfig.abns.get(0), 0);
        // Every URL is logged at error level after the connects have been started, whatever their
        // outcome.
        Log.e(TAG, "users.get(i):" + DataConfig.users.get(0));
        Log.e(TAG, "groups.get(i):" + DataConfig.groups.get(0));
        Log.e(TAG, "systems.get(i):" + DataConfig.systems.get(0));
        Log.e(TAG, "abns.get(i):" + DataConfig.abns.get(0));

    }

    //报文异常
    private void initAbneventSocket(String url, int i) {
        // The connection is added before connecting so that get(i) inside connAbnSocket finds it;
        // with i = 0 this only lines up on the first add to an empty list.
        WebSocketConnection wsc = new WebSocketConnection();
        wsc_abns.add(wsc);
        connAbnSocket(url, i);
    }

    /**
     * Used both for the first connect and for reconnects, reusing the same connection object and
     * registering a new handler each time.
     */
    private void connAbnSocket(final String url, final int i) {
        try {
            // Guards get(i) below against a list that has no connection yet.
            if (wsc_abns.size() == 0) {
                return;
            }
            wsc_abns.get(i).connect(url, new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    Log.e("UpdateDataService", "onOpen");

                }

                @Override
                public void onTextMessage(final String payload) {
                    Log.e("UpdateDataService", "onTextMessage:" + payload);
                    // A null payload and a bare "1" are dropped before JSON parsing is tried.
                    if (payload == null || payload.equals("1")) {
                        return;
                    }
                    try {
                        // Parsing runs on the socket callback thread; a parse failure is caught
                        // below and logged, and then no thread is started.
                        final Abnevent msg = JsonUtil.getAbnevent(payload);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // An abnormal event is stored as an AlertMessage with type "ABN"
                                // and an empty status, so it shares the alert table with messages
                                // from the alert channel.
                                AlertMessage aml = new AlertMessage();
                                aml.setId(msg.getId());
                                aml.setTitle(msg.getOneName() == null ? "" : msg.getOneName());
                                // Title and create time fall back to "" when null, but this
                                // concatenation has no such check, so Java writes the text "null"
                                // for any missing name or description.
                                aml.setContent(msg.getOneName() + "\r\n" + msg.getTwoName() + "\r\n" + msg.getEventDesc());
                                aml.setCreateTime(msg.getSubmitDate() == null ? "" : msg.getSubmitDate());
                                aml.setType("ABN");
                                aml.setStatus("");
                                // saveAlert2DB starts its own thread, so this thread ends right
                                // after handing the message over.
                                saveAlert2DB(aml);

                                Log.e(TAG, "msg.getType():" + aml.getType() + "  msg.getContent:" +
                                        aml.getContent() + "  status:" + aml.getStatus());
                            }
                        }).start();
                    } catch (Exception e) {
                        Log.e(TAG, "e:" + e);
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                    Log.e(TAG, "onRawTextMessage");
                }

                @Override
                public void onBinaryMessage(byte[] payload) {
                    Log.e(TAG, "onBinaryMessage");
                }

                @Override
                public void onClose(int code, String reason) {
                    Log.e(TAG, "onClose:" + reason);
                    // A close other than a protocol violation schedules one reconnect pass after
                    // 5 seconds.
                    if (reason.contains("WebSockets protocol violation")) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The wait runs on a separate thread so the close callback returns
                                // at once.
                                Thread.sleep(5000);
                                // onDestroy sets the list to null, so a reconnect thread that
                                // wakes after shutdown returns here instead of reopening a socket.
                                if (wsc_abns == null) {
                                    return;
                                }
                                // Checks every connection in the channel, not only the one that
                                // closed, and reconnects each that is not connected using the URL
                                // at the same index.
                                for (int k = 0; k < wsc_abns.size(); k++) {
                                    if (wsc_abns.get(k) != null) {
                                        if (!wsc_abns.get(k).isConnected()) {
                                            connAbnSocket(DataConfig.abns.get(k), k);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        } catch (WebSocketException e) {
            // A connect that throws WebSocketException is only logged; this catch schedules no
            // retry.
            Log.e(TAG, "WebSocketException:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as initAbneventSocket: add the connection first, then connect at index i.
     */
    private void initLstWebSocket(String url, int i) {
        WebSocketConnection wsc = new WebSocketConnection();
        wsc_sys.add(wsc);
        connectLstWebSocket(url, i);
    }

    /**
     * Used for the first connect and for every reconnect of the alert channel.
     */
    private void connectLstWebSocket(final String url, final int i) {
        try {
            if (wsc_sys.size() == 0) {
                return;
            }
            wsc_sys.get(i).connect(url, new WebSocketConnectionHandler() {

                @Override
                public void onOpen() {

                }

                @Override
                public void onTextMessage(String payload) {
                    if (payload == null || payload.equals("1")) {
                        return;
                    }
                    try {
                        // Any exception from here on in this method, such as a null type, is
                        // caught by the catch at the end and dropped without a log line.
                        final AlertMessage msg = JsonUtil.getAlertMsg(payload);
                        Log.e(TAG, "msg.getId():" + msg.getId() + " msg.getType():" + msg.getType() + " msg.getContent:" + msg.getContent() + " status:" + msg.getStatus());
                        boolean f = false;//是否大面延误
                        boolean g1 = false;//是否重点航班保障信息提醒1
                        boolean g2 = false;//是否重点航班保障信息提醒2
                        boolean g3 = false;//是否重点航班保障信息提醒3
                        if (msg.getType().equals("DELAY_HEAVY")) {
                            f = true;
                        } else if (msg.getType().equals("GUARD_1")) {
                            g1 = true;
                        } else if (msg.getType().equals("GUARD_2")) {
                            g2 = true;
                        } else if (msg.getType().equals("GUARD_3")) {
                            g3 = true;
                        }
                        // Preference reads, the JSON decode and the database save run on a new
                        // thread so the socket callback is not held up.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e(TAG, "flightN0");
                                    // The flight number comes from the content: the text before
                                    // the first space, with everything except letters and digits
                                    // removed. If the content is null, formatFlightNo throws, the
                                    // catch at the end of run logs it, and the message is
                                    // neither saved nor shown.
                                    String flightNo = formatFlightNo(msg);
                                    Log.e(TAG, "flightN01");
                                    // Followed flights are kept in shared preferences as JSON and
                                    // decoded into a map keyed by flight number; the map is read
                                    // fresh for each message, so edits made elsewhere are seen.
                                    String flightNo2 = ShareUtil.getFollowFlight(UpdateDataService.this);
                                    Log.e(TAG, "flightN02");
                                    Map fls = JsonUtil.getFollowFlight(flightNo2);
                                    Log.e(TAG, "tagssdsddsffssffsdsaf" + fls);
                                    // Types without "FLIGHT" are treated as dispatch commands and
                                    // saved only when the first permission check passes. Returning
                                    // on a failed check also skips the FTSS handling below.
                                    if (!msg.getType().contains("FLIGHT")) {
                                        Log.e(TAG, "COMMAND");
                                        //调度指令
                                        if (!Powers.isPower(30100000L)) {
                                            Log.e(TAG, "COMMANDret");
                                            return;
                                        }
                                        saveAlert2DB(msg);
                                    } else {
                                        Log.e(TAG, "COMMANDElse");
                                        if (fls != null) {
                                            Log.e(TAG, "COMMANDElse" + fls.keySet().contains(flightNo));
                                        }
                                        Log.e(TAG, "COMMANDElsexxx");
                                        if (fls != null && fls.keySet().contains(flightNo)) {
                                            Log.e(TAG, "COMMANDElse111");
                                            if (!Powers.isPower(30200000L)) {
                                                Log.e(TAG, "COMMANDElse222");
                                                return;
                                            }
                                            saveAlert2DB(msg);
                                            // The broadcast goes out on every matching message; a
                                            // notification and screen wake are added only when
                                            // BaseActivity reports the app is in the background.
                                            sendBroad();
                                            if (BaseActivity.isRunInBack()) {
                                                sendNotigication(msg);
                                                awakenScreen();
                                            }
                                        }
                                    }
                                    // Only FTSS-type messages can change the followed-flight list;
                                    // all others end here.
                                    if (!msg.getType().contains("FTSS")) {
                                        return;
                                    }
                                    // This check has to come before the next one, because this
                                    // text also contains "起飞"; without the order, such messages
                                    // would unfollow the flight.
                                    if (msg.getContent().contains("前方起飞")) {
                                        //前方起飞不做处理
                                        return;
                                    } else if (msg.getContent().contains("起飞") || msg.getContent().contains("取消")) {
                                        if (fls != null) {
                                            if (fls.keySet().contains(flightNo)) {
                                                fls.remove(flightNo);
                                                String flNo = JsonUtil.toJson(fls);
                                                ShareUtil.setFollowFlight(UpdateDataService.this, flNo);
                                            }
                                        }
                                    } else if (msg.getContent().contains("到达")) {
                                        if (fls != null) {
                                            if (fls.keySet().contains(flightNo) && fls.get(flightNo).equals("0")) {
                                                fls.remove(flightNo);
                                                String flNo = JsonUtil.toJson(fls);
                                                ShareUtil.setFollowFlight(UpdateDataService.this, flNo);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "alert:" + e);
                                }

                            }

                            // Uses the service's own sendBroadcast with a fixed action and no
                            // extras; receivers reload data themselves.
                            private void sendBroad() {
                                Intent broadcast = new Intent("com.taocares.vomma.msg");
                                sendBroadcast(broadcast);
                            }

                            // The lock flags switch the screen on at once; acquire(2000) releases
                            // the lock by itself after two seconds, and ON_AFTER_RELEASE lets the
                            // screen stay on a little longer after that.
                            private void awakenScreen() {
                                //唤醒屏幕
                                PowerManager pm = (PowerManager) activityContext.getSystemService(POWER_SERVICE);
                                @SuppressLint("InvalidWakeLockTag")
                                PowerManager.WakeLock wl = pm.newWakeLock
                                        (PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                PowerManager.ON_AFTER_RELEASE, "UpdateDataService");
                                wl.acquire(2000);
                            }

                            // Tapping the notification opens FlightEventActivity. Request code 0
                            // with the same intent means every notification shares one
                            // PendingIntent.
                            private void sendNotigication(AlertMessage msg) {
                                Intent intent = new Intent(UpdateDataService.this, FlightEventActivity.class);
                                PendingIntent pendingIntent = PendingIntent.getActivity(UpdateDataService.this, 0, intent, 0);
                                Notification notification = new NotificationCompat.Builder(activityContext)
                                        .setContentTitle(msg.getTitle() == null ? "" : msg.getTitle())
                                        .setContentText(msg.getContent() == null ? "" : msg.getContent())
                                        .setWhen(System.currentTimeMillis())
                                        .setSmallIcon(R.drawable.icon_msg_delay)
                                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.icon_msg_delay))
                                        .setContentIntent(pendingIntent)
                                        .setAutoCancel(true)
                                        .setLights(Color.BLUE, 1000, 1000)
                                        .build();
                                // The message id becomes the notification id, so a second message
                                // with the same id replaces the first. An id outside int range
                                // makes parseInt throw; the catch in run logs it, and by then the
                                // message has already been saved and broadcast.
                                manager.notify(Integer.parseInt("" + msg.getId()), notification);
                            }
                        }).start();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {

                }

                @Override
                public void onBinaryMessage(byte[] payload) {

                }

                @Override
                public void onClose(int code, String reason) {
                    // A close whose reason says the protocol was violated is not retried. Any
                    // other close, including a failed connection attempt, schedules one reconnect
                    // pass after 5 seconds.
                    if (reason.contains("WebSockets protocol violation")) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                //5秒重新连接服务器
                                Log.e(TAG, "reason:" + reason);
                                Thread.sleep(5000);
                                if (wsc_sys == null) {
                                    return;
                                }
                                // Same sweep as the other channels: every disconnected alert
                                // connection reconnects with the URL at its own index.
                                for (int k = 0; k < wsc_sys.size(); k++) {
                                    if (wsc_sys.get(k) != null) {
                                        if (!wsc_sys.get(k).isConnected()) {
                                            connectLstWebSocket(DataConfig.systems.get(k), k);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        } catch (WebSocketException e) {
            // Only printed; no retry is scheduled from here.
            e.printStackTrace();
        }
    }

    /**
     * 去掉不需要的字符 比如【】这些..
     */
    private String formatFlightNo(AlertMessage msg) {
        String flightNo = msg.getContent(); //航班号的信息
        String fn = flightNo;
        if (flightNo != null) {
            if (!"".equals(flightNo.trim())) {
                if (flightNo.contains(" ")) {
                    //如果包含空格就截取空格前的
                    int endIndex = flightNo.indexOf(" ");
                    fn = flightNo.substring(0, endIndex);
                }
            }
        }
        // The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(fn);
        String str = matcher.replaceAll("");
        //保留下你允许的字符
        Log.e("flnot", ";;;" + str);
        return str;
    }

    /**
     * Same add-then-connect pattern, for the workgroup channel.
     */
    private void initGroupWebSocket(String url, int i) {
        WebSocketConnection wsc = new WebSocketConnection();
        wsc_groups.add(wsc);
        connectGroupWebSocket(url, i);
    }

    /**
     * Used for the first connect and for reconnects; unlike the other channels it catches every
     * Exception, not just WebSocketException.
     */
    private void connectGroupWebSocket(final String url, final int i) {
        try {
            if (wsc_groups.size() == 0) {
                return;
            }
            wsc_groups.get(i).connect(url, new WebSocketConnectionHandler() {

                @Override
                public void onOpen() {
                    // The group registration is sent on every open, including after each
                    // reconnect, because onOpen runs once per connection.
                    wsc_groups.get(i).sendTextMessage("register-group:" + userId + ":Android");
                }

                @Override
                public void onTextMessage(final String payload) {
                    Log.e("UpdateDataServicenilei2", payload);
                    // Only the literal "1" is dropped before parsing here.
                    if (payload.equals("1")) {
                        return;
                    }
                    try {
                        final WorkgroupMessageDto workgroupMessageDto = JsonUtil
                                .getGroupMsg(payload);
                        // The member ids come as a comma-separated string; an empty one means no
                        // recipients, and the message is ignored.
                        if (TextUtils.isEmpty(workgroupMessageDto.getWorkgroupUserIds())) {
                            return;
                        }
                        // This contains test is only a quick pre-check that can match part of a
                        // longer id; the loop below compares whole ids.
                        if (!workgroupMessageDto.getWorkgroupUserIds().contains(DataConfig.user.getId().toString())) {
                            return;
                        }
                        // A single id with no comma passes this test only when it equals the
                        // user's id, and it is then dropped below, because its split has length 1.
                        // Example: "5" for user 5 gives ["5"] and returns; "5,7" goes on to the
                        // loop.
                        if (workgroupMessageDto.getWorkgroupUserIds().contains(",") ||
                                workgroupMessageDto.getWorkgroupUserIds().equals("" + DataConfig.user.getId())) {
                            String[] str = workgroupMessageDto.getWorkgroupUserIds().split(",");
                            if (str.length > 1) {
                                for (int i = 0; i < str.length; i++) {
                                    if (str[i].equals("" + DataConfig.user.getId())) {
                                        // Messages this user sent are not stored a second time.
                                        if (!workgroupMessageDto.getSendUserId().equals(DataConfig.user.getId())) {
                                            queryMessageIsExistByGroup(workgroupMessageDto);
                                        }
                                        // Stops at the first exact match, so a user listed twice
                                        // is handled once.
                                        break;
                                    }
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "group message:" + e);
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                }

                @Override
                public void onBinaryMessage(byte[] payload) {

                }

                @Override
                public void onClose(int code, String reason) {
                    if (reason.contains("WebSockets protocol violation")) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                //5秒重新连接服务器
                                Thread.sleep(5000);
                                if (wsc_groups == null) {
                                    return;
                                }
                                for (int k = 0; k < wsc_groups.size(); k++) {
                                    if (wsc_groups.get(k) != null) {
                                        if (!wsc_groups.get(k).isConnected()) {
                                            connectGroupWebSocket(DataConfig.groups.get(k), k);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same add-then-connect pattern, for the direct message channel.
     */
    private void initUserWebSocket(String url, int i) {
        WebSocketConnection wsc = new WebSocketConnection();
        wsc_users.add(wsc);
        connectUserWebSocket(url, i);
    }

    private void connectUserWebSocket(final String url, final int i) {
        try {
            if (wsc_users.size() == 0) {
                return;
            }
            wsc_users.get(i).connect(url, new WebSocketConnectionHandler() {

                @Override
                public void onOpen() {
                    Log.e("UpdateDataServicenilei", "open");
                    // Registers this user id on every open, so the server can deliver direct
                    // messages again after a reconnect.
                    wsc_users.get(i).sendTextMessage("register:" + userId + ":Android");
                }

                @Override
                public void onTextMessage(final String payload) {
                    Log.e("UpdateDataServicenilei", payload);
                    // Stamped for every text frame, server acknowledgements included, before any
                    // filtering.
                    sendTime = System.currentTimeMillis();
                    // Connection and acknowledgement texts from the server are skipped before JSON
                    // parsing.
                    if (payload.contains("Server:connected OK!") || payload.contains("received at server")) {
                        return;
                    }
                    try {
                        final UserMessageDto userMessageDto = JsonUtil
                                .getUserMsg(payload);
                        // Messages addressed to another user are dropped, and messages from this
                        // user to themselves are not stored.
                        if (!userMessageDto.getToId().equals(DataConfig.user.getId())) {
                            return;
                        }
                        if (!userMessageDto.getFromId().equals(DataConfig.user.getId())) {
                            queryMessageIsExistByUser(userMessageDto);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "user message:" + e);
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                }

                @Override
                public void onBinaryMessage(byte[] payload) {

                }

                @Override
                public void onClose(int code, String reason) {
                    Log.e("UpdateDataServicenilei", "GG");
                    if (reason.contains("WebSockets protocol violation")) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                                if (wsc_users == null) {
                                    return;
                                }
                                for (int k = 0; k < wsc_users.size(); k++) {
                                    if (wsc_users.get(k) != null) {
                                        // Reconnects each disconnected user connection with the
                                        // URL at its own index.
                                        if (!wsc_users.get(k).isConnected()) {
                                            connectUserWebSocket(DataConfig.users.get(k), k);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受对方的消息 -查询数据库中是否存在
     */
    private void queryMessageIsExistByUser(final UserMessageDto userMessage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
                operate
                        .setOnOperateListener(new SqliteOperate.OnOperateListener() {

                            @Override
                            public void onGetDataSuccess(Object data) {
                                int Id = (int) data;
                                if (Id != 0) {
                                    updateUnreadByUser((int) data, userMessage);
                                } else {
                                    saveListInDBByUser(userMessage);
                                }
                            }
                        });

                try {
                    // The id goes through toString and parseInt because queryMessageIsExist takes
                    // an int; ParseException is the checked exception that method declares.
                    operate.queryMessageIsExist(Integer.parseInt(userMessage
                            .getFromId().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 接受群组的消息 -查询数据库中是否存在
     */
    private void queryMessageIsExistByGroup(final WorkgroupMessageDto workgroupMessageDto) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
                operate
                        .setOnOperateListener(new SqliteOperate.OnOperateListener() {

                            @Override
                            public void onGetDataSuccess(Object data) {
                                int Id = (int) data;
                                if (Id != 0) {
                                    updateUnreadByGroup((int) data, workgroupMessageDto);
                                } else {
                                    saveListInDBByGroup(workgroupMessageDto);
                                }
                            }
                        });

                try {
                    operate.queryMessageIsExist(Integer.parseInt(workgroupMessageDto
                            .getWorkgroupId().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 来消息后，插入到会话列表中-用户会话
     *
     * @param userMessage
     */
    private void saveListInDBByUser(final UserMessageDto userMessage) {
        IMMessage message = new IMMessage();
        message.setContent(userMessage.getContent());
        message.setIsGroup(0);
        message.setChatName(userMessage.getFromName());
        message.setChatId(userMessage.getFromId());
        message.setCreateTime(userMessage.getCreateTime());
        message.setUnread(1);
        //更新IMlIST列表数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
                operate
                        .setOnOperateListener(new SqliteOperate.OnOperateListener() {

                            @Override
                            public void onGetDataSuccess(Object data) {
                                saveMessage2DBByUser(userMessage, 0);
                            }
                        });
                // The message is saved in the listener, so if this save never reports success, the
                // message itself is not stored either.
                operate.saveMessageList(message);
            }
        }).start();
    }

    /**
     * 来消息后，插入到会话列表中-工作组会话
     *
     * @param groupMessage
     */
    private void saveListInDBByGroup(final WorkgroupMessageDto groupMessage) {
        IMMessage message = new IMMessage();
        message.setContent(groupMessage.getContent());
        message.setIsGroup(1);
        message.setChatName(groupMessage.getWorkgroupTitle());
        message.setChatId(groupMessage.getWorkgroupId());
        message.setCreateTime(groupMessage.getCreateTime());

        //更新IMlIST列表数据
        final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
        operate
                .setOnOperateListener(new SqliteOperate.OnOperateListener() {

                    @Override
                    public void onGetDataSuccess(Object data) {
                        saveMessage2DBByGroup(groupMessage, 1);
                    }
                });
        operate.saveMessageList(message);
    }

    /**
     * 对消息未读数目进行更新-用户对用户
     *
     * @param unreadCount
     * @param userMessage
     */
    private void updateUnreadByUser(int unreadCount, final UserMessageDto userMessage) {
        final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
        operate
                .setOnOperateListener(new SqliteOperate.OnOperateListener() {

                    @Override
                    public void onGetDataSuccess(Object data) {
                        Log.e("update_unread", "更新未读数");
                        //更新IMlIST列表数据
                        saveMessage2DBByUser(userMessage, 0);
                    }
                });

        if (DataConfig.userItem == null) {
            operate.updateUnread(unreadCount);
        } else {
            if (IndexActivity.isChat && DataConfig.userItem.getChatId().equals(userMessage.getFromId())) {
                //正在和该用户聊天
                //更新IMlIST列表数据
                saveMessage2DBByUser(userMessage, 0);
            } else {
                if (DataConfig.userItem != null) {
                    operate.updateUnread(unreadCount);
                } else {
                    operate.updateUnread(unreadCount);
                }
            }
        }
    }

    /**
     * 对消息未读数目进行更新
     *
     * @param unreadCount
     */
    private void updateUnreadByGroup(int unreadCount, final WorkgroupMessageDto workgroupMessageDto) {
        final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
        operate
                .setOnOperateListener(new SqliteOperate.OnOperateListener() {

                    @Override
                    public void onGetDataSuccess(Object data) {
                        Log.e("update_unread", "更新qunzu未读数");
                        //更新IMlIST列表数据
                        saveMessage2DBByGroup(workgroupMessageDto, 0);
                    }
                });
        if (DataConfig.userItem == null) {
            operate.updateUnread(unreadCount);
        } else {
            if (IndexActivity.isChat == true && DataConfig.userItem.getChatId().equals(workgroupMessageDto.getWorkgroupId())) {
                //正在该群组聊天
                //更新IMlIST列表数据
                saveMessage2DBByGroup(workgroupMessageDto, 0);
            } else {
                if (DataConfig.userItem != null) {
                    operate.updateUnread(unreadCount);
                } else {
                    operate.updateUnread(unreadCount);
                }
            }
        }
    }

    /**
     * SQlite保存消息列表-用户对用户
     *
     * @param message
     * @param addId
     */
    private void saveMessage2DBByUser(final UserMessageDto message, final int addId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatMessage msg = new ChatMessage();
                msg.setId(message.getId());
                msg.setType(3);
                msg.setContent(message.getContent());
                msg.setTime(message.getCreateTime());
                msg.setIsGroup(0);
                msg.setToName(message.getFromName());
                // An id that does not fit an int makes parseInt throw on this thread, and the
                // message is not saved.
                msg.setUserId(Integer.parseInt(message.getFromId().toString()));
                msg.setToId(Integer.parseInt(message.getFromId().toString()));
                final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
                operate
                        .setOnOperateListener(new SqliteOperate.OnOperateListener() {
                            @Override
                            public void onGetDataSuccess(Object data) {
                                Log.e("success", "来自接收消息的 保存单点消息到数据库成功");
                                // 更新UI
                                updateIMListData(message, (int) data);
                            }
                        });
                operate.saveUserMessage(msg);
            }
        }).start();

    }

    /**
     * 更新IMListData 用户对用户的展示
     *
     * @param item
     * @param addId
     */
    private void updateIMListData(final UserMessageDto item, final int addId) {
        final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
        operate
                .setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object data) {
                        //每返回一次，便更新一次数据
                        if (DataConfig.userItem == null) {
                            Intent intent = new Intent();
                            intent.setAction("action.updateUI");
                            sendBroadcast(intent);
                        } else {
                            if (IndexActivity.isChat && DataConfig.userItem.getChatId().equals(item.getFromId())) {
                                Intent intent = new Intent();
                                intent.putExtra("addId", addId);
                                intent.setAction("action.updateUI");
                                sendBroadcast(intent);
                            } else {
                                // This branch is only reached when userItem is not null, so this
                                // test is false there.
                                if (DataConfig.userItem == null) {
                                    Intent intent = new Intent();
                                    intent.setAction("action.updateUI");
                                    sendBroadcast(intent);
                                }
                            }
                        }
                    }
                });
        operate.updateIMListUserMessage(Integer.parseInt(item.getFromId()
                        .toString()),
                item.getContent(), item.getCreateTime());
    }

    /**
     * 更新IMListData 群组展示数据
     *
     * @param item
     * @param addId
     */
    private void updateIMListData(final WorkgroupMessageDto item, final int addId) {
        final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
        operate
                .setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object data) {
                        //每返回一次，便更新一次数据
                        if (DataConfig.userItem == null) {
                            Intent intent = new Intent();
                            intent.setAction("action.updateUI");
                            sendBroadcast(intent);
                        } else {
                            if (IndexActivity.isChat == true && DataConfig.userItem.getChatId().equals(item.getWorkgroupId())) {
                                Intent intent = new Intent();
                                intent.putExtra("addId", addId);
                                intent.setAction("action.updateUI");
                                sendBroadcast(intent);
                            } else {
                                if (DataConfig.userItem == null) {
                                    Intent intent = new Intent();
                                    intent.setAction("action.updateUI");
                                    sendBroadcast(intent);
                                }
                            }
                        }
                    }
                });
        operate.updateIMListUserMessage(Integer.parseInt(item.getWorkgroupId()
                        .toString()),
                item.getContent(), item.getCreateTime());
    }

    /**
     * SQlite保存消息列表-工作组
     *
     * @param message
     * @param addId
     */
    private void saveMessage2DBByGroup(final WorkgroupMessageDto message, final int addId) {
        final ChatMessage msg = new ChatMessage();
        msg.setId(message.getId().intValue());
        msg.setSendUserName(message.getSendUserName());
        msg.setSendUserId(message.getSendUserId());
        msg.setType(3);
        msg.setContent(message.getContent());
        msg.setTime(message.getCreateTime());
        msg.setIsGroup(1);
        msg.setToName(message.getWorkgroupTitle());
        msg.setUserId(Integer.parseInt(message.getWorkgroupId().toString()));
        final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
        operate
                .setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object data) {
                        Log.e("success", "来自接收消息的 保存群组消息到数据库成功");
                        //更新UI
                        updateIMListData(message, (int) data);
                    }
                });
        operate.saveUserMessage(msg);
    }

/********************************************异常事件  START********************************************************************/

    //将告警、异常事件插入本地
    private void saveAlert2DB(final AlertMessage msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SqliteOperate operate = new SqliteOperate(activityContext);
                operate
                        .setOnOperateListener(new SqliteOperate.OnOperateListener() {
                            @Override
                            public void onGetDataSuccess(Object data) {
                                Log.e(TAG, "异常事件消息  保存成功" + data);
                            }
                        });
                operate.saveAlertMessage(msg);
            }
        }).start();
    }

    /********************************************异常事件  END********************************************************************/

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        if (wsc_users != null) {
            for (int i = 0; i < wsc_users.size(); i++) {
                try {
                    // Connections that are not connected are skipped, so they are not disconnected
                    // and their URI is not cleared.
                    if (wsc_users.get(i).isConnected()) {
                        wsc_users.get(i).disconnect();
                        wsc_users.get(i).clearUri();
                    }
                } catch (Exception e) {
                }
            }
            wsc_users.clear();
            wsc_users = null;
        }
        if (wsc_groups != null) {
            for (int i = 0; i < wsc_groups.size(); i++) {
                try {
                    if (wsc_groups.get(i).isConnected()) {
                        wsc_groups.get(i).disconnect();
                        wsc_groups.get(i).clearUri();
                    }
                } catch (Exception e) {
                }
            }
            wsc_groups.clear();
            wsc_groups = null;
        }
        if (wsc_sys != null) {
            for (int i = 0; i < wsc_sys.size(); i++) {
                try {
                    if (wsc_sys.get(i).isConnected()) {
                        wsc_sys.get(i).disconnect();
                        wsc_sys.get(i).clearUri();
                    }
                } catch (Exception e) {
                }
            }
            wsc_sys.clear();
            wsc_sys = null;
        }

        if (wsc_abns != null) {
            for (int i = 0; i < wsc_abns.size(); i++) {
                try {
                    if (wsc_abns.get(i).isConnected()) {
                        wsc_abns.get(i).disconnect();
                        wsc_abns.get(i).clearUri();
                    }
                } catch (Exception e) {
                }
            }
            wsc_abns.clear();
            wsc_abns = null;
        }
    }

    /**
     * Hands a bound client the outer service instance so it could call it directly.
     */
    class ServiceBinder extends Binder {
        public UpdateDataService getService() {
            return UpdateDataService.this;
        }
    }
}
