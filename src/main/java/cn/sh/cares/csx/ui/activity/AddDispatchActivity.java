/*
 * Lists flight dispatch items grouped by type and lets the user toggle whether each item is
 * watched. onCreate shows a loading dialog and requests all items. formartData groups them on a
 * worker thread and posts the groups to the handler, which swaps them into the list the adapter
 * shares and then closes the dialog. Tapping an item sends the flipped flag to the server; on
 * success the result code is set to 2 and the list is reloaded.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.AddDispatchAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.custom.PinnedHeaderExpandableListView;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.flightlist.DispatchChild;
import cn.sh.cares.csx.vo.flightlist.DispatchType;
import cn.sh.cares.csx.vo.flightlist.MobileDispatchTypeDto;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班勤务修改类
 */
public class AddDispatchActivity extends BaseActivity {
	private static final java.lang.String TAG = "AddDispatchActivity";
	AddDispatchAdapter adapter;
	private Handler handler;
	/**
	 * The adapter holds this same instance, so it is only changed in place (clear/addAll) on the
	 * main thread, never reassigned.
	 */
	private List<DispatchType> dispatchTypes = new ArrayList<DispatchType>();
	/**
	 * Becomes true after the first successful change; it decides whether the title tap returns
	 * result 2.
	 */
	private boolean isChanage;
	private LoadingDialog dialog;
	@BindView(R.id.tl_title_add_dispatch)
	TitleLayout mTitle;
	@BindView(R.id.elv_add_dispatch)
	PinnedHeaderExpandableListView explistview;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_add_dipatch);
		ButterKnife.bind(this);
		isChanage = false;
		// The handler must exist before the request, because formartData posts its result to it.
		initHandler();
		showDialog();
		getAllDispatchType();
		initView();
	}

	private void getAllDispatchType() {
		String url = ShareUtil.getInterntLine()+"/wacs/MobileSpecial/queryDispatchType";
		Log.e(TAG, "getAllDispatchType: "+url);
		HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
			@Override
			public void onSuccess(Object json) {
				try {
					// A null result or a parse failure only closes the dialog, and the list keeps
					// its previous contents.
					List<MobileDispatchTypeDto> allDispatch = JsonUtil.getAllDispatch(json.toString());
					if (allDispatch==null) {
						cancelDialog();
						return;
					}
					formartData(allDispatch);
				} catch (Exception e) {
					cancelDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelDialog();
			}
		}, "AddDispatchActivity-getAllDispatchType", url);
	}

	/**
	 * 测试用的
	 */
	private void initData(){
		dispatchTypes.clear();
		for (int i = 0; i < 5; i++) {
			DispatchType type = new DispatchType();
			List<DispatchChild> dispatchChilds = new ArrayList<DispatchChild>();
			for (int j = 0; j < 10; j++) {
				DispatchChild realDispatchs =new DispatchChild();
				realDispatchs.setId(j);
				realDispatchs.setName("洗衣服");
				realDispatchs.setFlagSuervise("1");
				realDispatchs.setFlagSpecial("0");
				dispatchChilds.add(realDispatchs);
			}
			type.setId(i*10);
			if (i==0) {
				type.setTypeName("衣服");
			}else if (i==1) {
				type.setTypeName("汽车");
			}else if (i==2) {
				type.setTypeName("飞机");
			}else if (i==3) {
				type.setTypeName("火箭");
			}
			type.setDispatchs(dispatchChilds);
			dispatchTypes.add(type);
		}
		handler.sendEmptyMessage(0);	
	}

	/**
	 * 整理数据
	 */
	private void formartData(final List<MobileDispatchTypeDto> dispatchs) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A new local list that shadows the field; it reaches the field only through the
				// handler, keeping all mutation on the main thread.
				final List<DispatchType> dispatchTypes = new ArrayList<DispatchType>();
				for (int i = 0; i < dispatchs.size(); i++) {
					// k stays -1 only when no existing group has this type name, so each distinct
					// name, with a null type counted as "", creates exactly one group. For
					// example, types [A, null, A, B] give groups A (id 0), "" (id 1) and B (id 3).
					int k = -1;
					for (int j = 0; j < dispatchTypes.size(); j++) {
						if (dispatchTypes.get(j).getTypeName().equals(dispatchs.get(i).getType()==null?"":dispatchs.get(i).getType())) {
							k=i;
						}
					}
					if (k==-1) {
						DispatchType dispatchType = new DispatchType();
						dispatchType.setId(i);
						dispatchType.setTypeName(dispatchs.get(i).getType()==null?"":dispatchs.get(i).getType());
						dispatchTypes.add(dispatchType);
					}
				}
				// The second pass gives each group its matching items in input order, scanning
				// every item once per group.
				for (int i = 0; i < dispatchTypes.size(); i++) {
					List<DispatchChild> dispatchChilds = new ArrayList<DispatchChild>();
					for (int j = 0; j < dispatchs.size(); j++) {
						if (dispatchTypes.get(i).getTypeName().equals(dispatchs.get(j).getType()==null? "":dispatchs.get(j).getType())) {
							DispatchChild dispatchChild = new DispatchChild();
							dispatchChild.setId(dispatchs.get(j).getId());
							dispatchChild.setFlagSpecial(dispatchs.get(j).getFlagSpecial());
							dispatchChild.setName(dispatchs.get(j).getName());
							dispatchChild.setFlagSuervise(dispatchs.get(j).getFlagSuervise());
							dispatchChilds.add(dispatchChild);
						}
					}
					dispatchTypes.get(i).setDispatchs(dispatchChilds);
				}
				handler.obtainMessage(0, dispatchTypes).sendToTarget();
			}
		}).start();
		
	}

	/**
	 * 初始化handler更新ui
	 */
	private void initHandler() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages without a List (such as the one from initData) skip the swap but still
				// close the dialog and refresh the view.
				if (msg.obj instanceof List) {
					dispatchTypes.clear();
					dispatchTypes.addAll((List<DispatchType>) msg.obj);
				}
				cancelDialog();
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
			}
		};
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ((item.getItemId() == android.R.id.home)){
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * 弹出dialog 
	 */
	private void showDialog(){
		// Reuses one dialog instance, so repeated calls do not stack dialogs.
		if (dialog==null) {
			dialog = new LoadingDialog(this,R.style.LoadingDialog);
		}
		dialog.show();
	}
	/**
	 * 取消dialog
	 */
	private void cancelDialog(){
		if (dialog==null) {
			return;
		}
		dialog.dismiss();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Hands the adapter the field list itself, which is why the handler refreshes it with
		// notifyDataSetChanged.
		adapter = new AddDispatchAdapter(dispatchTypes, getApplicationContext(),explistview);
		explistview.setAdapter(adapter);
		adapter.setOnOperateListener(new AddDispatchAdapter.OnOperateListener() {
			@Override
			public void onClickListener(Object obj) {
				showDialog();
				DispatchChild dispatchChild=(DispatchChild)obj;
				updataSuervise(dispatchChild);
			}
		});
		mTitle.setTitle(getString(R.string.add_dispatch));
		// Result code 2 is set after the first successful change (in updataSuervise), so every
		// way out tells the caller to reload.
		mTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChanage) {
					Intent data=getIntent();
					setResult(2, data);
					finish();
				}else {
					finish();
				}

			}
		});
	}

	/**
	 * 修改是否关注
	 */
	private void updataSuervise(DispatchChild dispatchChild){
		String superVise = dispatchChild.getFlagSuervise();
		String newSv = "1";
		// "0" becomes "1"; any other value becomes "0".
		if (superVise.equals("0")) {
			newSv = "1";
		}else {
			newSv = "0";
		}
		// flagSpecial is sent back unchanged, and only the watch flag (flagSee) takes the new
		// value.
		String url = ShareUtil.getInterntLine()+"/wacs/MobileSpecial/updateDispatchType?dispatchId="+dispatchChild.getId()+"&flagSpecial="+dispatchChild.getFlagSpecial()+"&flagSee="+newSv;
		Log.e(TAG, "updataSuervise: "+url );
		HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
			@Override
			public void onSuccess(Object json) {
				try {
					// Only a response equal to the string "true" counts as success.
					if (json!=null && json.equals("true")) {
						isChanage=true;
						// 改过就带回结果 2，返回键或标题栏返回时详情页也会刷新保障环节
						setResult(2, getIntent());
						// The dialog stays open during the reload and is closed by the handler
						// once the new groups arrive.
						getAllDispatchType();//更新
					}else {
						cancelDialog();
						ToastUtil.shortToast(AddDispatchActivity.this, "修改失败，请稍候重试");
					}

				} catch (Exception e) {
					cancelDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelDialog();
			}
		},"AddDispatchActivity-updataSuervise", url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending group results so a worker thread that finishes late cannot update a
		// destroyed screen.
		handler.removeCallbacksAndMessages(null);
		// The adapter's static state outlives this activity, so it is reset here for the next
		// instance.
		AddDispatchAdapter.state=0;
	}
}
