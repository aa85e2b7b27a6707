/*
 * Shows the contact directory as a pinned-header expandable list grouped by department, and opens
 * the dialer when a contact row is tapped. onCreate shows a loading dialog and requests the
 * department list. On success, the groups are ranked and reordered on a worker thread; the handler
 * then attaches the click listener and adapter on the main thread and closes the dialog. The
 * contacts field is shared by that path and by callContacts, which indexes it by group and child
 * position. Failed requests are retried through the same handler until one succeeds or onDestroy
 * sets destroyed.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.PinnedHeaderExpandableAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.custom.PinnedHeaderExpandableListView;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.DeptChild;
import cn.sh.cares.csx.vo.menu.Contacts;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * 通讯录
 */

public class ContactsActivity extends BaseActivity {

    @BindView(R.id.tl_title_con)
    TitleLayout mTitle;
    @BindView(R.id.elv_contacts)
    PinnedHeaderExpandableListView explistview;
    /**
     * Filled by the success callback. The adapter and callContacts read it by position, so its
     * order after sorting is the order shown on screen.
     */
    private List<Contacts> contacts;
    private Handler handler;
    private LoadingDialog dialog;
    /**
     * Set in onDestroy and checked both before a retry is scheduled and again when the delayed
     * retry runs.
     */
    private boolean destroyed = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contacts);
        ButterKnife.bind(this);

        mTitle.setTitle(getString(R.string.contacts));
        // The handler must exist before the request, because both the retry and the end of
        // formartData post to it. Created here in onCreate, it handles its messages on the main
        // thread.
        initHandler();
        showDialog();
        getVolleyData();
    }

    //获取网络数据
    private void getVolleyData() {
        String url = ShareUtil.getInterntLine() + "/wacs/user/SelectAllDeptListForIphone";

        HttpClientRequest.getInstance(this).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // Each successful response replaces the list, and formartData then
                        // reorders that same list in place.
                        contacts = JsonUtil.getContacts(response.toString());
                        formartData(contacts);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Every failure schedules another attempt after DataConfig.REUPDATEMILL via
                        // the handler, so requests repeat until one succeeds or the activity is
                        // destroyed.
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
                }, "Contacts", url);
    }

    /**
     * Ranks four listed department names 0 to 3 and every other group 99, then bubble-sorts by
     * rank ascending. For ranks [99, 2, 0], the first pass gives [2, 0, 99] and the second gives
     * [0, 2, 99]. Because the compare uses >=, neighbours with equal rank are swapped too, so
     * groups sharing a rank do not keep their server order.
     */
    private void formartData(final List<Contacts> contacts) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getDepartmentName().equals("值班领导")) {
                        contacts.get(i).setSort(0);
                    } else if (contacts.get(i).getDepartmentName().equals("运行总监")) {
                        contacts.get(i).setSort(1);
                    } else if (contacts.get(i).getDepartmentName().equals("运行指挥中心")) {
                        contacts.get(i).setSort(2);
                    } else if (contacts.get(i).getDepartmentName().equals("飞行区管理部")) {
                        contacts.get(i).setSort(3);
                    } else {
                        contacts.get(i).setSort(99);
                    }

                }

                for (int i = 0; i < contacts.size(); i++) {
                    for (int j = 0; j < contacts.size() - i - 1; j++) {

                        if (contacts.get(j).getSort() >= contacts.get(j + 1).getSort()) {
                            Contacts contacts_temp = contacts.get(j);
                            contacts.set(j, contacts.get(j + 1));
                            contacts.set(j + 1, contacts_temp);

                        }
                    }
                }
                // The message content is ignored; any message here builds the list, and it is sent
                // only after sorting has finished.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // These view calls run on the main thread because the handler was created there,
                // not on the sorting thread.
                addListener();
                initData();
                cancelDialog();
            }
        };
    }

    class ChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            callContacts(groupPosition, childPosition);
            // Returning true marks the child click as handled.
            return true;
        }
    }

    private void addListener() {
        explistview.setOnChildClickListener(new ChildClickListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the home/up item closes the screen; every other item falls through to the base
            // class.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog() {
        // The dialog is created once and reused on later calls.
        if (dialog == null) {
            dialog = new LoadingDialog(this, R.style.LoadingDialog);
        }
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog == null) return;
        dialog.dismiss();
    }

    PinnedHeaderExpandableAdapter adapter;

    private void initData() {
        // Inflated with the list as parent but not attached, so the header gets the list's layout
        // params without being added as a child.
        explistview.setHeaderView(getLayoutInflater().inflate(R.layout.group_head, explistview, false));
        // The adapter receives the already sorted contacts list together with the list view
        // itself.
        adapter = new PinnedHeaderExpandableAdapter(contacts, getApplicationContext(), explistview);
        explistview.setAdapter(adapter);
    }

    private void callContacts(int groupPosition, int childPosition) {

        // The group and child positions map directly into contacts and its users list, and the
        // user entry is cast to DeptChild. A null phone shows a toast instead of dialling.
        if (((DeptChild) contacts.get(groupPosition).getUsers().get(childPosition)).getPhone() == null) {
            ToastUtil.shortToast(this, getString(R.string.om_phone_no));
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + ((DeptChild) contacts.get(groupPosition).getUsers().get(childPosition)).getPhone()));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, an error callback or retry runnable still in flight stops rescheduling.
        destroyed = true;
        // Drops a retry or list message still queued when the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // 重置适配器的共享展开状态
        PinnedHeaderExpandableAdapter.state = 0;
    }
}
