/*
 * Owns the app's local SQLite schema and hands out one shared writable connection. getInstence
 * keeps one helper per application context, and openDatabase and closeDatabase count the
 * connection's users. closeDB shuts the connection down whatever the count. onCreate defines the
 * chat, alert, dictionary, event, city and airline tables, and an upgrade reruns it.
 */
package cn.sh.cares.csx.mbtiles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库（单例）。openDatabase/closeDatabase 成对调用，按计数打开和关闭，
 * 多个线程同时使用时，最后一个关闭的才真正关闭数据库。
 * 列的顺序不能随意改：SqliteOperate 有按位置读取的地方
 * （im_msg_user: 1 content, 2 createTime, 4 toName, 5 state, 6 type；
 * dictEntity、event 从第0列起；city、airline 第0列是 _id）。
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "csx.db";
    private static final int DB_VERSION = 1;

    private static DBHelper instance;
    private final Context appContext;
    private int openCount = 0;
    private SQLiteDatabase database;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.appContext = context;
    }

    public static synchronized DBHelper getInstence(Context context) {
        // Falls back to the given context when it returns no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 应用重新创建（新的Application上下文）时换新实例
        if (instance == null || instance.appContext != app) {
            instance = new DBHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 会话列表
        db.execSQL("CREATE TABLE IF NOT EXISTS im_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, chatId INTEGER, chatName TEXT, "
                + "isGroup INTEGER DEFAULT 0, createTime TEXT, content TEXT, unread INTEGER DEFAULT 0, userId INTEGER)");
        // 聊天记录
        db.execSQL("CREATE TABLE IF NOT EXISTS im_msg_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, createTime TEXT, "
                + "toId INTEGER, toName TEXT, state INTEGER DEFAULT 0, type INTEGER DEFAULT 0, id INTEGER, userId INTEGER, "
                + "isGroup INTEGER DEFAULT 0, sendUserName TEXT, sendUserId TEXT)");
        // 调度/告警消息
        db.execSQL("CREATE TABLE IF NOT EXISTS im_msg_alert (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId INTEGER, type TEXT, "
                + "content TEXT, title TEXT, createTime TEXT, status TEXT)");
        // 字典
        db.execSQL("CREATE TABLE IF NOT EXISTS dictEntity (id INTEGER, type TEXT, code TEXT, content TEXT)");
        // 事件
        db.execSQL("CREATE TABLE IF NOT EXISTS event (id INTEGER, event_type INTEGER, dispatch_type INTEGER, event_level INTEGER, "
                + "event TEXT, content TEXT)");
        // 城市
        db.execSQL("CREATE TABLE IF NOT EXISTS city (_id INTEGER PRIMARY KEY AUTOINCREMENT, citycode TEXT, cityname TEXT, region INTEGER)");
        // 航空公司
        db.execSQL("CREATE TABLE IF NOT EXISTS airline (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, nameChn TEXT, nametw TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every statement is CREATE TABLE IF NOT EXISTS, so an upgrade only adds missing tables;
        // existing tables keep their columns and rows.
        onCreate(db);
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: two users open, making the count 2, and share one connection. After the first
        // close the count is 1 and the connection stays open; the second close reaches 0 and
        // closes it.
        openCount++;
        // Also reopens when the connection was closed outside this counter.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Extra closes never push the count below zero, and a close at zero still closes an open
        // connection.
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            // Cleared so the next openDatabase gets a new connection instead of the closed one.
            database = null;
        }
    }

    public static synchronized void closeDB() {
        if (instance != null) {
            // Resets the count and closes whatever the number of users; anyone still holding a
            // connection from openDatabase then holds a closed one, and the next openDatabase
            // reopens.
            instance.openCount = 0;
            instance.close();
            instance.database = null;
        }
    }
}
