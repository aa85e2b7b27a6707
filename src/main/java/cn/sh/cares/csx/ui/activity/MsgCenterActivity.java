/*
 * Shows a paged list of messages fetched from the server in a pull-to-refresh list, and opens a
 * detail screen for a tapped row. initView wires the list, its adapter and its listeners, then
 * triggers the first load. getFltMsgs builds the URL from mStartIndex and PAGE_SIZE and, on
 * success, either replaces or extends fltMsgs, which BAdapter reads directly. Refresh resets the
 * offset to zero, while load-more sets it to the current list size, so each page continues where
 * the loaded rows end. Both the success and the failure callbacks stop the list's refresh and
 * load-more indicators.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.XListView;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.FltMsg;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity {
    TitleLayout mTitle;
    private XListView lv;
    private BAdapter adapter;
    /**
     * Offset sent as the start parameter; the refresh and load-more callbacks set it just before
     * each request.
     */
    private int mStartIndex = 0;
    private int PAGE_SIZE = 10;
    /**
     * Backing list shared with the adapter; only the response callback changes its contents.
     */
    private List<FltMsg> fltMsgs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_msg_center);
        initView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) action closes this screen; any other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mTitle = (TitleLayout) findViewById(R.id.tl_title_add_dispatch);
        mTitle.setTitle(getString(R.string.set_msgcenter));
        adapter = new BAdapter();
        lv = (XListView) findViewById(R.id.lv);
        lv.setVerticalScrollBarEnabled(false);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setAdapter(adapter);
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mStartIndex = 0;
                getFltMsgs();
            }

            @Override
            public void onLoadMore() {
                // Example: with 20 messages loaded, the next request asks for start=20&length=10.
                mStartIndex = fltMsgs.size();
                getFltMsgs();

            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the matching fltMsgs index, so one is
                // subtracted before the lookup; the row's getPlegId value is passed as the FIDD
                // extra.
                startActivity(new Intent(MsgCenterActivity.this, FlightDetails2Activity.class).putExtra("FIDD", fltMsgs.get(position - 1).getPlegId()));
            }
        });
        // The first load runs with mStartIndex at 0, so it behaves like a refresh and replaces the
        // list.
        getFltMsgs();

    }

    private void getFltMsgs() {
        Log.e("getFltMsgs", "getFltMsgs");
        // Captures the offset at send time, so the callback decides whether to clear the list from
        // the value this request used, even if mStartIndex changes before the reply arrives.
        final int requestStartIndex = mStartIndex;
        String url = ShareUtil.getInterntLine() + "/auam/queryMessageListByUser?start=" + mStartIndex + "&length=" + PAGE_SIZE;
        Log.e("getFltMsgs", "" + url);
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.e("getFltMsgs", "0000" + response.toString());
                // Only a FltMsg response updates the list; a null data field keeps the existing
                // rows but still notifies the adapter.
                if (response instanceof FltMsg) {
                    FltMsg fltMsg = (FltMsg) response;
                    if (fltMsg.getData() != null) {
                        // A first-page response replaces the list; any later page is appended.
                        if (requestStartIndex == 0) {
                            fltMsgs.clear();
                        }
                        fltMsgs.addAll(fltMsg.getData());
                    }
                    adapter.notifyDataSetChanged();
                }
                // The indicators are stopped whatever the response type, so the list does not stay
                // in a loading state after a reply.
                lv.stopRefresh();
                lv.stopLoadMore();
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError e) {
                // Connection failures and timeouts are only logged; any other error also shows a
                // toast.
                if (e.toString().contains("failed to connect to") || e.toString().contains("TimeoutError")) {
                    Log.e("Login", "超时" + e);
                } else {
                    Log.e("MsgCenterActivity", e.toString());
                    ToastUtil.shortToast(MsgCenterActivity.this, getString(R.string.toast_login_fail));
                }
                lv.stopRefresh();
                lv.stopLoadMore();
            }
        }, "MsgCenterActivity", url, FltMsg.class);
    }

    private class BAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fltMsgs.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from fltMsgs by position in getView, so this returns null instead of
            // an item.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row and its cached holder when one is passed in; a new row is
            // inflated and tagged only when convertView is null.
            ViewHolder holder;
            FltMsg msg = fltMsgs.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.i_msg, parent, false);
                holder = new ViewHolder();
                holder.vTitle = (TextView) convertView.findViewById(R.id.vTitle);
                holder.vTime = (TextView) convertView.findViewById(R.id.vTime);
                holder.vContent = (TextView) convertView.findViewById(R.id.vContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.vTitle.setText(msg.getTitle());
            holder.vContent.setText(msg.getContent());
            holder.vTime.setText(msg.getCreateTime());
            return convertView;
        }

        /**
         * Caches a row's three text views, so each inflated row is searched only once.
         */
        private final class ViewHolder {
            TextView vTitle;
            TextView vTime;
            TextView vContent;

        }
    }
}
