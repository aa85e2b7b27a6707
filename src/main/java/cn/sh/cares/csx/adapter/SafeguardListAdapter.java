/*
 * Renders a list of Safeguard records as rows of two kinds, chosen per item by its key. Key 0 uses
 * the item_flight_safe layout with ViewHolderTypeOne, and any other key uses item_flight_keysafe
 * with ViewHolderTypeTwo. getView creates or reuses a row, then setTypeOne or setTypeTwo fills it.
 * Each step is gated by Powers.isPower checks, and without the matching right a bare empty View is
 * returned instead. Row buttons forward clicks, with position and record, to the listener given to
 * setOnOperationListener, which the handlers call directly.
 */
package cn.sh.cares.csx.adapter;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.flightlist.Safeguard;

import java.text.ParseException;
import java.util.List;

/**
 * 保障信息列表
 */

public class SafeguardListAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference and not copied; positions index straight into it.
     */
    private List<Safeguard> mSafeguards;
    /**
     * Receives button clicks from both row kinds; it is null until setOnOperationListener is
     * called.
     */
    private OnOperationListener onListener;

    public SafeguardListAdapter(List<Safeguard> safeguards) {
        mSafeguards = safeguards;
    }

    /**
     * The upload button of a key-0 row and the abnormal button of other rows both report through
     * onAbnnormalClickListener, while each row kind's normal button has its own method.
     */
    public interface OnOperationListener {

        void onAbnnormalClickListener(int position, Safeguard safeguard);

        void onSafeNormalClickListener(int position, Safeguard safeguard);

        void onKeyNormalClickListener(int position, Safeguard safeguard);

    }

    @Override
    public int getViewTypeCount() {
        // Two layouts are recycled separately, so getItemViewType must return 0 or 1 for the list
        // to accept it.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The record's key is the view type, so keys must stay within 0..1. Key 0 selects the
        // first row kind, and getView treats any other value as the second.
        return mSafeguards.get(position).getKey();
    }

    @Override
    public int getCount() {
        return mSafeguards.size();
    }

    @Override
    public Object getItem(int position) {
        return mSafeguards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // At most one of these holders is set per call, matching the type; both stay null when the
        // user lacks the right for that type.
        ViewHolderTypeOne onParent = null;
        ViewHolderTypeTwo towParent = null;

        Safeguard safeguard = mSafeguards.get(position);

        int type = getItemViewType(position);

        // A new row inflates the layout for its type and keeps the holder as its tag, so a
        // recycled row can recover it in the branch below.
        if (convertView == null) {
            switch (type) {
                case 0:
                    if (Powers.isPower(20102000L)) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_safe, parent, false);
                        onParent = new ViewHolderTypeOne(convertView);
                        convertView.setTag(onParent);
                    } else {
                        // Without the right, the row is an empty View with no tag, and nothing is
                        // bound for it.
                        convertView = new View(parent.getContext());
                    }
                    break;
                default:
                    if (Powers.isPower(20101000L)) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_keysafe, parent, false);
                        towParent = new ViewHolderTypeTwo(convertView);
                        convertView.setTag(towParent);
                    } else {
                        convertView = new View(parent.getContext());
                    }
                    break;
            }
        } else {
            // Recycled rows come from the same view type, so the tag is the holder made for that
            // type; the cast is only attempted when the same right is held.
            switch (type) {
                case 0:
                    if (Powers.isPower(20102000L)) {
                        onParent = (ViewHolderTypeOne) convertView.getTag();
                    }
                    break;
                default:
                    if (Powers.isPower(20101000L)) {
                        towParent = (ViewHolderTypeTwo) convertView.getTag();
                    }
                    break;
            }
        }

        // The same rights are checked again before filling, so a holder that stayed null is never
        // passed on.
        switch (type) {
            case 0:
                if (Powers.isPower(20102000L)) {
                    setTypeOne(onParent, position, safeguard);
                }
                break;
            default:
                if (Powers.isPower(20101000L)) {
                    setTypeTwo(towParent, position, safeguard);
                }
                break;
        }

        return convertView;
    }

    /**
     * Fills a key row in this order: button visibility from two finer rights, click forwarding,
     * state, name, in/out tag and last report time. All of it runs inside a catch-all, so any
     * failure leaves the row partly filled with no error shown.
     */
    private void setTypeTwo(ViewHolderTypeTwo holder, final int position, final Safeguard safeguard) {

        try {
            if (Powers.isPower(20101010L)) {
                holder.mNormal.setVisibility(View.VISIBLE);
            } else {
                holder.mNormal.setVisibility(View.GONE);
            }

            if (Powers.isPower(20101020L)) {
                holder.mAbnormal.setVisibility(View.VISIBLE);
            } else {
                holder.mAbnormal.setVisibility(View.GONE);
            }

            // Position and record are captured per bind; when a recycled row is bound again, new
            // listeners replace these.
            holder.mNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListener.onKeyNormalClickListener(position, safeguard);
                }
            });
            holder.mAbnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListener.onAbnnormalClickListener(position, safeguard);
                }
            });

            setIcon(holder, safeguard);

            holder.mName.setText(safeguard.getName());

            setADIcon(holder, safeguard);

            // A null or empty normal time shows the not-reported text; otherwise the raw time
            // string is shown unchanged.
            if (safeguard.getNormalTime() == null || safeguard.getNormalTime().equals("")) {
                holder.mTime.setText("未上报");
            }else {
                holder.mTime.setText(safeguard.getNormalTime());
            }
        } catch (Exception e) {
            //To do nothing...
        }
    }

    /**
     * isAD equal to 1 shows the in text and colour; every other value, 0 included, shows out.
     */
    private void setADIcon(ViewHolderTypeTwo holder, Safeguard safeguard) {
        if (safeguard.getIsAD() == 1) {
            holder.mIsAD.setText(holder.mIsAD.getContext().getString(R.string.in));
            holder.mIsAD.setTextColor(ContextCompat.getColor(holder.mIsAD.getContext(), R.color.key_in));
        } else {
            holder.mIsAD.setText(holder.mIsAD.getContext().getString(R.string.out));
            holder.mIsAD.setTextColor(ContextCompat.getColor(holder.mIsAD.getContext(), R.color.key_out));
        }
    }

    /**
     * Picks the state text and colour for a key row from its key and normal time. Key 0, or a null
     * or empty normal time, gives not-started. For example, key 1 with normal time 08:30 fails the
     * first test and shows the normal state in the finish colour.
     */
    private void setIcon(ViewHolderTypeTwo parent, Safeguard safeguard) {

        /**
         * key = 0:未上报
         * key = 1: 上报正常
         */
        if (safeguard.getKey() == 0 || (safeguard.getNormalTime() == null || safeguard.getNormalTime().equals(""))) {//关键保障未申请
            parent.mState.setText(parent.mState.getContext().getString(R.string.safe_no_start));
            parent.mState.setTextColor(ContextCompat.getColor(parent.mState.getContext(), R.color.key_nostart));
        } else if (safeguard.getKey() == 1 && safeguard.getNormalTime() != null || !safeguard.getNormalTime().equals("")) {//关键保障正常
            parent.mState.setText(parent.mState.getContext().getString(R.string.safe_normal));
            parent.mState.setTextColor(ContextCompat.getColor(parent.mState.getContext(), R.color.key_finish));
        } else {//关键保障异常
            parent.mState.setText(parent.mState.getContext().getString(R.string.safe_abnormal));
            parent.mState.setTextColor(ContextCompat.getColor(parent.mState.getContext(), R.color.key_abnormal));
        }

    }

    /**
     * Fills a key-0 row: upload and normal button visibility from two rights, click forwarding,
     * state, in/out tag, name, times, last report line and dispatched people.
     */
    private void setTypeOne(ViewHolderTypeOne holder, final int position, final Safeguard safeguard) {
        if (Powers.isPower(20102020L)) {
            holder.mUpload.setVisibility(View.VISIBLE);
        } else {
            holder.mUpload.setVisibility(View.GONE);
        }

        if (Powers.isPower(20102010L)) {
            holder.mNormal.setVisibility(View.VISIBLE);
        } else {
            holder.mNormal.setVisibility(View.GONE);
        }

        // Upload reports through onAbnnormalClickListener, the same callback as the abnormal
        // button of the other row kind.
        holder.mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.onAbnnormalClickListener(position, safeguard);
            }
        });
        holder.mNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.onSafeNormalClickListener(position, safeguard);
            }
        });

        setState(holder, safeguard);

        setAD(holder, safeguard);

        holder.mName.setText(safeguard.getName());


        // Actual start and end times take precedence over planned ones. A planned time is coloured
        // flight_safeguard_abnormal_background and an actual one safeguard_item_time. Each value
        // passes through SystemDate.ymdhm2hm, and its ParseException is logged; a failure skips
        // the rest of this block, including the last-time line.
        try {
            if (safeguard.getRealStartTime() == null || safeguard.getRealStartTime().equals("")) {
                holder.mStartTime.setText(SystemDate.ymdhm2hm(safeguard.getStartTime()));
                holder.mStartTime.setTextColor(ContextCompat.getColor(holder.mStartTime.getContext(), R.color.flight_safeguard_abnormal_background));
            }else {
                holder.mStartTime.setText(SystemDate.ymdhm2hm(safeguard.getRealStartTime()));
                holder.mStartTime.setTextColor(ContextCompat.getColor(holder.mStartTime.getContext(), R.color.safeguard_item_time));
            }


            if (safeguard.getRealEndTime() == null || safeguard.getRealEndTime().equals("")) {
                holder.mEndTime.setText(SystemDate.ymdhm2hm(safeguard.getEndTime()));
                holder.mEndTime.setTextColor(ContextCompat.getColor(holder.mEndTime.getContext(), R.color.flight_safeguard_abnormal_background));
            }else {
                holder.mEndTime.setText(SystemDate.ymdhm2hm(safeguard.getRealEndTime()));
                holder.mEndTime.setTextColor(ContextCompat.getColor(holder.mEndTime.getContext(), R.color.safeguard_item_time));
            }

            // The last-report line is hidden when no normal time exists; otherwise it shows the
            // time after a fixed label.
            if (safeguard.getNormalTime() == null || safeguard.getNormalTime().equals("")) {
                holder.mLastTime.setText("未上报正常");
                holder.mLastTime.setVisibility(View.GONE);
            }else {
                holder.mLastTime.setText("上次上报时间 " + safeguard.getNormalTime());
                holder.mLastTime.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("FlightDetailsActivity", "e:" + e);
        }

        // A null dispatch-people value becomes an empty string, so a recycled row does not keep
        // the previous item's text.
        holder.mPeoples.setText(safeguard.getDispatchPeople() == null ? "" : safeguard.getDispatchPeople());

    }

    /**
     * Same in/out rule as setADIcon, applied to the first row kind's holder.
     */
    private void setAD(ViewHolderTypeOne holder, Safeguard safeguard) {
        if (safeguard.getIsAD() == 1) {//进港
            holder.mIsAD.setText(holder.mIsAD.getContext().getString(R.string.in));
            holder.mIsAD.setTextColor(ContextCompat.getColor(holder.mIsAD.getContext(), R.color.key_in));
        } else {//出港
            holder.mIsAD.setText(holder.mIsAD.getContext().getString(R.string.out));
            holder.mIsAD.setTextColor(ContextCompat.getColor(holder.mIsAD.getContext(), R.color.key_out));
        }
    }

    /**
     * A null status returns early and leaves the state text and colour untouched, so a recycled
     * row keeps the previous item's values. Otherwise the status text is shown and its colour
     * comes from substring matches against localized strings, in order: the delay string gives the
     * abnormal colour, then the in-progress string gives the finish colour, and anything else
     * gives the not-started colour.
     */
    private void setState(ViewHolderTypeOne holder, Safeguard safeguard) {


        if (safeguard.getStatus() == null) {
            return;
        }

        //根据后台返回的信息显示相应的文字
        holder.mState.setText(safeguard.getStatus());
        //根据保障状态的不同设定文字的颜色
        if(safeguard.getStatus().contains(holder.mState.getContext().getString(R.string.allflight_abnormal_delay))){ //根据contains判断状态
            holder.mState.setTextColor(ContextCompat.getColor(holder.mState.getContext(), R.color.key_abnormal));
        }else if(safeguard.getStatus().contains(holder.mState.getContext().getString(R.string.ing))){
            holder.mState.setTextColor(ContextCompat.getColor(holder.mState.getContext(), R.color.key_finish));
        }else{
            holder.mState.setTextColor(ContextCompat.getColor(holder.mState.getContext(), R.color.key_nostart));
        }
    }

    /**
     * Replaces any earlier listener; it has to be set before a row button is clicked.
     */
    public void setOnOperationListener(OnOperationListener listener) {
        onListener = listener;
    }

    /**
     * Holder for key-0 rows; the constructor binds all nine fields by resource id and fails if any
     * is missing from the view.
     */
    class ViewHolderTypeOne {

        //保障状态图标 TextView
        @BindView(R.id.tv_safeguard_state)
        TextView mState;

        //航班名 TextView
        @BindView(R.id.tv_safeguard_name)
        TextView mName;

        //开始时间 TextView
        @BindView(R.id.tv_safeguard_starttime)
        TextView mStartTime;

        //结束时间 TextView
        @BindView(R.id.tv_safeguard_endtime)
        TextView mEndTime;

        //保障人员 TextView
        @BindView(R.id.tv_safeguard_peoples)
        TextView mPeoples;

        //报障按钮 TextView
        @BindView(R.id.tv_safeguard_upload)
        TextView mUpload;

        //正常按钮 TextView
        @BindView(R.id.tv_safeguard_normal)
        TextView mNormal;

        //是进港还是出港 TextView
        @BindView(R.id.tv_safeguard_isad)
        TextView mIsAD;

        //上次上报正常时间 TextView
        @BindView(R.id.tv_safe_lasttime)
        TextView mLastTime;

        public ViewHolderTypeOne(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for rows whose key is not 0, bound by resource id from the item_flight_keysafe row.
     */
    class ViewHolderTypeTwo {

        //航班名 TextView
        @BindView(R.id.tv_key_safeguard_name)
        TextView mName;

        //关键保障正常 TextView
        @BindView(R.id.tv_key_safeguard_normal)
        TextView mNormal;

        //关键保障异常 TextView
        @BindView(R.id.tv_key_safeguard_abnormal)
        TextView mAbnormal;

        //上次保障状态时间 TextView
        @BindView(R.id.tv_keysafe_time)
        TextView mTime;

        //上次保状态 TextView
        @BindView(R.id.tv_keysafe_state)
        TextView mState;

        //是进港还是出港 TextView
        @BindView(R.id.tv_keysafe_isad)
        TextView mIsAD;

        public ViewHolderTypeTwo(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
