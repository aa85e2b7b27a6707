/*
 * Shows non-flight alert messages from the local im_msg_alert table in a pull-to-refresh list,
 * newest first, twenty rows per page. First creation, every resume and each pull-down call
 * refresh, which resets the offset and queries the first page. Each pull-up calls loadMore, which
 * advances the offset by one page. Both run the query through SqliteOperate and post results to
 * mHandler, which updates allLists and showLists on the UI thread and redraws the adapter.
 * refreshCount is shared by both paths so that a page load started before a newer refresh is
 * dropped.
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
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.AlertMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DictateMsgFragment extends Fragment {

	@BindView(R.id.tl_title_many)
	TitleLayout mBack;
	@BindView(R.id.xlv_manymsg)
	XListView xListView;

	private static final int SIZE = 20;
	private ActionBar actionBar;

	/**
	 * Matches every type not starting with FLIGHT, the opposite of FlightMsgFragment's filter; the
	 * two LIMIT placeholders take the page size and offset passed to getAlertMsgPaging.
	 */
	private String sql = "select * from im_msg_alert where type not like 'FLIGHT%' order by  createTime desc  LIMIT ?,?;";
	private static final String NEW_DATA = "newData";

	private Handler mHandler;
	private SqliteOperate mOperate;
	private List<AlertMessage> allLists;
	/**
	 * Page size handed to every query; nothing here changes it from SIZE.
	 */
	private int allSize = SIZE;
	/**
	 * Row offset of the last requested page: 0 after a refresh, then 20, 40 and so on after each
	 * load-more.
	 */
	private int startSize = 0;
	/**
	 * Bumped by each refresh; volatile so a read on one thread sees a write made on another.
	 */
	private volatile int refreshCount = 0;
	private List<AlertMessage> showLists;
	private Context mContext;
	private MessageAdapter mAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_manymsg, null);
		ButterKnife.bind(this, view);
		mContext = getActivity().getApplicationContext();
		// initXListView uses the bound xListView, so it must come after ButterKnife.bind.
		initXListView();
		initView();
		initHandler();
		return view;
	}

	private void initHandler() {
		// Created on the UI thread, so this Handler runs on the main looper and worker-thread
		// results update the list there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				Bundle data;
				switch (msg.what) {
				// A refresh result replaces both lists wholesale with the first page.
				case 1:
					onLoad(1); //刷新
					data = msg.getData();
					List<AlertMessage> newData = (List<AlertMessage>) data.getSerializable(NEW_DATA);
					allLists.clear();
					allLists.addAll(newData);
					showLists.clear();
					showLists.addAll(allLists);
					mAdapter.notifyDataSetChanged();
					break;
				case 2: //加载
					onLoad(2); //更新
					// loadMore stamps its message with the refreshCount it saw when it started; if
					// a refresh has run since, the counts differ and the stale page is not
					// appended, though the footer is still stopped above.
					if (msg.arg1 != refreshCount) {
						break;
					}
					data = msg.getData();
					List<AlertMessage> newData2 = (List<AlertMessage>) data.getSerializable(NEW_DATA);
					allLists.addAll(newData2);
					showLists.addAll(newData2);
					mAdapter.notifyDataSetChanged();
					break;
				// Redraws the list without changing its data.
				case 3:
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
		};
	}

	private void initXListView() {
		initDate();
		// The adapter holds showLists itself, so the handler's in-place edits appear after
		// notifyDataSetChanged.
		mAdapter = new MessageAdapter(getActivity(), showLists);

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {

				// Each pull starts a new thread; refresh and loadMore are synchronized, so
				// overlapping pulls run one after another.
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

				// Any exception while building or starting the detail screen is caught and
				// ignored, so the tap does nothing.
				try {
					Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
					Bundle bundle = new Bundle();
					// 从showLists中取应该点击的消息
					if (position != 0) {
						// Position 0 opens the first message, a position at or past the list size
						// opens the last one, and any other position is shifted back by one; with
						// 5 messages, position 3 opens index 2 and position 6 opens index 4.
						if (position >= showLists.size()) {
							position = showLists.size() - 1;
						} else {
							position = position - 1;
						}
					}

					Log.e("DictateActivity", "position:" + position + "  showLists:" + showLists.size());

					bundle.putSerializable("selectedMessage", showLists.get(position));
					intent.putExtras(bundle);
					intent.putExtra("fromTag", 1);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		// Shows the time saved under this key, which onLoad rewrites after each refresh.
		xListView.setRefreshTime("manyMsg_refreshTime", mContext);
	}

	private void initView() {
		mBack.setVisibility(View.GONE);
		mBack.setTitle(getString(R.string.msg_tv_event));
	}

	private synchronized void loadMore() {
		// Advanced before querying, so the first load-more asks for rows from offset 20.
		startSize = startSize + SIZE;
		// Captured now so the handler can tell whether a refresh started after this load.
		final int count = refreshCount;
		mOperate = new SqliteOperate(mContext);
		mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {


			@Override
			public void onGetDataSuccess(Object data) {

				Message obtain = Message.obtain();
				obtain.what = 2;
				obtain.arg1 = count;
				Bundle bundle = new Bundle();
				bundle.putSerializable(NEW_DATA, (Serializable) data);
				obtain.setData(bundle);
				// mHandler stays null until initHandler runs, and initDate starts a refresh before
				// that; a result arriving in that window is not posted.
				if (mHandler != null) {

					mHandler.sendMessage(obtain);
				}
			}
		});
		mOperate.getAlertMsgPaging(allSize, startSize, sql);
	}

	private synchronized void refresh() {
		// Resetting the offset makes the next load-more continue from row 20.
		startSize = 0;
		refreshCount++;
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
	 * Called from the handler: flag 1 ends the pull-down, shows the current time and stores it
	 * under manyMsg_refreshTime; any other flag ends the load-more footer.
	 */
	public void onLoad(int flag) {

		String nowDate = SystemDate.getNowDate("yyyy-MM-dd HH:mm:ss");
		if (flag == 1) { // 刷新
			xListView.stopRefresh();
			xListView.setRefreshTime(nowDate);
			ShareUtil.setRefreshTime(getActivity(), nowDate, "manyMsg_refreshTime");
		} else {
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
		// 先查询数据，即显示所有的 mAllList
		allLists.clear();
		// The first page is fetched on a worker thread; the handler fills the just-cleared lists
		// when the result arrives.
		new Thread() {
			public void run() {

				refresh();
			}

		}.start();
	}

	@Override
	public void onResume() {

		super.onResume();
		if (mAdapter != null) {

			// Unlike the pull paths, this runs refresh and its query on the UI thread.
			refresh(); // 每次显示事件的时候刷新一下界面
		}
	}

}
