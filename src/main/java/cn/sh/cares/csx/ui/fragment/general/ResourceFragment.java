/*
 * Shows a passenger-count report page in a WebView, with four rows that each open another report
 * page in CSXWebViewActivity. onCreateView binds the views, sets the background and reads the
 * server base address into baseurl. It then calls showData, which configures the WebView and loads
 * the first report. Every report address is baseurl plus a fixed path, so baseurl must be set
 * before showData runs or any row is tapped. Taps reach onViewClicked, which picks a path and a
 * title and hands both to Myintent.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.activity.CSXWebViewActivity;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.general.ResourceDetail;
import cn.sh.cares.csx.vo.general.TravelThreshold;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源报表Fragment
 */

public class ResourceFragment extends BaseFragment {
    /**
     * Set to the hosting activity in onCreateView.
     */
    private Context mContext;
    private Handler mHandler;
    /**
     * Public and reset to 0 in onDestroyView; nothing else in this class changes it.
     */
    public int status = 0;
    /**
     * Read once from ShareUtil.getInterntLine in onCreateView; each report address is this prefix
     * plus a path under /otherReports.
     */
    String baseurl;
    @BindView(R.id.webview)

    WebView webview;
    /**
     * Holds the address built by the latest row tap and is overwritten on every tap.
     */
    String url;
    @BindView(R.id.demo)
    LinearLayout bg;
    private ResourceDetail resourceDetail = new ResourceDetail();
    private int warning;
    /**
     * Display width in pixels minus 90, set in onCreateView; for example, a 1080-pixel-wide
     * display gives 990.0.
     */
    private float mWidth;
    private int maxY;
    private int max;
    private int min;
    private Bitmap pass;
    private List<Integer> passDatas = new ArrayList<Integer>();
    private Bitmap day;
    private List<Integer> dayTargets = new ArrayList<Integer>();
    private Bitmap last;
    private List<Integer> lastYear = new ArrayList<Integer>();
    private List<List<Integer>> lineList = new ArrayList<>();
    private List<String> XData = new ArrayList<>();
    private TravelThreshold mThreshold = new TravelThreshold();

    @BindView(R.id.ywbb_qfjc)
    LinearLayout ywbbQfjc;
    @BindView(R.id.ywbb_hyttl)
    LinearLayout ywbbHyttl;
    @BindView(R.id.ywbb_scybt)
    LinearLayout ywbbScybt;
    @BindView(R.id.ywbb_scybb)
    LinearLayout ywbbScybb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null parent means the root's layout_ attributes in the XML are not turned into
        // layout params at inflation time.
        View view = inflater.inflate(R.layout.fragment_resource, null);
        // Fills the @BindView fields and wires onViewClicked. It must run before bg is used on the
        // next lines and before showData touches webview.
        ButterKnife.bind(this, view);

        mContext = getActivity();
        // bg is the view with id demo, and it gets the drawable that setBG returns.
        bg.setBackgroundDrawable(setBG());

        baseurl = ShareUtil.getInterntLine();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay().getWidth() gives the full display width in pixels.
        mWidth = (float) (wm.getDefaultDisplay().getWidth() - 90);
        // Needs both webview bound and baseurl set, which the lines above ensure.
        showData();
        return view;
    }

    /**
     * Applies the WebView settings first so that they are in effect for the first load.
     */
    public void showData() {
        setWebSettings();
        webview.loadUrl(baseurl + "/otherReports/passengerCount.html");
    }

    /**
     * 配置WebView
     */
    @SuppressLint("NewApi")
    private void setWebSettings() {
        WebSettings mWebSettings = webview.getSettings();
        // Together with overview mode, lays the page out on a wide viewport and zooms out so its
        // full width fits the view.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Scripts in the loaded report pages run only because of this setting.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBlockNetworkLoads(false);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setLoadWithOverviewMode(true);
        webview.setVerticalScrollBarEnabled(false);//隐藏滚动条
        webview.setHorizontalScrollBarEnabled(false);
        // These two setters only exist from API 16, which is why the version check and the NewApi
        // suppression are needed.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Loads every followed link inside this same WebView instead of passing it to another app.
        // Returning true tells the WebView that the load has been handled.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * 判断从服务器上获取的字符串是否为空
     *
     * @param data
     * @return
     */
    private String isNull(String data) {
        // Maps null, the literal text "null" and the empty string to "0", and returns any other
        // value unchanged. For example, "null" becomes "0" and "12" stays "12".
        if (data == null || data.equals("null") || data.equals("")) {
            data = "0";
        }
        return data;
    }

    /**
     * Each of the four row ids chooses a report path and a title string; a click from any other id
     * does nothing.
     */
    @OnClick({R.id.ywbb_scybt, R.id.ywbb_hyttl, R.id.ywbb_qfjc, R.id.ywbb_scybb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ywbb_scybt:
                url = baseurl + "/otherReports/monthCount.html";
                Myintent(url, getResources().getString(R.string.ywbb_scybt));
                break;
            case R.id.ywbb_hyttl:
                url = baseurl + "/otherReports/goodsCount.html";
                Myintent(url, getResources().getString(R.string.ywbb_hyttl));
                break;

            case R.id.ywbb_qfjc:
                url = baseurl + "/otherReports/planeCount.html";
                Myintent(url, getResources().getString(R.string.ywbb_qfjc));
                break;
            case R.id.ywbb_scybb:
                url = baseurl + "/otherReports/monthTable.html";
                Myintent(url, getResources().getString(R.string.ywbb_scybb));
                break;
        }
    }

    /**
     * The receiving activity must read exactly these extra keys, TITLE_EXTRA for the title and
     * URL_EXTRA for the full address.
     */
    private void Myintent(String url, String title) {
        Intent intent = new Intent(getActivity(), CSXWebViewActivity.class);
        intent.putExtra("TITLE_EXTRA", title);
        intent.putExtra("URL_EXTRA", url);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Reset before super.onDestroyView, so status is 0 again each time the view is torn down.
        status = 0;

        super.onDestroyView();
    }

}
