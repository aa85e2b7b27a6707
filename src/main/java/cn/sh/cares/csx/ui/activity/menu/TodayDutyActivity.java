/*
 * Shows today's duty roster as a list of contacts and lets the user dial a listed phone number.
 * onCreate binds the views, sets up the RecyclerView with an adapter over the shared contacts
 * list, shows a loading dialog and starts one Volley request. On success the JSON is parsed into
 * Duty objects, and formatData turns them into sorted Contacts on a worker thread. The result is
 * appended to contacts back on the main thread, and message 0 on handler dismisses the dialog and
 * refreshes the adapter. On a request error only the dialog is dismissed, and the list stays
 * empty.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.TodayDutyAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.DeptChild;
import cn.sh.cares.csx.vo.Duty;
import cn.sh.cares.csx.vo.menu.Contacts;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class TodayDutyActivity extends BaseActivity {
    /**
     * Created in initListView and given this activity's contacts list object itself, so appending
     * to contacts and then notifying is how new rows appear.
     */
    TodayDutyAdapter adapter;
    /**
     * Changed only on the main thread: formatData fills its own local list and hands it over
     * through handler.post.
     */
    private List<Contacts> contacts = new ArrayList<>();
    @BindView(R.id.rv_contacts)
    RecyclerView listview;
    @BindView(R.id.tl_title_today)
    ToobarTitleLayout mTitle;
    private LoadingDialog dialog;
    /**
     * A Handler built with no arguments attaches to the looper of the thread that creates the
     * activity, the main thread, so both the posted Runnable and message 0 run there. Any message
     * code other than 0 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                cancelDialog();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todayduty);
        // Binding must come before initListView, which uses listview and mTitle directly.
        ButterKnife.bind(this);
        initListView();
        // The dialog is shown before the request starts, and both the success and error paths end
        // by dismissing it.
        showDialog();
        getVolleyData();
    }

    private void initListView(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listview.setLayoutManager(manager);
        adapter = new TodayDutyAdapter(contacts);
        listview.setAdapter(adapter);
        mTitle.setTitle(getString(R.string.todaytitle));
        adapter.setOnOperationListener(new TodayDutyAdapter.OnOperationListener() {
            @Override
            public void OnOptClickListener(int position, Contacts bean) {
                // Takes the last user of the tapped entry; entries built by formatData hold
                // exactly one user, so for them index is 0.
                int index = bean.getUsers().size() - 1;
                if (index < 0){
                    index = 0;
                }
                if (bean.getUsers().get(index).getPhone() != null){
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call; a phone value p becomes the URI tel:p.
                    Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:" + bean.getUsers().get(index).getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    ToastUtil.shortToast(TodayDutyActivity.this , getString(R.string.om_phone_no));
                }
            }
        });
    }

    private void getVolleyData(){
        // The endpoint path is appended to the base address that ShareUtil supplies, with no query
        // parameters.
        String url = ShareUtil.getInterntLine()+ "/dms/airportScheduling/getDutyBySpeDay";
        HttpClientRequest.getInstance(this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                            @Override
                            public void onSuccess(Object value) {
                                Log.e("todaydutiy", value.toString());
                                // Parsing runs in the success callback, while the conversion to
                                // Contacts and the sorting are moved off this thread by
                                // formatData.
                                List<Duty> dutys = JsonUtil.getDuty(value.toString());
                                formatData(dutys);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                cancelDialog();
                            }
                        }, "TodayContacts", url);
    }

    /**
     * Runs on a new thread. Each Duty becomes one Contacts entry with a single DeptChild that
     * holds the name and phone. The entries are collected in a local list and bubble-sorted by
     * sort, then appended to contacts on the main thread and message 0 refreshes the list.
     */
    private void formatData(final List<Duty> dutys){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local list shadows the activity field of the same name; the field is
                // reached only through TodayDutyActivity.this further down.
                final List<Contacts> contacts = new ArrayList<>();
                for (int i = 0;i < dutys.size();i++){
                    Contacts con = new Contacts();
                    List<DeptChild> list = new ArrayList<>();
                    DeptChild child = new DeptChild();
                    // The id is the entry's position in the server's response, so it keeps a
                    // record of the original order after sorting.
                    con.setId(i);
                    con.setDepartmentName(dutys.get(i).getSection());
                    child.setName(dutys.get(i).getUserName());
                    child.setPhone(dutys.get(i).getPhone());
                    list.add(child);
                    con.setUsers(list);
                    // A fixed chain of known section names maps to ranks 0 through 22 in order.
                    // Any other section, including one that differs only in spelling or spacing,
                    // gets 99 and sorts after all of them. getSection must be non-null, because
                    // equals is called on it.
                    if (dutys.get(i).getSection().equals("值班领导")){
                        con.setSort(0);
                    }else if (dutys.get(i).getSection().equals("运行总监")){
                        con.setSort(1);
                    }else if (dutys.get(i).getSection().equals("运行指挥中心")){
                        con.setSort(2);
                    }else if (dutys.get(i).getSection().equals("飞行区管理部")){
                        con.setSort(3);
                    }else if (dutys.get(i).getSection().equals("航站区管理部")){
                        con.setSort(4);
                    }else if (dutys.get(i).getSection().equals("公安分局")){
                        con.setSort(5);
                    }else if (dutys.get(i).getSection().equals("交通营运中心")){
                        con.setSort(6);
                    }else if (dutys.get(i).getSection().equals("卓怿公司")){
                        con.setSort(7);
                    }else if (dutys.get(i).getSection().equals("安全检查站")){
                        con.setSort(8);
                    }else if (dutys.get(i).getSection().equals("航空护卫站")){
                        con.setSort(9);
                    }else if (dutys.get(i).getSection().equals("承远油料有限公司")){
                        con.setSort(10);
                    }else if (dutys.get(i).getSection().equals("地面服务公司")){
                        con.setSort(11);
                    }else if (dutys.get(i).getSection().equals("机电设备保障部")){
                        con.setSort(12);
                    }else if (dutys.get(i).getSection().equals("信息公司")){
                        con.setSort(13);
                    }else if (dutys.get(i).getSection().equals("消防急救中心")){
                        con.setSort(14);
                    }else if (dutys.get(i).getSection().equals("动力分公司")){
                        con.setSort(15);
                    }else if (dutys.get(i).getSection().equals("航空货站")){
                        con.setSort(16);
                    }else if (dutys.get(i).getSection().equals("快件中心")){
                        con.setSort(17);
                    }else if (dutys.get(i).getSection().equals("运输公司")){
                        con.setSort(18);
                    }else if (dutys.get(i).getSection().equals("商业开发分公司")){
                        con.setSort(19);
                    }else if (dutys.get(i).getSection().equals("维修公司")){
                        con.setSort(20);
                    }else if (dutys.get(i).getSection().equals("国际货站")){
                        con.setSort(21);
                    }else if (dutys.get(i).getSection().equals("公共区管理部")){
                        con.setSort(22);
                    }else{
                        con.setSort(99);
                    }
                    contacts.add(con);
                }
                // A bubble sort puts the entries in ascending order of sort, so after pass i the
                // largest i+1 ranks sit at the end. Because the comparison is >=, equal ranks are
                // also swapped, and entries that share a rank can change their relative order.
                // Example: ranks [5, 0, 99] become [0, 5, 99] in the first pass, and the later
                // passes change nothing.
                for (int i = 0;i < contacts.size();i ++){
                    for (int j = 0;j < contacts.size() - i - 1;j ++){
                        if (contacts.get(j).getSort() >= contacts.get(j + 1).getSort()){
                            Contacts c = contacts.get(j);
                            contacts.set(j, contacts.get(j + 1));
                            contacts.set(j + 1, c);
                        }
                    }
                }
                // handler.post moves the append onto the main thread, so the adapter's list
                // changes only there. The message sent inside this Runnable is handled after the
                // Runnable returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TodayDutyActivity.this.contacts.addAll(contacts);
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }).start();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item closes the screen; any other item falls through to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void showDialog() {
        // The dialog is created once, lazily, and reused for later shows.
        if (dialog == null) {
            dialog = new LoadingDialog(this,R.style.LoadingDialog);
        }
        dialog.show();
    }

    private void cancelDialog() {
        // Returns quietly when no dialog has been created yet.
        if (dialog == null){
            return;
        }
        dialog.dismiss();
    }
}
