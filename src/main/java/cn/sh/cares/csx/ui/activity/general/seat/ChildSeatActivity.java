/*
 * Shows child-stand occupancy as an arc chart and four numbers, plus a list backed by
 * ResourcesAdapter. The static flags status and statusPlaces choose between fetching and reusing
 * data held in DataConfig. When status is 0 the counts are requested, and the first CraftseatCnt
 * response is cached there and sets status to 1, so later instances draw from the cache at once.
 * showData runs initDate, which derives the counts and rebuilds the arc, then registers the click
 * listener and writes the numbers. The Handler sends message 0 to showData and message 1 to
 * initListview.
 */
package cn.sh.cares.csx.ui.activity.general.seat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ResourcesAdapter;
import cn.sh.cares.csx.custom.ResArcView;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.AirplanePart;
import cn.sh.cares.csx.vo.general.CraftseatCnt;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class ChildSeatActivity extends BaseActivity implements View.OnClickListener {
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

    @BindView(R.id.lv_all_resource)
    ListView listView;
    @BindView(R.id.tl_title_res)
    TitleLayout mTitle;

    private AirplanePart airplanePart;
    private ResourcesAdapter adapter;
    private Context mContext;

    private int occupyChild;
    private int unCan;
    private int totalChild;
    private int occupyParent;
    private int totalParent;
    private Handler handler;
    private int idleChild;
    private int idleParent;
    private int now;
    private int longParent;
    private int longChild;

    /**
     * Empty until taken from DataConfig.places; the list adapter shows whatever this holds when
     * initListview runs.
     */
    private List<HourToCount> places;
    /**
     * Holds the counts initDate reads; the constructor's empty instance is replaced by the fetched
     * or cached one before showData runs.
     */
    private CraftseatCnt craftseatCnts;
    /**
     * Static, so shared by all instances: 0 means fetch the counts, any other value means reuse
     * DataConfig.craftseatCntsNow; the response handler sets it to 1.
     */
    public static int status;
    /**
     * Static flag for the list: 0 requests it, any other value reuses DataConfig.places.
     */
    public static int statusPlaces;

    public ChildSeatActivity() {
        craftseatCnts = new CraftseatCnt();
        places = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescourse);
        ButterKnife.bind(this);

        mContext = getApplicationContext();
        // With status nonzero, DataConfig.craftseatCntsNow must already hold counts, or initDate
        // fails on a null value.
        if (status == 0) {
            getVolleyData();
        } else {
            craftseatCnts = DataConfig.craftseatCntsNow;
            showData();
        }
        if (statusPlaces == 0) {
            getListVolleyData();
        } else {
            places = DataConfig.places;
            initListview();
        }
        mTitle.setTitle(getString(R.string.res_detail));
        // The handler is assigned after the count request starts; this relies on the response
        // callback running only after onCreate returns, since that callback posts to handler.
        initHandler();

    }

    private void getListVolleyData() {
        String url = ShareUtil.getInterntLine() + "/bmap/rs/craftSeatTypeTakeUpSort";

        HttpClientRequest.getInstance(ChildSeatActivity.this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response.toString().length() == 2) {
                            return;
                        }
                    }
                },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }, "ResFragment", url);
    }

    private void initListview() {
        adapter = new ResourcesAdapter(ChildSeatActivity.this, places);
        listView.setAdapter(adapter);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 redraws the counts and message 1 rebuilds the list; other values are
                // ignored.
                switch (msg.what) {
                    case 0:
                        showData();
                        break;
                    case 1:
                        initListview();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void showData() {
        initDate();
        addListener();
        initText();
    }

    private void initText() {
        // Appending "" turns the int into a String; passing the int itself to setText would be
        // read as a string resource id.
        today.setText(occupyChild + "");
        cant.setText(unCan + "");
        idleText.setText(idleChild + "");
        longg.setText(longChild + "");
    }

    private void getVolleyData() {
        String url = ShareUtil.getInterntLine() + "/bmap/rs/craftSeatTakeUpInfo";
        HttpClientRequest.getInstance(ChildSeatActivity.this)
                .getVolleyDataByClazz(new Response.Listener() {
                                          @Override
                                          public void onResponse(Object response) {
                                              // Responses of any other type are ignored, which
                                              // leaves status at 0 so the next instance fetches
                                              // again.
                                              if (response instanceof CraftseatCnt) {
                                                  DataConfig.craftseatCntsNow = (CraftseatCnt) response;
                                                  craftseatCnts = DataConfig.craftseatCntsNow;
                                                  handler.sendEmptyMessage(0);
                                                  // status changes only after the cache is filled, so
                                                  // a later instance that sees 1 finds counts in
                                                  // DataConfig.
                                                  status = 1;
                                              }
                                          }
                                      },
                        new HttpClientRequest.FailListener() {

                            @Override
                            public void onFail(VolleyError error) {
                            }
                        }, "ResourceFragment", url, CraftseatCnt.class);
    }

    private void addListener() {
        arcView.setOnClickListener(this);
    }

    private void initDate() {
        // Removing the previous arc keeps a single chart in the layout when showData runs more
        // than once.
        if (arcView.getChildCount() != 0) {
            arcView.removeAllViews();
        }
        // 子机位的各项数量：ResArcView 需要 airplanePart，未赋值时会空指针
        occupyChild = craftseatCnts.getChildTakeUpCnt();
        longChild = craftseatCnts.getLongChildTakeUpCnt();
        // Example: childCnt 20, childTakeUpCnt 12 and longChildTakeUpCnt 3 give idle 20 - 12 = 8;
        // long-term occupancy is not subtracted from idle.
        idleChild = craftseatCnts.getChildCnt() - occupyChild;
        // A missing result counts as zero unusable stands.
        unCan = craftseatCnts.getResult() == null ? 0 : craftseatCnts.getResult().getUnusableCnt();
        airplanePart = new AirplanePart();
        // The arc total adds unusable stands on top of childCnt: with 20 stands and 2 unusable,
        // the arc is drawn out of 22.
        airplanePart.setAll(craftseatCnts.getChildCnt() + unCan);
        airplanePart.setTodayOccuopy(occupyChild);
        airplanePart.setLongOccupy(longChild);
        airplanePart.setUnOccupy(idleChild);
        airplanePart.setCantOccuopy(unCan);
        arcView.addView(new ResArcView(ChildSeatActivity.this, airplanePart));
    }

    @Override
    public void onClick(View view) {
    }

}
