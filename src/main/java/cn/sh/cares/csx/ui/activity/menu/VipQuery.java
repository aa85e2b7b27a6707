/*
 * Queries the VIP passenger endpoint for today or tomorrow, optionally filtered by flight number,
 * and shows the results in a RecyclerView. onCreate binds the views, shows the loading dialog and
 * requests today's list with no filter. The two tabs and the search button share one click
 * handler. It records the chosen day in num, recolours the tab text and underline, and requests
 * again with the uppercased flight number from the edit box. Each successful response replaces the
 * adapter with a new one over the parsed list, and any failure just dismisses the dialog.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ViprecyclerAdatper;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.menu.QueryVipFlightPassenger;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class VipQuery extends BaseActivity {
    @BindView(R.id.tvTopL)
    TextView tvTopL;
    @BindView(R.id.vip_tab_today)
    LinearLayout vipTabToday;
    @BindView(R.id.tvTopR)
    TextView tvTopR;
    @BindView(R.id.vip_tab_tommrrow)
    LinearLayout vipTabTommrrow;
    @BindView(R.id.vipe_edit_flightnum)
    EditText vipeEditFlightnum;
    @BindView(R.id.vipserch)
    TextView vipserch;
    @BindView(R.id.viprecycler)
    RecyclerView viprecycler;
    @BindView(R.id.tl_title_pro)
    TitleLayout tlTitlePro;
    @BindView(R.id.bg_line1)
    RelativeLayout bgLine1;
    @BindView(R.id.bg_line2)
    RelativeLayout bgLine2;
    /**
     * Day code sent as flightDateType: 0 for the today tab and 1 for the tomorrow tab; the search
     * button reuses whichever tab was chosen last.
     */
    private int num = 0;
    Context context;
    /**
     * Stays empty and is passed only on the first request, so that URL carries no flight filter.
     */
    private String flightnum = "";
    private List<QueryVipFlightPassenger> VipBean = new ArrayList<>();
    private LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipquery);
        ButterKnife.bind(this);
        // The application context, not this activity, is what gets passed to each new adapter.
        context = getApplicationContext();
        tlTitlePro.setTitle("VIP要客查询");
        showDialog();
        initview();
        getData(0, flightnum);
    }

    private void initview() {
        addClicklistener();
        // Limits typed characters to those in the login_only_can_input string resource; the input
        // type it reports is text with the password variation.
        vipeEditFlightnum.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.login_only_can_input)
                        .toCharArray();
            }

            public String getStringData(int resId) {
                return getResources().getString(resId);
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    private void addClicklistener() {
        vipTabToday.setOnClickListener(new Clickevent());
        vipTabTommrrow.setOnClickListener(new Clickevent());
        vipserch.setOnClickListener(new Clickevent());
    }

    private void initrecycler(List<QueryVipFlightPassenger> vipBean) {
        // A new adapter and layout manager are set on every response, so the previous list is
        // replaced as a whole rather than updated.
        ViprecyclerAdatper bean = new ViprecyclerAdatper(context, vipBean);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        viprecycler.setLayoutManager(linearlayoutmanager);
        viprecycler.setAdapter(bean);
    }

    private void getData(int code, String flightno) {
        // code and flightno are joined with nothing between them, so flightno must carry its own
        // &flightNo= prefix. Example: code 1 with flightno "&flightNo=AB123" gives
        // ...flightDateType=1&flightNo=AB123, while the first call ends at ...flightDateType=0.
        String url = ShareUtil.getInterntLine()
                + "/wacs/flight/queryVipFlightPassenger?flightDateType="
                + code + flightno;
        HttpClientRequest.getInstance(this).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object out) {
                        // A parse or display failure is caught so that the dialog is still
                        // dismissed; the list then keeps whatever adapter it had before.
                        try {
                            VipBean = JsonUtil.getqueryVip(out.toString());
                            initrecycler(VipBean);
                            cancelDialog();
                        } catch (Exception e) {
                            cancelDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelDialog();
                    }
                }, "VipQuery", url);
    }

    class Clickevent implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each tab sets num before it requests, so a later search uses the same day.
            switch (view.getId()) {
                case R.id.vip_tab_today:
                    showDialog();
                    num = 0;
                    tvTopL.setTextColor(getResources().getColor(
                            R.color.activeColor));
                    bgLine1.setBackgroundColor(getResources().getColor(
                            R.color.activeColor));
                    tvTopR.setTextColor(getResources().getColor(R.color.black));
                    bgLine2.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    // The edit box text is sent even when empty, which gives &flightNo= with no
                    // value.
                    getData(num, "&flightNo=" + toUpperCase(vipeEditFlightnum.getText().toString()));
                    break;
                case R.id.vip_tab_tommrrow:
                    showDialog();
                    num = 1;
                    tvTopR.setTextColor(getResources().getColor(
                            R.color.activeColor));
                    bgLine2.setBackgroundColor(getResources().getColor(
                            R.color.activeColor));
                    tvTopL.setTextColor(getResources().getColor(R.color.black));
                    bgLine1.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    getData(num, "&flightNo=" + toUpperCase(vipeEditFlightnum.getText().toString()));
                    break;
                case R.id.vipserch:
                    showDialog();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Switches the soft keyboard's shown state before the search request is sent.
                    inputMethodManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    getData(num, "&flightNo=" + toUpperCase(vipeEditFlightnum.getText().toString()));
                    break;
            }
        }
    }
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
    /**
     * 将小写字母转成大写
     */
    private String toUpperCase(String characters) {
        // Returns the input unchanged if it has no ASCII lowercase letter. At the first such
        // letter, the whole string is uppercased with the default locale and returned. Example:
        // "ab1" becomes "AB1", while "AB1" runs through the loop and comes back as it was.
        if (characters.equals("")) {
            return characters;
        } else {
            for (int i = 0; i < characters.length(); i++) {
                char ch = characters.charAt(i);
                if (ch >= 'a' && ch <= 'z') {
                    characters = characters.toUpperCase();
                    return characters;
                }
            }
            return characters;
        }
    }
}
