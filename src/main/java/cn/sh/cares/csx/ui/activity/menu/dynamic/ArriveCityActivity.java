/*
 * Lets the user pick a city and returns its Chinese name and IATA code to the calling activity as
 * the result. A two-tab ViewPager (domestic and international, switched by radio buttons) shows
 * the lists, and the buttons are kept in step with the pages. Typing in the search box hides the
 * tabs and shows matches queried from a local city table. On creation the airport list is fetched
 * over HTTP. On the first successful fetch it is written into that table on a background thread, a
 * SharedPreferences flag marks the load as done, and a timed progress dialog runs meanwhile.
 */
package cn.sh.cares.csx.ui.activity.menu.dynamic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ArriveCityFragmentAdapter;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.Airport;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class ArriveCityActivity extends FragmentActivity {
	public static final int TAB_page1 = 0;
	public static final int TAB_page2 = 1;
	private ViewPager viewPager;
	private ArriveCityFragmentAdapter adapter;
	private RadioButton inlandRadioButton;
	private RadioButton internationRadioButton;
	private EditText searchEditText;
	private RadioGroup radioGroup;
	private ListView resultListView;
	private TextView noResultTextView;
	private ResultListAdapter resultListAdapter;

	/**
	 * Airports from the last successful server fetch; getFlightSite replaces this list rather than
	 * merging into it, and the insert thread reads it.
	 */
	private List<Airport> airPorts = new ArrayList<Airport>();
	/**
	 * Search matches shown by resultListAdapter, which holds this same list, so it must be cleared
	 * and refilled in place rather than reassigned.
	 */
	private List<Airport> city_result = new ArrayList<Airport>();
	private TitleLayout mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrivecity);
		// initView must run first because the listener setups below use the views it looks up.
		initView();
		VPAddListener();
		ETAddListener();
		getFlightSite();
	}

	private void ETAddListener() {
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty box restores the tab view; any other text hides the tabs and shows
				// either the match list or the no-result text.
				if (s.toString() == null || "".equals(s.toString())) {
					radioGroup.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					resultListView.setVisibility(View.GONE);
					noResultTextView.setVisibility(View.GONE);
				} else {
					city_result.clear();
					radioGroup.setVisibility(View.GONE);
					viewPager.setVisibility(View.GONE);
					getResultCityList(s.toString());
					if (city_result.size() <= 0) {
						noResultTextView.setVisibility(View.VISIBLE);
						resultListView.setVisibility(View.GONE);
					} else {
						noResultTextView.setVisibility(View.GONE);
						resultListView.setVisibility(View.VISIBLE);
						resultListAdapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true for action id 0 (EditorInfo.IME_NULL, as sent for the Enter key)
				// marks the event handled, so Enter does nothing further; other actions keep their
				// default handling.
				return actionId == 0;
			}
		});
		// The adapter is built on city_result itself, so it must exist before any text change
		// calls notifyDataSetChanged.
		resultListAdapter = new ResultListAdapter(this, city_result);
		resultListView.setAdapter(resultListAdapter);
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The chosen city's Chinese name and IATA code go back under the keys cityname and
				// citycode, and the activity then closes.
				intent.putExtra("cityname", city_result.get(position).getCn());
				intent.putExtra("citycode", city_result.get(position).getIata());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Single-TextView list adapter over a shared list; positions index directly into that list.
	 */
	private class ResultListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Airport> results = new ArrayList<Airport>();

		public ResultListAdapter(Context context, List<Airport> results) {
			super();
			inflater = LayoutInflater.from(context);
			this.results = results;
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Rows are inflated once and reused through the ViewHolder tag, so findViewById
				// runs only for new rows.
				convertView = inflater.inflate(R.layout.listview_search_result_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.tv_arrivecity_search_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(results.get(position).getCn());
			return convertView;
		}

		class ViewHolder {
			TextView name;
		}
	}

	private void getResultCityList(String keyword) {
		// quotes are doubled so the keyword stays inside the SQL string literal
		String escaped = keyword.replace("'", "''");
		// Matches the keyword anywhere in either column, so typing "SH" finds a code containing SH
		// as well as a name containing it.
		String sql = "select * from city where cityname like '%" + escaped + "%' or citycode like '%" + escaped + "%'";
		SqliteOperate operate = new SqliteOperate(this);
		operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {

			@Override
			public void onGetDataSuccess(Object airport) {
				// The list is replaced in place so the adapter, which holds the same reference,
				// sees the new rows.
				city_result.clear();
				city_result.addAll((List<Airport>) airport);
				resultListAdapter.notifyDataSetChanged();
			}
		});
		operate.getCity(sql);
	}

	private void VPAddListener() {
		adapter = new ArriveCityFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Swiping to a page checks the matching radio button; MyOnClickListener does the reverse,
		// so the two stay in step.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case TAB_page1:
					inlandRadioButton.setChecked(true);
					break;
				case TAB_page2:
					internationRadioButton.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initView() {
		inlandRadioButton = (RadioButton) findViewById(R.id.rb_inland);
		internationRadioButton = (RadioButton) findViewById(R.id.rb_internation);
		viewPager = (ViewPager) findViewById(R.id.vp_arrivecity);
		inlandRadioButton.setOnClickListener(new MyOnClickListener());
		internationRadioButton.setOnClickListener(new MyOnClickListener());
		searchEditText = (EditText) findViewById(R.id.et_arrivecity_search);
		radioGroup = (RadioGroup) findViewById(R.id.rg_arrivecity);
		resultListView = (ListView) findViewById(R.id.lv_arrivecity_search);
		noResultTextView = (TextView) findViewById(R.id.tv_arrivecity_noresult);
		mTitle = (TitleLayout) findViewById(R.id.tl_title_city);
		mTitle.setTitle("选择城市");

	}

	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rb_inland:
				viewPager.setCurrentItem(TAB_page1);
				break;
			case R.id.rb_internation:
				viewPager.setCurrentItem(TAB_page2);
			}
		}
	}

	private void getFlightSite() {
		String url = ShareUtil.getInterntLine() + "/wacs/MobileFirstLoading/queryMobileAirport";
		HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
			@Override
			public void onSuccess(Object response) {
				// A two-character body is treated as carrying no airports, and handling ends
				// without touching the list or the table.
				if (response.toString().length() == 2) {
					return;
				}
				try {
					// Parsing errors are caught below and only logged, leaving airPorts unchanged
					// and sending no message.
					airPorts = JsonUtil.getAirports(response.toString());
					if (myHandler != null) {
						// The main-thread handler does the table load, so the dialog and views are
						// touched on the UI thread.
						myHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					Log.e("ERROR", "Exception:" + e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}, "getFlightSite", url);
	}

	/**
	 * Created when the activity is constructed, so it handles its messages on the main thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// the city table is filled only once; "flag" = 1 marks it as done
				SharedPreferences sp = getSharedPreferences("city_flag", Context.MODE_PRIVATE);
				int flag = sp.getInt("flag", 0);
				// Runs only while the flag is not yet 1; later opens skip both the insert and the
				// dialog.
				if (flag != 1) {
					// size is captured now and later becomes both the dialog maximum and the
					// number of ticks.
					size = airPorts.size();
					new Thread(new Runnable() {
						@Override
						public void run() {
							SqliteOperate operate = new SqliteOperate(ArriveCityActivity.this);
							operate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
								@Override
								public void onInsertDataSuccess() {
									SharedPreferences sp = getSharedPreferences("city_flag", Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = sp.edit();
									// The flag is set only after the insert reports success, so an
									// insert that fails or is interrupted leaves the load to be
									// redone on a later fetch.
									edit.putInt("flag", 1);
									edit.commit();
									edit.clear();
								}
							});
							operate.batchInsertCity(airPorts);
						}
					}).start();
					// Drives the dialog on a timer: each what-0 message advances one step and
					// reposts itself after 5 ms, so 400 airports take at least 400 × 5 ms = 2 s.
					// At maxProgress it resets, closes the dialog, refreshes the pager and shows
					// the first tab. The steps are not tied to the insert's progress.
					handler = new Handler() {
						@Override
						public void handleMessage(android.os.Message msg) {
							super.handleMessage(msg);
							if (msg.what == 0) {
								if (progress >= maxProgress) {
									progress = 0;
									if (!isFinishing()) {
										progressDialog.dismiss();
									}
									adapter.notifyDataSetChanged();
									viewPager.setCurrentItem(0);
								} else {
									progress++;
									progressDialog.incrementProgressBy(1);
									handler.sendEmptyMessageDelayed(0, 5);
								}
							}
						}
					};
					progressDialog = new ProgressDialog(ArriveCityActivity.this);
					progressDialog.setTitle("正在处理数据。。。");
					progressDialog.setMessage("请稍后。。");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setMax(size);
					maxProgress = size;
					// The dialog and its ticks start only while the activity is not finishing.
					if (!isFinishing()) {
						progressDialog.show();
						progressDialog.setProgress(0);
						handler.sendEmptyMessage(0);
					}
				}
			}
		};
	};
	/**
	 * State for the timed progress dialog, shared between myHandler and the inner tick handler.
	 */
	private ProgressDialog progressDialog;
	public static final int HANDLER_GETDATA_FAIL = 0;
	public static final int HANDLER_GETDATA_SUCCESS = 1;
	private int progress;
	private int maxProgress;
	private Handler handler;
	private int size;

	@Override
	protected void onPause() {
		// The soft keyboard is closed whenever the activity leaves the foreground.
		hiddenKeyboard();
		super.onPause();
	}

	private void hiddenKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
}
