/*
 * Lets the user pick a start city, an end city and a date, then queries flights between the two
 * cities and opens either one flight's details or a list. City choices come back from a picker
 * activity through onActivityResult, which posts them to MyHandler to update the stored code, name
 * and label. The query button checks the input, shows a loading dialog and posts the label texts
 * and nowDate. On success the results fill allLists and a message to mHandler dismisses the dialog
 * and chooses what to show. The swap button, the date picker and the query all read and write the
 * same fields: the city codes, the labels, nowDate and allLists.
 */
package cn.sh.cares.csx.ui.fragment.fligthquery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.activity.FlightDetailsActivity;
import cn.sh.cares.csx.ui.activity.FlightListActivity;
import cn.sh.cares.csx.ui.activity.menu.dynamic.ArriveCityActivity;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.flightlist.Flight;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the date picker's own listener, so a picked date arrives in onDateSet.
 */
public class CityNameFragment extends LazyFragment implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
	private Context mContext;
	private Handler mHandler;
	private Button mFindByCity;


	/**
	 * The end city code and name start from string resources, while the start city starts empty,
	 * so at first only the end label shows a city.
	 */
	private String endCode;
	private String cityEnd;
	private String startCode = "";
	private String cityStart = "";
	private boolean isPrepared;
	private MyHandler myHandler;

	private ImageView flipImageView;
	private TextView dayTextView, monthTextView;
	/**
	 * Holds the query date as yyyy-MM-dd; it is sent as search_date and passed to the list screen
	 * as F_DATE.
	 */
	private String nowDate;
	private TextView startTextView, endTextView;
	private LinearLayout dateLayout;
	private boolean isarr = true;// true为由起点城市开始查询
	public static final String F_NUM = "flight_num";
	public static final String F_DATE = "flight_date";
	public static final String DEP_CODE = "dep_code";
	public static final String DES_CODE = "des_code";

	private LoadingDialog dialog;
	public static final String DATEPICKER_TAG = "datepicker";
	/**
	 * Holds the result of the latest successful query; it is cleared and refilled on each
	 * response.
	 */
	private List<Flight> allLists = new ArrayList<Flight>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cityname, null);
		initHandler();
		// These are read before initView, because initView copies cityEnd into the end label.
		endCode = getString(R.string.city_end_code);
		cityEnd = getString(R.string.city_end_name);
		mContext = getActivity();
		myHandler = new MyHandler();
		initView(view);
		// Set only once the views exist.
		isPrepared = true;
		return view;
	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread running onCreateView.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					cancelDialog();
					// With zero results a toast is shown, with one the details screen opens, and
					// with more the list screen opens.
					if(allLists.size() == 0) {
						ToastUtil.shortToast(mContext,"无符合条件的航班");
					} else if(allLists.size() == 1) {
						goDetails();
					} else {
						goList();
					}
					break;

				default:
					break;
				}
			}
		};
	}

	private void initView(View view) {
		// The query date defaults to today until a date is picked.
		nowDate = SystemDate.getNowDate("yyyy-MM-dd");
		startTextView = (TextView) view.findViewById(R.id.tv_flightquery_start);
		endTextView = (TextView) view.findViewById(R.id.tv_flightquery_end);
		startTextView.setText(cityStart);
		endTextView.setText(cityEnd);
		mFindByCity = (Button) view.findViewById(R.id.btn_flight_by_city);
		monthTextView = (TextView) view.findViewById(R.id.tv_flightquery_calendar_year);
		dayTextView = (TextView) view.findViewById(R.id.tv_flightquery_calendar_day);
		dateLayout = (LinearLayout) view.findViewById(R.id.ll_flightquery_flightnum_c);

		String nowmonth = SystemDate.getNowDate("MM");
		String nowdday = SystemDate.getNowDate("dd");
		monthTextView.setText(nowmonth);
		dayTextView.setText(nowdday);
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, the same as the monthOfYear later passed to onDateSet.
		final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
		                this, calendar.get(Calendar.YEAR),
		                calendar.get(Calendar.MONTH),
		                calendar.get(Calendar.DAY_OF_MONTH), false);
		flipImageView = (ImageView) view.findViewById(R.id.iv_fq_flip);
		flipImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the codes and the label texts but not cityStart and cityEnd, so those keep
				// the names last chosen in the picker.
				String tempcode = startCode;
				startCode = endCode;
				endCode = tempcode;
				String startcode = startTextView.getText().toString();
				String endcode = endTextView.getText().toString();
				startTextView.setText(endcode);
				endTextView.setText(startcode);
				isarr = !isarr;
				// Only one label opens the city picker at a time, and the swap moves that role to
				// the other label.
				if (isarr) {
					startTextView.setClickable(true);
					endTextView.setClickable(false);
				} else {
					startTextView.setClickable(false);
					endTextView.setClickable(true);
				}
			}
		});
		mFindByCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When hosted by an activity whose class name contains "FlightQueryActivity", an
				// empty city code shows a prompt and returns; otherwise the query below runs.
				boolean pre = getActivity().getClass().getName().contains("FlightQueryActivity");
				if(pre){
					String endcode = endCode;
					String startcode = startCode;
					if (endcode.equals("") || startcode.equals("")) {
						Toast.makeText(getActivity(), "请输入城市名称", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The query itself sends the label texts, so a blank label stops it even when a
				// code is set.
				if (startTextView.getText().toString().equals("") || endTextView.getText().toString().equals("")) {
					ToastUtil.shortToast(getActivity().getApplicationContext(), "请选择城市");
						return;
					}
				// The dialog is dismissed by mHandler on success or by the error listener.
				showDialog();
				refresh();
			}
		});
		dateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int year = Integer.parseInt(SystemDate.getNowYYYY());
				datePickerDialog.setVibrate(false);
				// The range is set to the last and the current year each time the picker opens, so
				// yesterday can be picked on 1 January. The picker itself is built once, starting on
				// today's date.
				datePickerDialog.setYearRange(year - 1, year);
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getChildFragmentManager(), DATEPICKER_TAG);
			}
		});
		startTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ArriveCityActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		endTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ArriveCityActivity.class);
				startActivityForResult(intent, 2);
			}
		});
		// Setting a click listener makes a view clickable, so these calls must come after the
		// listeners are set; at first only the start label opens the picker.
		startTextView.setClickable(true);
		endTextView.setClickable(false);
	}
	/**
	 * Without permission 20100000 a single result goes to the list screen instead.
	 */
	private void goDetails() {
		if(!Powers.isPower(20100000L)){
			goList();
			return;
		}
		// The dispatch ID depends on the single flight's cities: with a non-empty in-city and a
		// non-empty out-city it becomes middleCityId; with an in-city only, endCityId; with no
		// in-city, startCityId.
		if (allLists.get(0).getmInCity() != null && !allLists.get(0).getmInCity().equals("")){
			if(allLists.get(0).getmOutCity() != null && !allLists.get(0).getmOutCity().equals("")){
				DataConfig.DispatchID = DataConfig.middleCityId;
			} else {
				DataConfig.DispatchID = DataConfig.endCityId;
			}
		} else {
			DataConfig.DispatchID = DataConfig.startCityId;
		}
		Intent intent=new Intent(getActivity(),FlightDetailsActivity.class);
		intent.putExtra("flightData",allLists.get(0));
		startActivity(intent);
	}
	private void goList() {
		Intent intent=new Intent(getActivity(),FlightListActivity.class);
		// The flight number is empty because this search is by city.
		intent.putExtra(F_NUM, "");
		intent.putExtra(F_DATE, nowDate);
		intent.putExtra(DEP_CODE, startTextView.getText().toString().trim());
		intent.putExtra(DES_CODE, endTextView.getText().toString().trim());
		Bundle bundle = new Bundle();
        // allLists is an ArrayList, so the cast to Serializable holds.
        bundle.putSerializable("flightList", (Serializable) allLists);
        intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	protected void lazyLoad() {
	}
	private void refresh() {

		Map<String, String> params = new HashMap<String, String>();
		// Asks for the first page of at most 20 rows, filtered by the two label texts and nowDate.
		params.put("start", 0 + "");
		params.put("length", "20");
		params.put("search_flightNO", "");
		params.put("search_startCity",startTextView.getText().toString().trim());
		params.put("search_endCity", endTextView.getText().toString().trim());
		params.put("search_date", nowDate);
		String url = ShareUtil.getInterntLine() + "/m/flightList2";
		HttpClientRequest.getInstance(mContext).submitVolleyData(
			params,
			new HttpClientRequest.SuccessListener() {
				@Override
				public void onSuccess(Object response) {
					// Copies into allLists rather than replacing it, so the field keeps the same
					// list object.
					List<Flight> lists = JsonUtil.getFlightList(response.toString());
					allLists.clear();
					allLists.addAll(lists);
					// The routing runs through mHandler's message 0.
					if(mHandler != null) mHandler.sendEmptyMessage(0);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// Without this the loading dialog would stay open after a failure.
					cancelDialog();
					volleyError.toString();
					ToastUtil.shortToast(mContext, "网络连接超时");
					Log.e("QQQ","volleyError.toString():" + volleyError.getClass());
				}
			}, "FlightListFragment_refresh", url);

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no intent is ignored; request code 1 sets the start city and 2 the end
		// city, and both need RESULT_OK.
		if (data != null) {
			String city = data.getExtras().getString("cityname");
			String code = data.getExtras().getString("citycode");
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				Message message = Message.obtain();
				message.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("cityname", city);
				bundle.putString("citycode", code);
				message.setData(bundle);
				myHandler.sendMessage(message);
			} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				Message message = Message.obtain();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("cityname", city);
				bundle.putString("citycode", code);
				message.setData(bundle);
				myHandler.sendMessage(message);
			}
		}
	}

	/**
	 * Message 0 sets the start city's code, name and label; message 1 sets the end city's.
	 */
	class MyHandler extends android.os.Handler {
		public MyHandler() {
		}

		public MyHandler(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 0: {
				startCode = bundle.getString("citycode");
				cityStart = bundle.getString("cityname");
				startTextView.setText(cityStart);
			}
				break;
			case 1: {
				endCode = bundle.getString("citycode");
				cityEnd = bundle.getString("cityname");
				endTextView.setText(cityEnd);
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void unLazyLoad() {
	}
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
			int dayOfMonth) {
		// a month of the last year counts as 12 months before the same month of this year
		int nowmonth = Integer.parseInt(SystemDate.getNowMM()) + 12 * (Integer.parseInt(SystemDate.getNowYYYY()) - year);
		int nowday = Integer.parseInt(SystemDate.getNowDD());
		// Rejects any month after the current one.
		if (nowmonth < monthOfYear + 1) {
			ToastUtil.shortToast(getActivity(), "最大可选日期为今天哦");
			return;
		}
		String month = "";
		String day = "";
		// Pads to two digits, so monthOfYear 2 becomes "03" and day 5 becomes "05".
		if (monthOfYear + 1 < 10) {
			month = "0" + (monthOfYear + 1);
		} else {
			month = "" + (monthOfYear + 1);
		}
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		} else {
			day = "" + dayOfMonth;
		}
		if (nowmonth >= monthOfYear) {
			// Compares SystemDate.nowDate1 with the picked date; any result below -1 is rejected
			// as too early, while -1 and 0 pass this check.
			int daysBetween = SystemDate.daysBetween(SystemDate.nowDate1, year
					+ "-" + month + "-" + day);
			if (daysBetween < -1) {
				ToastUtil.shortToast(getActivity(), "可选日期为今天或昨天" + "");
				return;
			} else if (nowmonth == monthOfYear + 1 && nowday < dayOfMonth) {
				// only a day of the current month can be later than today
				ToastUtil.shortToast(getActivity(), "最大可选日期为今天哦");
				return;
			}
		}
		// The labels and nowDate change only after every check has passed, and the next query uses
		// the new date.
		dayTextView.setText(day);
		monthTextView.setText(month);
		nowDate = year + "-" + month + "-" + day;
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

	}
	private void showDialog() {
		// Each query creates a new dialog, and cancelDialog dismisses only the latest one.
		dialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		dialog.show();
	}

	private void cancelDialog() {
		// Covers the case where no query has shown a dialog yet.
		if(dialog == null) return;
		dialog.dismiss();
	}
}
