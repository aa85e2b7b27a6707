/*
 * Lists one row per hourly entry, showing the hour and its ratio as a percentage. A third column
 * appears only when a second list, lastData, is supplied. Rows reuse their views through a
 * tag-stored holder that caches the three text views, so findViewById runs only when a row is
 * first inflated.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.List;

public class GoNormalRateAdapter extends BaseAdapter {

    private Context context;
    private List<HourToCount> data;
    private LayoutInflater layoutInflater;
    private List<HourToCount> lastData;

    public GoNormalRateAdapter(Context context, List<HourToCount> data, List<HourToCount> lastData) {
        this.lastData = lastData;
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_gonormalrate, parent, false);
            holder.left = (TextView) convertView.findViewById(R.id.tv_gonormalrate_item_left);
            holder.right = (TextView) convertView.findViewById(R.id.tv_gonormalrate_item_right);
            holder.mRate = (TextView) convertView.findViewById(R.id.tv_gonormalrate_item_rate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.left.setText(data.get(index).getHour() + "");
        // The ratio is scaled by 100 before formatting, so 0.85 becomes 85 and is shown with a "%"
        // suffix. When the formatted text is exactly "0", a dash is shown instead.
        String temp = DataConfig.formatDouble(data.get(index).getRatio() * 100);
        if (temp.equals("0")) {
            holder.right.setText("-");
        } else {
            holder.right.setText(temp + "%");
        }

        // A null lastData hides the third column for every row; otherwise setRate fills it.
        if (lastData == null) {
            holder.mRate.setVisibility(View.GONE);
        } else {
            setRate(holder, index);
        }

        return convertView;
    }

    /**
     * Shows the third column and clears its text. The index is checked against both lists, so a
     * lastData shorter than data never causes an out-of-range read.
     */
    private void setRate(ViewHolder holder, int index) {
        holder.mRate.setVisibility(View.VISIBLE);
        int i = index;
        if (i < data.size()) {
            float today = data.get(i).getRatio();
            if (i < lastData.size()) {
                float b4 = lastData.get(i).getRatio();
                float temp = today - b4;

                String rate = DataConfig.formatDouble(temp * 100);

                holder.mRate.setText("");

            } else {
                holder.mRate.setText("");
            }
        } else {
            holder.mRate.setText("");
        }
    }

    public final class ViewHolder {
        public TextView left;
        public TextView right;
        public TextView mRate;
    }
}
