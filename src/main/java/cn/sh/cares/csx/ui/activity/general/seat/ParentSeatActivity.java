/*
 * Shows aircraft seat usage: four counters and a ring chart built from one summary request, plus a
 * list built from a per-size-type request. The static flags status and statusPlaces turn to 1
 * after the first successful load of each. Later instances then reuse the results cached in
 * DataConfig instead of requesting again. Both request callbacks pass their results to the main
 * thread through a Handler. Message 0 refreshes the counters and chart through showData. Message 1
 * builds the list adapter after formatSeat has filled places on a worker thread.
 */
package cn.sh.cares.csx.ui.activity.general.seat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ResourcesAdapter;
import cn.sh.cares.csx.custom.FlightArcViewAll;
import cn.sh.cares.csx.ui.Application;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.FlightStatus;
import cn.sh.cares.csx.vo.general.CraftSeatTypeTakeUp;
import cn.sh.cares.csx.vo.general.CraftseatCnt;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.vo.general.Result2;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class ParentSeatActivity extends BaseActivity {
    @BindView(R.id.lv_all_resource)
    ListView listView;
    @BindView(R.id.ll_all_resource_arc)
    LinearLayout arcView;
    @BindView(R.id.tv_resources_cant)
    TextView cant;
    @BindView(R.id.tv_resources_idle)
    TextView idleText;
    @BindView(R.id.tv_resources_long)
    TextView longg;
    @BindView(R.id.tv_resources_today)
    TextView today;
    @BindView(R.id.tl_title_res)
    TitleLayout mTitle;
    @BindView(R.id.demo)
    LinearLayout bg;

    /**
     * Computed by initDate from DataConfig.craftseatCntsNow and only read by initText, so initDate
     * must run before initText.
     */
    private int unCan, longParent, idleParent, occupyParent, totalParent;
    private ResourcesAdapter adapter;
    /**
     * One row per seat size type, filled by formatSeat; the same list object is stored in
     * DataConfig.places and reused by later instances.
     */
    private List<HourToCount> places = new ArrayList<>();
    private Handler handler;
    private CraftseatCnt craftseatCnts = new CraftseatCnt();
    private Context mContext;
    public static int status; //全局的变量 主要用于控制volley请求次数
    /**
     * Same role as status but for the list request: 0 makes onCreate request the list, and
     * formatSeat sets it to 1 once places is filled.
     */
    public static int statusPlaces;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescourse);
        ButterKnife.bind(this);
        bg.setBackgroundDrawable(setBG());
        mContext = this.getApplicationContext();
        // While status is still 0 the summary is fetched; otherwise the cached summary is shown at
        // once, with no request.
        if(status == 0){
            getVolleyData();
        }else{
            craftseatCnts = DataConfig.craftseatCntsNow;
            showData();
        }
        if(statusPlaces == 0){
            getListVolleyData(); //获取list的数据
        }else{
            places = DataConfig.places;
            initListview();
        }
        mTitle.setTitle(getString(R.string.res_detail));
        // Creates the Handler that both request callbacks use to hand their results to the main
        // thread.
        initHandler();
    }
    private void getListVolleyData(){//请求列表的数据
        String urls = ShareUtil.getInterntLine()+"/bmap/rs/craftSeatTypeTakeUpSort";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object o) {
                CraftSeatTypeTakeUp craftSeatTypeTakeUp = JsonUtil.getSeats(o.toString());
                List<Result2> result = new ArrayList<Result2>();
                // When the response reports failure nothing is built and statusPlaces stays 0, so
                // the next onCreate requests the list again.
                if(craftSeatTypeTakeUp.isSuccess()){
                    craftSeatTypeTakeUp.getResult().toString();
                    result.addAll(craftSeatTypeTakeUp.getResult());
                    formatSeat(result);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "ResFragment",urls);
    }
    /**
     * Converts each Result2 into a row: for example normalCnt 10 and normalTakeUpCnt 4 give ratio
     * 6, count 4, and the size type as hour.
     */
    private void formatSeat(final List<Result2> seats ){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and refilled in place, so DataConfig.places and the adapter
                // keep pointing at the same object.
                places.clear();
                for(int i=0;i<seats.size();i++){
                    HourToCount h = new HourToCount();
                    int total = seats.get(i).getNormalCnt()-seats.get(i).getNormalTakeUpCnt();
                    int idle = seats.get(i).getNormalTakeUpCnt();
                    h.setRatio(total);
                    h.setCount(idle );
                    h.setHour(seats.get(i).getSizetype());
                    places.add(h);
                }
                DataConfig.places = places;
                // Message 1 makes the handler run initListview on the main thread once every row
                // is added.
                ParentSeatActivity.this.handler.sendEmptyMessage(1);
                statusPlaces = 1;
            }
        }).start();
    }
    private void initListview(){//初始化listview
        adapter = new ResourcesAdapter(this,places);
        listView.setAdapter(adapter);
    }
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 comes from getVolleyData after the summary is stored, and message 1
                // comes from formatSeat.
                switch (msg.what){
                    case 0:
                        showData();
                        break;
                    case 1:
                        initListview();
                        break;
                }
            }
        };
    }
    public void  showData(){
        initDate();
        initText();
    }
    private void initText(){//初始化text 调用这个函数前一定要进行initDate()函数运行
        // Concatenating with an empty string passes text to setText; an int alone would be read as
        // a string resource id.
        today.setText(""+occupyParent);
        cant.setText(""+unCan);
        idleText.setText(""+idleParent);
        longg.setText(""+longParent);
    }
    private void getVolleyData(){
        String urls = ShareUtil.getInterntLine()+"/bmap/rs/craftSeatTakeUpInfo";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // Only a CraftseatCnt response is used, and status becomes 1 only then, so any
                // other response type leads to a new request next time.
                if(o instanceof CraftseatCnt){
                    DataConfig.craftseatCntsNow = (CraftseatCnt) o;
                    craftseatCnts = DataConfig.craftseatCntsNow;
                    handler.sendEmptyMessage(0);
                    status = 1;
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {

            }
        }, "ResourceFragment",urls, CraftseatCnt.class);
    }
    private void initDate(){ //初始化数据和转圈圈图表
        // Without a result the counts keep their earlier values (zero at first), and initText
        // still shows them.
        if(DataConfig.craftseatCntsNow.getResult() == null){
            return;
        }
        // Example: normalCnt 20 and parentCnt 5 give total 25; normalTakeUpCnt 12 plus
        // parentTakeUpCnt 3 give occupied 15 and idle 25 − 15 = 10.
        totalParent =  DataConfig.craftseatCntsNow.getResult().getNormalCnt()+DataConfig.craftseatCntsNow.getParentCnt();
        longParent =  DataConfig.craftseatCntsNow.getLongNormalTakeUpCnt()+DataConfig.craftseatCntsNow.getLongParentTakeUpCnt();
        idleParent = totalParent
                -(DataConfig.craftseatCntsNow.getResult().getNormalTakeUpCnt()
                +DataConfig.craftseatCntsNow.getParentTakeUpCnt()); //空闲数
        unCan = DataConfig.craftseatCntsNow.getResult().getUnusableCnt();
        occupyParent = DataConfig.craftseatCntsNow.getResult().getNormalTakeUpCnt()+
                DataConfig.craftseatCntsNow.getParentTakeUpCnt(); //占用数
        Log.e("ParentSeatActivity","totalParent="+totalParent+"unCan="+unCan+"longParent="+longParent+"occupyParent="+occupyParent+"idleParent="+idleParent);
        // Removes the earlier ring first, so a repeated showData replaces the chart instead of
        // stacking a second one.
        if(arcView.getChildCount()!=0){
            arcView.removeAllViews();
        }
        FlightStatus data = new FlightStatus();//初始化转圈圈
        // The ring's whole includes unusable seats: with total 25 and unusable 2, the whole is 27,
        // split into idle 10 and occupied 15.
        data.setAll(totalParent+unCan);
        data.setExecuteNormal(idleParent);
        data.setUnExecuteNormal(occupyParent);
        arcView.addView(new FlightArcViewAll(Application.getContext(),data,3));

    }
}
