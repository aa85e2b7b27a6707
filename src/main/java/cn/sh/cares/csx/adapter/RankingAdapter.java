/*
 * Lists rankings below one header row: position 0 shows the header part of the item_ranking
 * layout, and each later position shows the body part with one Ranking's date, number and an icon.
 * Rows are recycled through a ViewHolder kept in the view's tag. The icon is a drawable named
 * after the row position, loaded with Glide.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.Ranking;

import com.bumptech.glide.Glide;

import java.util.List;

public class RankingAdapter extends BaseAdapter {

    private List<Ranking> mRankings ;
    private OnOperationListener onListener;
    private String mDateRange;
    public RankingAdapter(List<Ranking> rankings) {
        this.mRankings = rankings;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so 5 rankings give 6 rows.
        return mRankings.size() +1;
    }

    @Override
    public Object getItem(int position) {
        // The header row has no item; every other position maps to the ranking one place earlier.
        return position == 0 ? null : mRankings.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, parent, false);
            // Storing the holder in the tag lets recycled views skip the view lookups.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Both visibilities are set in each branch because a recycled view may have last been a
        // header or a body row.
        if (position == 0) {
            holder.mHead.setVisibility(View.VISIBLE);
            holder.mBody.setVisibility(View.GONE);
        } else {
            holder.mHead.setVisibility(View.GONE);
            holder.mBody.setVisibility(View.VISIBLE);
            // Data is read at position - 1, but the icon uses the row position itself, so row 1
            // gets drawable ranking1.
            setData(holder,mRankings,position -1);
            setImage(holder, position);
        }

        return convertView;
    }

    /**
     * Its fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    class ViewHolder {
        @BindView(R.id.iv_item_ranking_icon)
        ImageView mIcon;
        @BindView(R.id.tv_item_ranking_date)
        TextView mDate;
        @BindView(R.id.tv_item_ranking_num)
        TextView mNum;
        @BindView(R.id.ll_ranking_head)
        LinearLayout mHead;
        @BindView(R.id.ll_ranking_body)
        LinearLayout mBody;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public void setDateRange(String date) {
        this.mDateRange = date;
    }

    private void setImage(ViewHolder holder, int position) {

        Context ctx = holder.mIcon.getContext();
        // getIdentifier returns 0 when no drawable of that name exists, so a row with no matching
        // icon, such as row 7 if there is no ranking7, falls back to ranking6.
        int resId = ctx.getResources().getIdentifier("ranking"+position, "drawable", ctx.getPackageName());
        if (resId == 0) {
            resId = ctx.getResources().getIdentifier("ranking"+6, "drawable", ctx.getPackageName());
        }
        Glide.with(holder.mIcon.getContext())
                .load(resId)
                .into(holder.mIcon);
    }

    /**
     * position here is already the index into the rankings list, not the row.
     */
    private void setData(ViewHolder holder,List<Ranking> rankings,int position) {
        holder.mDate.setText(rankings.get(position).getDate());
        holder.mNum.setText(rankings.get(position).getNum());
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.onListener = listener;
    }

    public interface OnOperationListener {
        void OnOptClickListener(int position, Ranking ranking);
    }
}
