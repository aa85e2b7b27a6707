/*
 * Shows flight alert messages from im_msg_alert, newest first and twenty per page, limited to
 * those whose content mentions a followed flight. Before each refresh or load-more, formatSql
 * reads the followed flights from shared preferences and builds the WHERE clause, so a changed
 * follow list applies on the next query. Queries run through SqliteOperate; results are posted to
 * mHandler, which replaces or extends allLists and showLists on the UI thread and redraws the
 * adapter. First creation, every resume and each pull-down call refresh; each pull-up calls
 * loadMore.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.MessageAdapter;
import cn.sh.cares.csx.custom.XListView;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.activity.message.MessageDetailActivity;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.AlertMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlightMsgFragment extends Fragment {
	@BindView(R.id.tl_title_flightevent)
	TitleLayout mBack;
	@BindView(R.id.xlv_flightdelaymsg)
	XListView xListView;
	/**
	 * Page size; allSize keeps this value and startSize steps by it.
	 */
	private static final int SIZE = 20;
	private ActionBar actionBar;

	private static final String NEW_DATA = "newData";

	private Handler mHandler;
	private SqliteOperate mOperate;
	private List<AlertMessage> allLists;
	private int allSize = SIZE;
	/**
	 * Offset of the last requested page: 0 after refresh, then 20, 40 and so on.
	 */
	private int startSize = 0;
	private List<AlertMessage> showLists;
	private Context mContext;
	private MessageAdapter mAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_flightdelaymsg, null);
		ButterKnife.bind(this, view);
		mContext = getActivity().getApplicationContext();
		initXListView();
		initView();
		initHandler();
		return view;
	}

	private void initHandler() {
		// Built on the UI thread, so worker-thread results are handled on the main looper.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				Bundle data;
				switch (msg.what) {
					// Refresh result: both lists are replaced with the first page.
					case 1:
						onLoad(1); // 停止刷新
						data = msg.getData();
						List<AlertMessage> newData = (List<AlertMessage>) data.getSerializable(NEW_DATA);
						allLists.clear();
						allLists.addAll(newData);
						showLists.clear();
						showLists.addAll(allLists);
						mAdapter.notifyDataSetChanged();
						break;
					// Load-more result: the page is appended with no check against refreshes that
					// ran after the load began.
					case 2:
						onLoad(2);// 停止加载更多
						data = msg.getData();
						List<AlertMessage> newData2 = (List<AlertMessage>) data.getSerializable(NEW_DATA);
						allLists.addAll(newData2);
						showLists.addAll(newData2); // 加载出来默认显示所有的
						mAdapter.notifyDataSetChanged();
						break;
					case 3:
						mAdapter.notifyDataSetChanged();
						break;
				}
			}
		};
	}

	private void initXListView() {
		initDate();
		// The adapter holds showLists, which the handler edits in place.
		mAdapter = new MessageAdapter(getActivity(), showLists);

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {

				// refresh and loadMore are synchronized, so overlapping pulls wait on the
				// fragment's lock.
				new Thread() {
					@Override
					public void run() {

						refresh();
					}
				}.start();
			}

			@Override
			public void onLoadMore() {

				new Thread() {
					@Override
					public void run() {

						loadMore();
					}
				}.start();
			}
		});
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setAdapter(mAdapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 点击后，跳转到该事件的详情消息中
				Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
				Bundle bundle = new Bundle();

				// List positions run one ahead of showLists indexes. The header (position 0) and the
				// footer have no matching entry, so a tap on them does nothing.
				int index = position - 1;
				if (index < 0 || index >= showLists.size()) {
					return;
				}
				bundle.putSerializable("selectedMessage", showLists.get(index));
				intent.putExtras(bundle);
				intent.putExtra("fromTag", 1);
				startActivity(intent);
			}
		});
		// Reads the time saved under the same key that onLoad writes after each refresh.
		xListView.setRefreshTime("flightDelay_refreshTime", mContext);
	}

	private synchronized void loadMore() {
		// Rebuilt on every call so the page follows the current follow list.
		String sql = formatSql();
		// Advanced before the query, so the first load-more asks for rows from offset 20.
		startSize = startSize + SIZE;
		mOperate = new SqliteOperate(mContext);
		mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {


			@Override
			public void onGetDataSuccess(Object data) {

				Message obtain = Message.obtain();
				obtain.what = 2;
				Bundle bundle = new Bundle();
				bundle.putSerializable(NEW_DATA, (Serializable) data);
				obtain.setData(bundle);
				// A result arriving before initHandler assigns mHandler is not posted.
				if (mHandler != null) {

					mHandler.sendMessage(obtain);
				}
			}
		});
		mOperate.getAlertMsgPaging(allSize, startSize, sql);
	}

	@Override
	public void onResume() {

		super.onResume();
		if (mAdapter != null) {
			// Runs refresh and its query on the UI thread, not a worker thread.
			refresh();	//每次显示事件的时候刷新一下界面
		}
	}

	private synchronized void refresh() {
		String sql = formatSql();
		Log.e("AAA", "sql:" + sql);
		// Resetting the offset lets the next load-more resume at row 20.
		startSize = 0;
		mOperate = new SqliteOperate(mContext);
		mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
			@Override
			public void onGetDataSuccess(Object data) {

				Message obtain = Message.obtain();
				obtain.what = 1;
				Bundle bundle = new Bundle();
				bundle.putSerializable(NEW_DATA, (Serializable) data);
				obtain.setData(bundle);
				if (mHandler != null) {

					mHandler.sendMessage(obtain);
				}
			}
		});
		mOperate.getAlertMsgPaging(allSize, startSize, sql);
	}

	/**
	 * 每次加载前检查关注的航班，动态拼接sql语句
	 */
	private String formatSql() {

		// Stays empty, leaving getSql with only the type filter, when the follow list is null or
		// parsing throws; the exception is printed and that query returned.
		String flightKey = "";
		String getSql = "select * from im_msg_alert where " +
				flightKey + " type like 'FLIGHT%' order by createTime desc LIMIT ?,?;";
		try {
			Map<String, String> map = JsonUtil.getFollowFlight(ShareUtil.getFollowFlight(mContext)); //获取到关注航班列表
			if (map != null) {
				int i = 0;
				// One key K gives " content like '%K%' AND "; keys A, B, C give "( content like
				// '%A%' OR  content like '%B%' OR  content like '%C%') AND ", so the OR group is
				// ANDed with the type filter.
				for (Map.Entry<String, String> e : map.entrySet()) {
					i++;
					String key = escapeSql(e.getKey());
					if (map.entrySet().size() == 1) {
						flightKey = flightKey + " content like '%" + key + "%' AND ";
					} else {
						if (i == 1) {
							flightKey = flightKey + "( content like '%" + key + "%' OR ";
						} else if (i == map.entrySet().size()) { // 最后一个
							flightKey = flightKey + " content like '%" + key + "%') AND ";
						} else {
							flightKey = flightKey + " content like '%" + key + "%' OR ";
						}
					}
				}
				// Reached only for a non-null map; an empty map leaves flightKey empty and gives
				// the same query as the default.
				getSql = "select * from im_msg_alert where " + flightKey + " type like 'FLIGHT%'" +
						" order by createTime desc LIMIT ?,?;";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getSql;
	}

	// 转义单引号，避免拼接到sql字符串中时破坏语句
	private static String escapeSql(String value) {
		// Doubles each single quote so a key stays inside its quoted LIKE pattern, e.g. O'K
		// becomes O''K; a null key is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	private void initView() {
		mBack.setVisibility(View.GONE);
		mBack.setTitle(getString(R.string.msg_tv_delay));
	}

	/**
	 * Flag 1 ends the pull-down, shows the current time and stores it under
	 * flightDelay_refreshTime; any other flag ends the load-more footer.
	 */
	public void onLoad(int flag) {

		String nowDate = SystemDate.getNowDate("yyyy-MM-dd HH:mm:ss");
		if (flag == 1) { // 刷新
			xListView.stopRefresh();
			xListView.setRefreshTime(nowDate);
			ShareUtil.setRefreshTime(mContext, nowDate, "flightDelay_refreshTime");

		} else { // 加载更多
			xListView.stopLoadMore();
		}
	}

	private void initDate() {

		if (allLists == null) {
			allLists = new ArrayList<AlertMessage>();
		}

		if (showLists == null) {
			showLists = new ArrayList<AlertMessage>();
		}
		// 先查询数据，即显示所有的
		allLists.clear();
		// The first page is fetched off the UI thread; the handler fills the just-cleared lists
		// when the result arrives.
		new Thread() {
			public void run() {

				refresh(); //刷新标识列表
			}

		}.start();
	}
}
