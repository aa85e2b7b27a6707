/*
 * Shows a list of Duty records in a RecyclerView, one item_duty row per record, with section, user
 * name, phone and a fixed head image. onCreateViewHolder inflates a row, binds its views through
 * ViewHolder, and attaches a click handler that looks up the record at the row's current position
 * and hands both to the listener given to setOnOperationListener. onBindViewHolder only copies
 * text and loads the image. The list is kept by reference, so callers that change it must notify
 * the adapter themselves.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.Duty;

import com.bumptech.glide.Glide;

import java.util.List;

import sun.bob.mcalendarview.views.ExpCalendarView;

@SuppressWarnings("ALL")
public class DutyAdapter extends RecyclerView.Adapter<DutyAdapter.ViewHolder> {

    private boolean ifExpand=false;
    /**
     * Taken from the first parent seen and reused for every later inflation.
     */
    private Context mContext;
    private List<Duty> mDutys;
    /**
     * Must be set before any row can be clicked, because the click handler calls it directly.
     */
    private OnOperationListener onListener;

    public DutyAdapter(List<Duty> duties) {
        this.mDutys = duties;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // item_duty's layout params take effect.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_duty, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Read at click time, not captured at creation, because a holder is reused for
                // many positions and positions shift after inserts or removals. NO_POSITION means
                // a layout update is pending, and the click is dropped.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Duty o=mDutys.get(position);
                onListener.onOptClickListener(position,o);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(holder, mDutys.get(position),position);
    }


    private void setData(ViewHolder holder, final Duty info,final int position) {
        // Always loads the bundled default_head drawable, whatever the record. The load is keyed
        // to the image view's context.
        Glide.with(holder.mIcon.getContext()).load(R.drawable.default_head).into(holder.mIcon);
        // Only mIcon and these three text views are written per row; the other bound views keep
        // what the layout gives them.
        holder.mBranch.setText(info.getSection());
        holder.mName.setText(info.getUserName());
        holder.mPhone.setText(info.getPhone());
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.onListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDutys.size();
    }


    /**
     * Implemented by the screen that owns the list; onOptClickListener receives the clicked
     * position and its Duty.
     */
    public interface OnOperationListener {
        void onOptClickListener(int position,Duty duty);
        void onDataClickListener(String todayTime);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_icon)
        ImageView mIcon;
        @BindView(R.id.ll_duty_first)
        LinearLayout mFirst;
        @BindView(R.id.ll_duty_content)
        LinearLayout mContent;
        @BindView(R.id.tv_item_name)
        TextView mName;
        @BindView(R.id.tv_item_phone)
        TextView mPhone;

        @BindView(R.id.tv_item_branch)
        TextView mBranch;

        @BindView(R.id.calendar_exp)
        ExpCalendarView expCalendarView;

        @BindView(R.id.main_yymm_tv)
        TextView mYearMonthTv;

        @BindView(R.id.iv_main_expand)
        ImageView expandIV;


        public ViewHolder(View view) {
            super(view);
            // Resolves every @BindView field below against this row; a missing id throws here.
            ButterKnife.bind(this, view);
        }
    }
}
