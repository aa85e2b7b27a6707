/*
 * Chat screen that shows one conversation's stored messages page by page, sends typed messages and
 * appends rows announced by broadcast. Database and network work runs on new threads and comes
 * back through uiHandler, whose what codes 0 to 3 mean: first page loaded, pushed row appended,
 * send confirmed, and a later page or empty result. A typed message is shown at once, saved
 * locally, posted to the server, then its stored state is updated and case 2 marks it. initWidget
 * has to run first, since it copies the current chat from DataConfig.userItem, creates uiHandler
 * and starts the first load; onDestroy clears that item and unregisters the receiver.
 */
package cn.sh.cares.csx.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.chat.adapter.ChatAdapter;
import cn.sh.cares.csx.chat.bean.Emojicon;
import cn.sh.cares.csx.chat.bean.Faceicon;
import cn.sh.cares.csx.chat.bean.Message;
import cn.sh.cares.csx.chat.emoji.DisplayRules;
import cn.sh.cares.csx.chat.widget.KJChatKeyboard;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.activity.IndexActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.ChatMessage;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;

public class ChatActivity extends KJActivity {

    /**
     * Request code for the image picker started in goToAlbum; onActivityResult only acts on
     * results carrying it.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
    private ChatAdapter adapter;
    private KJChatKeyboard box;
    private ListView mRealListView;
    private LinearLayout back;
    private TextView contact;
    public Context context;
    private LoadingDialog dialog;
    private SwipeRefreshLayout refreshView;
    private Handler uiHandler;
    /**
     * Row offset of the next page in the LIMIT clause; each query adds 10, so successive calls
     * read rows 0-9, 10-19 and so on, newest first.
     */
    private int start = 0;
    /**
     * Messages in display order, oldest first, shared with the adapter; changed by the handler,
     * the posted query callback, the input listener and onActivityResult.
     */
    private List<Message> datas = new ArrayList<Message>();
    /**
     * Page size used in the LIMIT clause of queryDBListData.
     */
    private static final int SIZE = 10;
    /**
     * Lets case 0 tell that onDestroy has already run when a first page arrives late.
     */
    private boolean destroyed;
    /**
     * Copied from DataConfig.userItem in initWidget, for worker threads that may run after onDestroy.
     */
    private int chatIsGroup;
    private String chatId;
    private String chatName;
    /**
     * Sent messages by row id, handed to uiHandler case 2 once the stored state is updated.
     */
    private final Map<Integer, Message> sentMessages = Collections.synchronizedMap(new HashMap<Integer, Message>());

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_chat);
        // context is also used for the error toast in send's failure callback.
        context = this;
    }

    /**
     * Loads the single row with the given _id off the main thread and hands it to uiHandler case
     * 1, which appends it to the list.
     */
    private void getAddMessage(final int addId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SqliteOperate operate = new SqliteOperate(ChatActivity.this);
                    operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                        @Override
                        public void onGetDataSuccess(Object mDatas) {
                            Log.e("success", "查询新增聊天记录成功");
                            // The result goes through the handler because views may only be
                            // touched on the main thread.
                            uiHandler.sendMessage(uiHandler.obtainMessage(1, mDatas));
                        }
                    });
                    String sql = "select * from im_msg_user where _id=" + addId;
                    operate.getChatMessageById(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked by uiHandler case 0 so a page finishing after this point does not register a
        // receiver that nothing would unregister.
        destroyed = true;
        IndexActivity.isChat = false;
        // From here on the item is null; worker threads use the copies made in initWidget.
        DataConfig.userItem = null;
        // The receiver only exists once case 0 has run, and unregistering a receiver that was
        // never registered throws.
        if(broadcastReceiver==null){ return;}
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        box = (KJChatKeyboard) findViewById(R.id.chat_msg_input_box);
        mRealListView = (ListView) findViewById(R.id.chat_listview);
        contact = (TextView) findViewById(R.id.tv_chat_contact);
        back = (LinearLayout) findViewById(R.id.ll_msg_chat_back);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        addListener();

        contact.setText(DataConfig.userItem.getChatName());
        // chatId is kept as a string of the int id; saveMessage2DB parses it back with
        // Integer.parseInt.
        chatIsGroup = DataConfig.userItem.getIsGroup();
        chatId = String.valueOf(DataConfig.userItem.getChatId());
        chatName = DataConfig.userItem.getChatName();
        // The handler has to exist before initListView starts a query whose callback posts to it.
        initUiHandler();
        mRealListView.setSelector(android.R.color.transparent);
        // The loading dialog stays up until case 0 dismisses it after the first page.
        initDialog();
        initMessageInputToolBox();

        initListView();
        initXRefresh();
    }

    /**
     * Pull to refresh loads the next older page; its rows are inserted at the top of the list and
     * case 3 stops the spinner.
     */
    private void initXRefresh() {
        refreshView.setColorSchemeResources(R.color.item_airline_iswarning);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ShareUtil.setRefreshTime(ChatActivity.this, System.currentTimeMillis());
                new Thread() {
                    @Override
                    public void run() {
                        queryDBListData();
                    }
                }.start();
            }
        });
    }

    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                hiddenKeyboard();//输入法收起
                finish();
            }
        });
    }

    private void initDialog() {
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }

    private void initUiHandler() {
        // Created on the main thread in initWidget, so handleMessage and posted runnables run
        // there and may change views and datas.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // First page: a fresh adapter over datas, scrolled to the newest row at the
                    // end.
                    case 0:
                        if (refreshView != null) {
                            refreshView.setRefreshing(false);
                        }
                        adapter = new ChatAdapter(ChatActivity.this, datas, getOnChatItemClickListener());
                        mRealListView.setAdapter(adapter);
                        mRealListView.setSelection(adapter.getCount() - 1);
                        dialog.dismiss();
                        // Registers the update receiver only once; later pages take case 3 and
                        // never reach this.
                        if (broadcastReceiver == null && !destroyed) {
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(ACTION_UPDATEUI);//通知当前聊天窗口是否UI需要更新广播接收器
                            broadcastReceiver = new UpdateUIBroadcastReceiver();
                            registerReceiver(broadcastReceiver, intentFilter);
                        }
                        // Tells IndexActivity a chat is on screen; onDestroy sets it back to
                        // false.
                        IndexActivity.isChat = true;//修改当前聊天窗口已经打开
                        break;
                    // A row fetched by getAddMessage is appended at the end, where the newest
                    // messages sit.
                    case 1:
                        datas.add((Message) msg.obj);
                        adapter.refresh(datas);
                        mRealListView.setSelection(mRealListView.getBottom());
                        break;
                    case 2:
                        // obj carries the sent message itself, so rows inserted in front of it
                        // since the send do not change which message is marked.
                        Message sent = (Message) msg.obj;
                        sent.setState(1);
                        adapter.refresh(datas);
                        mRealListView.setSelection(mRealListView.getBottom());
                        break;
                    // A later page or an empty result: stop the spinner and redraw; adapter is
                    // still null if no first page has been shown.
                    case 3:
                        if (refreshView != null) {
                            refreshView.setRefreshing(false);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }

            }
        };

    }

    private void initMessageInputToolBox() {

        // Callbacks of the chat keyboard: text send, emoji and face picks, backspace and the
        // function panel.
        box.setOnOperationListener(new OnOperationListener() {

            public void send(String content) {

                // Null or empty content only shows a toast; nothing is stored or sent.
                if (content == null || content.equals("")) {
                	ToastUtil.shortToast(ChatActivity.this,getString(R.string.msg_null));
                	return ;
                }
                final Message message = new Message(3, 3, DataConfig.user.getName(), "avatar", DataConfig.userItem.getChatName(), "avatar", content, true, false, new Date(System.currentTimeMillis()));
                // Appended before saving so the user sees it at once; it is only marked with state
                // 1 later, in case 2, after the server accepts it.
                datas.add(message);
                // Size is captured right after the append and passed along with the send.
                final int size = datas.size();
                adapter.refresh(datas);
                saveMessage2DB(message, size);
            }

            public void selectedFace(Faceicon content) {
                Log.e("selectFace", "selectFace");
            }

            // The emoji's value is inserted as text into the input box.
            public void selectedEmoji(Emojicon emoji) {
                box.getEditTextBox().append(emoji.getValue());
            }

            public void selectedBackSpace(Emojicon back) {
                DisplayRules.backspace(box.getEditTextBox());
            }

            // Index 0 opens the image picker, index 1 only shows a toast, and other indices do
            // nothing.
            public void selectedFunction(int index) {
                switch (index) {
                    case 0:
                        goToAlbum();
                        break;
                    case 1:
                        ViewInject.toast(getString(R.string.msg_go_camera));
                        break;
                }
            }
        });
        // Each non-hidden entry becomes a face entry if the path is a directory; otherwise the
        // keyboard gets an empty list.
        List<String> faceNames = new ArrayList<String>();
        File tmpf = new File("");
        if (tmpf.isDirectory()) {
            File[] faces = tmpf.listFiles();
            for (File f : faces) {
                if (!f.isHidden()) {
                    faceNames.add(f.getAbsolutePath());
                }
            }
        }
        box.setFaceData(faceNames);
        // Touching the list closes the input panel and the keyboard.
        mRealListView.setOnTouchListener(getOnTouchListener());

    }

    private void saveMessage2DB(final Message message, final int size) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread: builds the stored record, saves it, and on success
                // starts the upload and the chat summary update.
                final ChatMessage msg = new ChatMessage();
                msg.setContent(message.getContent());
                msg.setState(message.getState());
                msg.setToName(message.getFromUserName());
                msg.setIsGroup(chatIsGroup);
                // chatId came from String.valueOf of an int in initWidget, so this parse
                // round-trips.
                msg.setUserId(Integer.parseInt(chatId));
                msg.setType(message.getType());
                msg.setTime(SystemDate.getNowDate(SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME));
                SqliteOperate operate = new SqliteOperate(ChatActivity.this);
                operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object mDatas) {
                        Log.e("success", "保存消息到数据库成功");
                        // mDatas is the new row id; it keys sentMessages and the later state
                        // update.
                        commitData(message, (Integer) mDatas, size);
                        // Both run on their own threads, so the summary update does not wait for
                        // the network.
                        updateIMMessage(msg.getUserId(),msg.getContent(),msg.getTime());
                    }
                });
                operate.saveUserMessage(msg);
            }
        }).start();
    }
    /**
     * Writes the latest content and time for this chat id through a SqliteOperate built on
     * IndexActivity.context, with an empty success callback.
     */
    private void updateIMMessage(final int chatId,final String content,final String creatTime){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SqliteOperate operate = new SqliteOperate(IndexActivity.context);
                operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object mDatas) {
                    }
                });
                operate.updateIMListUserMessage(chatId,content,creatTime);
            }
        }).start();
    }

    /**
     * Moves the upload off the thread that delivered the database callback.
     */
    private void commitData(final Message message, final int msgId, final int size) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(message, msgId, size);
            }
        }).start();
    }

    /*发送消息*/
    public void send(final Message message, final int msgId, final int size) {
        // Endpoint and field names depend on chatIsGroup: 0 posts a one-to-one message with sender
        // and receiver ids, any other value posts to a workgroup.
        Log.e("TAG", "进入send()");
        String url;
        Map<String, String> params = new HashMap<String, String>();
        //单聊
        if (chatIsGroup == 0) {
            url = ShareUtil.getInterntLine() + "/um/m";
            // id, createTime, handleStatus, receiveTime and version are sent as empty strings.
            params.put("id", "");
            params.put("content", message.getContent());
            params.put("createTime", "");
            params.put("fromId", String.valueOf(DataConfig.user.getId()));
            params.put("fromName", DataConfig.user.getName());
            params.put("toId", chatId);
            params.put("toName", chatName);
            params.put("handleStatus", "");
            params.put("receiveTime", "");
            params.put("version", "");
        }
        //群聊
        else {
            url = ShareUtil.getInterntLine() + "/wm/m";
            params.put("sendUserId", String.valueOf(DataConfig.user.getId()));
            params.put("content", message.getContent());
            params.put("sendUserName", DataConfig.user.getName());
            params.put("workgroupId", chatId);
        }

        HttpClientRequest.getInstance(this).submitVolleyData(params, new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("payload_user", "commitSuccess");
                // Stored before the database update starts so its callback's remove finds the
                // message; the map is synchronized because put and remove run on different
                // threads.
                sentMessages.put(msgId, message);
                updateMessage2DB(msgId, size, 1);//1为发送成功
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("commitError", "" + volleyError.getMessage());
                // On failure the stored row keeps its first state and no handler message is sent,
                // so the row is not marked.
                ToastUtil.shortToast(context, getString(R.string.toast_login_fail));
            }
        }, "ChatActivity", url);
    }

    /**
     * position is the list size captured in send, not an index. Case 2 marks the message in obj.
     */
    private void updateMessage2DB(final int msgId, final int position, final int state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SqliteOperate operate = new SqliteOperate(ChatActivity.this);
                operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object mDatas) {
                        Log.e("payload_user", "更新成功");
                        // arg1 carries the size captured in the input listener, though case 2
                        // reads only obj.
                        android.os.Message msg = android.os.Message.obtain();
                        msg.arg1 = position;
                        // remove hands the message over once and keeps the map from growing with
                        // each send.
                        msg.obj = sentMessages.remove(msgId);
                        msg.what = 2;
                        Log.e("payload_user", "mDatas" + mDatas.toString());
                        uiHandler.sendMessage(msg);
                    }
                });
                operate.updateUserMessage(msgId, state);
            }
        }).start();
    }

    private void initListView() {
        queryDBListData();

    }

    /**
     * Fetches the next page of this chat's rows, newest first, on a worker thread and merges them
     * on the main thread.
     */
    private void queryDBListData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SqliteOperate operate = new SqliteOperate(ChatActivity.this);
                    operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                        @Override
                        public void onGetDataSuccess(final Object mDatas) {
                            // Posted so datas only changes on the main thread, where the adapter
                            // reads it.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                            // Rows arrive newest first and each goes to index 0, which restores
                            // oldest-first order: a first page E, D gives D, E; a second page C,
                            // B, A then gives A, B, C, D, E. An empty datas means the first page,
                            // so case 0 builds the adapter.
                            if (datas.size() == 0) {
                                for (int i = 0; i < ((List<Message>) mDatas).size(); i++) {
                                    datas.add(0, ((List<Message>) mDatas).get(i));
                                }
                                uiHandler.sendEmptyMessage(0);
                            } else {
                                for (int i = 0; i < ((List<Message>) mDatas).size(); i++) {
                                    datas.add(0, ((List<Message>) mDatas).get(i));
                                }
                                uiHandler.sendEmptyMessage(3);
                            }
                            // An empty list prints as "[]", two characters, so no rows came back
                            // and the spinner is stopped; on an empty first page this message
                            // follows case 0.
                            if (mDatas.toString().length() <= 2) {
                                uiHandler.sendEmptyMessage(3);
                            }
                                }
                            });
                        }
                    });
                    // Offset start and SIZE give pages of 10 ordered by createTime descending;
                    // this reads DataConfig.userItem, not the copied chatId.
                    String sql = "select * from im_msg_user where toId=" + DataConfig.userItem.getChatId() + " order by createTime desc"
                            + " limit " + start + "," + SIZE + ";";
                    // Advanced as soon as the query is built, before its result comes back.
                    start=start+10;
                    Log.e("chat sql", sql);
                    operate.getChatMessage(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open input panel first and is consumed; only a further press leaves the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && box.isShow()) {
            box.hideLayout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏系统键盘
     */
    private void hiddenKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow()
                .getDecorView().getWindowToken(), 0);
    }

    private void goToAlbum() {
        // Below API 19 a GET_CONTENT chooser is used, from 19 on a PICK on external image media;
        // both return with REQUEST_CODE_GETIMAGE_BYSDCARD.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent;
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.choose_image)),
                    REQUEST_CODE_GETIMAGE_BYSDCARD);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.choose_image)),
                    REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) // 此处的 RESULT_OK 是系统自定义得一个常量
        {
            return;
        }
        // 此处的用于判断接收的Activity是不是你想要的那个
        switch (requestCode) {
            case REQUEST_CODE_GETIMAGE_BYSDCARD:
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    // The picked image becomes a new row whose content is the file's absolute
                    // path; it is only shown, not saved or sent.
                    File file = FileUtils.uri2File(aty, originalUri);
                    Message m = new Message(1,
                            1, "Tom", "avatar", "Jerry", "avatar",
                            file.getAbsolutePath(),
                            true, true, new Date());
                    datas.add(m);
                    adapter.refresh(datas);
                }
                break;
        }
    }

    public static final String ACTION_UPDATEUI = "action.updateUI";
    /**
     * Null until case 0 registers it; onDestroy uses the null check to skip unregistering.
     */
    UpdateUIBroadcastReceiver broadcastReceiver;

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // addId names the inserted row; a missing extra gives 0.
            getAddMessage(intent.getIntExtra("addId",0));
        }
    }

    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                box.hideLayout();
                box.hideKeyboard(aty);
                // Returning false leaves the touch to the list, so scrolling still works.
                return false;
            }
        };
    }

    /**
     * Handed to each new ChatAdapter that case 0 creates.
     */
    private OnChatItemClickListener getOnChatItemClickListener() {
        return new OnChatItemClickListener() {
            @Override
            public void onTextClick(int position) {
            }

            @Override
            public void onPhotoClick(int position) {
                // position indexes datas, the same list the adapter shows.
                KJLoger.debug(datas.get(position).getContent() + "点击图片的");
                ViewInject.toast(aty, datas.get(position).getContent() + "点击图片的");
            }

            @Override
            public void onFaceClick(int position) {
            }
        };
    }

    /**
     * Click callbacks by row position, passed to ChatAdapter; here only onPhotoClick acts, with a
     * log line and a toast.
     */
    public interface OnChatItemClickListener {
        void onTextClick(int position);

        void onPhotoClick(int position);

        void onFaceClick(int position);
    }
}
