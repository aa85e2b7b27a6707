/*
 * Shows emergency contacts in a list and opens the phone dialer for a chosen one. onCreate binds
 * the views, sets up the RecyclerView with an adapter over the contacts field, shows a loading
 * dialog and starts a single request. The success callback parses the JSON, merges entries that
 * share a name into one row, then posts message 0 so the handler dismisses the dialog and
 * refreshes the adapter. Tapping a row dials its number directly, or, when merged numbers are
 * joined by "/", first offers them in a popup.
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
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.EmergencyAdapter;
import cn.sh.cares.csx.custom.DialPhonePopWin;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.menu.MobileEmergencyDto;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactsActivity extends BaseActivity {
    @BindView(R.id.tl_title_emergency)
    ToobarTitleLayout mTitle;
    @BindView(R.id.rv_emergency)
    RecyclerView listview;
    EmergencyAdapter adapter;
    /**
     * Cleared and refilled in place by formatData and never reassigned, so the list instance
     * handed to the adapter in initListView stays the one that changes.
     */
    private List<MobileEmergencyDto> contacts = new ArrayList<>();
    private LoadingDialog dialog;
    /**
     * Handles only message 0. It is sent both after a successful merge and after a parse failure,
     * so the loading dialog is dismissed either way and the list is redrawn with whatever contacts
     * holds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                cancelDialog();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);
        ButterKnife.bind(this);
        initListView();
        // The dialog is shown before the request starts, and each callback path ends by dismissing
        // it.
        showDialog();
        getVolleyData();
    }

    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        adapter = new EmergencyAdapter(contacts);
        listview.setAdapter(adapter);
        mTitle.setTitle(getString(R.string.emergency));
        adapter.setOnOperationListener(new EmergencyAdapter.OnOperationListener() {
            @Override
            public void OnOptClickListener(View view, int position, MobileEmergencyDto dto) {
                // A phone value of "111/222", as produced by merged duplicates, becomes the array
                // [111, 222] for the popup to choose from; a value with no slash is dialed at
                // once.
                if (dto.getPhone().contains("/")) {
                    String[] s = dto.getPhone().split("/");

                    showPopwindow(view, s);
                } else {
                    dialPhone(dto.getPhone());
                }
            }
        });
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showPopwindow(View view, String[] s) {
        DialPhonePopWin dialPhonePopWin = new DialPhonePopWin(this, new DialPhonePopWin.OnOperationListener() {
            @Override
            public void OnClickListener(String phone) {
                dialPhone(phone);
            }
        }, s);

        // The popup calls back with the chosen number, which goes through the same dialPhone path
        // as a single-number row.
        dialPhonePopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void getVolleyData() {
        String urlpath = ShareUtil.getInterntLine() + "/m/queryMobileEmergency";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {


            @Override
            public void onSuccess(Object response) {
                // Any exception from parsing or merging lands here: the handler message still
                // dismisses the dialog and refreshes the list, and a toast reports the failure.
                try {
                    List<MobileEmergencyDto> list = JsonUtil.getMobileEmergencyDto(response.toString());
                    formatData(list);
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    Toast.makeText(EmergencyContactsActivity.this, "Failed to load emergency contacts", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; no toast is shown and the list
                // stays as it was.
                cancelDialog();
            }
        }, "EmergencyContactsActivity", urlpath);
    }

    /**
     * Merges entries by name, keeping the order of first appearance. For each incoming entry the
     * inner loop looks for an existing row with an equal name; if none is found the entry is
     * appended, otherwise its phone is added to that row after a slash. Example: [A:111, B:222,
     * A:333] gives [A:"111/333", B:222]. The row kept is the first incoming object, so its phone
     * is changed in place.
     */
    private void formatData(List<MobileEmergencyDto> list) {
        contacts.clear();
        for (int a = 0; a < list.size(); a++) {
            int i = -1;
            String name = "";
            for (int j = 0; j < contacts.size(); j++) {
                if (contacts.get(j).getName().equals(list.get(a).getName())) {
                    name = list.get(a).getPhone();
                    i = j;
                }
            }
            if (i == -1) {
                contacts.add(list.get(a));
            } else {
                MobileEmergencyDto dto = contacts.get(i);
                dto.setPhone(dto.getPhone() + "/" + name);
                contacts.set(i, dto);
            }
        }
        // The refresh goes through the handler rather than touching the adapter directly from the
        // callback.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Created once and reused on later calls; cancelDialog does nothing if it was never created.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this, R.style.LoadingDialog);
        }
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
}
