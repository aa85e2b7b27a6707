/*
 * Shows the user's stored chat messages in a swipeable, paged list with a keyword search, and
 * entry points to dictation, flight events and adding contacts, hiding the sections the user lacks
 * permission for. Database reads and deletes run on worker threads through SqliteOperate
 * callbacks. Those callbacks post numbered messages to mHandler, which copies data into showLists,
 * the list given to the adapter, and redraws. allLists holds the loaded messages and is locked
 * wherever worker threads and the handler can race on it. startSize and lastSearch carry the
 * paging and search state between refresh, search and loadMore.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.MessageListviewAdapter;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.activity.AddMsgContactsActivity;
import cn.sh.cares.csx.ui.activity.IndexActivity;
import cn.sh.cares.csx.ui.activity.MsgCharActivity;
import cn.sh.cares.csx.ui.activity.message.DictateActivity;
import cn.sh.cares.csx.ui.activity.message.FlightEventActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.IMMessage;

import com.zhl.CBPullRefresh.CBPullRefreshListView;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenu;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuCreator;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 */
public class MessageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before any init call because each call below uses the bound fields.
        // initHandler runs last, so a worker callback that finishes earlier finds mHandler null
        // and skips posting.
        View view = inflater.inflate(R.layout.fragment_msg, null);
        ButterKnife.bind(this, view);
        // The application context is stored for the SqliteOperate calls made later from worker
        // threads.
        this.mContext = getActivity().getApplicationContext();
        addSearchLimit(mSearchEdit);
        initList();
        listViewEvent();
        initPowers();
        clickListener();
        addListener();
        initSearch();
        initHandler();
        return view;
    }

    private void initHandler() {
        // The Handler is built in onCreateView, so it runs on the UI thread, and every change to
        // showLists and the adapter made here happens there. The what codes are: 1 for a full
        // reload, 2 for an appended page, 3 and 7 for a redraw only, 4 for a search result, and 5
        // for a rebuild after a delete.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // This case follows refresh or the initial load: it stops the refresh
                        // header and then shows a fresh copy of allLists.
                        onLoad(1);
                        showLists.clear();
                        synchronized (allLists) {
                            showLists.addAll(allLists);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        onLoad(2);
                        // A load-more page is appended to both allLists and showLists, after the
                        // rows already loaded.
                        List<IMMessage> newList = (List<IMMessage>) msg.getData().getSerializable(NEW_DATA);
                        synchronized (allLists) {
                            allLists.addAll(newList);
                        }
                        showLists.addAll(newList);
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 4:
                        // Search results replace what is shown but leave allLists untouched, so a
                        // later rebuild from allLists restores the unfiltered list.
                        List<IMMessage> searchLists = (List<IMMessage>) msg.getData().getSerializable(NEW_DATA);
                        showLists.clear();
                        showLists.addAll(searchLists);
                        adapter.notifyDataSetChanged();
                        break;
                    case 5:
                        // This case is sent after a delete. The shown list is rebuilt from
                        // allLists, which also drops any search result that was on screen.
                        showLists.clear();
                        synchronized (allLists) {
                            showLists.addAll(allLists);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 7:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
    }


    private void initList() {
        // showLists is the list handed to the adapter. The handler cases change it in place and
        // then call notifyDataSetChanged.
        adapter = new MessageListviewAdapter(showLists);
        listView.setAdapter(adapter);
    }

    private void initPowers() {
        // Each permission code toggles one section. Without the third code, the list, the search
        // bar and the add icon are hidden; the icon uses INVISIBLE, so it still takes up its space
        // in the layout.
        if (!Powers.isPower(30100000L)) {
            mDictate.setVisibility(View.GONE);
        } else {
            mDictate.setVisibility(View.VISIBLE);
        }

        if (!Powers.isPower(30200000L)) {
            mflight.setVisibility(View.GONE);
        } else {
            mflight.setVisibility(View.VISIBLE);
        }

        if (!Powers.isPower(30300000L)) {
            listView.setVisibility(View.GONE);
            mSearch.setVisibility(View.GONE);
            addView.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            mSearch.setVisibility(View.VISIBLE);
            addView.setVisibility(View.VISIBLE);
        }
    }

    private void clickListener() {
        mflight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goFlightEvents();
            }
        });

        mDictate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goDictate();
            }
        });
    }

    //使用数字键盘
    public void addSearchLimit(EditText editText) {
        // DigitsKeyListener accepts only the characters of the login_only_can_input resource plus
        // the listed punctuation, and drops anything else that is typed.
        editText.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] invalidChar = (getStringData(R.string.login_only_can_input) + "!@#$%^&*()_+{}[]|?<>,.;:").toCharArray();
                return invalidChar;
            }

            public String getStringData(int resId) {
                // The string comes from the fragment's getResources, so the fragment must be
                // attached whenever the listener filters input.
                return getResources().getString(resId);
            }

            @Override
            public int getInputType() {
                // This value is reported to the soft keyboard as the field's input type.
                return android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    private void addListener() {
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddMsgContactsActivity.class);
                startActivity(intent);
            }
        });
        // Only bottom load-more is enabled. The pull-down onRefresh callback is wired in
        // addPullRefresh but switched off here.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadMoreEnable(true);
        listView.setSwipeEnable(true);
        listView.showTobSearchBar(false);

        addPullRefresh();
        addSwipeMenu();
        addItemClick();
    }

    private void addItemClick() {
        listView.setOnMenuItemClickListener(new CBPullRefreshListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the single menu item, the delete button built in addSwipeMenu.
                switch (index) {
                    case 0:// 第一列删除
                        new Thread() {
                            @Override
                            public void run() {
                                deleteData(position);
                            }
                        }.start();
                        break;
                }
            }

            private void deleteData(final int position) {
                // The id is read from showLists at the swiped position, so it refers to the
                // displayed row, whether that row is a search result or not.
                final int id = showLists.get(position).getId();
                final SqliteOperate operate = new SqliteOperate(mContext);
                operate.setOnDeleteListener(new SqliteOperate.OnDeleteListener() {

                    @Override
                    public void onDeleteDataSuccess() {
                        operateData(id);
                    }
                });
                // Arguments give the table, key column, value and comparison. On success,
                // operateData removes the row from allLists.
                operate.delete("im_msg", "_id", id + "", "=?");
            }
        });
        adapter.setOnItemClickListener(new MessageListviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent();
                // The clicked message goes into the static DataConfig.userItem rather than into
                // the intent; the intent carries only from=list.
                DataConfig.userItem = showLists.get(position);
                intent.putExtra("from", "list");
                intent.setClass(getActivity(), MsgCharActivity.class);
                startActivity(intent);
                updateUnreadToZero(DataConfig.userItem.getChatId());
            }

            // Resets the unread count for the chat on a worker thread. On success it broadcasts
            // action.updateUI with the chat id under addId.
            private void updateUnreadToZero(final long id) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final SqliteOperate operate = new SqliteOperate(IndexActivity.context);
                        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {

                            @Override
                            public void onGetDataSuccess(Object values) {
                                Log.e("success", "来自接收消息的 保存单点消息到数据库成功");
                                Intent intent = new Intent();
                                intent.putExtra("addId", id);
                                intent.setAction("action.updateUI");
                                // getActivity() is called inside the callback, so the fragment
                                // must still be attached when the update completes.
                                getActivity().sendBroadcast(intent);
                            }
                        });
                        operate.updateUnreadToZero(id);

                    }
                }).start();
            }
        });
    }


    private void goDictate() {
        startActivity(new Intent(getActivity(), DictateActivity.class));
    }


    private void goFlightEvents() {
        startActivity(new Intent(getActivity(), FlightEventActivity.class));
    }

    /**
     * 作用:删除数据
     */
    private void operateData(final int id) {
        // Removes the deleted row from allLists on a worker thread, holding the allLists lock for
        // both the search and the removal. It then posts what 5, so the UI thread rebuilds
        // showLists.
        new Thread() {

            @Override
            public void run() {
                synchronized (allLists) {
                    // This is a linear search by id. position stays -1 when the row was never
                    // loaded, for example a search hit deleted from beyond the pages held in
                    // allLists.
                    int position = -1;
                    for (int i = 0; i < allLists.size(); i++) {
                        if (id == allLists.get(i).getId()) {
                            position = i;
                            break;
                        }
                    }

                    // only remove when the deleted message is in the loaded list
                    if (position >= 0) {
                        allLists.remove(position);
                    }
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(5);
                }
            }

            ;
        }.start();
    }

    /**
     * 添加滑出的菜单
     */
    private void addSwipeMenu() {
        // Each row gets one red delete item. Its menu index is 0, which addItemClick checks.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());

                deleteItem.setBackground(R.color.red);

                // 90 dp is converted for the current screen, for example 180 px at density 2.0.
                deleteItem.setWidth(dp2px(getActivity(), 90));

                deleteItem.setTitle(getString(R.string.msg_delete));

                deleteItem.setTitleSize(18);

                deleteItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
    }

    private void addPullRefresh() {
        listView.setOnPullRefreshListener(new CBPullRefreshListView.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the box also fires onTextChanged, which calls refresh itself; the
                // worker thread below then refreshes a second time.
                mSearchEdit.setText("");
                lastSearch = "";
                new Thread() {
                    public void run() {
                        refresh();
                    }
                }.start();
            }

            @Override
            public void onLoadMore() {
                new Thread() {
                    public void run() {
                        loadMore();
                    }
                }.start();
            }

            @Override
            public void onUpdateRefreshTime(long time) {
            }
        });
    }

    /**
     * Fetches the next page and posts it as what 2 to be appended. It filters by chatName when
     * lastSearch is set; otherwise it orders by newest createTime first.
     */
    private void loadMore() {
        String sql = "";
        if (lastSearch.equals("")) {
            sql = "select * from im_msg order by createTime desc LIMIT ?,?;";
        } else {
            // quotes are doubled so the keyword stays inside the SQL literal
            sql = "select * from im_msg where chatName Like '%" + lastSearch.replace("'", "''") + "%' LIMIT ?,?;";
        }
        // startSize grows by SIZE before each query: 0 after a refresh or search, 20 on the first
        // load-more, 40 on the next. allSize stays at 20.
        startSize += SIZE;
        final SqliteOperate operate = new SqliteOperate(mContext);
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object values) {
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable(NEW_DATA, (Serializable) values);
                msg.setData(bundle);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        });
        operate.getMsgPaging(allSize, startSize, sql);
    }

    // 查询数据库中聊天软件的消息列表
    private void listViewEvent() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The initial load reads only the logged-in user's messages, oldest first and
                // unpaged. refresh, by contrast, reads im_msg without a userId filter, newest
                // first, one page at a time.
                String sql = "select * from im_msg where userId=" + DataConfig.user.getId() + " order by  createTime asc";
                startSize = 0;
                final SqliteOperate operate = new SqliteOperate(mContext);
                operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
                    @Override
                    public void onGetDataSuccess(Object values) {
                        // allLists is replaced under its lock because the handler reads it on the
                        // UI thread.
                        synchronized (allLists) {
                            allLists.clear();
                            allLists.addAll((List<IMMessage>) values);
                        }
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                });
                operate.getIMMessage(sql);
            }
        }).start();
    }

    public void onLoad(int type) {
        // listView becomes null once the view binding is cleared, so callbacks that arrive late
        // return here.
        if (listView == null) {
            return;
        }
        String time = SystemDate.getNowDate("yyyy-MM-dd HH:mm:ss");
        // Type 1, a full reload, stops the refresh header and saves the time through ShareUtil
        // under message_refreshTime. Any other type only ends load-more.
        if (type == 1) {
            listView.stopRefresh();
            listView.setRefreshTime(time);
            ShareUtil.setRefreshTime(mContext, time, "message_refreshTime");
        } else {
            listView.stopLoadMore();
        }
    }

    private void initData() {
        // Empties allLists, then reloads it through refresh on a worker thread.
        allLists.clear();
        new Thread() {
            public void run() {
                refresh();
            }
        }.start();
    }

    public void refresh() {
        // Reloads the first page (offset 0, size 20) newest first and posts what 1 to replace the
        // shown list. onResume and onTextChanged call it directly on the UI thread; other callers
        // run it on a worker thread.
        startSize = 0;
        final SqliteOperate operate = new SqliteOperate(mContext);
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object values) {
                synchronized (allLists) {
                    allLists.clear();
                    allLists.addAll((List<IMMessage>) values);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        operate.getMsgPaging(allSize, startSize, "select * from im_msg order by createTime desc limit ?,? ;");
    }

    private void initSearch() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Enter key or the search action starts a search when the keyword is
                // non-empty. An empty box still returns true, which consumes the action without
                // doing anything.
                String searchstring = mSearchEdit.getText().toString().trim();
                //搜索监听
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if ((searchstring != null) && (!"".equals(searchstring))) {
                        //搜索
                        startSearch(searchstring);
                        hiddenKeyboard(v);
                        return true;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field resets the search and reloads the unfiltered first page. This
                // also fires when onRefresh clears the text.
                if (s.toString().equals("")) {
                    lastSearch = "";
                    refresh();
                    hiddenKeyboard(mSearchEdit);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void startSearch(final String editSearch) {
        // lastSearch is set before the worker thread starts, so a following loadMore pages through
        // the same keyword.
        lastSearch = editSearch;
        new Thread() {
            @Override
            public void run() {
                search(editSearch);
                super.run();
            }
        }.start();
    }

    public void search(String editSearch) {
        String sql = "";
        // lastSearch, not editSearch, picks the branch; startSearch makes the two equal before
        // calling here.
        if (lastSearch.equals("")) {
            sql = "select * from im_msg LIMIT ?,?;";
        } else {
            // quotes are doubled so the keyword stays inside the SQL literal
            sql = "select * from im_msg where chatName Like '%" + editSearch.replace("'", "''") + "%' LIMIT ?,?;";
        }
        // The paging offset is reset so that a later loadMore continues from the first search
        // page. The result is posted as what 4 and replaces the shown list without touching
        // allLists.
        startSize = 0;
        final SqliteOperate operate = new SqliteOperate(mContext);
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object values) {
                Message msg = Message.obtain();
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putSerializable(NEW_DATA, (Serializable) values);
                msg.setData(bundle);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        });
        operate.getMsgPaging(allSize, startSize, sql);
    }

    /**
     * 隐藏输入法键盘
     */
    private void hiddenKeyboard(View v) {
        // Uses the view's window token, so the view must be attached and getActivity() must be
        // non-null.
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * dp 转换成 px(像素)
     */
    public int dp2px(Context context, int dps) {
        // applyDimension multiplies dps by the display density and the cast truncates, so 90 dp at
        // density 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
    }

    /**
     * Bundle key for the message list carried by what 2 and what 4.
     */
    private static final String NEW_DATA = "newData";

    /**
     * Page size for every paged query.
     */
    private static final int SIZE = 20;

    /**
     * Passed as the first argument to getMsgPaging. It is private and no code assigns it after
     * initialization.
     */
    private int allSize = SIZE;// max size
    private int startSize = 0;
    /**
     * An empty value means no active search; loadMore and search then choose the unfiltered query.
     */
    private String lastSearch = "";// the last key word

    private MessageListviewAdapter adapter;
    /**
     * Holds the loaded messages. The reads and writes that can race with worker threads lock on
     * this list.
     */
    private List<IMMessage> allLists = new ArrayList<>();
    /**
     * What the adapter displays: either a copy of allLists or the latest search result. Only the
     * handler cases change it.
     */
    private List<IMMessage> showLists = new ArrayList<>();

    private Context mContext;

    /**
     * Assigned last in onCreateView. Worker callbacks check it for null before posting.
     */
    private Handler mHandler;

    int counter = 0;

    @BindView(R.id.et_message_input)
    EditText mSearchEdit;
    @BindView(R.id.ll_search_parent)
    LinearLayout mSearch;
    @BindView(R.id.ll_msg_flight)
    LinearLayout mflight;
    @BindView(R.id.ll_msg_dictate)
    LinearLayout mDictate;
    @BindView(R.id.iv_msg_add_icon)
    ImageView addView;
    @BindView(R.id.lv_msg)
    CBPullRefreshListView listView;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, replacing any search result on
        // screen.
        refresh();
    }

}
