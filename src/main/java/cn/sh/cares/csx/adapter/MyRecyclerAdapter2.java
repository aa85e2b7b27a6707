/*
 * Shows a list of names as connected items, where each row has left and right connector segments
 * and a marker image. The first item drops its left segment and the last drops its right one, so
 * the line only joins neighbors. The entry equal to AIRPORT gets a gray dot. Each holder saves the
 * row's original drawables when it is created, so a recycled row can have them restored.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;

import java.util.List;

public class MyRecyclerAdapter2 extends RecyclerView.Adapter<MyRecyclerAdapter2.MyViewHolder> {


    List<String> lists;
    Context mContext;
    /**
     * Rows are compared to this fixed name with equals, so only an exact match gets the gray dot.
     */
    String   AIRPORT="长沙";

    public MyRecyclerAdapter2(List<String> lists, Context mContext) {
        this.lists = lists;
        this.mContext = mContext;

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(lists.get(position));

        if (position==0){

            holder.left.setBackground(null);
        } else {
            holder.left.setBackground(holder.leftBackground);
        }
        // In a one-item list position 0 is also the last, so both connectors are cleared.
        if (position==(lists.size()-1)){
            holder.right.setBackground(null);
        } else {
            holder.right.setBackground(holder.rightBackground);
        }
        // The default image is restored for every other row, undoing a gray dot left by an earlier
        // bind of the same recycled holder.
        if (lists.get(position).equals(AIRPORT)){

            holder.image.setImageResource(R.drawable.round_pointgray);
        } else {
            holder.image.setImageDrawable(holder.defaultImage);
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RelativeLayout left;
        RelativeLayout right;
        ImageView image;
        Drawable leftBackground;
        Drawable rightBackground;
        Drawable defaultImage;

        public MyViewHolder(View view) {
            super(view);
            // find the widgets in the item
            title = (TextView) view.findViewById(R.id.tv_details_airline);
            left= (RelativeLayout) view.findViewById(R.id.recycleitem_left);
            right= (RelativeLayout) view.findViewById(R.id.recycleitem_right);
            image= (ImageView) view.findViewById(R.id.image);
            // The drawables are captured before any bind can null them; without this copy a
            // recycled row that lost its connector could not get it back.
            leftBackground = left.getBackground();
            rightBackground = right.getBackground();
            defaultImage = image.getDrawable();
        }
    }
}
