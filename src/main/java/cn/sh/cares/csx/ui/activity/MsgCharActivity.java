/*
 * Acts as a pass-through screen that makes sure the chat in DataConfig.userItem has an entry in
 * the local chat list before moving on to ChatActivity. When the "from" extra is "add", group
 * chats are saved straight away, and other chats are first looked up by chat id and saved only if
 * no entry exists. Any other origin jumps to ChatActivity at once. Database work runs on new
 * threads through SqliteOperate listeners, and after a save the handler created in setRootView
 * performs the jump. The incoming intent itself is retargeted to ChatActivity, so its extras are
 * passed on.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.chat.ChatActivity;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.IMMessage;

import java.text.ParseException;

import org.kymjs.kjframe.KJActivity;

/**
 * 注意 activity_index 只是一个布局的过渡
 */


public class MsgCharActivity extends KJActivity {


    /**
     * Holds the SqliteOperate of the latest background task; each task creates a new one.
     */
    private SqliteOperate mOperate;
    private Handler handler;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_index);
        final Intent intent = getIntent();
        //判断是不是首次点击加号过来的
        if (intent.getStringExtra("from").equals("add")) {
            //返回是不是单聊
            if (intent.getStringExtra("type").equals("group")) {
                //不是单聊无需判断直接进入存入数据库
                saveListInDB();
            } else {
                //查询该聊天消息是否已存在列表
                queryListIsExits(intent);
            }
        } else {
            intent.setClass(this, ChatActivity.class);
            skipActivity(aty, intent);
        }
        // Each message posted here comes from a finished save, and it switches the shared intent
        // to ChatActivity and hands it to skipActivity.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                intent.setClass(MsgCharActivity.this, ChatActivity.class);
                skipActivity(aty, intent);
            }
        };
    }

    /**
     * 查询该聊天消息是否已存在列表
     *
     * @param intent
     */
    private void queryListIsExits(final Intent intent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mOperate = new SqliteOperate(MsgCharActivity.this);
                mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object result) {
                        // A null result means the chat id has no entry yet, so one is saved and
                        // the handler then opens the chat. Otherwise the stored entry replaces
                        // DataConfig.userItem before going straight to ChatActivity.
                        if (result == null) {
                            saveListInDB();
                        } else {
                            DataConfig.userItem = (IMMessage) result;
                            intent.setClass(MsgCharActivity.this, ChatActivity.class);
                            skipActivity(aty, intent);
                        }
                    }
                });
                try {
                    // The chat id is turned into a string and parsed as an int, so it must hold a
                    // decimal integer within int range, or Integer.parseInt throws.
                    mOperate.queryListIsExist(Integer.parseInt(DataConfig.userItem.getChatId().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 存入聊天列表
     */
    private void saveListInDB() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //存入聊天列表
                mOperate = new SqliteOperate(MsgCharActivity.this);
                mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object result) {
                        // The result is the new entry's id. It is stored on the shared item before
                        // the handler is signalled, so ChatActivity sees it.
                        DataConfig.userItem.setId((Integer) result);
                        Log.e("success", "添加聊天到列表成功,IM ID 为" + (Integer) result);
                        handler.sendMessage(Message.obtain());
                    }
                });
                mOperate.saveMessageList(DataConfig.userItem);
            }
        }).start();
    }

}
