/*
 * Shows aircraft stand usage: a ring chart of current occupied and free counts, plus in and out
 * counts for the next hour. onCreate binds the views and creates the handler, then fires two
 * independent requests. Each success callback stores its CraftseatCnt in a field and in
 * DataConfig, then posts message 0 or 1, and the handler draws the matching section. The replies
 * can arrive in either order, since each section reads only its own data. Tapping the ring opens
 * ParentSeatActivity when the permission check passes.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.FlightArcViewAll;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.activity.general.seat.ParentSeatActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.FlightStatus;
import cn.sh.cares.csx.vo.general.CraftseatCnt;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 机位资源
 */
public class FlightResourceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tl_title_pro)
    TitleLayout tlTitlePro;
    @BindView(R.id.ll_all_resource_now_arc_parent)
    LinearLayout arcView;
    @BindView(R.id.tv_res_now_use_parent)
    TextView use;
    @BindView(R.id.tv_res_now_unuse_parent)
    TextView unuse;
    @BindView(R.id.tv_res_now_innum_parent)
    TextView innum;
    @BindView(R.id.tv_res_now_outnum_parent)
    TextView outnum;
    @BindView(R.id.demo)
    LinearLayout bg;

    /**
     * Both start as empty objects and are replaced by the server replies; the show methods run
     * only after a successful reply has been stored.
     */
    private CraftseatCnt craftseatCntsNow = new CraftseatCnt();
    private CraftseatCnt craftseatCntsWill = new CraftseatCnt();

    private Handler mHandler;
    private Context mContext;

    private int nowState;
    private int willState;
    private int in;
    private int out;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_parent);
        ButterKnife.bind(this);
        mContext = this.getApplicationContext();
        initHandler();
        getNowData();
        getWillData();
        tlTitlePro.setTitle("机位详情");
    }

    /**
     * @Description: 加载数据完毕后执行的UI操作
     */
    private void initHandler() {
        // The handler is created before the requests start, so the callbacks find it non-null.
        // Case 1 falls into default, which only breaks.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showNowData();
                        break;
                    case 1:
                        showWillData();
                    default:
                        break;
                }
            }
        };
    }

    /*显示当前数据*/
    private void showNowData() {
        try {
            Log.e("nilei2", craftseatCntsNow.getResult().getNormalCnt() + "normalcnt");
            // Example: all 40 and is 30 give not 10, isper from 75.0 and notper from 25.0. The
            // divisions are done in double, so an all of 0 yields NaN or Infinity rather than an
            // ArithmeticException.
            int all = craftseatCntsNow.getResult().getNormalCnt();
            int is = craftseatCntsNow.getResult().getNormalTakeUpCnt();
            int not = all - is;
            String isper = DataConfig.formatDouble0(((double) is / all) * 100);
            String notper = DataConfig.formatDouble0(((double) not / all) * 100);
            // The old chart is removed first, so a repeated message 0 replaces the ring instead of
            // adding a second one.
            if (arcView.getChildCount() != 0) {
                arcView.removeAllViews();
            }
            FlightStatus s = new FlightStatus();
            s.setAll((double) all);
            // The free count is passed as executed and the occupied count as unexecuted, with all
            // as the total.
            s.setExecuteNormal(not);
            s.setUnExecuteNormal(is);
            arcView.addView(new FlightArcViewAll(mContext, s, 3));
            use.setText(is + "(" + isper + "%)");
            unuse.setText(not + "(" + notper + "%)");
            // The click listener is attached only once current data has been drawn, so the ring is
            // not clickable before the first successful reply.
            arcView.setOnClickListener(this);
        } catch (Exception e) {
            Log.e("nilei", e.toString());
        }
    }

    /*显示未来数据*/
    private void showWillData() {
        try {
            in = craftseatCntsWill.getResult().getWillOnehourInFlt();
            out = craftseatCntsWill.getResult().getWillOnehourOutFlt();
            innum.setText(in + "机位占用");
            outnum.setText(out + "机位占用");
        } catch (Exception e) {
            Log.e("nilei+", e.toString());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_resource_now_arc_parent:
                // Without the permission the tap does nothing.
                if (Powers.isPower(10401000L)){
                    Intent i = new Intent();
                    i.setClass(this, ParentSeatActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * @Description: 从服务器上获取当前的机位数量等情况的数据
     */
    private void getNowData() {
        String urlpath1 = ShareUtil.getInterntLine() + "/bmap/rs/craftSeatTakeUpInfo";
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // Only a CraftseatCnt whose isSuccess is true is kept; any other reply
                        // leaves the previous data in place and posts no message.
                        if (response instanceof CraftseatCnt) {
                            CraftseatCnt obj = (CraftseatCnt) response;
                            if (obj.isSuccess()) {
                                DataConfig.craftseatCntsNow = obj;
                                craftseatCntsNow = obj;
                                Log.e("nilei1", craftseatCntsNow.getResult().getNormalCnt() + "normalcnt");
                                nowState = 1;
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(0);
                                }
                            }
                        }
                    }
                },
                new HttpClientRequest.FailListener() {
                    // Failures are ignored, so the section keeps its layout defaults and no error
                    // is shown.
                    @Override
                    public void onFail(VolleyError e) {
                    }
                }, "ResFragment",
                urlpath1,
                CraftseatCnt.class
        );
    }

    /**
     * @Description: 从服务器上获取1h内机位数量等情况的数据
     */
    private void getWillData() {
        String urlpath2 = ShareUtil.getInterntLine() + "/bmap/rs/willCraftSeatTakeUp";
        // Same flow as getNowData, but it posts message 1, which feeds showWillData.
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof CraftseatCnt) {
                            CraftseatCnt obj2 = (CraftseatCnt) response;
                            if (obj2.isSuccess()) {
                                DataConfig.craftseatCntsWill = obj2;
                                craftseatCntsWill = obj2;
                                willState = 1;
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }
                },
                new HttpClientRequest.FailListener() {
                    @Override
                    public void onFail(VolleyError e) {
                    }
                }, "ResFragment",
                urlpath2,
                CraftseatCnt.class
        );
    }
}
