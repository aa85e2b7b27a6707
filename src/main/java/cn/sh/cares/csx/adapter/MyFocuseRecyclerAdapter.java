/*
 * Adapts a list of Flight records to swipeable rows in a RecyclerView through the refresh
 * library's BaseRecyclerAdapter. Binding fills each row from its Flight: key or normal label and
 * background, number, model, colored region and state, seat text, a two- or three-city route, and
 * an airline icon picked by the first two characters of the flight number. Row taps go through the
 * adapter's own onClick, which needs the RecyclerView captured in onAttachedToRecyclerView to turn
 * the view into a position. A right-menu tap notifies the operation listener, closes the swipe and
 * sends a follow or unfollow request; on success it updates the flag in the held list, removes
 * unfollowed flights from it, and refreshes all rows.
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

public class MyFocuseRecyclerAdapter extends BaseRecyclerAdapter<MyFocuseRecyclerAdapter.ViewHolder> implements View.OnClickListener{

    private final static String TAG ="MyFocuseRecyclerAdapter";

    /**
     * The caller's list is kept as given; attention removes entries from it, so the caller sees
     * those removals too.
     */
    private List<Flight> data ;
    private  LayoutInflater inflater ;
    private Context mContext ;
    /**
     * Stays null until the adapter is attached, and onClick depends on it being set.
     */
    private RecyclerView mRecyclerView;

    public interface  OnItemClickListener{
        void onItemClick(int position);
    }

    private OnOperationListener onListener ;
    /**
     * OnClickListener receives the tapped row's position and Flight; onRightMenuClick receives the
     * Flight before its follow or unfollow request is sent.
     */
    public interface OnOperationListener{
        void OnClickListener(int position, Flight flight);
        void onRightMenuClick(Flight flight);
    }
    public void setOnOperationListener(OnOperationListener onListener){
        this.onListener = onListener ;
    }
    public MyFocuseRecyclerAdapter(Context context , List<Flight> data){
        this.data =data ;
        this.mContext = context ;
        // The inflater is fetched once from the context and reused for every row.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // Every row shares this adapter as its click listener, and onClick looks up the position
        // at tap time, so the listener stays correct after rows are recycled or moved.
        View view =inflater.inflate(R.layout.item_right_menu, parent ,false);
        view.setOnClickListener(this);

        ViewHolder holder =  new ViewHolder(view) ;

        return holder ;
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, int H_position, boolean isItem) {

        // The position indexes data directly, so data must not change between a count and the bind
        // that follows it.
        final  Flight flight =  data.get(H_position);
        // Only the exact value "N" counts as not followed: the follow label is blanked and the
        // menu offers to follow; any other value, null included, shows the followed label and the
        // unfollow action.
        if("N".equals(flight.getAttentionFlag())){
            mHolder.mFollow.setText("");
            mHolder.mRightMenu.setText("关注");
        }else{
            mHolder.mFollow.setText("已关注");
            mHolder.mRightMenu.setText("取消关注");
        }

        final  ViewHolder holder =mHolder ;
        // A new listener is set on every bind, replacing the old one, so the flight captured below
        // is always the one currently shown in this recycled row.
        if (mHolder.mRightMenu != null) {
            mHolder.mRightMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onListener.onRightMenuClick(flight);
                    holder.mSwipeItemLayout.close();
                    attention(flight);
                }
            });
        }

        // A special value of 0 gets the normal label and background; any other value gets the key
        // ones. Each bind decodes a fresh bitmap for the background.
        mHolder.mSpecial.setText( flight.getSpecial()==0?holder.mSpecial.getContext().getString(R.string.flight_normal_small):holder.mSpecial.getContext().getString(R.string.flight_key_small) );
        mHolder.mWhole.setBackground( flight.getSpecial()==0?new BitmapDrawable(BitmapUtil.readBitMap(holder.mSpecial.getContext(), R.drawable.icon_normal_back)):new BitmapDrawable(BitmapUtil.readBitMap(holder.mSpecial.getContext(), R.drawable.icon_key_back)) ) ;
        mHolder.mNumber.setText(flight.getfNum());
        mHolder.mModel.setText(flight.getModel() );
        setRegion(mHolder, flight);
        setFlightState(mHolder, flight);

        // setSeat replaces this text in every case except a seat containing "/" that does not
        // split into exactly two parts, such as "A/B/C", which stays as set here.
        mHolder.mSeat.setText(flight.getSeat());
        setSeat(mHolder,flight);
        setTimeAndCity(mHolder,H_position,flight);
        setFlightIcon(holder,H_position,flight);
    }

    /**
     * 其中attentionFlag是是否关注判断字段,N为未关注,Y为已关注
     * @param flight
     */
    private void attention(final Flight flight){
        // The endpoint is chosen from the current flag: "N" sends to attention, anything else to
        // cancelAttention, both with plegId and plegIdTwo as query values. isFollow is captured
        // before the request, so the success handler applies the action that was actually sent.
        Log.e("getFltMsgs", "getFltMsgs");
        final boolean isFollow = "N".equals(flight.getAttentionFlag());
        String attentionUrl = ShareUtil.getInterntLine() + "/auam/cancelAttention/" + "?plegId=" + flight.getId() + "&plegIdTwo=" + flight.getPlegIdTwo();
        if("N".equals(flight.getAttentionFlag())){
            attentionUrl = ShareUtil.getInterntLine()+"/auam/attention/" +"?plegId="+flight.getId() +"&plegIdTwo=" +flight.getPlegIdTwo() ;
        }
        Log.e("getFltMsgs", "" + attentionUrl);
        // Only a non-null response whose text contains "success" changes state; any other response
        // leaves the flag and the list untouched.
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                if(response!=null && response.toString().contains("success")){
                    // A follow sets the flag to "Y" and keeps the row; an unfollow sets it to "N"
                    // and drops the flight, and List.remove matches it by equals.
                    // notifyDataSetChanged then rebinds every row so labels and the count update.
                    if(isFollow){
                        flight.setAttentionFlag("Y");
                    }else {
                        flight.setAttentionFlag("N");
                        data.remove(flight); //删除关注中的数据
                    }

                    notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection and timeout errors are only logged; any other error also shows the
                // login-failure toast.
                if (error.toString().contains("failed to connect to") || error.toString().contains("TimeoutError")) {
                    Log.e("Login", "超时" + error);
                } else {
                    Log.e("MsgCenterActivity", error.toString());
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.toast_login_fail));
                }
            }
        }, "", attentionUrl);
    }

    /**
     * 判断航班代码（sCode/eCode 时取 eCode）是否不在关注列表中
     *
     * @param code sCode /eCode
     * @return
     */
    private boolean setFollow(String code) {
        if (code.contains("/")) {
            String[] codes = code.split("/");
            if (codes.length == 2) {
                String eCode = codes[1];
                if (DataConfig.flightMap == null) {
                    return true;
                }
                if (!DataConfig.flightMap.keySet().contains(eCode)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            if (DataConfig.flightMap == null) {
                return true;
            }
            if (!DataConfig.flightMap.keySet().contains(code)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * seat	        近 /远
     * seatRange	X/S	  X：大机位  S :小机位
     * 针对近/远机位如果都相等只显示后面
     */
    private void setSeat(ViewHolder holder, Flight flight) {
        // A two-part seat with equal halves shows one half, so "A/A" shows "A", while "A/B" shows
        // unchanged; a null seat shows empty text.
        if (flight.getSeat() != null && flight.getSeat().contains("/")) {
            String[] seats = flight.getSeat().split("/");
            if (seats.length == 2) {
                if (seats[0].equals(seats[1])) {
                    holder.mSeat.setText(seats[seats.length - 1]);
                } else {
                    holder.mSeat.setText(flight.getSeat());
                }
            }
        } else {
            holder.mSeat.setText(flight.getSeat() == null ? "" : flight.getSeat());
        }

        // The same rule applies to seatRange, except that a value containing "/" that does not
        // split into two parts still shows unchanged.
        if (flight.getSeatRange() != null && flight.getSeatRange().contains("/")) {
            String[] seatRange = flight.getSeatRange().split("/");
            if (seatRange.length == 2) {
                if (seatRange[0].equals(seatRange[1])) {
                    holder.mSeatRange.setText(seatRange[seatRange.length - 1]);
                } else {
                    holder.mSeatRange.setText(flight.getSeatRange());
                }
            } else {
                holder.mSeatRange.setText(flight.getSeatRange());
            }
        } else {
            holder.mSeatRange.setText(flight.getSeatRange() == null ? "" : flight.getSeatRange());
        }
        // The color test uses the raw seat value, not the trimmed text, so a combined value like
        // "A/A" never equals the near string and gets the far color. If either field is null, the
        // color is left as it was from the holder's previous bind.
        if (flight.getSeat() != null && flight.getSeatRange() != null) {
            if (flight.getSeat().equals(holder.mSeatRange.getContext().getString(R.string.flight_near))) {
                //近机位颜色
                holder.mSeat.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_near));
                holder.mSeatRange.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_near));
            } else {
                //远机位颜色
                holder.mSeat.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_far));
                holder.mSeatRange.setTextColor(mContext.getResources().getColor(R.color.item_airline_seat_far));
            }
        }
    }
    /**
     * 运输状态含“/”时只显示最后一段
     *
     * @param holder
     * @param flight
     */
    private void setFlightState(ViewHolder holder, Flight flight) {
        // A null state clears the text but keeps whatever color the recycled holder already had.
        if (flight.getfState() == null) {
            holder.mState.setText("");
        } else {
            String fState="";
            // Only the last segment is shown and used for coloring, so "A/B/C" gives "C"; a
            // trailing slash is dropped by split, so "A/" gives "A".
            if (flight.getfState().contains("/")){
                String[] split = flight.getfState().split("/");
                 fState=split[split.length-1];
                holder.mState.setText(fState);
            }else{
                 fState= flight.getfState();
                holder.mState.setText(fState );
            }

            // The color follows exact matches against the localized state strings; any unmatched
            // value falls through to the abnormal color.
            if (fState.equals( holder.mState.getContext().getString(R.string.flight_plan))) {
                //未开航
                holder.mState.setTextColor(mContext.getResources().getColor(R.color.item_airline_state_notstart));
            } else if (fState.equals( holder.mState.getContext().getString(R.string.flight_fly)) ||
                    fState.equals( holder.mState.getContext().getString(R.string.flight_arrive)) ||
                    fState.equals( holder.mState.getContext().getString(R.string.flight_board))) {
                //正式运行(起飞、到达、登机)
                holder.mState.setTextColor(mContext.getResources().getColor(R.color.item_airline_state_normal));
            } else {
                //非正常运行(延误、取消)
                holder.mState.setTextColor(mContext.getResources().getColor(R.color.item_airline_state_unnormal));
            }
        }

    }

    private void setRegion(ViewHolder holder, Flight flight) {
        // The text is set before the null check; a null region then becomes empty text without any
        // color change.
        holder.mRegion.setText(flight.getRegion());
        if (flight.getRegion() == null) {
            holder.mRegion.setText("");
        } else if (flight.getRegion().equals(holder.mRegion.getContext().getString(R.string.flight_home))) {
            //国内
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_home));
        } else if (flight.getRegion().equals(holder.mRegion.getContext().getString(R.string.flight_international))) {
            //国际
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_international));
        } else if (flight.getRegion().equals(holder.mRegion.getContext().getString(R.string.flight_blend))){
            // flight_blend maps to item_airline_region_blend. Any other value maps to
            // item_airline_region_region.
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_blend));

        }else{
            holder.mRegion.setTextColor(mContext.getResources().getColor(R.color.item_airline_region_region));
        }
    }


    @Override
    public int getAdapterItemViewType(int H_position) {
        // Every row uses the same layout, so a single view type 0 is enough.
        return 0;
    }
    @Override
    public int getAdapterItemCount() {
        // The count tracks the held list, so it drops by one after each successful unfollow.
        return data.size();
    }


    private void setFlightIcon(ViewHolder holder,int position,Flight flight) {
        // With a number like "AB123", the drawable "ab" is tried first, then the reversed "ba",
        // then no_airline. A null number or one of two characters or fewer loads nothing, so a
        // recycled row keeps its previous icon.
        String icon = flight.getfNum() ;

        if(  flight.getfNum() !=null && flight.getfNum().length() > 2){
            icon =flight.getfNum().substring(0,2).toLowerCase() ;
            int id =mContext.getResources().getIdentifier(icon,"drawable",mContext.getPackageName());

            if(id == 0 ){
                id = mContext.getResources().getIdentifier(reverse(icon),"drawable",mContext.getPackageName());

                if(id == 0){
                    id = mContext.getResources().getIdentifier("no_airline","drawable",mContext.getPackageName());
                }
            }
            Glide.with(mContext).load(id).into(holder.mIcon);
        }
    }

    private String reverse(String string){
        // StringBuffer.reverse flips the characters of the two-letter code used for the fallback
        // lookup.
        return  new StringBuffer().append(string).reverse().toString() ;
    }
    /**
     * An empty or null mInCity shows two cities from the intermediate departure (mOutTime,
     * mOutCity) to the end. Otherwise an empty or null mOutCity shows two cities from the start to
     * the intermediate arrival. Only when both intermediate cities are set does the three-city
     * layout show start, stop and end.
     */
    private void setTimeAndCity(ViewHolder holder,int position,Flight flight) {
        //判断是起飞到降落 还是起飞到经停到降落
        if(flight.getmInCity()==null||flight.getmInCity().equals("")){
            holder.mThreeCity.setVisibility(View.GONE);
            holder.mTwoCity.setVisibility(View.VISIBLE);
            holder.mStartTimeTwo.setText(flight.getmOutTime());
            holder.mEndTimeTwo.setText(flight.geteTime());

            holder.mStartCityTwo.setText(flight.getmOutCity());
            holder.mEndCityTwo.setText(flight.geteCity());
        }else if(flight.getmOutCity()==null||flight.getmOutCity().equals("")){
            holder.mThreeCity.setVisibility(View.GONE);
            holder.mTwoCity.setVisibility(View.VISIBLE);
            holder.mStartTimeTwo.setText(flight.getsTime());
            holder.mEndTimeTwo.setText(flight.getmInTime());

            holder.mStartCityTwo.setText(flight.getsCity());
            holder.mEndCityTwo.setText(flight.getmInCity());
        }else{
            //这里开始 起飞到经停到降落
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
        // The RecyclerView is kept so onClick can map a tapped view back to its adapter position.
        this.mRecyclerView =recyclerView ;
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION comes back for a view no longer bound to a position, such as one being
        // removed, and the tap is then ignored.
        int H_position =mRecyclerView.getChildAdapterPosition(view);
        if(H_position == RecyclerView.NO_POSITION) return;
        if(onListener !=null)
            onListener.OnClickListener(H_position, data.get(H_position));
    }

    /**
     * The holder is an inner class; its annotated fields are filled by the view-binding class for
     * this holder through ButterKnife.bind.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.swipe_layout)
        SwipeItemLayout mSwipeItemLayout ;
        @BindView(R.id.right_menu)
        TextView mRightMenu;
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

        public ViewHolder(View view) {
            super(view);

             // Binding runs in the constructor, so every field is set before onBindViewHolder
             // reads it and a missing id fails at row creation.
             ButterKnife.bind(this, view);

        }
    }
}
