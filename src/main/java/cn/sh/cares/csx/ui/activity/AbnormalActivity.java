/*
 * Records an abnormality against one flight step: it loads earlier records for the step, lets the
 * user pick a model, level and event through other activities, attaches photos, and submits
 * everything to the server. onCreate reads the intent extras, then starts the history request and
 * fills the lists. Save checks the memo and event first. When photos are attached, a worker thread
 * uploads each one, and the last finished upload calls save(); otherwise save() runs at once.
 * mImages always keeps an empty AbnormalImage at its end as the "add" cell, so counts use size() -
 * 1. Background threads reach the views only through mHandler's message codes.
 */
package cn.sh.cares.csx.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.AbnormalAdapter;
import cn.sh.cares.csx.adapter.AbnormalHistoryAdapter;
import cn.sh.cares.csx.custom.CustomListView;
import cn.sh.cares.csx.custom.GridScrollView;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.custom.TakePhotoPopWin;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.FileUtils;
import cn.sh.cares.csx.utils.FilesUtils;
import cn.sh.cares.csx.utils.ImageUtils;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.Abnormal;
import cn.sh.cares.csx.vo.AbnormalImage;
import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.Event;
import cn.sh.cares.csx.vo.HistoryAbnormal;
import cn.sh.cares.csx.volley.request.HttpClientRequest;
import cn.sh.cares.csx.volley.upload.FileUploadRequest;
import cn.sh.cares.csx.volley.upload.FileUploader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异常界面
 */

public class AbnormalActivity extends BaseActivity {

	private static final String TAG = "AbnormalActivity";
	public static final String MODEL_ID = "model_ID";
	public static final String SAFEGUARD_ID = "safeguard_ID";
	public static final String IMAGE_URI = "mImageUri";
	public static final String BASICS = "mBasics";
	public static final String DISPATCH_ID = "dispatch_ID";
	/**
	 * Request codes sent with startActivityForResult and the result codes the chooser activities
	 * reply with; onActivityResult handles a reply only when both match as a pair (10/13, 12/15,
	 * 11/14).
	 */
	public static final int MODEL_GO = 10;
	public static final int LEVEL_GO = 12;
	public static final int EVENT_GO = 11;
	public static final int MODEL_BACK = 13;
	public static final int EVENT_BACK = 14;
	public static final int LEVEL_BACK = 15;
	/**
	 * Static fields that hand the tapped image to ShowImageActivity; they are set just before that
	 * activity starts.
	 */
	public static String imageHttpUrl = "";
	public static Uri imageUrl;
	private static final int CROP_PHOTO = 2;
	private static final int REQUEST_CODE_PICK_IMAGE = 3;
	private Context mContext;
	@BindView(R.id.tv_abnormal_save)
	TextView mSave;
	@BindView(R.id.tv_abnormal_event)
	TextView mEventText;
	@BindView(R.id.tv_abnormal_time)
	TextView mTimeText;
	@BindView(R.id.tv_abnormal_model)
	TextView mModelText;
	@BindView(R.id.et_abnormal_ask)

	EditText mMemoText;
	@BindView(R.id.ll_abnormal_time)
	LinearLayout mTime;
	@BindView(R.id.clv_history)
	CustomListView mListView;
	@BindView(R.id.tv_abnormal_eventsafe)
	TextView mSafeText;
	@BindView(R.id.tv_abnormal_history)
	TextView mHistory;
	@BindView(R.id.ll_abnormal_event)
	LinearLayout mEvent;
	@BindView(R.id.ll_abnormal_eventsafe)
	LinearLayout mSafeModel;

	@BindView(R.id.ll_abnormal_model)
	LinearLayout mModel;
	@BindView(R.id.gsv_abnormal_image)
	GridScrollView mGridView;
	@BindView(R.id.ll_abnormal_back)
	LinearLayout mBack;
	@BindView(R.id.tv_abnormal_cancel)
	TextView mCancel;
	@BindView(R.id.ll_upload_parent)
	LinearLayout mProgressParent;
	@BindView(R.id.tv_dialog_now_page)
	TextView nowPage;
	@BindView(R.id.tv_dialog_all_page)
	TextView allPage;
	@BindView(R.id.tv_abnormal_title)
	TextView mTitle;
	private AbnormalAdapter mAbnormalAdapter;
	private AbnormalHistoryAdapter mAdapter;
	private DictEntity eventModel;
	private DictEntity safeModel;
	/**
	 * Folder under external storage that holds captured and compressed photos; onDestroy deletes
	 * its contents.
	 */
	private String abnormal = "abnormalFolder";
	private String imageName = "abnormalImage.jpg";
	/**
	 * Separator for the image path list; uploads put it before every path, so two images give
	 * ",a,b", and getImageByList strips one leading comma when reading such a string back.
	 */
	private String split = ",";
	/**
	 * Read from the intent; it picks the title and is sent as isKey in the history query and as
	 * flag on save.
	 */
	private boolean isKey = false;
	private Uri imageUri;
	/**
	 * Image cells for the grid; every real image is inserted before the trailing empty entry that
	 * acts as the add button.
	 */
	private List<AbnormalImage> mImages = new ArrayList<>();
	/**
	 * abnormals and historys share indexes: a tap on history row i reads both lists at i.
	 */
	private List<Abnormal> abnormals = new ArrayList<>();
	private List<HistoryAbnormal> historys = new ArrayList<>();
	private String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private String path = "";
	private String longPath = "";
	/**
	 * The flight and step: from the starting intent when the caller sends them
	 * (FlightDetails2Activity), otherwise FlightDetailsActivity's static fields.
	 */
	public static final String FLIGHT_ID = "flightId";
	public static final String SAFE_ID = "safeId";
	/**
	 * Defaults taken from FlightDetailsActivity's static fields; initData replaces them with
	 * intent extras when those are present.
	 */
	private long flightId = FlightDetailsActivity.flightId;
	private long safeguardID = FlightDetailsActivity.safeId;
	/**
	 * Set from the tapped history row or from the id the server returns on a successful save.
	 */
	private long abnormalId;
	private Event event;
	private String arriveTime;
	/**
	 * Becomes 1 after a save or after a history row is picked; it is returned as the "isUpload"
	 * extra with result code 2 when leaving by back.
	 */
	private int isUpload = 0;
	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
	private static final int	 MY_PERMISSIONS_CAMERA= 8;

	// 0: 历史记录已加载, 1: 上传进度, 3: 隐藏进度, 4: 图片已添加, 5: 上传失败
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					mHistory.setVisibility(View.VISIBLE);
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					break;
				case 1:
					if (mProgressParent.getVisibility() == View.GONE) {
						mProgressParent.setVisibility(View.VISIBLE);
					}
					nowPage.setText("" + msg.arg1);
					// The total leaves out the trailing add cell, so three photos show "3".
					allPage.setText("" + (mImages.size() - 1));
					break;
				case 3:
					if (mProgressParent.getVisibility() == View.VISIBLE) {
						mProgressParent.setVisibility(View.GONE);
					}
					break;
				case 4:
					if (mAbnormalAdapter != null) {
						mAbnormalAdapter.notifyDataSetChanged();
					}
					break;
				case 5:
					if (mProgressParent.getVisibility() == View.VISIBLE) {
						mProgressParent.setVisibility(View.GONE);
					}
					ToastUtil.shortToast(mContext, "图片上传失败，请稍候重试");
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abnormal);
		ButterKnife.bind(this);
		mContext = getApplicationContext();
		initData();
		initXListView();
		initGridView();
		initClick();
	}

	/**
	 * Rebuilds mImages from a server path string. ",a.jpg,b.jpg" loses its leading comma, splits
	 * into two entries that keep only an http path, and then gets the add cell, giving three
	 * entries. A null or empty string, or one containing "null", leaves only the add cell.
	 */
	private void getImageByList(String images) {
				mImages.clear();
				if (images != null && !images.contains("null") && !images.equals("")){

					// The earlier check makes sure the string is not empty, so taking its first
					// character cannot fail.
					CharSequence s = images.subSequence(0, 1);
					if (s.equals(split)) {
						images = (String) images.subSequence(1, images.length());
					}
					String[] list = images.split(split);
					if (list.length <= 0) {
						return;
					}
					for (int i = 0; i < list.length; i++) {
						AbnormalImage abnormalImage = new AbnormalImage();
						abnormalImage.setHttpPath(list[i]);
						mImages.add(abnormalImage);
					}
					mImages.add(new AbnormalImage());
					if (mAbnormalAdapter != null) {
						mAbnormalAdapter.notifyDataSetChanged();
					}
				}else{

					mImages.add(new AbnormalImage());
					if (mAbnormalAdapter != null) {
						mAbnormalAdapter.notifyDataSetChanged();
					}

				}



	}

	private LoadingDialog dialog;
	/**
	 * Each call makes a new dialog and overwrites the field, so cancelDialog only dismisses the
	 * latest one.
	 */
	private void showDialog(){
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
	}

	private void cancelDialog(){
		if (dialog ==null){
			return;
		}
		dialog.dismiss();
	}

	private void initClick() {
		// Each view gets its own ViewClick; the listener tells views apart by id.
		mModel.setOnClickListener(new ViewClick());
		mEvent.setOnClickListener(new ViewClick());
		mSafeModel.setOnClickListener(new ViewClick());
		mBack.setOnClickListener(new ViewClick());
		mTime.setOnClickListener(new ViewClick());
		mSave.setOnClickListener(new ViewClick());
		mCancel.setOnClickListener(new ViewClick());
		mProgressParent.setOnClickListener(new ViewClick());
	}

	private void initXListView() {
		mAdapter = new AbnormalHistoryAdapter(historys);
		mListView.setAdapter(mAdapter);
		// Measures the history list now, while historys is still empty; later refreshes come
		// through message 0.
		setListViewHeight(mListView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// getModel and a later save read the row's event
				event = historys.get(i).getEvent();
				getModel();
				// setText needs getModel to have run first, because it reads eventModel and
				// safeModel.
				setText(historys.get(i));
				// Loads the row's saved image paths; those entries have no Uri, so uploadImage
				// sends them back as they are instead of uploading them again.
				getImageByList(abnormals.get(i).getPathList());
				isUpload = 1;
				abnormalId = abnormals.get(i).getId();
			}
		});
	}

	/**
	 * Looks up the event's type and dispatch type by id in the shared dictionaries. When an id has
	 * no match, the earlier eventModel or safeModel is left as it was.
	 */
	private void getModel() {
		for (int i = 0; i < DataConfig.mModels.size(); i++) {
			if (event.getEvent_type() == DataConfig.mModels.get(i).getId()) {
				eventModel = DataConfig.mModels.get(i);
				break;
			}
		}
		for (int i = 0; i < DataConfig.mSafes.size(); i++) {
			if (event.getDispatch_type() == DataConfig.mSafes.get(i).getId()) {
				safeModel = DataConfig.mSafes.get(i);
				break;
			}
		}
	}

	private void setText(HistoryAbnormal entity) {

		// Black marks a field as filled in; onActivityResult uses abnormal_choose_text for fields
		// still waiting for a choice.
		mModelText.setTextColor(getResources().getColor(R.color.black));
		mSafeText.setTextColor(getResources().getColor(R.color.black));
		mEventText.setTextColor(getResources().getColor(R.color.black));
		mMemoText.setTextColor(getResources().getColor(R.color.black));

		mModelText.setText(eventModel == null ? "" : eventModel.getContent());
		mSafeText.setText(safeModel == null ? "" : safeModel.getContent());
		mEventText.setText(entity == null ? "" : entity.getEvent().getEvent());
		mMemoText.setText(entity == null ? "" : entity.getMemo());
	}

	private void initGridView() {
		mAbnormalAdapter = new AbnormalAdapter(mImages);
		mAbnormalAdapter.setIsClick(true);
		mGridView.setAdapter(mAbnormalAdapter);
		// A tap opens the image viewer, a tap on the add cell opens the camera/album popup, and a
		// long press removes the entry at that position.
		mAbnormalAdapter.setOnOperationListener(new AbnormalAdapter.OnOperationListener() {
			@Override
			public void OnImageClickListener(int position, AbnormalImage abnormalImage) {
				Intent intent = new Intent(AbnormalActivity.this, ShowImageActivity.class);
				imageUrl = abnormalImage.getUri();
				imageHttpUrl = abnormalImage.getHttpPath();
				startActivity(intent);
			}

			@Override
			public void OnAddClickListener(int position, AbnormalImage abnormalImage) {
				showPopwindow();
			}

			@Override
			public void OnLongClickListener(int position, AbnormalImage abnormalImage) {
				mImages.remove(position);

				if (mAbnormalAdapter != null) {
					mAbnormalAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initData() {
		mImages.add(new AbnormalImage());
		// getExtras() is dereferenced directly, so the starting intent must carry extras; a
		// missing FLIGHT_ID or SAFE_ID keeps the current field value.
		isKey = getIntent().getExtras().getBoolean("isKey");
		flightId = getIntent().getExtras().getLong(FLIGHT_ID, flightId);
		safeguardID = getIntent().getExtras().getLong(SAFE_ID, safeguardID);
		updateTitle(isKey);
		getHistory();
		initTime();
	}

	private void initTime() {
		// Builds the default arrival time as zero-padded HH:mm; 9 hours and 5 minutes give
		// "09:05".
		int hh = Integer.parseInt(SystemDate.getNowHH());
		int min = Integer.parseInt(SystemDate.getNowMINUTE());
		String Hour = "";
		String mMIN = "";
		if (hh < 10) {
			Hour = "0" + hh;
		} else {
			Hour = "" + hh;
		}
		if (min < 10) {
			mMIN = "0" + min;
		} else {
			mMIN = "" + min;
		}
		arriveTime = "";
		arriveTime = Hour + ":" + mMIN;
		mTimeText.setText(arriveTime);
	}

	private void updateTitle(boolean isKey) {

	if (isKey){
		mTitle.setText(getString(R.string.abn_title_special));

	}else{
		mTitle.setText(getString(R.string.abn_title_common));
	}
	}

	private void getHistory() {
		// Asks for the records of this step, filtered by the special/common flag.
		String url = ShareUtil.getInterntLine() + "/m/getExceptionByFlightDispatchId?flightDispatchId=" + safeguardID + "&isKey=" + isKey;
		HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
			@Override
			public void onSuccess(Object o) {
				// A null response, or one whose text is two characters long, counts as no history
				// and hides the history header.
				if (o == null || o.toString().length() == 2) {
					mHistory.setVisibility(View.GONE);
					cancelDialog();
					return;
				}
				try {
					Log.e(TAG, "getHistory:" + o.toString());
					List<Abnormal> list = JsonUtil.getAbnormals(o.toString());
					abnormals.clear();
					abnormals.addAll(list);
					// Each record still needs its event looked up locally before the list can show
					// it.
					formatHistory(abnormals);
				} catch (Exception e) {
					cancelDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				cancelDialog();
			}
		}, "AbnormalActivity_getAbnormalHistory", url);
	}

	private void formatHistory(List<Abnormal> mList) {
		historys.clear();
		for (int i = 0; i < mList.size(); i++) {
			// Starts one local lookup per record; the results fill historys through callbacks.
			getEvent(mList.get(i), i);
		}
	}

	/**
	 * Reads the event row by id from the local database and inserts a HistoryAbnormal at the
	 * record's index. Message 0 is sent once historys holds as many entries as abnormals, which
	 * shows the header and refreshes the list.
	 */
	private void getEvent(final Abnormal abnormal, final int i) {
		String sql = "select * from event where id=" + abnormal.getEvent() + ";";
		SqliteOperate sqliteOperate = new SqliteOperate(mContext);
		sqliteOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
			@Override
			public void onGetDataSuccess(Object o) {
				Event event = (Event) o;
				HistoryAbnormal historyAbnormal = new HistoryAbnormal(abnormal.getId(), event, abnormal.getMemo());
				historys.add(i, historyAbnormal);
				if (historys.size() == abnormals.size() && mHandler != null) {
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		sqliteOperate.getEventById(sql);
	}

	private void showTime() {
		int hh = Integer.parseInt(SystemDate.getNowHH());
		int min = Integer.parseInt(SystemDate.getNowMINUTE());

		// Opens a 24-hour picker at the current time; the chosen time is formatted the same way
		// initTime formats the default.
		TimePickerDialog tpd = new TimePickerDialog(AbnormalActivity.this, 3,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						String Hour = "";
						String mMIN = "";
						arriveTime = "";
						if (hourOfDay < 10) {
							Hour = "0" + hourOfDay;
						} else {
							Hour = "" + hourOfDay;
						}
						if (minute < 10) {
							mMIN = "0" + minute;
						} else {
							mMIN = "" + minute;
						}
						arriveTime = Hour + ":" + mMIN;
						mTimeText.setText(arriveTime);
					}
				}, hh, min, true);
		tpd.show();
	}

	/**
	 * Static, so it outlives the activity. It is reset to 0 when an upload starts, when the total
	 * is reached and when the user confirms leaving during an upload.
	 */
	private static int count = 0;

	/**
	 * Runs on a worker thread over every entry except the trailing add cell. Entries without a Uri
	 * already have a server path, which is appended directly. The others are decoded, compressed
	 * to a file and uploaded, and each finished upload appends the returned path. Whichever step
	 * brings count to size() - 1 calls save(). With one server image and two new photos, count
	 * reaches 3 after both uploads finish. Uploaded paths are appended in the order the uploads
	 * finish.
	 */
	private void uploadImage() {
		// Showing the progress overlay also makes onKeyDown ask before leaving.
		mProgressParent.setVisibility(View.VISIBLE);
		longPath = "";
		count = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mImages.size() > 1) {
						for (int i = 0; i < mImages.size() - 1; i++) {
							Message message = Message.obtain();
							message.what = 1;
							message.arg1 = i + 1;
							if (mHandler != null) {
								mHandler.sendMessage(message);
							}
							// Images loaded from history have only an http path, so they count as
							// done at once.
							if (mImages.get(i).getUri() == null) {
								longPath = longPath + split + mImages.get(i).getHttpPath();
								count++;
								// Also covers the case where every image is already on the server,
								// since no upload callback would ever reach the total then.
								if (count == mImages.size() - 1) {
									count = 0;
									save();
								}
								continue;
							}
							// Produces a scaled, compressed copy in the abnormal folder; the
							// original Uri is only read.
							File file = getBitmapFormUri(mImages.get(i).getUri());
							final FileUploader fileUploader = new FileUploader(2);
							fileUploader.start();
							final FileUploadRequest req = new FileUploadRequest(ShareUtil.getInterntLine() + "/m/upload", new FileUploadRequest.FileUploadListener() {
								@Override
								public void onProgress(double v) {

								}

								@Override
								public void onFinish(int i, String s, Map<String, List<String>> map) {
									count++;
									longPath = longPath + split + s;
									// After onDestroy the list is gone and nothing is saved.
									if (mImages != null && count == mImages.size() - 1) {
										count = 0;
										save();
									}
								}

								@Override
								public void onFail() {
									// 上传失败：收起进度并提示（消息 5）
									count = 0;
									if (mHandler != null) {
										mHandler.sendEmptyMessage(5);
									}
								}
							});
							req.addFile("file", file);
							fileUploader.upload(req);
						}
					}
				} catch (Exception e) {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(5);
					}
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Posts the record as form fields. It can be called from the worker thread or from an upload
	 * callback. The Log line reads event.getId(), so event must be set before calling; the save
	 * click checks this. The server replies with a number: 0 means failure, and anything else is
	 * the new record's id. A reply that is not a number makes parseLong throw.
	 */
	private void save() {
		String memo = mMemoText.getText().toString();
		String url = ShareUtil.getInterntLine() + "/wacs/MobileSpecial/MobileSaveSpecialABNDispatch";
		long userId = DataConfig.user.getId();
		Map<String, String> map = new HashMap<>();
		map.put("flightId", flightId + "");
		map.put("dispatchId", safeguardID + "");
		map.put("userId", userId + "");
		map.put("eventId", event == null ? "" : event.getId() + "");
		map.put("memo", memo + "");
		map.put("flag", isKey + "");
		// HH:mm from initTime or from the picker.
		map.put("arriveTime", arriveTime);
		// Empty when there are no images; otherwise it starts with the separator, e.g. ",a,b".
		map.put("imagePath", longPath + "");
		Log.e(TAG, "flightID:" + flightId + " dispatchId:" + safeguardID + " userId:" + userId + " eventId:" + event.getId() + " memo:" + memo + " flag:" + isKey + " arriveTime:" + arriveTime + " imagePath:" + longPath);
		HttpClientRequest.getInstance(mContext).submitVolleyData(map, new HttpClientRequest.SuccessListener() {
			@Override
			public void onSuccess(Object o) {
				Log.e(TAG, "o.toString():" + o.toString());
				if (Long.parseLong(o.toString()) == 0) {
					ToastUtil.shortToast(mContext, getString(R.string.toast_abn_please_upload_fail));
					cancelDialog();
					if (mHandler != null) {
						mHandler.sendEmptyMessage(3);
					}
					return;
				}
				cancelDialog();
				if (mHandler !=null){
					// Message 3 hides the upload overlay, which also ends the leave confirmation
					// in onKeyDown.
					mHandler.sendEmptyMessage(3);
				}
				abnormalId = Long.parseLong(o.toString());
				ToastUtil.shortToast(mContext, getString(R.string.toast_abn_please_upload_success));
				isUpload = 1;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				cancelDialog();
				if (mHandler !=null){
					mHandler.sendEmptyMessage(3);
				}
				ToastUtil.shortToast(mContext, getString(R.string.toast_abn_please_upload_fail));
				Log.e(TAG, "volleyError:" + volleyError.toString());
			}
		}, "AbnormalActivity_submitStart", url);
	}

	/**
	 * Returns true when the memo has text, despite its name; the save click refuses to go on when
	 * it returns false.
	 */
	private boolean isNull() {
		if ((mMemoText.getText() == null || mMemoText.getText().toString().equals(""))) {
			return false;
		} else {
			return true;
		}
	}

	public void showPopwindow() {
		TakePhotoPopWin mTakePhotoPopWin = new TakePhotoPopWin(AbnormalActivity.this, new OnPopOperationListener());
		// Shows the photo source popup at the bottom of the window, anchored to the image chooser
		// view.
		mTakePhotoPopWin.showAtLocation((View) AbnormalActivity.this.findViewById(R.id.iv_abnormal_choose),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Adds a picked or captured image just before the add cell, then refreshes the grid on the
	 * main thread with message 4. Every caller passes the fixed imageName as the path.
	 */
	private void setData(final Uri uri, final String filePathName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AbnormalImage abnormalImage = new AbnormalImage();
				abnormalImage.setUri(uri);
				abnormalImage.setRealPath(filePathName);
				mImages.add(mImages.size() - 1, abnormalImage);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(4);
				}
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (cancelled) returns before super is called and before any case below
		// is checked.
		if (resultCode == 0) {
			return;
		}
		// A new model clears the level and the event; a new level clears only the event. This
		// keeps the three choices consistent, since the event list depends on the model.
		if (requestCode == MODEL_GO && resultCode == MODEL_BACK) {
			DictEntity mEvent = (DictEntity) data.getSerializableExtra(BASICS);
			mModelText.setText(mEvent.getContent());
			eventModel = mEvent;
			safeModel = null;
			mSafeText.setText(getString(R.string.abn_please_choose_level));
			event = null;
			mEventText.setText(getString(R.string.abn_please_choose_event));

			mModelText.setTextColor(getResources().getColor(R.color.black));
			mSafeText.setTextColor(getResources().getColor(R.color.abnormal_choose_text));
			mEventText.setTextColor(getResources().getColor(R.color.abnormal_choose_text));
		}
		if (requestCode == LEVEL_GO && resultCode == LEVEL_BACK) {
			DictEntity entity = (DictEntity) data.getSerializableExtra(BASICS);
			mSafeText.setText(entity.getContent());
			safeModel = entity;
			event = null;
			mEventText.setText(getString(R.string.abn_please_choose_event));

			mModelText.setTextColor(getResources().getColor(R.color.black));
			mSafeText.setTextColor(getResources().getColor(R.color.black));
			mEventText.setTextColor(getResources().getColor(R.color.abnormal_choose_text));
		}
		if (requestCode == EVENT_GO && resultCode == EVENT_BACK) {
			Event mEvent = (Event) data.getSerializableExtra(BASICS);
			mEventText.setText(mEvent.getEvent());
			event = mEvent;
			mModelText.setTextColor(getResources().getColor(R.color.black));
			mSafeText.setTextColor(getResources().getColor(R.color.black));
			mEventText.setTextColor(getResources().getColor(R.color.black));
		}
		switch (requestCode) {
			// The camera wrote to the imageUri prepared in takePhoto; the album instead returns
			// its own content Uri in data.
			case CROP_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					setData(imageUri, imageName);
				}
				break;
			case REQUEST_CODE_PICK_IMAGE:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					setData(uri, imageName);
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Decodes the image twice: first only its bounds, then with a power-of-two-style sample size
	 * that scales it toward 480x800. A 1920x1080 landscape image gives be = 4; a 1080x1920
	 * portrait gives 1920/800 = 2.4, cut to 2. A square image matches neither branch and keeps be
	 * = 1. The bitmap is then shrunk by compressImage and written to a new file; the method
	 * returns null when the bounds cannot be read.
	 */
	public File getBitmapFormUri(Uri uri) throws FileNotFoundException, IOException {
		InputStream input = getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;//optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		int originalWidth = onlyBoundsOptions.outWidth;
		int originalHeight = onlyBoundsOptions.outHeight;
		if ((originalWidth == -1) || (originalHeight == -1))
			return null;
		//图片分辨率以480x800为标准
		float hh = 800f;//这里设置高度为800f
		float ww = 480f;//这里设置宽度为480f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (originalWidth / ww);
		} else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
			be = (int) (originalHeight / hh);
		}
		if (be <= 0)
			be = 1;
		//比例压缩
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = be;//设置缩放比例
		bitmapOptions.inDither = true;//optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		input = getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		bitmap = compressImage(bitmap);
		// Each image gets its own file in abnormalFolder, so an upload still reading one is not
		// overwritten by the next. onDestroy clears this folder.
		File file1 = new File(filePath, abnormal);
		if (!file1.exists()) {
			file1.mkdirs();
		}
		// createTempFile adds a unique part between "upload" and the suffix, so concurrent uploads
		// never share a file.
		File file = File.createTempFile("upload", imageName, file1);
		FileOutputStream fos = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
		fos.flush();
		fos.close();
		return file;
	}

	/**
	 * Re-encodes as JPEG at falling quality until the data is at most 80 KB, then decodes it back
	 * into a Bitmap. The loop first encodes at 100 again and only then lowers the quality, so the
	 * qualities tried are 100, 100, 90, 80 and so on.
	 */
	public Bitmap compressImage(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024>80) {//循环判断如果压缩后图片是否大于80kb,大于80kb继续压缩
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap1;

	}

	/**
	 * Deletes everything under root, depth first, but leaves root itself. On a plain file the
	 * recursive call does nothing, because listFiles returns null for a file.
	 */
	private void deleteAllFiles(File root) throws FileNotFoundException {
		File files[] = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else {
					if (f.exists()) { // 判断是否存在
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
	/**
	 * 拍照操作
	 */
	private void takePhone() {
		int hasCameraPermission = ContextCompat.checkSelfPermission(AbnormalActivity.this,
				android.Manifest.permission.CAMERA);
		int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
			takePhoto();
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(AbnormalActivity.this, Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,
								Manifest.permission.READ_EXTERNAL_STORAGE},
						MY_PERMISSIONS_CAMERA);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,
								Manifest.permission.READ_EXTERNAL_STORAGE},
						MY_PERMISSIONS_CAMERA);
			}
		}

	}

	/**
	 * 相册选择操作
	 */
	public void choosePhone() {

		int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(AbnormalActivity.this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					MY_PERMISSIONS_REQUEST_CALL_PHONE2);
		} else {
			choosePhoto();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_CAMERA:
				// If request is cancelled, the result arrays are empty.
				// The camera (first) and storage (second) must both be granted, as checked before
				// asking.
				boolean cameraAccepted = grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED;
				if (cameraAccepted) {
					takePhoto();
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * Prepares the output Uri that onActivityResult reads back for CROP_PHOTO. From API 24 the Uri
	 * comes from FilesUtils.getUriForFile, since plain file Uris cannot be handed to other apps
	 * there. Older versions use a file from FileUtils' photo path. If creating the Uri throws,
	 * imageUri keeps its previous value.
	 */
	private void takePhoto() {
		Intent intent = new Intent();
		File file1 = new File(filePath, abnormal);
		if (!file1.exists()) {
			file1.mkdirs();
		}
		// Each photo gets its own file, so a second photo does not overwrite the first.
		File file = new File(file1, System.currentTimeMillis() + imageName);

		try {
			if (Build.VERSION.SDK_INT >= 24) {
				imageUri = FilesUtils.getUriForFile(this,file);
			}else{

				imageUri =Uri.fromFile(ImageUtils.createFile(FileUtils.getInst().getPhotoPathForLockWallPaper(),true));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, CROP_PHOTO);

	}


	void choosePhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

	}

	@Override
	protected void onDestroy() {
		mImages.clear();
		mImages = null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					deleteAllFiles(new File(filePath + "/" + abnormal));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}).start();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the upload overlay is visible, any key asks for confirmation and returns false.
		// Confirming finishes the activity and resets the shared count, so a later upload starts
		// from zero.
		if (mProgressParent.getVisibility() == View.VISIBLE) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.dialog_update_titledata));
			builder.setMessage(getString(R.string.dialog_abnormal_upload_image));
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					count = 0;
				}
			});
			builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			if (!isFinishing()) {
				builder.create().show();
			}
			return false;
		}
		// Back returns result code 2 with isUpload, the same as the back button in ViewClick.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.putExtra("isUpload", isUpload);
			setResult(2, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class OnPopOperationListener implements TakePhotoPopWin.OnOperationListener {
		@Override
		public void OnCameraListener() {
			takePhone();
		}

		@Override
		public void OnPictureListener() {
			choosePhone();
		}
	}
	/**
	 * Sets the list height to the sum of its item heights plus the dividers between them. Three
	 * 100 px items with 1 px dividers give 300 + 2 = 302 px.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter(); // 得到listview的适配器
		if (adapter == null) { // 判断适配器是否存在，一定要先判断
			return;
		}
		int AllHeight = 0; // 初始化一个变量
		for (int i = 0; i < adapter.getCount(); i++) { // 循环取得每项，并且调用每项的测量方法
			View listItem = adapter.getView(i, null, listView); // 将listview的adapter逐项取出
			listItem.measure(0, 0); // 测量高度和宽度
			AllHeight += listItem.getMeasuredHeight(); // 将每项的高度加起来就是listview的高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams(); // 拿到参数
		params.height = AllHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)); // 加上listview所有分割线的总高度
		listView.setLayoutParams(params); // 设置到listView上
	}
	/**
	 * One listener for every clickable view, chosen by view id.
	 */
	class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.ll_abnormal_back:
					Intent toMain = new Intent();
					toMain.putExtra("isUpload", isUpload);
					setResult(2, toMain);
					finish();
					break;
				case R.id.tv_abnormal_cancel:
					AlertDialog.Builder builder = new AlertDialog.Builder(AbnormalActivity.this);
					builder.setTitle(getString(R.string.dialog_update_titledata));
					builder.setMessage(getString(R.string.dialog_abnormal_msg));
					builder.setCancelable(false);
					builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					if (!AbnormalActivity.this.isFinishing()) {
						builder.create().show();
					}
					break;
				case R.id.ll_abnormal_time:
					showTime();
					break;
				case R.id.ll_abnormal_model:
					Intent intentModel = new Intent(AbnormalActivity.this, OptActivity.class);
					startActivityForResult(intentModel, MODEL_GO);
					break;
				case R.id.ll_abnormal_eventsafe:

					Intent intentSafe = new Intent(AbnormalActivity.this, SafeModelActivity.class);
					startActivityForResult(intentSafe, LEVEL_GO);
					break;
				case R.id.ll_abnormal_event:
					// The event list is loaded for the chosen model, so the model and level must
					// be picked first. The chooser gets the model id and DataConfig.DispatchID.
					if (eventModel == null || safeModel == null) {
						ToastUtil.shortToast(mContext, getString(R.string.toast_abn_please_choose_model));
						return;
					}
					Intent intent = new Intent(AbnormalActivity.this, EventActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong(MODEL_ID, eventModel.getId());
					bundle.putLong(DISPATCH_ID, DataConfig.DispatchID);
					intent.putExtras(bundle);
					startActivityForResult(intent, EVENT_GO);
					break;
				// The overlay has a click listener, so it takes the taps and they do not reach the
				// form beneath it.
				case R.id.ll_upload_parent:
					break;
				case R.id.tv_abnormal_save:
					// A memo and an event are both required. With at least one image besides the
					// add cell, uploadImage runs and calls save at the end; otherwise the loading
					// dialog is shown and save runs at once.
					if (!isNull()) {
						ToastUtil.shortToast(mContext, getString(R.string.toast_abn_please_choose_event));
						return;
					}
					if (event == null){
						ToastUtil.shortToast(mContext, "请选择事件标准");
						return;
					}
					if (mImages.size() > 1) {
						uploadImage();
					} else {
						showDialog();
						save();
					}
					break;
				default:
					break;
			}
		}
	}

}
