/*
 * Builds the operations menu screen, a grid of row views that each open another screen when
 * tapped. onCreateView inflates the layout, fills the row fields through ButterKnife, prepares a
 * shared web request, attaches click listeners and then shows or hides rows by the user's
 * permission codes. Taps go to one listener type, which switches on the view id and starts either
 * a plain activity or the SDK web activity. The web request object is created once and reused by
 * the airline and weather entries, so onCreateView must run before any tap.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.activity.menu.DutyActivity;
import cn.sh.cares.csx.ui.activity.menu.EmergencyContactsActivity;
import cn.sh.cares.csx.ui.activity.menu.FlightResourceActivity;
import cn.sh.cares.csx.ui.activity.menu.KnowledgeActivity;
import cn.sh.cares.csx.ui.activity.menu.LeaderPhoneNumber;
import cn.sh.cares.csx.ui.activity.menu.OperationSituationActivity;
import cn.sh.cares.csx.ui.activity.menu.ProductionActivity;
import cn.sh.cares.csx.ui.activity.menu.ReleaseQueueActivity;
import cn.sh.cares.csx.ui.activity.menu.ReportActivity;
import cn.sh.cares.csx.ui.activity.menu.ScreenActivity;
import cn.sh.cares.csx.ui.activity.menu.TodayDutyActivity;
import cn.sh.cares.csx.ui.activity.menu.VipQuery;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.utils.Powers;

import com.norsabex.umesdk.activity.WebViewActivity;
import com.norsabex.umesdk.data.c2s.C2sGetUrl;
import com.norsabex.umesdk.helper.NorsabexSdk;

public class OMFragment extends BaseFragment {

    /**
     * Menu rows filled by ButterKnife.bind in onCreateView; each id here has a matching case in
     * ViewClick.onClick that decides which screen the row opens.
     */
    @BindView(R.id.ll_menu_duty)
    LinearLayout mDuty;
    @BindView(R.id.ll_menu_mail)
    LinearLayout mMail;
    @BindView(R.id.ll_menu_production)
    LinearLayout mProduction;
    @BindView(R.id.ll_menu_duty_today)
    LinearLayout mDutyToday;
    @BindView(R.id.ll_menu_run)
    LinearLayout mRun;
    @BindView(R.id.ll_menu_weather)
    LinearLayout mWeather;
    @BindView(R.id.ll_menu_airline)
    LinearLayout mAirLine;
    @BindView(R.id.ll_menu_knowledge)
    LinearLayout mKnowledge;
    @BindView(R.id.ll_menu_report)
    LinearLayout mReport;
    @BindView(R.id.ll_menu_release_queue)
    LinearLayout mReleaseQueue;
    @BindView(R.id.ll_menu_func_ywbb)
    LinearLayout yybb;
    @BindView(R.id.ywbb_dhhm)
    LinearLayout dhhm;
    @BindView(R.id.ywbb_viplkcx)
    LinearLayout ywbbViplkcx;
    @BindView(R.id.ll_menu_screen)
    LinearLayout screen;
    @BindView(R.id.ll_user_share)
    LinearLayout ll_user_share;

	/**
	 * Bundle keys under which goAirLine and goWeather store the app id and app key for the SDK web
	 * activity.
	 */
	public static final String APP_ID = "app_id";
	 public static final String APP_KEY = "app_key";
	
    /**
     * Created in testView and shared by goAirLine and goWeather; each of them sets its own page on
     * this same object just before putting it into the bundle.
     */
    private C2sGetUrl urlInfo;

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_om, null);
        // Binding has to come before setClickListener and initPower, because both use the row
        // fields, which are null until this call fills them; a layout without one of the required
        // ids makes the binding fail here.
        ButterKnife.bind(this, view);
        // Run before any tap is possible, so urlInfo is never null when the web entries use it.
        testView();
        setClickListener();
        initPower();
        return view;
    }

    /**
     * 初始化友航SDK及请求参数
     */
    private void testView() {
        // Sets static SDK settings for the whole process, turning off the test address and turning
        // on debug, then builds the request with the airport code every web page in this fragment
        // is asked for.
        NorsabexSdk.setTestUrl(false);
        NorsabexSdk.debug = true;
        urlInfo = new C2sGetUrl();
		urlInfo.setAirportCode("CSX");
    }

    /**
     * Powers.isPower is checked once per entry against a fixed permission code; for mMail,
     * mKnowledge and yybb a missing code sets GONE and a present one sets VISIBLE. Rows not named
     * here keep the visibility from the layout.
     */
    private void initPower() {
        if (!Powers.isPower(40100000L)) {
            mMail.setVisibility(View.GONE);
        } else {
            mMail.setVisibility(View.VISIBLE);
        }

        if (!Powers.isPower(40500000L)) {
            mRun.setVisibility(View.GONE);
        } else {
            mRun.setVisibility(View.GONE);
        }

        if (!Powers.isPower(40800000L)) {
            mKnowledge.setVisibility(View.GONE);
        } else {
            mKnowledge.setVisibility(View.VISIBLE);
        }

        if (!Powers.isPower(41100000L)) {
            yybb.setVisibility(View.GONE);
        } else {
            yybb.setVisibility(View.VISIBLE);
        }


        if (!Powers.isPower(40600000L)) {
            mWeather.setVisibility(View.GONE);
        } else {
            mWeather.setVisibility(View.GONE);
        }

        if (!Powers.isPower(40700000L)) {
            mAirLine.setVisibility(View.GONE);
        } else {
            mAirLine.setVisibility(View.GONE);
        }
        // The release queue row is shown with no permission check.
        mReleaseQueue.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮监听事件
     */
    private void setClickListener() {
        // Each row gets its own ViewClick, but all instances behave the same because onClick
        // decides by the clicked view's id. A row added here also needs a case in onClick, or the
        // default branch ignores its taps.
        mDuty.setOnClickListener(new ViewClick());
        mMail.setOnClickListener(new ViewClick());
        mProduction.setOnClickListener(new ViewClick());
        mDutyToday.setOnClickListener(new ViewClick());
        mRun.setOnClickListener(new ViewClick());
        mWeather.setOnClickListener(new ViewClick());
        mAirLine.setOnClickListener(new ViewClick());
        mKnowledge.setOnClickListener(new ViewClick());
        mReport.setOnClickListener(new ViewClick());
        mReleaseQueue.setOnClickListener(new ViewClick());
        yybb.setOnClickListener(new ViewClick());
        ywbbViplkcx.setOnClickListener(new ViewClick());
        ll_user_share.setOnClickListener(new ViewClick());
        screen.setOnClickListener(new ViewClick());
        dhhm.setOnClickListener(new ViewClick());
    }
	
    /**
     * Inner, not static, so its methods can call the fragment's getActivity and startActivity and
     * reach the launchers declared on the fragment, such as goRun and goAirLine.
     */
    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Example: a tap on the row with id ll_menu_report reaches goRunReport, which starts
            // ReportActivity with no extras.
            switch (v.getId()) {
                case R.id.ll_menu_duty:
                    goDuty();
                    break;
                case R.id.ll_menu_mail:
                    goMail();
                    break;
                case R.id.ll_menu_production:
                    goProduction();
                    break;
                case R.id.ll_menu_duty_today:
                    goDutyToday();
                    break;
                case R.id.ll_menu_run:
                    goRun();
                    break;
                case R.id.ll_menu_weather:
                    goWeather();
                    break;
                case R.id.ll_menu_airline:
                    goAirLine();
                    break;
                case R.id.ll_menu_knowledge:
                    goKnowledge();
                    break;
                case R.id.ll_menu_report:
                    goRunReport();
                    break;
                case R.id.ll_menu_release_queue:
                    goReleaseQueue();
                    break;
                case R.id.ll_menu_func_ywbb:
                    goYybb();
                    break;
                case R.id.ywbb_viplkcx:
                    Myintent();
                    break;
                case R.id.ll_user_share:
                    share();
                    break;
                case R.id.ll_menu_screen:
                    goScreen();
                    break;
                case R.id.ywbb_dhhm:
                    goZibanqingkuang();
                    break;
                default:
                    break;
            }
        }


        /**
         * Sends plain text through the system chooser, titled with the share label, so the user
         * picks the app; the text is the two download lines joined by a newline.
         */
        private void share(){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,"湘当准Android下载地址:https://app.example/android"+"\n"+"湘当准iOS下载地址:https://app.example/ios");
            startActivity(Intent.createChooser(intent, "分享"));
        }
        /**
         * Each launcher from here on builds an explicit intent from the host activity to one fixed
         * screen and passes no extras.
         */
        private void goScreen(){
            Intent intent = new Intent(getActivity(), ScreenActivity.class);
            startActivity(intent);
        }
        private void goZibanqingkuang(){
            Intent intent = new Intent(getActivity(), LeaderPhoneNumber.class);
            startActivity(intent);
        }
        private void Myintent(){
            Intent intent = new Intent(getActivity(), VipQuery.class);
            startActivity(intent);
        }
        private void goReleaseQueue() {
            Intent intent = new Intent(getActivity(), ReleaseQueueActivity.class);
            startActivity(intent);
        }

        private void goDutyToday() {
            Intent intent = new Intent(getActivity(), TodayDutyActivity.class);
            startActivity(intent);
        }

        private void goProduction() {
            Intent intent = new Intent(getActivity(), ProductionActivity.class);
            startActivity(intent);
        }

        private void goMail() {
            Intent intent = new Intent(getActivity(), EmergencyContactsActivity.class);
            startActivity(intent);
        }

        private void goDuty() {
            Intent intent = new Intent(getActivity(), DutyActivity.class);
            startActivity(intent);
        }
    }

	/**
	 * Opens the SDK web activity with the app id and key from HttpConfig and the shared request
	 * set to the route page, all under the keys the SDK names.
	 */
	private void goAirLine() {
		Intent i = new Intent(getActivity(),com.norsabex.umesdk.activity.WebViewActivity.class);
		// 需要外部使用者传递的参数
		Bundle bundle = new Bundle();
		bundle.putString(APP_ID, HttpConfig.appid);
		bundle.putString(APP_KEY, HttpConfig.appkey);
		// This changes the shared urlInfo; goWeather writes a different page into the same object,
		// so the page carried is the one set just before putSerializable.
		urlInfo.setPage("route");
		bundle.putSerializable(NorsabexSdk.URL_REQUEST, urlInfo);
		i.putExtras(bundle);
		startActivity(i);
	}

	/**
	 * Same steps as goAirLine, but the shared request is set to the weather page before it is put
	 * into the bundle.
	 */
	private void goWeather() {
		Intent i = new Intent(getActivity(),com.norsabex.umesdk.activity.WebViewActivity.class);
		// 需要外部使用者传递的参数
		Bundle bundle = new Bundle();
		bundle.putString(APP_ID, HttpConfig.appid);
		bundle.putString(APP_KEY, HttpConfig.appkey);
		urlInfo.setPage("weather");
		bundle.putSerializable(NorsabexSdk.URL_REQUEST, urlInfo);
		i.putExtras(bundle);
		startActivity(i);

	}

	/**
	 * The remaining launchers sit on the fragment itself and are reached from ViewClick through
	 * the outer instance; each starts one activity with no extras.
	 */
	private void goRun() {
        Intent intent = new Intent(getActivity(), OperationSituationActivity.class);
        startActivity(intent);
    }

    private void goKnowledge() {
        Intent intent = new Intent(getActivity(), KnowledgeActivity.class);
        startActivity(intent);
    }

    private void goRunReport() {
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        startActivity(intent);
    }

    private void goYybb() {
        Intent intent = new Intent(getActivity(), FlightResourceActivity.class);
        startActivity(intent);
    }

}
