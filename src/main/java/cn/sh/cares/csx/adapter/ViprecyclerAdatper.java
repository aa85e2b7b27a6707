/*
 * Feeds a RecyclerView with one row per QueryVipFlightPassenger, showing flight number, date,
 * airline logo, route endpoints with times, and one text chip per passenger name in a Flowlayout.
 * onCreateViewHolder inflates the row, and ViewHolder binds its views through ButterKnife.
 * onBindViewHolder fills the row, handing the logo to setFlightIcon and the route and times to
 * setCityandTime. The constructor stores the caller's list reference as given, so changes the
 * caller makes to that list are what later binds read.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.Flowlayout;
import cn.sh.cares.csx.vo.menu.QueryVipFlightPassenger;

import com.bumptech.glide.Glide;

import java.util.List;

public class ViprecyclerAdatper extends RecyclerView.Adapter<ViprecyclerAdatper.ViewHolder> {
    /**
     * Used to inflate name chips, resolve drawable ids by name and start Glide loads.
     */
    Context context;
    private LayoutInflater mInflater;

    /**
     * Row data, one entry per row; getItemCount reads its size, so it must be non-null.
     */
    private List<QueryVipFlightPassenger> vipFlightPassenger;
    /**
     * Overwritten on every bind with the current row's passengers, so it carries nothing from one
     * row to the next.
     */
    private List<QueryVipFlightPassenger.PassengersBean> vipnameBean;

    public ViprecyclerAdatper(Context context, List<QueryVipFlightPassenger> vipFlightPassenger) {
        this.context = context;
        this.vipFlightPassenger = vipFlightPassenger;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.vip_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebuilt on every bind from the adapter's context rather than the parent's.
        this.mInflater = LayoutInflater.from(this.context);
        vipnameBean = this.vipFlightPassenger.get(position).getPassengers();
        // Holders are recycled, so chips from whatever row this holder showed before are removed
        // first; without this, names would pile up across rows.
        holder.flowlayout.removeAllViews();
        for (int i = 0; i < vipnameBean.size(); i++) {
            // Inflated against the flowlayout for its layout params but not attached; addView
            // below attaches it.
            TextView textview = (TextView) mInflater.inflate(R.layout.flowlayout_text, holder.flowlayout, false);
            textview.setText(vipnameBean.get(i).getUserName());
            holder.flowlayout.addView(textview);
        }

        holder.vipqueryFlightno.setText(vipFlightPassenger.get(position).getFlightNo());
        holder.vipqueryFlightdate.setText(vipFlightPassenger.get(position).getFlightDate());

        setFlightIcon(holder, vipFlightPassenger.get(position));
        setCityandTime(holder, vipFlightPassenger.get(position));
    }

    @Override
    public int getItemCount() {
        return this.vipFlightPassenger.size();
    }

    /**
     * Splits the route on "-" to pick a layout. For example, "A-B-C" gives three parts: the
     * transit block is shown with MInTime and MOutTime, the ends get STime and ETime, and the
     * places are A and C. "A-C" gives two parts: the transit block is hidden and MInTime and
     * MOutTime become the end times. A null or empty route leaves every route and time field
     * untouched.
     */
    private void setCityandTime(ViewHolder holder, QueryVipFlightPassenger flightPassenger) {
        if (!TextUtils.isEmpty(flightPassenger.getRoute())) {
            String[] cities = flightPassenger.getRoute().split("-");
            if (cities.length > 2) { // have transit
                holder.llLinearCsx.setVisibility(View.VISIBLE);
                holder.vipqueryCsxstime.setText(flightPassenger.getMInTime());
                holder.vipqueryCsxetime.setText(flightPassenger.getMOutTime());
                holder.vipqueryStime.setText(flightPassenger.getSTime());
                holder.vipqueryEtime.setText(flightPassenger.getETime());
            } else { // don't have transit
                holder.llLinearCsx.setVisibility(View.GONE);
                holder.vipqueryStime.setText(flightPassenger.getMInTime());
                holder.vipqueryEtime.setText(flightPassenger.getMOutTime());
            }
            // The first and last parts are the endpoints whatever the count; a single part with no
            // "-" puts the same text in both places.
            holder.vipquerySplace.setText(cities[0]);
            holder.vipqueryEplace.setText(cities[cities.length - 1]);
        }
    }

    /**
     * Picks the logo from the first two characters of the flight number, lowercased and used as a
     * drawable name. For example, "AB123" tries "ab", then the reversed "ba", then "no_airline".
     * getIdentifier returns 0 when no drawable has that name, which drives the fallbacks. A null
     * flight number, or one of two characters or fewer, returns before any load.
     */
    private void setFlightIcon(ViewHolder holder, QueryVipFlightPassenger flightPassenger) {
        int flightIcon;
        String flightNo = flightPassenger.getFlightNo();
        if (flightPassenger.getFlightNo() == null || flightPassenger.getFlightNo().length() <= 2) {
            return;
        }
        // Airline code lookup: as-is, then reversed, then the generic placeholder
        String key = flightNo.substring(0, 2).toLowerCase();
        flightIcon = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
        if (flightIcon == 0) {
            flightIcon = context.getResources().getIdentifier(reverse(key), "drawable", context.getPackageName());
            if (flightIcon == 0) {
                flightIcon = context.getResources().getIdentifier("no_airline", "drawable", context.getPackageName());
            }
        }
        // Glide loads the resolved drawable resource id into the row's icon view.
        Glide.with(context).load(flightIcon).into(holder.vipqueryFlightcompanyIcon);
    }

    private String reverse(String source) {
        // Reverses the characters, so a two-letter key simply swaps its letters.
        return new StringBuffer().append(source).reverse().toString();
    }

    /**
     * Row view references, filled by ButterKnife.bind in the constructor from the ids in each
     * annotation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vipquery_flightcompany_icon)
        ImageView vipqueryFlightcompanyIcon;
        @BindView(R.id.vipquery_flightno)
        TextView vipqueryFlightno;
        @BindView(R.id.vipquery_flightdate)
        TextView vipqueryFlightdate;
        @BindView(R.id.vipquery_stime)
        TextView vipqueryStime;
        @BindView(R.id.vipquery_splace)
        TextView vipquerySplace;
        @BindView(R.id.vipquery_csxstime)
        TextView vipqueryCsxstime;
        @BindView(R.id.vipquery_csxetime)
        TextView vipqueryCsxetime;
        @BindView(R.id.vipquery_csx)
        TextView vipqueryCsx;
        @BindView(R.id.ll_linear_csx)
        LinearLayout llLinearCsx;
        @BindView(R.id.vipquery_etime)
        TextView vipqueryEtime;
        @BindView(R.id.vipquery_eplace)
        TextView vipqueryEplace;
        @BindView(R.id.flowlayout)
        Flowlayout flowlayout;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
