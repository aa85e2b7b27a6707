/*
 * Feeds up to six image slots for an abnormal report, turning each AbnormalImage into a row
 * showing either a photo or a camera add button. getView inflates a row once, keeps its ViewHolder
 * (bound by ButterKnife) in the view tag and reuses it. It loads local images from a Uri with
 * Glide, or remote ones from the server's download path with BitmapUtil. Tap, add-tap and
 * long-press go to the OnOperationListener, but only while setIsClick(true) is in effect.
 */
package cn.sh.cares.csx.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.BitmapUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.AbnormalImage;

import com.bumptech.glide.Glide;

import java.util.List;

public class AbnormalAdapter extends BaseAdapter {


    private int currentItem = -1;
    /**
     * 数据
     */
    private List<AbnormalImage> mImages;

    /**
     * Gates all three listener callbacks; while false, taps and long-presses are ignored but still
     * consumed.
     */
    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    private boolean isClick;

    public AbnormalAdapter(List<AbnormalImage> mImages) {
        this.mImages = mImages;
    }

    @Override
    public int getCount() {
        // Caps the slots at six, e.g. a list of 9 shows only positions 0 to 5.
        return mImages.size() <= 6 ? mImages.size() : 6;
    }

    @Override
    public Object getItem(final int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final AbnormalImage mImage = mImages.get(position);
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abnormal,
                    parent, false);
            // The holder is built only for a new row; a recycled view already carries its holder
            // in the tag.
            view.setTag(new ViewHolder(view));
        }
        ViewHolder tag = (ViewHolder) view.getTag();
        // Listeners are set again on every call because a recycled row may have held another
        // position; onListener must be set before clicks are enabled, or these calls hit a null
        // listener.
        tag.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    onListener.OnImageClickListener(position, mImage);
                }
            }
        });
        tag.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    onListener.OnAddClickListener(position, mImage);
                }
            }
        });
        tag.mImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isClick) {
                    onListener.OnLongClickListener(position, mImage);
                }
                // Returning true consumes the long-press, so a plain click does not also fire
                // afterwards.
                return true;
            }
        });

        //设置图片
        if (position == mImages.size() - 1 && mImages.size() < 7) {
            tag.mImage.setVisibility(View.GONE);
            tag.mAdd.setVisibility(View.VISIBLE);

        } else {
            tag.mImage.setVisibility(View.VISIBLE);
            tag.mAdd.setVisibility(View.GONE);
            Log.e("TAG","mImages.get(i):"+mImage);
            // A null Uri means the image is already on the server, so it is fetched by its stored
            // path.
            if(mImage.getUri() == null) {
                String url = ShareUtil.getInterntLine() + "/m/download?fileName=" + mImage.getHttpPath();
                BitmapUtil.loadHead(tag.mImage,url);
            } else {
                Glide.with(tag.mImage.getContext()).load(mImage.getUri()).into(tag.mImage);
            }
        }
        // The camera icon is loaded on every row, even where the add view stays hidden.
        Glide.with(tag.mAdd.getContext())
                .load(R.drawable.icon_camera)
                .into(tag.mAdd);
        return view;

    }

    class ViewHolder {
        @BindView(R.id.iv_abnormal_image)
        ImageView mImage;
        @BindView(R.id.iv_abnormal_choose)
        ImageView mAdd;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOperationListener {
        public void OnImageClickListener(int position, AbnormalImage mImage);

        public void OnAddClickListener(int position, AbnormalImage mImage);

        public void OnLongClickListener(int position, AbnormalImage mImage);
    }

    private OnOperationListener onListener;

    public void setOnOperationListener(OnOperationListener onListener) {
        this.onListener = onListener;
    }


}
