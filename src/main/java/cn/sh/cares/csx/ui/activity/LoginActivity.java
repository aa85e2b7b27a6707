/*
 * Signs the user in from a username and password form by sending the same request to two server
 * addresses at once and keeping whichever answers first with a User object. A click on the login
 * button checks both fields, shows a loading dialog, resets the shared counters and fires onLogin
 * and onLogin2. Their success callbacks pass the User to tips and save the winning address for
 * later HTTP and socket use; tips stores a valid user and moves on to the cache or index screen.
 * The failure callbacks share pendingLogins and loginFailed, so the failure toast and closing the
 * dialog wait until both requests have failed. Saved credentials prefill the form, and a FIDD
 * extra can skip login and go straight to flight details.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.ActivityCollector;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.HttpConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.User;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 功能说明：登入界面Activity
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_login_username)
    EditText mUsername;
    @BindView(R.id.et_login_password)
    EditText mPassword;
    @BindView(R.id.iv_login_password)
    ImageView mImage;
    @BindView(R.id.btn_login_login)
    Button mLogin;

    /**
     * Application context, used for toasts and preference reads and writes.
     */
    private Context mContext;

    /**
     * Copied from the input fields on each click and read by both request callbacks, so each
     * callback stamps the same values onto the returned User.
     */
    private String username;
    private String password;

    private LoadingDialog dialog;//登入时的动画提示

    /**
     * Starts false, which matches the password field's default hidden state.
     */
    private boolean visible;//密码是否可见的标志

    // URL2 线路是否可用，URL2 登入超时后置为 false
    private boolean Isline = true;

    // 尚未返回失败结果的登入请求数
    private int pendingLogins;
    // 是否有线路返回了非超时的登入失败
    private boolean loginFailed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /**
         * 这里使用了 推送传输的数据 FIDD键
         * 当Activity后台处理了 该信息并进入吧 （应用还在运行过中）
         * 可以让Activity执行的时如第二次进入一般。
         * 当用如在登入去完成 正常操作后，可以引导至航班详情中。
         */
        super.onCreate(savedInstanceState);
        // The layout is set even on the early exit below, before the activity finishes.
        setContentView(R.layout.activity_login);
        Intent mIntent = getIntent();
        int mFiid = mIntent.getIntExtra("FIDD", 0);
        // A positive FIDD together with more than one collected activity forwards to flight
        // details and finishes; the return skips ButterKnife.bind and initView, so the view fields
        // are never bound on that path. A missing extra reads as 0 and takes the normal path.
        if (mFiid > 0 && ActivityCollector.getSize()> 1) { //只收到推送的消息
            startActivity(new Intent(LoginActivity.this, FlightDetails2Activity.class).putExtra("FIDD", mFiid));
            finish();//不要新建了，在启动详情去了。
            return;
        }
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        initView();
    }

    /**
     * <p>
     * 功能说明：初始化
     */
    private void initView() {
        addPasswordLimit(mPassword);
        mLogin.setOnClickListener(new ViewClick());
        mImage.setOnClickListener(new ViewClick());

        // An empty string means no user was saved; otherwise the saved job number and password
        // fill the form.
        String userStr = ShareUtil.getUser(mContext);
        if (!userStr.equals("")) {
            User user = JsonUtil.getUser(userStr);
            username = user.getJobNumber();
            password = user.getPassword();
            mUsername.setText(username);
            mPassword.setText(password);
        }
    }


    /**
     * <p>
     * 功能说明：限制密码输入框的输入内容
     *
     * @param mPasswordEditText 密码输入框的控件
     */

    public void addPasswordLimit(EditText mPasswordEditText) {
        // DigitsKeyListener drops every typed character that is not in the accepted set, here the
        // resource string plus the listed symbols.
        mPasswordEditText.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                //设置输入密码框格式
                String text = getString(R.string.login_only_can_input) + "!@#$%^&*()_+{}[]|?<>,.;:";
                return text.toCharArray();
            }


            @Override
            public int getInputType() {
                // Reporting text password input makes the keyboard show a full text layout instead
                // of a digit pad.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

        });
    }


    /**
     * <p>
     * 功能说明：点击响应的内容
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A single ViewClick class serves both the login button and the eye icon, dispatching
            // on the view id.
            switch (v.getId()) {
                case R.id.btn_login_login://登入
                    username = mUsername.getText().toString();
                    password = mPassword.getText().toString();
                    // Empty fields stop the click before any dialog or request starts.
                    if (username.equals("")) {
                        ToastUtil.shortToast(mContext, getString(R.string.toast_login_please_input_username));
                        return;
                    }
                    if (password.equals("")) {
                        ToastUtil.shortToast(mContext, getString(R.string.toast_login_please_input_password));
                        return;
                    }
                    showDialog();
                    // Each failure callback decrements this count, so it must be set to 2 before
                    // either request fires. It is reset together with loginFailed on every attempt
                    // so that values from an earlier attempt cannot skip or force the failure
                    // toast.
                    pendingLogins = 2;
                    loginFailed = false;
                    // 同时向两个地址发起登入
                    onLogin();//登入
                    onLogin2();//登入

                    break;
                case R.id.iv_login_password://密码的隐藏和显示
                    controlPassword();
                    break;
            }
        }

        /**
         * <p>
         * 功能说明：密码的隐藏和显示
         */
        private void controlPassword() {
            // When the password is hidden, show it as plain text with the visible icon; otherwise
            // mask it again.
            if (!visible) {
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //设置密码为“显示”的图片
                mImage.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_visible));
            } else {
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //设置密码为“隐藏”的图片
                mImage.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_invisible));
            }
            // The flag flips after the change, so the next click reverses it.
            visible = !visible;
            Editable etable = mPassword.getText();
            // Puts the cursor back at the end of the text after the transformation changes.
            if (etable instanceof Spannable) {
                Selection.setSelection(etable, etable.length());
            }
        }

    }


    /**
     * <p>
     * 功能说明：显示等待动画
     */
    private void showDialog() {
        // Creates a fresh dialog on each attempt; the field holds the latest one so cancelDialog
        // closes the one currently shown.
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }

    /**
     * <p>
     * 功能说明：取消等待动画
     */
    private void cancelDialog() {
        // Guards against closing a dialog that was never created.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }


    /**
     * <p>
     * 功能说明：使用 URL2 地址登入
     */
    private void onLogin() {
        String url = HttpConfig.URL2 + "/login/mobile";
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz1(params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // 两条线路都登入成功时，只处理先到的那个结果
                if (response instanceof User && !isFinishing()) {
                    User user = (User) response;
                    user.setJobNumber(username);
                    user.setPassword(password);

                    // The dialog is closed before tips, because tips may start another screen and
                    // finish this one.
                    cancelDialog();
                    tips(user);
                    // 保存可用的地址
                    ShareUtil.setInterntLine(HttpConfig.URL2);
                    // The HTTP and socket addresses are saved as a pair, so later traffic uses the
                    // server that accepted this login.
                    ShareUtil.setsocketLine(HttpConfig.WBSKTURL2);
                    Log.e("Login12", "url=" + ShareUtil.getInterntLine());
                    // Registers the username as the push alias for this device, with sequence
                    // number 1.
                    JPushInterface.setAlias(LoginActivity.this, 1, username);//用作设备别名。api
                }
            }

        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {
                //连接不上服务器或者超时都会走这里~~~
                //检查网络：本地连接正常但是服务器无连接
                if (error.toString().contains("failed to connect to") || error.toString().contains("TimeoutError")) {
                    Log.e("Login", "超时" + error);
                    Isline = false;
                } else {
                    Log.e("Login", error.toString());
                    // 帐号错误、其它错误
                    loginFailed = true;
                }

                // 另一条线路仍在登入时，等待其结果
                if (--pendingLogins > 0) {
                    return;
                }
                if (loginFailed) {
                    ToastUtil.shortToast(mContext, getString(R.string.toast_login_fail));
                }
                cancelDialog();
            }
        }, "LoginActivity", url, User.class);
    }


    /**
     * <p>
     * 功能说明：使用 URL 地址登入
     */
    private void onLogin2() {
        // Same flow as onLogin against HttpConfig.URL, except that a timeout here leaves Isline
        // unchanged.
        String urla = HttpConfig.URL + "/login/mobile";
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz1(params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // 两条线路都登入成功时，只处理先到的那个结果
                if (response instanceof User && !isFinishing()) {
                    User user = (User) response;
                    user.setJobNumber(username);
                    user.setPassword(password);

                    cancelDialog();
                    tips(user);
                    // 保存可用的地址
                    ShareUtil.setInterntLine(HttpConfig.URL);
                    // Saves the URL and WBSKTURL pair when this line answers first.
                    ShareUtil.setsocketLine(HttpConfig.WBSKTURL);
                    Log.e("Login13", "url=" + ShareUtil.getInterntLine());
                    JPushInterface.setAlias(LoginActivity.this, 1, username);//用作设备别名。api
                }
            }

        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {//连接不上服务器或者超时都会走这里～～～
                //检查网络：本地连接正常但是服务器无连接
                if (error.toString().contains("failed to connect to") || error.toString().contains("TimeoutError")) {
                    Log.e("Login", "超时" + error);
                } else {
                    Log.e("Login", error.toString());
                    // 帐号错误、其它错误
                    loginFailed = true;
                }

                // 另一条线路仍在登入时，等待其结果
                if (--pendingLogins > 0) {
                    return;
                }
                if (loginFailed) {
                    ToastUtil.shortToast(mContext, getString(R.string.toast_login_fail));
                }
                cancelDialog();
            }
        }, "LoginActivity", urla, User.class);
    }


    /**
     * <p>
     * 功能说明：登入后的结果提示
     *
     * @param user 用户实体返回登入结果信息和其它信息内容。
     */
    private void tips(User user) {
        // Flag 1 means success; flags 3 to 7 each show their own toast. Any other value does
        // nothing, and the dialog has already been closed.
        switch (user.getFlag()) {
            case 1:
                //保存用户基本信息，实体类json序列化到字符串
                ShareUtil.setUser(mContext, JsonUtil.toJson(user));
                //保存在内存中，方便使用
                DataConfig.user = user;
                // A cache flag of 0 sends the user to the first-time cache screen; any other value
                // goes to the index.
                int catchFirst = ShareUtil.getCatchFirst(mContext);//获取第一次缓存标记
                // Set on every successful login, before the next screen is chosen.
                DataConfig.UPDATE_PASSWORD = true;
                if (catchFirst == 0) {
                    goCatch();
                } else {
                    goIndex();
                }
                break;
            case 3:
                ToastUtil.shortToast(mContext, getString(R.string.toast_login_number_error));
                break;
            case 4:
                ToastUtil.shortToast(mContext, getString(R.string.toast_login_username_error));
                break;
            case 5:
                ToastUtil.shortToast(mContext, getString(R.string.toast_login_other));
                break;
            case 6:
                ToastUtil.shortToast(mContext, getString(R.string.toast_login_expired));
                break;
            case 7:
                ToastUtil.shortToast(mContext, getString(R.string.toast_login_equipment_error));
                break;
        }
    }


    /**
     * <p>
     * 功能说明：登入成功后进入首页面
     */
    private void goIndex() {
        Intent intent;
        intent = new Intent(LoginActivity.this, IndexActivity.class);
        // Passes the push flight id on to the index screen, or 0 if the activity was not opened
        // from a push.
        intent.putExtra("FIDD", getIntent().getIntExtra("FIDD", 0));
        startActivity(intent);
        finish();//直接退出
    }

    /**
     * <p>
     * 功能说明：登入成功后进入首次缓存界面
     */
    private void goCatch() {
        Intent intent;
        intent = new Intent(LoginActivity.this, CatchActivity.class);
        // Unlike goIndex, no FIDD is passed on to the cache screen.
        startActivity(intent);
        finish();//直接退出
    }


}
