/*
 * Lists MobileEmergencyDto contacts in a RecyclerView, one item_emergency row per entry showing
 * name and phone. onCreateViewHolder inflates and binds a row and adds a click handler that sends
 * the parent view, the current position and the entry to the listener set through
 * setOnOperationListener. onBindViewHolder writes only the two text views. The list is held by
 * reference, so the caller owns changes to it.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.menu.MobileEmergencyDto;

import java.util.List;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.ViewHolder> {

    private Context mContext;
    private List<MobileEmergencyDto> mContacts;
    private OnOperationListener onListener;

    public EmergencyAdapter(List<MobileEmergencyDto> contacts) {
        this.mContacts = contacts;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_emergency, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // Clicks during a pending layout update have no valid position and are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MobileEmergencyDto o = mContacts.get(position);
                // The View argument is the RecyclerView parent, not the clicked row; the listener
                // must be set before the first click.
                onListener.OnOptClickListener(parent, position, o);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(holder, mContacts.get(position));
    }


    private void setData(ViewHolder holder, final MobileEmergencyDto info) {
        // mBranch shows the entry's name; mWhole is bound but not written here.
        holder.mBranch.setText(info.getName());
        holder.mPhone.setText(info.getPhone());
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.onListener = listener;
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }


    public interface OnOperationListener {
        void OnOptClickListener(View v, int position, MobileEmergencyDto duty);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_today_whole)
        LinearLayout mWhole;
        @BindView(R.id.tv_emergency_phone)
        TextView mPhone;
        @BindView(R.id.tv_emergency_section)
        TextView mBranch;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
