/*
 * Shows a bottom popup that lists phone numbers for the user to pick from. The constructor
 * inflates the layout, fills a ListView with the given strings and sets three touch paths. Tapping
 * a row passes its text to the OnOperationListener; tapping the cancel text dismisses the popup;
 * and an ACTION_UP above the pop_layout panel also dismisses it. The popup is full width with
 * wrap-content height, focusable, and has a translucent background and an animation style.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sh.cares.csx.R;

public class DialPhonePopWin extends PopupWindow{

    private View view; // 引入窗口配置文件
    private TextView mCancel;
    private ListView mListview;
    private OnOperationListener onOperationListener;



    // 定义回调接口
    public interface OnOperationListener {
         /**
          * Receives the row text exactly as it was given in the data array.
          */
         void OnClickListener(String num);  // 点击按钮的回调接口
    }

    // 设置监听
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * data supplies the rows in array order. A null array leaves the popup only partly built.
     */
    public DialPhonePopWin(final Context mContext, final OnOperationListener onOperationListener, final String[] data){
        // 初始化引入窗口配置文件
        this.view = LayoutInflater.from(mContext).inflate(R.layout.pop_manage_dial,null);
        this.onOperationListener = onOperationListener;
        // When data is null, the constructor returns here, so no rows, click listeners, content
        // view, size, background or animation are set.
        if(data == null) return;
        this.mCancel = (TextView) view.findViewById(R.id.tv_cancel_dial);
        this.mListview = (ListView) view.findViewById(R.id.lv_dial_phones);
        this.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Each array element becomes one row in R.layout.item_dial_phone, shown in
        // R.id.tv_item_phone_dial. Duplicate numbers appear as separate rows.
        final ArrayAdapter<String> adapter =  new ArrayAdapter<>(mContext,R.layout.item_dial_phone,R.id.tv_item_phone_dial);
        for (int i = 0; i < data.length; i++) {
            adapter.add(data[i]);
        }
        this.mListview.setAdapter(adapter);
        this.mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This uses the current listener, from the constructor or setOnOperationListener.
                DialPhonePopWin.this.onOperationListener.OnClickListener(adapter.getItem(i));
            }
        });



        // Lets a touch outside the window dismiss the popup.
        this.setOutsideTouchable(true);
        this.view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge, in the root view's coordinates, separates the dimmed area
                // above it from the list.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every touch that reaches the root view, including those inside
                // the panel that no child handles.
                return true;
            }
        });
        // 设置窗口的布局配置
        this.setContentView(this.view);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.take_photo_anim);

    }



}
