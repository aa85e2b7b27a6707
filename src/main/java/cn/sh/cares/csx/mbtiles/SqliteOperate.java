/*
 * Keeps the app's local SQLite data: chat list rows (im_msg), chat messages (im_msg_user), alert
 * messages (im_msg_alert), and the reference tables dictEntity, city, airline and event. Each data
 * method opens the database through the shared DBHelper, runs its queries or writes, and closes it
 * again. Rows are turned into value objects or built from them. Results are not returned; they go
 * synchronously to one of three listener fields, so a caller must register the matching listener
 * before calling. Exceptions are caught inside each method and either logged or dropped, so a
 * failure shows up to the caller only as a callback that never arrives. Several readers take
 * caller-built SQL and read columns by position, so that SQL must select columns in the order the
 * mapping expects.
 */
package cn.sh.cares.csx.mbtiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.sh.cares.csx.chat.bean.Message;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.Airline;
import cn.sh.cares.csx.vo.Airport;
import cn.sh.cares.csx.vo.AlertMessage;
import cn.sh.cares.csx.vo.ChatMessage;
import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.Event;
import cn.sh.cares.csx.vo.IMMessage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SqliteOperate {
    private static final String TAG = "SqliteOperate";
    /**
     * Shared helper obtained from DBHelper.getInstence; every method pairs its openDatabase call
     * with closeDatabase on this same object.
     */
    private DBHelper dbHelper;
    /**
     * Receives query results and write acknowledgements; the Object it gets depends on the method
     * (a List, an Integer row id, a Long, the string "OK", a single IMMessage or null, a Message
     * or an Event).
     */
    private OnOperateListener mOnOperateListener;
    /**
     * Notified by delete and timerDeleteUser.
     */
    private OnDeleteListener mOnDeleteListener;
    /**
     * Notified by the batch inserts and by saveChatMessage and saveIMhistory.
     */
    private OnInsertListener mOnInsertListener;
    private Context mContext;

    /**
     * Callback for reads and single-row writes; callers must cast the argument to the type the
     * called method sends.
     */
    public interface OnOperateListener {
        void onGetDataSuccess(Object object);
    }

    public interface OnDeleteListener {
        void onDeleteDataSuccess();
    }

    public interface OnInsertListener {
        void onInsertDataSuccess();
    }
    public interface OnIMDataSet {
        void onIMDataSuccess();
    }

    public SqliteOperate(Context context) {
        this.mContext = context;
        dbHelper = DBHelper.getInstence(context);
    }

    public void setOnOperateListener(OnOperateListener mOnOperateListener) {
        this.mOnOperateListener = mOnOperateListener;
    }

    public void setOnDeleteListener(OnDeleteListener mOnDeleteListener) {
        this.mOnDeleteListener = mOnDeleteListener;
    }

    public void setOnInsertListener(OnInsertListener mOnInsertListener) {
        this.mOnInsertListener = mOnInsertListener;
    }

    /**
     * Runs a caller-supplied statement as-is; no listener is told, and nothing here catches an
     * exception it throws.
     */
    public void timerDelete(String sql) {
        dbHelper.openDatabase();
        dbHelper.getWritableDatabase().execSQL(sql);
        dbHelper.closeDatabase();
    }

    /**
     * The SQL must contain exactly two ? placeholders, bound in order to start and then length;
     * for example start=20, length=10 binds {"20","10"}. Rows are mapped by column name through
     * setAlertMsg into IMMessage objects.
     */
    public void getMsgPaging(int length, int start, String sql) {
        try {
            dbHelper.openDatabase();
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(start), String.valueOf(length)});
            List<IMMessage> imMessageList = setAlertMsg(cursor);
            cursor.close();
            dbHelper.closeDatabase();
            // The callback runs after the database is closed; if no listener was set, the call
            // throws inside the try and is only logged.
            mOnOperateListener.onGetDataSuccess(imMessageList);
        } catch (Exception e) {
            Log.e(TAG, "getMsgPaging: " + e);
        }
    }

    /**
     * Uses the three-argument rawQuery with no bind values and no cancellation signal, so the SQL
     * must be complete.
     */
    public void getCity(String sql) {
        try {
            dbHelper.openDatabase();
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, null, null);
            List<Airport> list = setAirport(cursor);
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(list);
        } catch (Exception e) {
            Log.e(TAG, "getCity: " + e);
        }
    }

    /**
     * Columns are read by position starting at index 1 (id, then the two names), so the query's
     * first column is skipped, unlike getCity where index 0 is used.
     */
    public void getAirline(String sql) {
        try {
            dbHelper.openDatabase();
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, null, null);
            List<Airline> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                Airline airline = new Airline(cursor.getLong(1), cursor.getString(2), cursor.getString(3));
                list.add(airline);
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(list);
        } catch (Exception e) {
            Log.e(TAG, "getAirline: " + e);
        }
    }

    /**
     * Builds Airport from positional columns 0 to 3 and leaves out any row whose IATA code is
     * "JUZ"; all other rows are kept in cursor order.
     */
    private List<Airport> setAirport(Cursor cursor) {
        List<Airport> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Airport airline = new Airport(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
            if (airline.getIata().equals("JUZ"))
                continue;
            list.add(airline);
        }
        return list;
    }

    public void getAlertMsgPaging(int length, int start, String sql) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(start), String.valueOf(length)});
            List<AlertMessage> imMessageList = setAlertMessage(cursor);
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(imMessageList);
        } catch (Exception e) {
            Log.e(TAG, "getAlertMsgPaging: " + e);
        }
    }

    /**
     * Maps alert rows by column name; the table's serverId becomes the object's id, so callers see
     * the server's id, not the local row id.
     */
    private List<AlertMessage> setAlertMessage(Cursor cursor) {
        List<AlertMessage> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            AlertMessage alertMessage = new AlertMessage();
            alertMessage.setContent(cursor.getString(cursor.getColumnIndex("content")));
            alertMessage.setId(cursor.getInt(cursor.getColumnIndex("serverId")));
            alertMessage.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
            alertMessage.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            alertMessage.setType(cursor.getString(cursor.getColumnIndex("type")));
            alertMessage.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            list.add(alertMessage);
        }
        return list;
    }

    /**
     * Each im_msg row becomes an IMMessage whose id is the local _id; the caller's SQL must select
     * the named columns, because they are looked up by name.
     */
    public void getIMMessage(String sql) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            List<IMMessage> imMessageList = new ArrayList<>();
            while (cursor.moveToNext()) {
                IMMessage message = new IMMessage();
                message.setUnread(cursor.getInt(cursor.getColumnIndex("unread")));
                message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                message.setIsGroup(cursor.getInt(cursor.getColumnIndex("isGroup")));
                message.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
                message.setChatId(cursor.getLong(cursor.getColumnIndex("chatId")));
                message.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                message.setUnread(cursor.getInt(cursor.getColumnIndex("unread")));
                imMessageList.add(message);
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(imMessageList);
        } catch (Exception e) {
            Log.e(TAG, "getIMMessage: " + e);
        }
    }

    /**
     * Appends a chat list row for the logged-in user (DataConfig.user) with no duplicate check,
     * then reports the new row id to the operate listener.
     */
    public void saveMessageList(IMMessage message) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("chatId", message.getChatId());
            contentValues.put("chatName", message.getChatName());
            contentValues.put("isgroup", message.getIsGroup());
            contentValues.put("createTime", message.getCreateTime());
            contentValues.put("content", message.getContent());
            contentValues.put("unread", message.getUnread());
            contentValues.put("userId", DataConfig.user.getId());
            db.insert("im_msg", null, contentValues);
            //获取刚刚插入的行id
            Cursor cursor = db.rawQuery("select last_insert_rowid() from im_msg", null);
            int insertId = 0;
            if (cursor.moveToFirst())
                insertId = cursor.getInt(0);
            cursor.close();
            mOnOperateListener.onGetDataSuccess(insertId);
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "saveMessageList: " + e);
        }
    }

    /**
     * Upserts an alert keyed on serverId. With no stored row, every field is inserted and the new
     * row id is sent to the listener. With an existing row, only status is updated and no callback
     * fires. For example, saving alert 42 twice inserts once, then only changes status.
     */
    public void saveAlertMessage(AlertMessage message) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            // getCount is only checked for zero, so any number of existing rows with this serverId
            // leads to the update branch.
            Cursor cursor1 = db.rawQuery("select * from im_msg_alert where serverId=" + message.getId() + ";", null);
            if (cursor1.getCount() == 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("serverId", message.getId());
                contentValues.put("type", message.getType());
                contentValues.put("content", message.getContent());
                contentValues.put("title", message.getTitle());
                contentValues.put("createTime", message.getCreateTime());
                contentValues.put("status", message.getStatus());
                db.insert("im_msg_alert", null, contentValues);
                //获取刚刚插入的行id
                Cursor cursor = db.rawQuery("select last_insert_rowid() from im_msg_alert", null);
                int insertId = 0;
                if (cursor.moveToFirst())
                    insertId = cursor.getInt(0);
                cursor.close();
                mOnOperateListener.onGetDataSuccess(insertId);
            } else {
                ContentValues args = new ContentValues();
                args.put("status", message.getStatus());
                // The bound argument updates every row with this serverId, not just one.
                db.update("im_msg_alert", args,"serverId=?",new String[]{message.getId()+""});
            }
            cursor1.close();
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "saveAlertMessage: " + e);
        }

    }

    /**
     * Inserts one outgoing or received chat message with no duplicate check. toId is filled from
     * message.getUserId() and userId from the logged-in user, so rows are tagged with the local
     * account.
     */
    public void saveUserMessage(ChatMessage message) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", message.getId());
            contentValues.put("content", message.getContent());
            contentValues.put("createTime", message.getTime());
            contentValues.put("toId", message.getUserId());
            contentValues.put("type", message.getType());
            contentValues.put("state", message.getState());
            contentValues.put("toName", message.getToName());
            contentValues.put("userId", DataConfig.user.getId());
            contentValues.put("isGroup", message.getIsGroup());
            // Appending "" stores the text "null" when the sender name or id is null, instead of
            // an SQL NULL.
            contentValues.put("sendUserName", message.getSendUserName() + "");
            contentValues.put("sendUserId", message.getSendUserId() + "");
            db.insert("im_msg_user", null, contentValues);
            //获取刚刚插入的行id
            Cursor cursor = db.rawQuery("select last_insert_rowid() from im_msg_user", null);
            int insertId = 0;
            if (cursor.moveToFirst())
                insertId = cursor.getInt(0);
            cursor.close();
            mOnOperateListener.onGetDataSuccess(insertId);
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "saveUserMessage: " + e);
        }
    }

    /**
     * Sends "OK" whether or not any row matched; the row count from update is not checked.
     */
    public void updateUserMessage(int id, int state) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            ContentValues args = new ContentValues();
            args.put("state", state);
            args.put("createTime", SystemDate.getNowDate(SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME));
            // The row is matched by its local _id, and its createTime is reset to the current time.
            db.update("im_msg_user", args, "_id" + "=" + id, null);
            mOnOperateListener.onGetDataSuccess("OK");
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "updateUserMessage: " + e);
        }
    }

    /**
     * Matches on serverId, the same key saveAlertMessage uses, and sends "OK" even when no alert
     * has that id.
     */
    public void updateAlertMsgStatus(long serverId, String status) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            ContentValues args = new ContentValues();
            args.put("status", status);
            db.update("im_msg_alert", args, "serverId" + "=" + serverId, null);
            mOnOperateListener.onGetDataSuccess("OK");
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "updateAlertMsgStatus: " + e);
        }
    }

    /**
     * Updates the preview content and time of every chat list row with this chatId, leaving unread
     * and chatName unchanged.
     */
    public void updateIMListUserMessage(int chatId, String content, String createTime) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            ContentValues args = new ContentValues();
            args.put("content", content.replace("'", "\'"));
            args.put("createTime", createTime);
            db.update("im_msg", args, "chatId" + "=" + chatId, null);
            mOnOperateListener.onGetDataSuccess("OK");
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "updateIMListUserMessage: " + e);
        }
    }

    /**
     * Increments unread by one for the im_msg row whose _id equals the argument; the chatId column
     * is not used here. The current value is read first and then written back plus one.
     */
    public void updateUnread(int chatId) {
        Cursor cursor = null;
        // Counts successful opens so the finally block closes exactly as many times as
        // openDatabase succeeded: for example, if the second open throws, opened is 1 and one
        // close runs.
        int opened = 0;
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            opened++;
            SQLiteDatabase db1 = dbHelper.openDatabase();
            opened++;
            cursor = db.rawQuery("select unread from im_msg where _id=" + chatId, null);
            // If no row has this _id, moveToFirst returns false, getInt throws, and the exception
            // is logged with nothing written and no callback.
            cursor.moveToFirst();
            int unread = cursor.getInt(0);
            ContentValues args = new ContentValues();
            args.put("unread", unread + 1);
            db1.update("im_msg", args, "_id" + "=" + chatId, null);
            mOnOperateListener.onGetDataSuccess("OK");
        } catch (Exception e) {
            Log.e(TAG, "updateUnread: " + e);
        } finally {
            if (cursor != null)
                cursor.close();
            for (; opened > 0; opened--)
                dbHelper.closeDatabase();
        }
    }

    /**
     * Clears the unread count for all rows with this chatId; no listener is notified.
     */
    public void updateUnreadToZero(long chatId) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            ContentValues args = new ContentValues();
            args.put("unread", 0);
            db.update("im_msg", args, "chatId" + "=" + chatId, null);
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "updateUnreadToZero: " + e);
        }
    }

    /**
     * The argument is compared with chatId. The loop keeps the _id of the last matching row, so
     * the listener gets 0 when nothing matches. Any exception is dropped with no log and no
     * callback, so the declared ParseException never leaves the method.
     */
    public void queryMessageIsExist(int length) throws ParseException {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery("select _id from im_msg where chatId=" + length, null);
            int id = 0;
            while (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(id);
        } catch (Exception e) {
        }
    }

    /**
     * Sums unread over the whole im_msg table, not filtered by userId, and sends the total as an
     * Integer.
     */
    public void queryUnreadTotal() throws ParseException {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery("select sum(unread) from im_msg", null);
            cursor.moveToFirst();
            int sum = cursor.getInt(0);
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(sum);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the last im_msg row with this chatId as an IMMessage, or null when there is none; id
     * and unread are not filled in.
     */
    public void queryListIsExist(int chatId) throws ParseException {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery("select * from im_msg where chatId=" + chatId, null);
            IMMessage dictEntityList = null;
            while (cursor.moveToNext()) {
                dictEntityList = new IMMessage();
                dictEntityList.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
                dictEntityList.setChatId(cursor.getLong(cursor.getColumnIndex("chatId")));
                dictEntityList.setContent(cursor.getString(cursor.getColumnIndex("content")));
                dictEntityList.setIsGroup(cursor.getInt(cursor.getColumnIndex("isGroup")));
                dictEntityList.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(dictEntityList);
        } catch (Exception e) {
        }
    }

    /**
     * Builds Message objects through setChatData. A ParseException from a bad createTime is
     * swallowed here along with everything else, so no callback fires.
     */
    public void getChatMessage(String sql) throws ParseException {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            List<Message> chatMessages = setChatData(cursor);
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(chatMessages);
        } catch (Exception e) {
        }
    }

    /**
     * The Message created here is replaced by the one setChatDataById returns. An empty result
     * still yields a blank Message rather than null.
     */
    public void getChatMessageById(String sql) throws ParseException {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Message chatMessages = new Message();
            Cursor cursor = db.rawQuery(sql, null);
            chatMessages = setChatDataById(cursor);
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(chatMessages);
        } catch (Exception e) {
        }
    }

    /**
     * Maps im_msg rows by column name, including the local _id and the unread count.
     */
    private List<IMMessage> setAlertMsg(Cursor cursor) {
        List<IMMessage> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            IMMessage imMessage = new IMMessage();
            imMessage.setContent(cursor.getString(cursor.getColumnIndex("content")));
            imMessage.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
            imMessage.setIsGroup(cursor.getInt(cursor.getColumnIndex("isGroup")));
            imMessage.setChatId(cursor.getLong(cursor.getColumnIndex("chatId")));
            imMessage.setChatName(cursor.getString(cursor.getColumnIndex("chatName")));
            imMessage.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            imMessage.setUnread(cursor.getInt(cursor.getColumnIndex("unread")));
            list.add(imMessage);
        }
        return list;
    }

    /**
     * Reads content, time, state and type by position (1, 2, 5, 6), so the caller's SELECT must
     * put those columns there, alongside named isGroup, toName and sendUserName.
     */
    private List<Message> setChatData(Cursor cursor) throws ParseException {
        List<Message> list = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Message imMessage = new Message();
            imMessage.setContent(cursor.getString(1));
            int isGroup = cursor.getInt(cursor.getColumnIndex("isGroup"));
            // The time text is parsed by SystemDate; a ParseException stops the whole list build
            // and reaches getChatMessage.
            imMessage.setTime(SystemDate.getDataFromStringYMDHMS(cursor.getString(2)));
            // && binds tighter than ||, so a row counts as sent when toName is non-null and equals
            // the current user's name, or when sendUserName equals it. For example, with the user
            // named U1, toName "U1" gives isSend true. A null sendUserName is reached only when
            // the first test fails.
            if (cursor.getString(cursor.getColumnIndex("toName")) != null && cursor.getString(cursor.getColumnIndex("toName")).equals(DataConfig.user.getName())
                    || cursor.getString(cursor.getColumnIndex("sendUserName")).equals(DataConfig.user.getName())) {
                imMessage.setIsSend(true);
                imMessage.setFromUserName(DataConfig.user.getName());
            } else {
                imMessage.setIsSend(false);
                if (isGroup == 0) {
                    // In a one-to-one chat the sender's name comes from positional column 4; in a
                    // group it comes from sendUserName.
                    imMessage.setFromUserName(cursor.getString(4));
                } else {
                    imMessage.setFromUserName(cursor.getString(cursor.getColumnIndex("sendUserName")));
                }

            }
            imMessage.setState(cursor.getInt(5));
            imMessage.setType(cursor.getInt(6));
            // Both avatars are set to the fixed text "avatar" rather than a value from the row.
            imMessage.setFromUserAvatar("avatar");
            imMessage.setToUserAvatar("avatar");
            list.add(imMessage);
        }
        return list;
    }

    /**
     * Fills one Message and overwrites it for every row, so the last row wins; with no rows, the
     * fields stay at their defaults.
     */
    private Message setChatDataById(Cursor cursor) throws ParseException {
        Message imMessage = new Message();
        while (cursor.moveToNext()) {
            imMessage.setContent(cursor.getString(1));
            int isGroup = cursor.getInt(cursor.getColumnIndex("isGroup"));
            imMessage.setTime(SystemDate.getDataFromStringYMDHMS(cursor.getString(2)));
            // Unlike setChatData, a message counts as sent only when positional column 4 equals
            // the current user's name.
            if (cursor.getString(4) != null && cursor.getString(4).equals(DataConfig.user.getName())) {
                imMessage.setIsSend(true);
                imMessage.setFromUserName(DataConfig.user.getName());
                // sent messages also get state, type and avatar below
            } else {
                imMessage.setIsSend(false);
                if (isGroup == 0) {
                    imMessage.setFromUserName(cursor.getString(4));
                } else {
                    imMessage.setFromUserName(cursor.getString(cursor.getColumnIndex("sendUserName")));
                }

            }
            imMessage.setState(cursor.getInt(5));
            imMessage.setType(cursor.getInt(6));
            imMessage.setFromUserAvatar("avatar");
            imMessage.setToUserAvatar("avatar");
        }
        return imMessage;
    }

    /**
     * The where clause is colName followed by conditionCol, with colId as its single argument. For
     * example, ("im_msg", "chatId", "7", "=?") runs delete on im_msg where chatId=? with {"7"}.
     * conditionCol must therefore supply exactly one placeholder.
     */
    public void delete(String tableName, String colName, String colId, String conditionCol) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            db.delete(tableName, colName + conditionCol, new String[]{String.valueOf(colId)});
            mOnDeleteListener.onDeleteDataSuccess();
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "delete: " + e);
        }
    }

    /**
     * Deletes chat messages whose createTime is at least day whole days old. Age is truncated by
     * integer division: 2.5 days (216,000,000 ms) becomes 2, so it is removed when day is 2 or
     * less and kept when day is 3.
     */
    public void timerDeleteUser(int day) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery("select * from im_msg_user;", null);
            long nowTimeLong = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                // createTime must be in yyyy-MM-dd HH:mm:ss; a parse failure aborts the scan, is
                // logged, and skips the delete callback.
                long createTimeLong = SystemDate.getLongDate(createTime, "yyyy-MM-dd HH:mm:ss");
                int userTime = (int) ((nowTimeLong - createTimeLong) / 1000 / 60 / 60 / 24);
                if (userTime >= day) {
                    // Rows are removed by the (id, isGroup) pair, the same pair saveChatMessage
                    // uses to spot duplicates, so a group message and a private message with the
                    // same id are aged separately.
                    db.delete("im_msg_user", "id=? and isGroup=?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("isGroup")))});
                }
                Log.e("TAG", "nowTimeLong:" + nowTimeLong + " createTimeLong:" + createTimeLong + "  createTime:" + createTime + " day:" + userTime);
            }
            cursor.close();
            mOnDeleteListener.onDeleteDataSuccess();
            dbHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "timerDeleteUser: " + e);
        }
    }

    /**
     * Maps positional columns 0 to 3 to id, type, code and content, so the caller's SELECT must
     * list them in that order.
     */
    public void getDictEntity(String sql) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            List<DictEntity> dictEntityList = new ArrayList<>();
            while (cursor.moveToNext()) {
                DictEntity dictEntity = new DictEntity();
                dictEntity.setId(cursor.getInt(0));
                dictEntity.setType(cursor.getString(1));
                dictEntity.setCode(cursor.getString(2));
                dictEntity.setContent(cursor.getString(3));
                dictEntityList.add(dictEntity);
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(dictEntityList);
        } catch (Exception e) {
            Log.e(TAG, "getDictEntity: " + e);
        }
    }

    /**
     * Replaces the whole dictEntity table: the old rows are deleted, then each entry is inserted
     * through one compiled statement that is re-bound per row.
     */
    public void batchInsertDictEntity(List<DictEntity> dictEntityList) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            db.execSQL("delete from dictEntity");
            String sql = "INSERT INTO dictEntity (id,type,code,content) VALUES (?,?,?,?)";
            SQLiteStatement statement = db.compileStatement(sql);
            long rawId = 0;
            // All inserts share one transaction; setTransactionSuccessful is reached only if every
            // insert succeeds, and endTransaction then commits, otherwise it rolls the inserts
            // back.
            db.beginTransaction();
            try {
                for (DictEntity dictEntity : dictEntityList) {
                    statement.bindDouble(1, dictEntity.getId());
                    // bindString throws on a null argument, so any entry with a null type, code or
                    // content aborts the batch, and the error is logged.
                    statement.bindString(2, dictEntity.getType());
                    statement.bindString(3, dictEntity.getCode());
                    statement.bindString(4, dictEntity.getContent());
                    rawId = statement.executeInsert();
                }
                db.setTransactionSuccessful();
            } finally {
                if (db != null)
                    db.endTransaction();
                dbHelper.closeDatabase();
            }
            // rawId keeps the last inserted row id, so an empty list (rawId still 0) finishes
            // without notifying the insert listener.
            if (rawId > 0) {
                mOnInsertListener.onInsertDataSuccess();
            }
        } catch (Exception e) {
            Log.e(TAG, "batchInsertDictEntity: " + e);
        }
    }

    /**
     * Replaces the city table from Airport objects: IATA code to citycode, the Chinese name to
     * cityname, and region as an integer. Same transaction and empty-list rules as
     * batchInsertDictEntity.
     */
    public void batchInsertCity(List<Airport> dictEntityList) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            db.execSQL("delete from city");
            String sql = "INSERT INTO city (citycode,cityname,region) VALUES (?,?,?)";
            SQLiteStatement statement = db.compileStatement(sql);
            long rawId = 0;
            db.beginTransaction();
            try {
                for (Airport dictEntity : dictEntityList) {
                    statement.bindString(1, dictEntity.getIata());
                    statement.bindString(2, dictEntity.getCn());
                    statement.bindLong(3, dictEntity.getRegion());
                    rawId = statement.executeInsert();
                }
                db.setTransactionSuccessful();
            } finally {
                if (db != null)
                    db.endTransaction();
                dbHelper.closeDatabase();
            }
            if (rawId > 0) {
                mOnInsertListener.onInsertDataSuccess();
            }
        } catch (Exception e) {
            Log.e(TAG, "batchInsertCity: " + e);
        }
    }

    /**
     * Replaces the airline table with id, nameChn and nametw for each Airline. The listener fires
     * only if at least one insert returned a positive row id.
     */
    public void batchInsertAirline(List<Airline> dictEntityList) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            db.execSQL("delete from airline");
            String sql = "INSERT INTO airline (id,nameChn,nametw) VALUES (?,?,?)";
            SQLiteStatement statement = db.compileStatement(sql);
            long rawId = 0;
            db.beginTransaction();
            try {
                for (Airline airline : dictEntityList) {
                    statement.bindLong(1, airline.getId());
                    statement.bindString(2, airline.getNameChn());
                    statement.bindString(3, airline.getNametw());
                    rawId = statement.executeInsert();
                }
                db.setTransactionSuccessful();
            } finally {
                if (db != null)
                    db.endTransaction();
                dbHelper.closeDatabase();
            }
            if (rawId > 0) {
                mOnInsertListener.onInsertDataSuccess();
            }
        } catch (Exception e) {
            Log.e(TAG, "batchInsertAirline: " + e);
        }
    }

    /**
     * Maps positional columns 0 to 5 into Event; the caller's SELECT must follow the order id,
     * event_type, dispatch_type, event_level, event, content.
     */
    public void getEvent(String sql) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            List<Event> dictEntityList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Event event = new Event();
                event.setId(cursor.getInt(0));
                event.setEvent_type(cursor.getInt(1));
                event.setDispatch_type(cursor.getInt(2));
                event.setEvent_level(cursor.getInt(3));
                event.setEvent(cursor.getString(4));
                event.setContent(cursor.getString(5));
                dictEntityList.add(event);
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(dictEntityList);
        } catch (Exception e) {
            Log.e(TAG, "getEvent: " + e);
        }
    }

    /**
     * Imports received chat messages. Each one whose (id, isGroup) pair is not stored yet is
     * inserted with type fixed at 3. The unread count of the chat list row whose chatId equals its
     * toId is then raised by one. Duplicates are skipped and leave unread unchanged.
     */
    public void saveChatMessage(List<ChatMessage> list) {
        try {
            Log.e("DB","saveChatMessage---------dbHelper:"+dbHelper);
            SQLiteDatabase db = dbHelper.openDatabase();
            for (int i = 0; i < list.size(); i++) {
                Cursor cursor = db.rawQuery("select * from im_msg_user where id=" + list.get(i).getId() + " and isGroup=" + list.get(i).getIsGroup() + ";", null);
                if (cursor.getCount() == 0) {
                    ChatMessage message = list.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("toId", message.getToId());
                    contentValues.put("toName", message.getToName());
                    contentValues.put("createTime", message.getTime());
                    contentValues.put("content", message.getContent());
                    contentValues.put("userId", message.getUserId());
                    contentValues.put("id", message.getId());
                    contentValues.put("type", 3);
                    contentValues.put("isGroup", message.getIsGroup());
                    contentValues.put("sendUserName", message.getSendUserName() + "");
                    contentValues.put("sendUserId", message.getSendUserId() + "");
                    db.insert("im_msg_user", null, contentValues);
                    contentValues.clear();
                    // When no chat list row exists for this toId, the message is still stored, but
                    // no unread count changes.
                    Cursor cursor1 = db.rawQuery("select unread from im_msg where chatId=" + message.getToId(), null);
                    if (cursor1.getCount() != 0) {
                        cursor1.moveToFirst();
                        int unread = cursor1.getInt(0);
                        ContentValues args = new ContentValues();
                        args.put("unread", unread + 1);
                        db.update("im_msg", args, "chatId" + "=" + message.getToId(), null);
                    }
                    cursor1.close();
                }
                cursor.close();
            }
            dbHelper.closeDatabase();
            // The insert listener is called after the loop even if every message was a duplicate.
            mOnInsertListener.onInsertDataSuccess();
        } catch (Exception e) {
            Log.e(TAG, "saveChatMessage: " + e);
        }
    }

    /**
     * Merges chat list entries by chatId. A new chatId is inserted with its unread count. An
     * existing one gets only new content and createTime, so its local unread count is kept.
     */
    public void saveIMhistory(List<IMMessage> list) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            for (int i = 0; i < list.size(); i++) {
                Cursor cursor = db.rawQuery("select * from im_msg where chatId=" + list.get(i).getChatId() + ";", null);
                if (cursor.getCount() == 0) {
                    IMMessage imMessage = list.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("chatId", imMessage.getChatId());
                    contentValues.put("chatName", imMessage.getChatName());
                    contentValues.put("createTime", imMessage.getCreateTime());
                    contentValues.put("content", imMessage.getContent());
                    contentValues.put("isGroup", imMessage.getIsGroup());
                    contentValues.put("unread", imMessage.getUnread());
                    // The userId column is filled from the entry's id, not from the logged-in user
                    // as in saveMessageList.
                    contentValues.put("userId", imMessage.getId());
                    db.insert("im_msg", null, contentValues);
                    contentValues.clear();
                } else {
                    IMMessage imMessage = list.get(i);
                    String content = imMessage.getContent().replace("'", "\'");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("content", content);
                    contentValues.put("createTime", imMessage.getCreateTime());
                    db.update("im_msg", contentValues, "chatId" + "=?", new String[]{imMessage.getChatId() + ""});
                }
                cursor.close();
            }
            dbHelper.closeDatabase();
            mOnInsertListener.onInsertDataSuccess();
        } catch (Exception e) {
            Log.e(TAG, "saveIMhistory: " + e);
        }
    }

    /**
     * Fills one Event from positional columns 0 to 5, keeping the last row; with no rows, the
     * listener still gets a default Event.
     */
    public void getEventById(String sql) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            Event event = new Event();
            while (cursor.moveToNext()) {
                event.setId(cursor.getInt(0));
                event.setEvent_type(cursor.getInt(1));
                event.setDispatch_type(cursor.getInt(2));
                event.setEvent_level(cursor.getInt(3));
                event.setEvent(cursor.getString(4));
                event.setContent(cursor.getString(5));
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(event);
        } catch (Exception e) {
            Log.e(TAG, "getEventById: " + e);
        }
    }

    /**
     * Replaces the event table like the other batch inserts, but it notifies the insert listener
     * unconditionally, even for an empty list.
     */
    public void batchInsertEvent(List<Event> dictEntityList) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            db.execSQL("delete from event");
            String sql = "INSERT INTO event (id,event_type,dispatch_type,event_level,event,content) VALUES (?,?,?,?,?,?)";
            SQLiteStatement statement = db.compileStatement(sql);
            db.beginTransaction();
            try {
                for (Event dictEntity : dictEntityList) {
                    statement.bindDouble(1, dictEntity.getId());
                    statement.bindDouble(2, dictEntity.getEvent_type());
                    statement.bindDouble(3, dictEntity.getDispatch_type());
                    statement.bindDouble(4, dictEntity.getEvent_level());
                    statement.bindString(5, dictEntity.getEvent());
                    statement.bindString(6, dictEntity.getContent());
                    statement.executeInsert();
                }
                db.setTransactionSuccessful();
            } finally {
                if (db != null)
                    db.endTransaction();
                dbHelper.closeDatabase();
            }
            mOnInsertListener.onInsertDataSuccess();
        } catch (Exception e) {
            Log.e(TAG, "batchInsertEvent: " + e);
        }
    }

    /**
     * Sends column 0 of the last row as a Long, widened from getInt; no rows gives 0. Exceptions
     * are dropped with no log or callback.
     */
    public void getID(String sql) {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            long rawId = 0;
            while (cursor.moveToNext()) {
                rawId = cursor.getInt(0);
            }
            cursor.close();
            dbHelper.closeDatabase();
            mOnOperateListener.onGetDataSuccess(rawId);
        } catch (Exception e) {
        }
    }

    /**
     * Empties the three message tables but leaves dictEntity, city, airline and event untouched;
     * no listener is notified and failures are ignored.
     */
    public void clearUserDB() {
        try {
            SQLiteDatabase db = dbHelper.openDatabase();
            db.execSQL("delete from im_msg;");
            db.execSQL("delete from im_msg_user;");
            db.execSQL("delete from im_msg_alert;");
            dbHelper.closeDatabase();
        } catch (Exception e) {
        }
    }
}
