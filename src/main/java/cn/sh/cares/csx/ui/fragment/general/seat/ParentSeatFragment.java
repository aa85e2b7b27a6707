/*
 * Shows the parent-seat summary, all read from the shared DataConfig results: an arc chart of
 * taken versus free normal stands with counts and percentages, plus next-hour inbound and outbound
 * figures. onCreateView inflates and binds the layout, draws the data through showData, applies a
 * downsampled background and then calls lazyLoad, which registers the seat-action receiver only
 * while the fragment is visible. Each broadcast reruns showData. unLazyLoad and onDestroyView
 * unregister and null the receiver, so initReceiver can register a fresh one later. Tapping the
 * arc opens ParentSeatActivity when the permission check passes.
 */
package cn.sh.cares.csx.ui.fragment.general.seat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.FlightArcViewAll;
import cn.sh.cares.csx.ui.activity.general.seat.ParentSeatActivity;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.vo.FlightStatus;

public class ParentSeatFragment extends LazyFragment implements View.OnClickListener {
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

    /**
     * Next-hour inbound and outbound counts, overwritten on each showWillData call.
     */
    int in;
    int out;

    protected LocalBroadcastManager localBroadcastManager;
    protected IntentFilter intentFilter;
    protected DataChangeReceiver receiver;
    @BindView(R.id.demo)
    LinearLayout bg;
    /**
     * True from the end of onCreateView until onDestroyView; the lazy hooks check it together with
     * isVisible.
     */
    private boolean isCreate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View self = inflater.inflate(R.layout.fragment_parent, null);
        ButterKnife.bind(this, self);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        showData();
        // setBG decodes a new bitmap on every call, so each recreated view gets its own drawable.
        bg.setBackgroundDrawable(setBG());
        isCreate = true;
        // a view made again registers again, as onDestroyView released the receiver
        lazyLoad();
        return self;
    }

    /**
     * Decodes all_bg at half width and half height in ARGB_8888; with inSampleSize 2 a 1000x800
     * image becomes 500x400, a quarter of the pixels. The stream is closed after decoding, and a
     * failure to close is ignored.
     */
    public BitmapDrawable setBG() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inSampleSize = 2;
        InputStream is = this.getResources().openRawResource(R.drawable.all_bg);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        return new BitmapDrawable(this.getResources(), bitmap);
    }

    public void showData() {
        showNowData();
        showWillData();
    }

    /**
     * Free stands are total minus taken: with 40 total and 30 taken, 10 are free, at 75 and 25
     * percent as formatted by formatDouble0. Any exception, for instance from a null result, is
     * swallowed, so the section keeps whatever it showed before.
     */
    private void showNowData() {
        try {
            //正常机位
            int normal_count = DataConfig.craftseatCntsNow.getResult().getNormalCnt();
            int normal_count_use = DataConfig.craftseatCntsNow.getResult().getNormalTakeUpCnt();

            int normal_count_unuse = normal_count - normal_count_use;
            // The division is done in double, so a zero total yields NaN rather than throwing.
            String per_use = DataConfig.formatDouble0((double) normal_count_use / (double) normal_count * 100.0);
            String per_unuse = DataConfig.formatDouble0((double) normal_count_unuse / (double) normal_count * 100.0);

            // Clearing first keeps exactly one chart in the container across repeated refreshes.
            if (arcView.getChildCount() != 0) {
                arcView.removeAllViews();
            }
            FlightStatus flightStatus = new FlightStatus();
            flightStatus.setAll((double) normal_count);
            // The chart gets the free count as executeNormal and the taken count as
            // unExecuteNormal.
            flightStatus.setExecuteNormal(normal_count_unuse);
            flightStatus.setUnExecuteNormal(normal_count_use);
            arcView.addView(new FlightArcViewAll(getContext(), flightStatus, 3));

            use.setText(normal_count_use + "(" + per_use + "%)");
            unuse.setText(normal_count_unuse + "(" + per_unuse + "%)");
            // The click listener is attached only here, so the arc becomes tappable only after a
            // refresh gets past every read above.
            arcView.setOnClickListener(this);
        } catch (Exception ignored) {

        }

    }

    /**
     * Unlike showNowData this is not wrapped in a try, so an exception here propagates to whoever
     * called showData.
     */
    private void showWillData() {
        in = DataConfig.craftseatCntsWill.getResult().getWillOnehourInFlt();
        out = DataConfig.craftseatCntsWill.getResult().getWillOnehourOutFlt();

        innum.setText(in + "机位占用");
        outnum.setText(out + "机位占用");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_resource_now_arc_parent:
                // Without the permission the tap does nothing.
                if (Powers.isPower(10401000L)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ParentSeatActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initReceiver() {
        // The null guard stops a second registration while a receiver is already active.
        if (receiver == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.taocares.vomma.seataction");
            receiver = new DataChangeReceiver();
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Base", "parent");
            showData();
        }
    }

    private void unReceiver() {
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            // Nulling the field lets the next initReceiver call create and register a new
            // receiver.
            receiver = null;
        }
    }

    @Override
    protected void lazyLoad() {
        // Registers only once a view exists and the fragment is visible; unLazyLoad below undoes
        // this when it becomes hidden.
        if (isCreate && isVisible) {
            initReceiver();
        }
    }

    @Override
    protected void unLazyLoad() {
        if (isCreate && !isVisible) {
            unReceiver();
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared and the receiver released before the superclass teardown, so no
        // broadcast redraws views of a destroyed layout.
        isCreate = false;
        unReceiver();
        super.onDestroyView();
    }
}
