/*
 * Adapts a List<Flight> to rows of one item layout in a pull-to-refresh RecyclerView, filling each
 * row through a set of setter helpers for region, state, seat, times, cities and airline logo. A
 * tap on a whole row is mapped back to its adapter position and handed to the OnOperationListener.
 * A tap on the swipe-out right menu tells the listener, closes the swipe, and sends a follow or
 * unfollow request through Volley. When that request succeeds, the flight's attention flag is
 * flipped in the shared list and every row is redrawn. The list is held by reference and read on
 * every bind.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.swipe.SwipeItemLayout;
import cn.sh.cares.csx.utils.BitmapUtil;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.flightlist.Flight;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Acts as the click listener for every row root, so one onClick serves all rows.
 */
public class RecyclerAdapter extends BaseRecyclerAdapter<RecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<Flight> data;
    private Context mContext;
    /**
     * Set only in onAttachedToRecyclerView. onClick needs it to turn a tapped view back into an
     * adapter position.
     */
    private RecyclerView mRecyclerView;
    /**
     * Receives row taps and right-menu taps. onClick checks it for null before calling.
     */
    private OnOperationListener onListener;
private static final String TAG = "RecyclerAdapter";
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnOperationListener(OnOperationListener onListener) {
        this.onListener = onListener;
    }

    /**
     * The given list is kept as is, not copied. Changes the caller makes to it show up on the next
     * bind or notify.
     */
    public RecyclerAdapter(Context mContext, List<Flight> data) {
        this.data = data;
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Every row, item or not, uses the same layout. The row root gets this adapter as its click
     * listener so onClick can resolve the position.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.item_right_menu, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        final Flight flight = data.get(position);
        if ("N".equals(flight.getAttentionFlag())) {
            holder.mFollow.setText("");
            holder.mRightMenu.setText("关注");
        } else {
            holder.mFollow.setText("已关注");
            holder.mRightMenu.setText("取消关注");
        }
        if (holder.mRightMenu != null) {
            // A new listener is set on every bind, so a recycled holder acts on the flight of its
            // current position. The order is: notify the listener, close the swipe, then send the
            // request using the flag as it is now.
            holder.mRightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListener.onRightMenuClick(flight);
                    holder.mSwipeItemLayout.close();
                    attention(flight);
                }
            });
        }
        // A special value of 0 selects the normal label and background. Any other number selects
        // the key label and background.
        holder.mSpecial.setText(flight.getSpecial() == 0 ? holder.mSpecial.getContext().getString(R.string.flight_normal_small) : holder.mSpecial.getContext().getString(R.string.flight_key_small));
        holder.mWhole.setBackground(flight.getSpecial() == 0 ? new BitmapDrawable(BitmapUtil.readBitMap(holder.mSpecial.getContext(), R.drawable.icon_normal_back)) : new BitmapDrawable(BitmapUtil.readBitMap(holder.mSpecial.getContext(), R.drawable.icon_key_back)));
        holder.mNumber.setText(flight.getfNum());
        holder.mModel.setText(flight.getModel());
        setRegion(holder, flight);
        setFlightState(holder, flight);
        // This raw seat text is rewritten by setSeat just below, except when the seat holds a
        // slash and does not split into exactly two parts.
        holder.mSeat.setText(flight.getSeat());
        setSeat(holder, flight);
        setTimeAndCity(holder, position, flight);
        setFlightIcon(holder, position, flight);
    }

    /**
     * Builds the unfollow URL by default and switches to the follow URL when the flag is "N".
     * isFollow is fixed before the request goes out, so the response handler sets the flag
     * opposite to what was sent even if it changed in between. Example: flag "N", id 42 gives
     * ".../auam/attention/?plegId=42&plegIdTwo=" followed by the second id.
     */
    private void attention(final Flight flight) {
        Log.e("getFltMsgs", "getFltMsgs");
        final boolean isFollow = "N".equals(flight.getAttentionFlag());
        String timeUrl = ShareUtil.getInterntLine() + "/auam/cancelAttention/?plegId=" + flight.getId() + "&plegIdTwo=" + flight.getPlegIdTwo();
        if ("N".equals(flight.getAttentionFlag())) {
            timeUrl = ShareUtil.getInterntLine() + "/auam/attention/?plegId=" + flight.getId() + "&plegIdTwo=" + flight.getPlegIdTwo();
        }
        Log.e("getFltMsgs", "" + timeUrl);
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // Any response whose text contains "success" counts as accepted. The flag is set
                // from the request that was sent (follow → "Y", cancel → "N") and the whole list is
                // redrawn.
                if (response != null && response.toString().contains("success")) {
                    if (isFollow) {
                        flight.setAttentionFlag("Y");
                    } else {
                        flight.setAttentionFlag("N");
                    }
                    notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection failures and timeouts are only logged. Every other error also shows
                // the generic failure toast.
                if (error.toString().contains("failed to connect to") || error.toString().contains("TimeoutError")) {
                    Log.e("Login", "超时" + error);
                } else {
                    Log.e("MsgCenterActivity", error.toString());
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.toast_login_fail));
                }
            }
        }, "", timeUrl);
    }

    /**
     * Returns false only when the key is present in DataConfig.flightMap. For "A/B" the key is
     * "B", for a plain string the key is the whole string, and a slash string that does not split
     * into two parts returns true. A null map also gives true.
     */
    private boolean setFollow(String timeStr) {
        if (timeStr.contains("/")) {
            String[] strs = timeStr.split("/");
            if (strs.length == 2) {
                String con = strs[1];
                boolean bl = DataConfig.flightMap == null || !DataConfig.flightMap.keySet().contains(con);
                return bl;
            }
            return true;
        }
        boolean bl = DataConfig.flightMap == null || !DataConfig.flightMap.keySet().contains(timeStr);
        return bl;
    }

    /**
     * Collapses a two-part seat whose halves match: "5/5" shows "5", while "5/6" shows "5/6".
     * "5/".split drops the trailing empty part and yields one element, so mSeat keeps the raw text
     * set by the caller.
     */
    private void setSeat(ViewHolder holder, Flight flight) {
        if (flight.getSeat() == null || !flight.getSeat().contains("/")) {
            holder.mSeat.setText(flight.getSeat() == null ? "" : flight.getSeat());
        } else {
            String[] arr = flight.getSeat().split("/");
            if (arr.length == 2) {
                if (arr[0].equals(arr[1])) {
                    holder.mSeat.setText(arr[arr.length - 1]);
                } else {
                    holder.mSeat.setText(flight.getSeat());
                }
            }
        }

        // Same collapse as the seat, but any slash string that does not split into exactly two
        // parts falls back to the raw range text.
        if (flight.getSeatRange() != null && flight.getSeatRange().contains("/")) {

            String[] arr = flight.getSeatRange().split("/");
            if (arr.length == 2) {
                if (arr[0].equals(arr[1])) {
                    holder.mSeatRange.setText(arr[arr.length - 1]);
                } else {
                    holder.mSeatRange.setText(flight.getSeatRange());
                }
            } else {
                holder.mSeatRange.setText(flight.getSeatRange());
            }
        } else {
            holder.mSeatRange.setText(flight.getSeatRange() == null ? "" : flight.getSeatRange());
        }

        // Colour is decided only when both values are non-null, and otherwise the text colours are
        // left unchanged. The near test compares the raw seat string, so a seat of "X/X" does not
        // match even though it displays as "X".
        if (flight.getSeat() != null && flight.getSeatRange() != null) {
            if (flight.getSeat().equals(holder.mSeatRange.getContext().getString(R.string.flight_near))) {
                holder.mSeat.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_near));
                holder.mSeatRange.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_near));
            } else {
                holder.mSeat.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_far));
                holder.mSeatRange.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_far));
            }
        }

    }

    /**
     * A null state clears the text and leaves the colour unchanged. For a slash string the last
     * part is shown and coloured, so "A/B" shows "B".
     */
    private void setFlightState(ViewHolder holder, Flight flight) {
        if (flight.getfState() == null) {
            holder.mState.setText("");
            return;
        }
        String state;
        if (flight.getfState().contains("/")) {
            String[] dates = flight.getfState().split("/");
            state = dates[dates.length - 1];
            holder.mState.setText(state);
        } else {
            state = flight.getfState();
            holder.mState.setText(state);
        }
        // There are three colour groups: the plan string, then the fly, arrive and board strings,
        // and then every other state.
        if (state.equals(holder.mState.getContext().getString(R.string.flight_plan))) {
            holder.mState.setTextColor(mContext.getResources().getColor(R.color.item_airline_state_notstart));
        } else if (state.equals(holder.mState.getContext().getString(R.string.flight_fly)) || state.equals(holder.mState.getContext().getString(R.string.flight_arrive)) || state.equals(holder.mState.getContext().getString(R.string.flight_board))) {
            holder.mState.setTextColor(mContext.getResources().getColor(R.color.item_airline_state_normal));
        } else {
            holder.mState.setTextColor(mContext.getResources().getColor(R.color.item_airline_state_unnormal));
        }
    }

    /**
     * The region text is set first and replaced with "" when null. Matches against the home,
     * international and blend strings pick their colours, and any other value gets the default
     * region colour.
     */
    private void setRegion(ViewHolder holder, Flight flight) {
        holder.mRegion.setText(flight.getRegion());
        if (flight.getRegion() == null) {
            holder.mRegion.setText("");
            return;
        }
        if (flight.getRegion().equals(holder.mRegion.getContext().getString(R.string.flight_home))) {
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_home));
        } else if (flight.getRegion().equals(holder.mRegion.getContext().getString(R.string.flight_international))) {
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_international));
        } else if (flight.getRegion().equals(holder.mRegion.getContext().getString(R.string.flight_blend))) {
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_blend));
        } else {
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_region));
        }
    }

    /**
     * A single view type: every row is inflated and bound the same way.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    /**
     * Only flight numbers longer than two characters get a logo, and shorter or null ones leave
     * the previous image in a recycled row. Example: "MU5101" tries drawable "mu", then "um", then
     * "no_airline". getIdentifier returns 0 when no drawable has that name.
     */
    private void setFlightIcon(ViewHolder holder, int position, Flight flight) {
        String mfNum = flight.getfNum();
        if (flight.getfNum() != null && flight.getfNum().length() > 2) {
            // Airline logo is looked up by the two-letter code, then by its reverse, then a default
            String headNum = mfNum.substring(0, 2).toLowerCase();
            int zId = mContext.getResources().getIdentifier(headNum, "drawable", mContext.getPackageName());
            if (zId == 0) {
                headNum = reverse(headNum);
                zId = mContext.getResources().getIdentifier(headNum, "drawable", mContext.getPackageName());
                if (zId == 0) {
                    zId = mContext.getResources().getIdentifier("no_airline", "drawable", mContext.getPackageName());
                }
            }
            Glide.with(mContext).load(zId).into(holder.mIcon);
        }
    }

    private String reverse(String str) {
        return new StringBuffer().append(str).reverse().toString();
    }

    /**
     * With no middle in-city, the two-city row shows the middle out time and city as the start and
     * the end values as the end. With no middle out-city, it shows the start values and the middle
     * in values. Only when both middle cities are present does the three-city row show all four
     * times and three cities.
     */
    private void setTimeAndCity(ViewHolder holder, int position, Flight flight) {
        if (flight.getmInCity() == null || flight.getmInCity().equals("")) {
            holder.mThreeCity.setVisibility(View.GONE);
            holder.mTwoCity.setVisibility(View.VISIBLE);
            holder.mStartTimeTwo.setText(flight.getmOutTime());
            holder.mEndTimeTwo.setText(flight.geteTime());
            holder.mStartCityTwo.setText(flight.getmOutCity());
            holder.mEndCityTwo.setText(flight.geteCity());
        } else if (flight.getmOutCity() == null || flight.getmOutCity().equals("")) {
            holder.mThreeCity.setVisibility(View.GONE);
            holder.mTwoCity.setVisibility(View.VISIBLE);
            holder.mStartTimeTwo.setText(flight.getsTime());
            holder.mEndTimeTwo.setText(flight.getmInTime());
            holder.mStartCityTwo.setText(flight.getsCity());
            holder.mEndCityTwo.setText(flight.getmInCity());
        } else {
            holder.mThreeCity.setVisibility(View.VISIBLE);
            holder.mTwoCity.setVisibility(View.GONE);
            holder.mStartTime.setText(flight.getsTime());
            holder.mInTime.setText(flight.getmInTime());
            holder.mOutTime.setText(flight.getmOutTime());
            holder.mEndTime.setText(flight.geteTime());
            holder.mStartCity.setText(flight.getsCity());
            holder.mCity.setText(flight.getmInCity());
            holder.mEndCity.setText(flight.geteCity());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    /**
     * getChildAdapterPosition gives NO_POSITION when the tapped view is not bound to a position,
     * for example during a pending layout. Such taps are dropped before indexing the list.
     */
    @Override
    public void onClick(View v) {
        int pos = mRecyclerView.getChildAdapterPosition(v);
        if (pos == RecyclerView.NO_POSITION) return;
        if (onListener != null) onListener.OnClickListener(pos, data.get(pos));

    }


    /**
     * The fields have package access so the binding class can assign them. They are all filled
     * when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_item_whole)
        LinearLayout mWhole;
        @BindView(R.id.iv_item_icon)
        ImageView mIcon;
        @BindView(R.id.tv_item_company)
        TextView mCompany;
        @BindView(R.id.tv_item_number)
        TextView mNumber;
        @BindView(R.id.tv_item_model)
        TextView mModel;
        @BindView(R.id.tv_item_region)
        TextView mRegion;
        @BindView(R.id.tv_item_seat)
        TextView mSeat;
        @BindView(R.id.tv_item_seatRange)
        TextView mSeatRange;
        @BindView(R.id.tv_item_starttime)
        TextView mStartTime;
        @BindView(R.id.tv_item_middle_intime)
        TextView mInTime;
        @BindView(R.id.tv_item_middle_outtime)
        TextView mOutTime;
        @BindView(R.id.tv_item_endtime)
        TextView mEndTime;
        @BindView(R.id.tv_item_state)
        TextView mState;
        @BindView(R.id.tv_item_startcity_terminal)
        TextView mStartCity;
        @BindView(R.id.tv_item_middle_mcity)
        TextView mCity;
        @BindView(R.id.tv_item_endcity_terminal)
        TextView mEndCity;
        @BindView(R.id.tv_item_starttime_two)
        TextView mStartTimeTwo;
        @BindView(R.id.tv_item_startcity_terminal_two)
        TextView mStartCityTwo;
        @BindView(R.id.tv_item_endtime_two)
        TextView mEndTimeTwo;
        @BindView(R.id.tv_item_endcity_terminal_two)
        TextView mEndCityTwo;
        @BindView(R.id.tv_item_follow)
        TextView mFollow;
        @BindView(R.id.tv_item_key)
        TextView mSpecial;
        @BindView(R.id.ll_item_threecity)
        LinearLayout mThreeCity;
        @BindView(R.id.ll_item_twocity)
        LinearLayout mTwoCity;
        @BindView(R.id.swipe_layout)
        SwipeItemLayout mSwipeItemLayout;
        @BindView(R.id.right_menu)
        TextView mRightMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from this row's views, and fails if any required id is
            // absent from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * OnClickListener receives a row tap with its adapter position. onRightMenuClick is called
     * before the follow request is sent, so the flag it sees is still the old value.
     */
    public interface OnOperationListener {
        void OnClickListener(int pos, Flight flight);

        void onRightMenuClick(Flight flight);
    }
}
