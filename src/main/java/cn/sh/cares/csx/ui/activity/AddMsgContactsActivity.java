/*
 * Loads the department contact list from the server, reorders it on a background thread, then
 * posts a message so that the main-thread handler binds listeners and builds the pinned-header
 * expandable list. Tapping a person opens a one-to-one chat. A long press toggles group-selection
 * mode, in which the users checked in the adapter's static checkedUser list, plus the current
 * user, are saved on the server as a named group before the group chat opens. A failed contact
 * load is retried after a delay until the activity is destroyed, and onDestroy sets the adapter's
 * static state field back to 0.
 */
package cn.sh.cares.csx.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.PinnedHeaderExpandableAdapter;
import cn.sh.cares.csx.custom.CustomNameDialog;
import cn.sh.cares.csx.custom.PinnedHeaderExpandableListView;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.DeptChild;
import cn.sh.cares.csx.vo.IMMessage;
import cn.sh.cares.csx.vo.menu.Contacts;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMsgContactsActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

	@BindView(R.id.explistview)PinnedHeaderExpandableListView explistview;
	@BindView(R.id.tv_message_add_commit)TextView commit;
	@BindView(R.id.ll_msg_add_back)LinearLayout backView;
	PinnedHeaderExpandableAdapter adapter;
	/**
	 * Created in onCreate on the main thread, so it runs its messages there and can touch views;
	 * it also carries the delayed retry runnables.
	 */
	private Handler handler;
	private boolean groupMessageState = false;
	private Dialog updateUsernameDialog = null;
	private List<Contacts> contacts;
	/**
	 * Set only in onDestroy; the retry callback checks it so that no request is started for a dead
	 * activity.
	 */
	private boolean destroyed = false;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_addmsgcontacts);
		ButterKnife.bind(this);
		initHandler();
		getVolleyData();


	}

	/**
	 * Any message triggers the work, whatever its what value; formartData sends the only one,
	 * after the list has been reordered, so the adapter is built from the sorted contacts field.
	 */
	private void initHandler() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				addListener();

				initData();
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;

		// Drops a rebuild message or retry still queued when the activity is destroyed.
		handler.removeCallbacksAndMessages(null);

		// The adapter keeps this field static, so it would otherwise carry over into the next
		// instance of this screen.
		PinnedHeaderExpandableAdapter.state = 0;
	}


	private void getVolleyData(){
		String url = ShareUtil.getInterntLine() + "/wacs/user/SelectAllDeptListForIphone";

		HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {

			@Override
			public void onSuccess(Object response) {
				// Kept in a field because initData reads it later from the handler; formartData
				// reorders this same list in place, so the field sees the new order.
				contacts = JsonUtil.getContacts(response.toString());

				formartData(contacts);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Waits DataConfig.REUPDATEMILL milliseconds via the handler, then requests
				// again. There is no retry limit, and destroying the activity ends the chain.
				if (destroyed) {
					return;
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!destroyed) {
							getVolleyData();
						}
					}
				}, DataConfig.REUPDATEMILL);
			}
		}, "AddMessage", url);
	}

	/**
	 * Gives the four named departments sort keys 0 to 3 and every other department 99, then
	 * bubble-sorts ascending off the main thread. Because the test is >=, equal neighbours are
	 * swapped too. For example [X:99, 值班领导:0, Y:99] becomes [0, X, Y] after j=0 and [0, Y, X]
	 * after j=1, so ties do not keep the server order.
	 */
	private void formartData(List<Contacts> contactList){
		new Thread(new Runnable() {
			@Override
			public void run() {
				//重排序
				for (int i = 0; i < contactList.size(); i++){
					if(contactList.get(i).getDepartmentName().equals("值班领导")){
						contactList.get(i).setSort(0);
					}else if(contactList.get(i).getDepartmentName().equals("运行总监")){
						contactList.get(i).setSort(1);
					}else if(contactList.get(i).getDepartmentName().equals("运行指挥中心")){
						contactList.get(i).setSort(2);
					}else if(contactList.get(i).getDepartmentName().equals("飞行区管理部")){
						contactList.get(i).setSort(3);
					}else{
						contactList.get(i).setSort(99);
					}
				}

				for (int i = 0; i < contactList.size(); i++){
					for (int j = 0; j < contactList.size() - i - 1; j++){
						if(contactList.get(j).getSort() >= contactList.get(j + 1).getSort()){
							Contacts temp;

							temp = contactList.get(j);
							contactList.set(j, contactList.get(j + 1));
							contactList.set(j + 1, temp);
						}
					}
				}

				// Hands control back to the main thread only once sorting has finished; building
				// the adapter earlier would show the unsorted order.
				handler.sendEmptyMessage(0);
			}
		}).start();


	}

	//添加点击监听
	private void addListener() {
		// The commit button stays hidden until a long press switches on group mode.
		commit.setVisibility(View.INVISIBLE);
		commit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//未选择人时提示选择消息人
				if(PinnedHeaderExpandableAdapter.checkedUser.size() <= 0){
					ToastUtil.shortToast(AddMsgContactsActivity.this, "请选择消息人");
				}else{
					//选了讨论组人后显示界面
					onCreateNameDialog();
				}

			}});
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A child tap opens a one-to-one chat; a long press toggles group mode through
		// onItemLongClick below.
		explistview.setOnChildClickListener(new ChildClickListener());
		explistview.setOnItemLongClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if( item.getItemId() == android.R.id.home){
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	private void initData() {
		// The header is inflated against the list for its layout params but not attached; the
		// custom list view draws it as the pinned group header.
		explistview.setHeaderView(getLayoutInflater().inflate(R.layout.group_head,
				explistview, false));
		adapter = new PinnedHeaderExpandableAdapter(
				contacts,
				getApplicationContext(),explistview
		);
		explistview.setAdapter(adapter);
	}

	//长按点击事件
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
								   long id) {
		//选择多个人形成讨论组
		if(groupMessageState){
			// Each long press flips the mode: the commit button is shown and clickable only in
			// group mode, and the adapter is told the new mode so it can show or hide selection.
			groupMessageState = false;
			commit.setVisibility(View.INVISIBLE);
			commit.setClickable(false);
		}else{
			groupMessageState = true;
			commit.setVisibility(View.VISIBLE);
			commit.setClickable(true);
		}
		//刷新更新UI
		adapter.updateUI(groupMessageState);
		return true;
	}

	//选择多人跳转讨论组
	private void gotoGroupWindows(String groupname) {
		// Joins the checked ids with commas and appends the current user's id if it is missing.
		// With checked ids 5 and 9 and current user 7, "5,9" becomes "5,9,7"; if the current user
		// is 5, it stays "5,9".
		StringBuffer ids = new StringBuffer();
		List<DeptChild> checkedUser = PinnedHeaderExpandableAdapter.checkedUser;
		for(int i = 0; i < checkedUser.size(); i++){
			ids.append(checkedUser.get(i).getId());
			if(i + 1 < checkedUser.size()){
				ids.append(",");
			}
		}

		String[] user = ids.toString().split(",");
		if(user.length >= 1){
			int x = -1;
			for(int i = 0; i < user.length; i++){
				if(user[i].equals("" + DataConfig.user.getId())){
					x = i;
				}
			}
			if(x == -1){
				ids.append("," + DataConfig.user.getId());
			}
		}


		getWorkGroupId(groupname, ids.toString());
	}

	/**
	 * Posts the group name and comma-separated members to the save endpoint. On success the
	 * returned id becomes the chat id of a group IMMessage, placed in DataConfig.userItem before
	 * the chat activity starts.
	 */
	private void getWorkGroupId(final String groupname, String users){

		String url = ShareUtil.getInterntLine() + "/wacs/group/save";

		Map<String, String> params = new HashMap<>();
		params.put("groupname", groupname);
		params.put("groupusers", users);


		Log.e("TAG", "groupusers:" + users);

		HttpClientRequest.getInstance(this).submitVolleyData(params, new HttpClientRequest.SuccessListener() {

			@Override
			public void onSuccess(Object response) {

				int id = JsonUtil.getWorkGroupId(response.toString()).getId();

				IMMessage userItem = new IMMessage();
				userItem.setIsGroup(1);
				userItem.setChatId((long) id);
				userItem.setChatName(groupname);

				DataConfig.userItem = userItem;
				Intent intent = new Intent();
				intent.putExtra("from", "add");
				intent.putExtra("type", "group");
				intent.setClass(AddMsgContactsActivity.this, MsgCharActivity.class);
				startActivity(intent);


				//checkedUser清空记录
				PinnedHeaderExpandableAdapter.checkedUser.clear();


				// The field holds the dialog made in onCreateNameDialog, which is still open while
				// this request runs.
				updateUsernameDialog.dismiss();

				finish();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// On failure the name dialog stays open, so the user can confirm again.
				ToastUtil.shortToast(AddMsgContactsActivity.this, "创建群组失败，请稍后重试");

				Log.e("commitError", error.getCause() + "");

			}
		}, "addGroup", url);
	}

	/**
	 * The built dialog is kept in updateUsernameDialog so the success path can dismiss it. An
	 * empty or null name only shows a toast and leaves the dialog open.
	 */
	public void onCreateNameDialog()
	{
		CustomNameDialog.Builder builder = new CustomNameDialog.Builder(this);
		builder.setTitle("名字").
				setMessage("").
				setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(updateUsernameDialog != null){
							updateUsernameDialog.dismiss();
						}
					}
				}).
				setPositiveButton("确定", new CustomNameDialog.OnConfirmListener() {
					@Override
					public void onConfirm(String nameStr, CustomNameDialog dialog) {

						if(nameStr == null || nameStr.equals("")){
							Toast.makeText(AddMsgContactsActivity.this, "请输入讨论组名称", Toast.LENGTH_SHORT).show();
						} else {
							gotoGroupWindows(nameStr);
						}


					}
				})
		;
		updateUsernameDialog = builder.create();
		updateUsernameDialog.show();
	}

	//点击单人消息选项
	private void gotoUserWindows(int groupPosition,
								 int childPosition) {
		IMMessage userItem = new IMMessage();
		userItem.setIsGroup(0);
		userItem.setChatName(((DeptChild)adapter.getChild(groupPosition, childPosition)).getName());
		userItem.setChatId((long) ((DeptChild)adapter.getChild(groupPosition, childPosition)).getId());
		if(DataConfig.user.getId() != userItem.getChatId()){
			DataConfig.userItem = userItem;
			Intent intent = new Intent();
			intent.putExtra("from", "add");
			intent.putExtra("type", "user");
			intent.setClass(this, MsgCharActivity.class);
			startActivity(intent);
			finish();
		}else{
			ToastUtil.shortToast(this, getString(R.string.msg_to_me));
		}
	}

	class ChildClickListener implements ExpandableListView.OnChildClickListener{

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
									int groupPosition, int childPosition, long id) {
			gotoUserWindows(groupPosition, childPosition);
			// Returning true marks the child click as handled.
			return true;
		}

	}
}
