/*
 * First-load screen. It fetches dictionary entries and events from two endpoints and stores each
 * batch in SQLite through its own SqliteOperate, while a background thread counts a percentage
 * label up to 100. Each of the three paths sets one flag and checks all three, so whichever
 * finishes last sends message 2. That message records the first load in ShareUtil and opens
 * IndexActivity. Each fetch is repeated at once, with no delay or limit, on error or on an empty
 * body.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.Event;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class CatchActivity extends BaseActivity {

	@BindView(R.id.tv_catch_loading)TextView loading;
	/**
	 * The three readiness flags: the dictionary insert done, the event insert done, and the
	 * progress counter at 100.
	 */
	private boolean isCatchEntity,isCatchEvent,isLoading;
	
	private Context mContext;
	private List<Event> mEvent = new ArrayList<Event>();
	private List<DictEntity> mDictEntity = new ArrayList<DictEntity>();


	/**
	 * what 1 shows arg1 as a percentage, and what 2 finishes the first load and moves on to
	 * IndexActivity.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int result = msg.arg1;
				loading.setText(result + "%");
				// If both inserts have already reported success, this 100% message is the one that
				// navigates; otherwise the later insert callback does it.
				if(result == 100){
					isLoading = true;
					if(isCatchEntity && isCatchEvent && isLoading){
						mHandler.sendEmptyMessage(2);
					}
				}
				break;
			case 2:
				ShareUtil.setCatchFirst(mContext);
				Intent intent = new Intent(CatchActivity.this, IndexActivity.class);
				startActivity(intent);
				CatchActivity.this.finish();
				break;

			default:
				break;
			}
		};
	};

	private void saveEntityDB() {
		SqliteOperate operate = new SqliteOperate(mContext);
		operate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
			@Override
			public void onInsertDataSuccess() {
				isCatchEntity = true;
				if(isCatchEntity && isCatchEvent && isLoading){
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		operate.batchInsertDictEntity(mDictEntity);
	}

	private void saveEventDB() {
		SqliteOperate operate = new SqliteOperate(mContext);
		operate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
			@Override
			public void onInsertDataSuccess() {
				isCatchEvent = true;
				if(isCatchEntity && isCatchEvent && isLoading){
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		operate.batchInsertEvent(mEvent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catch);

		ButterKnife.bind(this);

		mContext = getApplicationContext();
		
		//获取字典实体
		getDictEntity();
		//获取事件
		getEvent();
		//加载进度
		initLoading();
	}

	/**
	 * A loop of 100 steps of 50 ms each, about five seconds, sending arg1 values 1 to 100. An
	 * interrupt ends the loop before 100, so isLoading is never set and the screen does not move
	 * on.
	 */
	private void initLoading(){
		new Thread(){
			@Override
			public void run() {
				for(int i = 0 ; i < 100 ; i++){
					try{
						sleep(50);
						Message msg = Message.obtain();
						msg.arg1 = i + 1;
						msg.what = 1;
						mHandler.sendMessage(msg);
					}catch(InterruptedException e){
						e.printStackTrace();
						break;
					}
				}
			}
		}.start();
	}
	
	private void getDictEntity(){
		
		String URL = ShareUtil.getInterntLine() + "/wacs/MobileFirstLoading/queryMobileDict";
		
		HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {

			@Override
			public void onSuccess(Object response) {

				Log.e("TAG", "getDictEntity:" + response.toString());

				// An empty body stores nothing, so the request is made again, as on an error.
				if(response.toString().equals("")){
					getDictEntity();
					return;
				}

				// Cleared so that the list holds only this response before it is inserted.
				mDictEntity.clear();
				
				mDictEntity.addAll(JsonUtil.getDictEntitys(response.toString()));
				
				saveEntityDB();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				getDictEntity();
			}
		}, "CatchActivity_getDicEntity", URL);


	}
	
	private void getEvent(){
		
		String URL = ShareUtil.getInterntLine() + "/wacs/MobileFirstLoading/queryMobileEvent";
		
		HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {

			@Override
			public void onSuccess(Object response) {

				Log.e("TAG222333", "getEvent:" + response.toString());

				// An empty body stores nothing, so the request is made again, as on an error.
				if(response.toString().equals("")){
					getEvent();
					return;
				}
				mEvent.clear();
				mEvent.addAll(JsonUtil.getEvents(response.toString()));
				saveEventDB();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				getEvent();
			}
		}, "CatchActivity_getEvent", URL);

	}
}
