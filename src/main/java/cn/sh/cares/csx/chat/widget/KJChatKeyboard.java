/*
 * A chat input bar that inflates its tool-box layout and, once inflation finishes, finds its child
 * views, builds a face-category pager adapter and starts listening for the soft keyboard. The send
 * button hands the typed text to the OnOperationListener and clears the box. The face and more
 * buttons swap in a pager adapter for their layout type and reveal the shared panel, and pressing
 * the active one again closes the panel and brings back the keyboard. The panel and keyboard are
 * kept apart: showing the panel hides the keyboard first, and the keyboard opening hides the
 * panel. The context is cast to both Activity and FragmentActivity, so it must be a
 * FragmentActivity.
 */
package cn.sh.cares.csx.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.chat.OnOperationListener;
import cn.sh.cares.csx.chat.SoftKeyboardStateHelper;
import cn.sh.cares.csx.chat.adapter.FaceCategroyAdapter;

import java.util.List;

public class KJChatKeyboard extends RelativeLayout implements
        SoftKeyboardStateHelper.SoftKeyboardStateListener {

    /**
     * Also cast to Activity when hiding and showing the keyboard.
     */
    private Context context;
    
    private SoftKeyboardStateHelper mKeyboardHelper;

    private EditText mEtMsg;
    private Button mBtnSend;
    private CheckBox mBtnFace;
    private RelativeLayout mRlFace;
    private ViewPager mPagerFaceCagetory;
    private PagerSlidingTabStrip mFaceTabs;
    private FaceCategroyAdapter adapter;

    private List<String> mFaceData;
    
    /**
     * LAYOUT_TYPE_HIDE is only the starting value of layoutType; FACE and MORE are the types given
     * to the adapter and compared with layoutType when a function button is pressed.
     */
    public static final int LAYOUT_TYPE_HIDE = 0;
    public static final int LAYOUT_TYPE_FACE = 1;
    public static final int LAYOUT_TYPE_MORE = 2;
    private int layoutType = LAYOUT_TYPE_HIDE;

    private CheckBox mBtnMore;
    private OnToolBoxListener mFaceListener;
    private OnOperationListener listener;

    public KJChatKeyboard(Context context) {
        super(context);
        init(context);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context c) {
        this.context = c;
        // The layout is inflated unattached and added as a child, so the findViewById calls in
        // initWidget can reach its views.
        addView(View.inflate(c, R.layout.chat_tool_box, null));
    }

    @Override
    protected void onFinishInflate() {
        // Fields are assigned here, not in the constructors, so setOnOperationListener and
        // setFaceData need this to have run first, since they use the adapter and pager.
        super.onFinishInflate();
        initData();
        initWidget();
    }

    private void initData() {
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext())
                .getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);
    }

    private void initWidget() {
        // 编辑框
        mEtMsg = (EditText) findViewById(R.id.toolbox_et_message);
        mBtnSend = (Button) findViewById(R.id.toolbox_btn_send);
        // 功能按钮
        mBtnFace = (CheckBox) findViewById(R.id.toolbox_btn_face);
        mBtnMore = (CheckBox) findViewById(R.id.toolbox_btn_more);
        // Face编辑框
        mRlFace = (RelativeLayout) findViewById(R.id.toolbox_layout_face);
        mPagerFaceCagetory = (ViewPager) findViewById(R.id.toolbox_pagers_face);

        mFaceTabs = (PagerSlidingTabStrip) findViewById(R.id.toolbox_tabs);
        // A FACE adapter is made up front so a listener or face data can be set before either
        // function button is pressed.
        adapter = new FaceCategroyAdapter(((FragmentActivity) getContext())
                .getSupportFragmentManager(), LAYOUT_TYPE_FACE);
        
        // 添加监听器
        mBtnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Text is taken and the box cleared only when a listener is set; otherwise the
                    // typed text stays.
                    String msg = mEtMsg.getText().toString();
                    listener.send(msg);
                    mEtMsg.setText((String) null);
                }
            }
        });
        mBtnFace.setOnClickListener(getFunctionBtnListener(LAYOUT_TYPE_FACE));
        mBtnMore.setOnClickListener(getFunctionBtnListener(LAYOUT_TYPE_MORE));
        // 点击编辑框时隐藏Face栏
        mEtMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayout();
            }
        });
    }

    private OnClickListener getFunctionBtnListener(final int which) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow turns true only after showLayout's 50 ms delay, so a second press within
                // that window takes the else branch and reopens the same layout.
                if (isShow() && which == layoutType) {
                    hideLayout();
                    KJChatKeyboard.showKeyboard(context);
                }else {
                    //切换layout
                    changeLayout(which);
                    //显示
                    showLayout();
                    //修改按钮
                    mBtnFace.setChecked(layoutType == LAYOUT_TYPE_FACE);
                    mBtnMore.setChecked(layoutType == LAYOUT_TYPE_MORE);
                }
            }
        };
    }
    
    /**
     * 切换layout，创建Fragment
     */
    private void changeLayout(int type){
        // A new adapter is built on every switch because the layout type is fixed when the adapter
        // is constructed; the listener is copied over so the new adapter keeps delivering
        // operations.
        adapter = new FaceCategroyAdapter(((FragmentActivity) getContext())
                .getSupportFragmentManager(), type);
        adapter.setOnOperationListener(listener);
        // layoutType is set before setFaceData so its tab visibility check sees the new type.
        layoutType = type;
        //刷新fragment
        setFaceData(mFaceData);
    }
    
    /**
     * 软键盘打开监听
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        //默认使用hideLayout()
        hideLayout();
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    /**
     * 刷新表情数据
     * 
     * @param faceData
     *            表情分类数据
     */
    public void setFaceData(List<String> faceData) {
        // faceData is read for its size, so a non-null list is expected. Tabs hide for the MORE
        // layout or an empty list: size 0 gives 0 + 1 < 2, hidden; size 1 gives 2 < 2, false,
        // shown.
        mFaceData = faceData;
        adapter.refresh(mFaceData);
        // The adapter is set on the pager and the tabs rebound on every call, since changeLayout
        // may have replaced the adapter.
        mPagerFaceCagetory.setAdapter(adapter);
        mFaceTabs.setViewPager(mPagerFaceCagetory);
        //更多布局或没有分类时隐藏标签
        if (layoutType == LAYOUT_TYPE_MORE) {
            mFaceTabs.setVisibility(View.GONE);
        }else if (mFaceData.size() + 1 < 2) {
            mFaceTabs.setVisibility(View.GONE);
        }else {
            mFaceTabs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取编辑框文本对象，用于外部设置
     */
    public EditText getEditTextBox() {
        return mEtMsg;
    }

    /**
     * 显示Face栏
     */
    public void showLayout() {
        // The panel becomes visible 50 ms after the keyboard is asked to hide, and onShowFace
        // fires only then.
        hideKeyboard(context);
        //延时弹出，让键盘先隐藏
        this.postDelayed(new Runnable() {
            public void run() {
                mRlFace.setVisibility(View.VISIBLE);
                if (mFaceListener != null) {
                    mFaceListener.onShowFace();
                }
            }
        }, 50);
    }
    
    /**
     * 是否已显示
     */
    public boolean isShow(){
        return mRlFace.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏Face栏
     */
    public void hideLayout() {
        // Both buttons are unchecked so neither stays marked while the panel is hidden; this also
        // runs when the keyboard opens or the text box is clicked.
        mRlFace.setVisibility(View.GONE);
        //取消功能按钮的选中状态
        if (mBtnFace.isChecked()) {
            mBtnFace.setChecked(false);
        }
        if (mBtnMore.isChecked()) {
            mBtnMore.setChecked(false);
        }
    }

    /**
     * 隐藏键盘
     * 
     * @param c
     */
    public void hideKeyboard(Context c) {
        // Hiding needs an active input method and a focused view, whose window token is passed to
        // hideSoftInputFromWindow.
        Activity a = (Activity) c;
        if (a != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) a
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()
                    && a.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(a
                        .getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示键盘
     * 
     * @param c
     */
    public static void showKeyboard(Context c) {
        // toggleSoftInput flips the keyboard's shown state; here it runs right after the panel
        // closes, to bring the keyboard back.
        Activity a = (Activity) c;
        if (a != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) a
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (a.getCurrentFocus() != null) {
                inputMethodManager.showSoftInputFromInputMethod(a
                        .getCurrentFocus().getWindowToken(), 0);
            }
            //切换键盘显示
            inputMethodManager
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    public OnOperationListener getOnOperationListener() {
        return listener;
    }
    
    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
        // The current adapter gets the listener too; changeLayout passes it on to each later
        // adapter.
        adapter.setOnOperationListener(listener);
    }

    public void setOnToolBoxListener(OnToolBoxListener listener) {
        mFaceListener = listener;
    }

    /**
     * Called each time the panel has been made visible, after the delay in showLayout.
     */
    public interface OnToolBoxListener {
        void onShowFace();
    }

}
