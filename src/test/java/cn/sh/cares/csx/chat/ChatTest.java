package cn.sh.cares.csx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhl.CBPullRefresh.CBPullRefreshListView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.MessagesApi;
import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.PinnedHeaderExpandableAdapter;
import cn.sh.cares.csx.chat.bean.Message;
import cn.sh.cares.csx.service.UpdateDataService;
import cn.sh.cares.csx.ui.activity.AddMsgContactsActivity;
import cn.sh.cares.csx.ui.activity.IndexActivity;
import cn.sh.cares.csx.ui.activity.MsgCharActivity;
import cn.sh.cares.csx.ui.fragment.index.MessageFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.vo.DeptChild;
import cn.sh.cares.csx.vo.IMMessage;
import cn.sh.cares.csx.vo.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, contacts and groups, and chat. */
public class ChatTest extends BackendTestBase {

    /**
     * The poller service built by pushedLineAppearsInTheOpenChat; it stays null in the other
     * tests, so stop only destroys it when it was set.
     */
    private ServiceController<UpdateDataService> live;
    /**
     * A raw socket client that stands in for another group member; only
     * groupLineReachesTheOtherMembersSocket sets it.
     */
    private WebSocketClient other;

    /**
     * Ending the service and the socket here keeps them from pushing into the next test's screens.
     */
    @After
    public void stop() {
        if (live != null) {
            live.destroy();
        }
        if (other != null) {
            other.close();
        }
        // checkedUser is a static selection of the contacts adapter; without clearing it, a member
        // ticked in one test would still be ticked on the next contacts screen.
        PinnedHeaderExpandableAdapter.checkedUser.clear();
    }

    /**
     * IndexActivity is never built in these tests, so its static context is pointed at the
     * application right after the login.
     */
    private User login(String jobNumber) {
        User me = loginAs(jobNumber);
        IndexActivity.context = RuntimeEnvironment.getApplication();
        return me;
    }

    /** The contacts screen, once its list is built. */
    private AddMsgContactsActivity contacts() {
        // The contacts screen sets its adapter only once the contact list has come back, so the
        // wait keeps find from reading a null adapter.
        AddMsgContactsActivity add = Robolectric.buildActivity(AddMsgContactsActivity.class).setup().get();
        ExpandableListView lv = (ExpandableListView) add.findViewById(R.id.explistview);
        waitFor(() -> lv.getExpandableListAdapter() != null);
        return add;
    }

    /**
     * Walks every group's children and returns the first contact with the given name as {group,
     * child}; a match at the second child of the first group gives {0, 1}. Each child must be a
     * DeptChild, or the cast throws, and no match throws AssertionError.
     */
    private static long[] find(ExpandableListView lv, String name) {
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < lv.getExpandableListAdapter().getChildrenCount(g); c++) {
                if (name.equals(((DeptChild) lv.getExpandableListAdapter().getChild(g, c)).getName())) {
                    return new long[]{g, c};
                }
            }
        }
        throw new AssertionError("no contact " + name);
    }

    /** MsgCharActivity makes sure the conversation row exists and opens the chat. */
    private ChatActivity openChat(Activity from) {
        // Two hops: the tapped screen starts MsgCharActivity, which later starts ChatActivity.
        // Both intents are taken off the shadow with getNextStartedActivity, so a later peek sees
        // only newer starts.
        Intent toBridge = shadowOf(from).getNextStartedActivity();
        assertEquals(MsgCharActivity.class.getName(), toBridge.getComponent().getClassName());
        MsgCharActivity bridge = Robolectric.buildActivity(MsgCharActivity.class, toBridge).setup().get();
        // The bridge starts the chat only after its own work is done, so the next start is polled
        // for rather than read at once.
        waitFor(() -> shadowOf(bridge).peekNextStartedActivity() != null);
        Intent toChat = shadowOf(bridge).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        // IndexActivity.isChat turns true once the chat screen is up, so lines sent after this go
        // to a ready screen.
        waitFor(() -> IndexActivity.isChat);
        return chat;
    }

    /**
     * Types the line and taps send as a user would; emptyLineIsNotSent passes the empty string
     * here.
     */
    private static void send(ChatActivity chat, String line) {
        ((EditText) chat.findViewById(R.id.toolbox_et_message)).setText(line);
        chat.findViewById(R.id.toolbox_btn_send).performClick();
    }

    /**
     * Returns the newest line of the chat list, or null while the list is empty, so waits can poll
     * it before anything has arrived.
     */
    private static Message last(ChatActivity chat) {
        ListView lv = (ListView) chat.findViewById(R.id.chat_listview);
        return lv.getAdapter().getCount() == 0 ? null : (Message) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1);
    }

    private static JsonObject standIn(String table, String content) {
        for (JsonElement e : backend.table(table)) {
            if (content.equals(e.getAsJsonObject().get("content").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void newChatFromAContactSendsALineThatShowsInTheConversationList() {
        login("10001");
        AddMsgContactsActivity add = contacts();
        ExpandableListView lv = (ExpandableListView) add.findViewById(R.id.explistview);
        long[] lina = find(lv, "李娜");
        lv.expandGroup((int) lina[0]);
        // performItemClick takes a flat position: the packed (group, child) position is mapped to
        // the child's index among the visible rows, which exists only because the group was
        // expanded on the line before.
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild((int) lina[0], (int) lina[1])), 0);
        ChatActivity chat = openChat(add);
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.tv_chat_contact)).getText().toString());

        send(chat, "CZ6140 的机位改到22号了吗？");
        waitFor(() -> standIn("user_messages", "CZ6140 的机位改到22号了吗？") != null);
        JsonObject sent = standIn("user_messages", "CZ6140 的机位改到22号了吗？");
        assertEquals(1, sent.get("fromId").getAsLong());
        assertEquals(2, sent.get("toId").getAsLong());
        waitFor(() -> last(chat) != null && last(chat).getState() == Message.MSG_STATE_SUCCESS);
        chat.finish();

        // MessageFragment is hosted in a plain FragmentActivity, so the conversation list is built
        // on its own rather than inside the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        CBPullRefreshListView list = (CBPullRefreshListView) host.findViewById(R.id.lv_msg);
        waitFor(() -> conversation(list, "李娜") != null
                && "CZ6140 的机位改到22号了吗？".equals(conversation(list, "李娜").getContent()));
    }

    @Test
    public void emptyLineIsNotSent() {
        login("10001");
        DataConfig.userItem = new IMMessage();
        DataConfig.userItem.setChatId(2L);
        DataConfig.userItem.setChatName("李娜");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("from", "list")).setup().get();
        waitFor(() -> IndexActivity.isChat);
        // The row count is taken before sending, so the last assert proves that no row was added.
        int before = backend.table("user_messages").size();
        send(chat, "");
        idle();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter().getCount());
        assertEquals(before, backend.table("user_messages").size());
    }

    /**
     * A socket client registers as user 3 on the group path before anyone logs in; the group line
     * sent later must reach it together with the group's name.
     */
    @Test
    public void groupLineReachesTheOtherMembersSocket() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        other = new WebSocketClient(new URI(HttpConfig.WBSKTURL + "/workgroupmsg")) {
            public void onOpen(ServerHandshake h) {
                send("register-group:3:Android");
            }

            public void onMessage(String message) {
                received.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        other.connectBlocking();
        waitFor(() -> MessagesApi.of(backend).registeredUsers("/workgroupmsg").contains(3L));

        login("10001");
        AddMsgContactsActivity add = contacts();
        ExpandableListView lv = (ExpandableListView) add.findViewById(R.id.explistview);
        // The long-press handler is called directly to switch the contact list into picking
        // several.
        add.onItemLongClick(lv, null, 0, 0); // long press: pick several
        long[] wang = find(lv, "王芳");
        // getChildView is asked for a fresh row with no view to reuse; the checkbox tap acts on
        // that row, and the assert confirms that the tap took.
        View row = lv.getExpandableListAdapter().getChildView((int) wang[0], (int) wang[1], false, null, lv);
        row.findViewById(R.id.cb_msg_add).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.cb_msg_add)).isChecked());
        add.findViewById(R.id.tv_message_add_commit).performClick();
        // Tapping commit opens the naming dialog; the name typed there becomes the chat's title,
        // which is checked later.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_dialog_name_name)).setText("旅客服务协调");
        name.findViewById(R.id.tv_dialog_name_confirm).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);

        ChatActivity chat = openChat(add);
        assertEquals("旅客服务协调", ((TextView) chat.findViewById(R.id.tv_chat_contact)).getText().toString());
        send(chat, "请旅客服务部到B12登机口协助");
        waitFor(() -> standIn("group_messages", "请旅客服务部到B12登机口协助") != null);
        // The socket receives on its own thread, so this loop sleeps without idling the looper,
        // for up to 5 s; the assert after it fails if the line never came or lacked the group
        // name.
        long end = System.currentTimeMillis() + 5000;
        while (received.stream().noneMatch(m -> m.contains("请旅客服务部到B12登机口协助")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(received.stream().anyMatch(m -> m.contains("请旅客服务部到B12登机口协助") && m.contains("旅客服务协调")));
    }

    @Test
    public void pushedLineAppearsInTheOpenChat() throws Exception {
        User me = login("10001");
        // The service is only created, never started with a command; the wait below shows that
        // this is enough for it to register on the socket.
        live = Robolectric.buildService(UpdateDataService.class).create();
        waitFor(() -> MessagesApi.of(backend).registeredUsers("/usermsg").contains(me.getId()));
        DataConfig.userItem = new IMMessage();
        DataConfig.userItem.setChatId(7L);
        DataConfig.userItem.setChatName("陈静");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("from", "list")).setup().get();
        waitFor(() -> IndexActivity.isChat);

        // 陈静 (user 7) sends a line from her phone
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConfig.URL + "/um/m").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("fromId=7&fromName=" + URLEncoder.encode("陈静", "UTF-8") + "&toId=1&toName="
                    + URLEncoder.encode("张伟", "UTF-8") + "&content=" + URLEncoder.encode("塔台通知：跑道恢复使用", "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());

        waitFor(() -> last(chat) != null && "塔台通知：跑道恢复使用".equals(last(chat).getContent()));
        assertEquals("陈静", last(chat).getFromUserName());
    }

    /**
     * Returns the first row of the pull-refresh list that is an IMMessage with the given chat
     * name, or null; rows of any other type are skipped.
     */
    private static IMMessage conversation(CBPullRefreshListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof IMMessage && name.equals(((IMMessage) item).getChatName())) {
                return (IMMessage) item;
            }
        }
        return null;
    }
}
