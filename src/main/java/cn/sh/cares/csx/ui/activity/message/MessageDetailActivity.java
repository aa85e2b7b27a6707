/*
 * Shows one alert message passed in the Intent under SELECTED_MESSAGE and lets the user confirm
 * it. setText fills the title, time and content, and styles the status view by the message status.
 * Tapping the status view calls upload, which shows a loading dialog and sends a Volley request to
 * the server's "/am/sure/" path with the message id. A response of "1" marks the local row
 * CONFIRM, whose callback drives mHandler to restyle the view; any other response or a network
 * error posts the failure case. upload sets the dialog field and the handler dismisses it.
 */
package cn.sh.cares.csx.ui.activity.message;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.activity.IndexActivity;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.AlertMessage;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MessageDetailActivity extends BaseActivity{

    private AlertMessage mAlertMsg;
    private SqliteOperate mOperate;

    public static final String SELECTED_MESSAGE = "selectedMessage";
    public static final String FROM_TAG = "fromTag";
    public static final int FROM_FLIGHTDELAY = 1;
    public static final int FROM_MANYMSG = 2;

    @BindView(R.id.tv_msgdetails_title)
    TextView mTitle;

    @BindView(R.id.tv_msgdetails_time)
    TextView mTime;

    @BindView(R.id.tv_msgdetails_content)
    TextView mContent;

    @BindView(R.id.tv_msgdetails_state)
    TextView mState;
    LoadingDialog dialog;

    @BindView(R.id.tl_title_details)
    TitleLayout mBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetail);
        ButterKnife.bind(this);
        mBack.setTitle(getString(R.string.msg_details));
        initData();
        setText();
    }

    private void initData() {
        // Needs the starting Intent to carry extras; getExtras() returns null otherwise and this
        // line throws.
        mAlertMsg = (AlertMessage) getIntent().getExtras().getSerializable(SELECTED_MESSAGE);

        // The listener is attached whatever the status, but setText hides the view for unknown
        // statuses and disables clicks once the message is confirmed.
        mState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload(mAlertMsg);
            }
        });
    }
    private void upload(AlertMessage mAlertMsg) {
        dialog =new  LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
        String url = ShareUtil.getInterntLine()+"/am/sure/" + mAlertMsg.getId();
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // Only a result whose string form is exactly "1" counts as confirmed; the database
                // write then runs before any UI change.
                if(result.toString().equals("1")){
                    updateAlertMsgState2DB();
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(0);
            }
        }, "AbnormalActivity_submitEnd",url);
    }
    private void updateAlertMsgState2DB() {
        mOperate = new SqliteOperate(this);
        mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object data) {
                Log.e("success","来自接收消息的 保存系统消息到数据库成功"+data);
                mHandler.sendEmptyMessage(1);
            }
        });
        mOperate.updateAlertMsgStatus(mAlertMsg.getId(), "CONFIRM");
    }
    /**
     * 0 closes the dialog with a failure toast; 1 closes it, shows the success toast and switches
     * the status view to its confirmed, non-clickable look.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    dialog.dismiss();
                    ToastUtil.shortToast(MessageDetailActivity.this, MessageDetailActivity.this.getString(R.string.msg_sure_fail));
                    break;
                case 1:
                    dialog.dismiss();
                    ToastUtil.shortToast(MessageDetailActivity.this, MessageDetailActivity.this.getString(R.string.msg_sure_success));
                    mState.setText(getString(R.string.msg_sure));
                    // Context.getDrawable(int) exists from API 21, so older devices only get a
                    // gray text colour.
                    if (Build.VERSION.SDK_INT >= 21 ){//判定手机版本是否大于等于21
                        mState.setBackground(getDrawable(R.drawable.msg_alert_ok));
                    }else {
                        mState.setTextColor(Color.GRAY);
                    }
                    mState.setClickable(false);                  break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result code 2 is set before finishing, and the key event is still passed to the
            // superclass.
            setResult(2);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    private  void setText(){

        mTitle.setText(mAlertMsg.getTitle());
        mTime.setText(mAlertMsg.getCreateTime());
        mContent.setText(mAlertMsg.getContent());

        // CONFIRM and CONFIRMED both show as confirmed with clicks disabled, UNCONFIRM shows the
        // clickable red prompt, and null or any other status hides the view.
        if(mAlertMsg.getStatus()!=null&&(mAlertMsg.getStatus().equals("CONFIRM")||mAlertMsg.getStatus().equals("CONFIRMED"))){

            mState.setVisibility(View.VISIBLE);
            mState.setText(getString(R.string.msg_sure));

            if (Build.VERSION.SDK_INT >= 21 ){//判定手机版本是否大于等于21
                // Reads the drawable through the static IndexActivity.context, which must be
                // non-null here.
                mState.setBackground(IndexActivity.context.getDrawable(R.drawable.msg_alert_ok));
            }else {
                mState.setTextColor(Color.GRAY);
            }
            mState.setClickable(false);
        } else if(mAlertMsg.getStatus()!=null&&(mAlertMsg.getStatus().equals("UNCONFIRM"))){
            mState.setVisibility(View.VISIBLE);

            mState.setText(getString(R.string.msg_sure_click));

            if (Build.VERSION.SDK_INT >= 21 ){//判定手机版本是否大于等于21
                mState.setBackground(IndexActivity.context.getDrawable(R.drawable.msg_alert_no));
            }else {
                mState.setTextColor(Color.RED);
            }
        }
        else{
            mState.setVisibility(View.GONE);
        }

    }
}
