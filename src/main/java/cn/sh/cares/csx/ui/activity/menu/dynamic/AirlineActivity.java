/*
 * Lets the user pick an airline from a searchable list and hands the pick back to the caller.
 * airlines holds the full set, loaded from the local table and replaced by a server download when
 * needed. shows is the filtered subset that the adapter draws and the click handler reads. Each
 * edit of the search box and each finished download refilter airlines into shows, and a download
 * is also written to the local table on a worker thread.
 */
package cn.sh.cares.csx.ui.activity.menu.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.Airline;
import cn.sh.cares.csx.vo.AirlineData;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

/**
 * 选择航空公司：列表来自本地 airline 表，第一次使用时从 /wacs/airline/list 下载并存入。
 * 选中后返回 nameChn（中文名）和 nametw（二字代码）。
 */
public class AirlineActivity extends BaseActivity {
    private TitleLayout mTitle;
    private EditText mSearch;
    private ListView mList;
    private TextView mEmpty;
    /**
     * Full list; only loadLocal's listener and a download replace it.
     */
    private final List<Airline> airlines = new ArrayList<>();
    /**
     * Filtered subset; list positions index this, not airlines.
     */
    private final List<Airline> shows = new ArrayList<>();
    private AirlineAdapter mAdapter;

    /**
     * Created with the activity on the main thread, so it runs filter on that thread's looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0: airlines 已更新
            if (msg.what == 0) {
                // Refilters with the current search text, so a download that arrives after the
                // user typed keeps the filter.
                filter(mSearch.getText().toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airline);
        mTitle = (TitleLayout) findViewById(R.id.tl_title_airline);
        mTitle.setTitle(getString(R.string.airline_choose));
        mSearch = (EditText) findViewById(R.id.et_airline_search);
        mList = (ListView) findViewById(R.id.lv_airline);
        mEmpty = (TextView) findViewById(R.id.tv_airline_noresult);
        mAdapter = new AirlineAdapter();
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes shows, the list the adapter draws, so the pick matches the
                // tapped row even while filtered.
                intent.putExtra("nameChn", shows.get(position).getNameChn());
                intent.putExtra("nametw", shows.get(position).getNametw());
                // Leaving by back or the title bar finishes without a result, so the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the empty text after clearing, which shows the
                // full list again.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loadLocal();
    }

    /** 读本地 airline 表；表空或从未下载过时向服务器要 */
    private void loadLocal() {
        SqliteOperate operate = new SqliteOperate(this);
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object object) {
                airlines.clear();
                // Replaces rather than appends, so repeated loads do not duplicate rows.
                airlines.addAll((List<Airline>) object);
            }
        });
        operate.getAirline("select * from airline order by nametw");
        // The check reads airlines right after getAirline returns, so rows count only if the
        // listener has filled the list by then. A download also happens while the stored flag is
        // 0, even when rows exist.
        if (airlines.isEmpty() || ShareUtil.getIsGetAirline() == 0) {
            download();
        }
        // Shows the local rows at once; a later download refilters through the handler.
        filter("");
    }

    private void download() {
        String url = ShareUtil.getInterntLine() + "/wacs/airline/list";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                final AirlineData data;
                try {
                    // A parsing error ends the callback with a toast and leaves the list as it
                    // was.
                    data = JsonUtil.getAirline(response.toString());
                } catch (Exception e) {
                    ToastUtil.shortToast(AirlineActivity.this, "航空公司数据有误");
                    return;
                }
                // A response with no data is dropped without a message.
                if (data == null || data.getData() == null) {
                    return;
                }
                airlines.clear();
                airlines.addAll(data.getData());
                // Sent as a message, so filter runs on a later turn of the main looper after this
                // callback returns.
                mHandler.sendEmptyMessage(0);
                // The insert runs off the main thread and uses the application context, not the
                // activity, for database work.
                new Thread() {
                    @Override
                    public void run() {
                        SqliteOperate operate = new SqliteOperate(getApplicationContext());
                        operate.setOnInsertListener(new SqliteOperate.OnInsertListener() {
                            @Override
                            public void onInsertDataSuccess() {
                                // Called only after a successful insert; loadLocal downloads again
                                // while getIsGetAirline returns 0.
                                ShareUtil.setIsGetAirline();
                            }
                        });
                        operate.batchInsertAirline(data.getData());
                    }
                }.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the local list, possibly empty, stays on screen.
                ToastUtil.shortToast(AirlineActivity.this, "网络连接超时");
            }
        }, "AirlineActivity_download", url);
    }

    /** 按中文名或代码筛选 */
    private void filter(String key) {
        // Trimmed and uppercased: " mu " becomes "MU" and matches the code "Mu". Names are checked
        // against the same key without changing their case.
        String k = key.trim().toUpperCase();
        shows.clear();
        for (Airline airline : airlines) {
            // A row with a null name or code is matched on its other field only; an empty key
            // keeps every row.
            if (k.isEmpty() || (airline.getNameChn() != null && airline.getNameChn().contains(k))
                    || (airline.getNametw() != null && airline.getNametw().toUpperCase().contains(k))) {
                shows.add(airline);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The no-result text shows whenever shows is empty, including before any data has loaded.
        mEmpty.setVisibility(shows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class AirlineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shows.size();
        }

        @Override
        public Object getItem(int position) {
            return shows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position in shows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows handed back by the list are reused; only their two texts are reset.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_airline, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_airline_name);
            TextView code = (TextView) convertView.findViewById(R.id.tv_airline_code);
            name.setText(shows.get(position).getNameChn());
            code.setText(shows.get(position).getNametw());
            return convertView;
        }
    }
}
