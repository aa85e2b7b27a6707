/*
 * Logs in again with the credentials saved by ShareUtil, posting job number and password to the
 * mobile login endpoint and reporting the result through a LoginListener. A static timestamp
 * throttles calls, and the result arrives later through the Volley callbacks.
 */
package cn.sh.cares.csx.utils;

import android.content.Context;

import cn.sh.cares.csx.vo.User;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class LoginUtil {
    public static void login(final Context context, final LoginListener l) {
        /**
         * 防止频繁登录，3秒内只提交一次
         */
        long nowTime = System.currentTimeMillis();
        // Calls within 3000 ms of the last submitted request return without calling the listener
        // at all; a lastTime of 0 means no request has been sent yet.
        if (lastTime == 0 || nowTime - lastTime >= 3 * 1000) {
            String userStr = ShareUtil.getUser(context);
            String url = ShareUtil.getInterntLine() + "/login/mobile";
            if (userStr.equals("")) {
                l.onError();
                return;
            }
            User user = JsonUtil.getUser(userStr);

            Map<String, String> params = new HashMap<String, String>();
            params.put("username", user.getJobNumber());
            params.put("password", user.getPassword());

            HttpClientRequest.getInstance(context).submitVolleyData(params, new HttpClientRequest.SuccessListener() {
                @Override
                public void onSuccess(Object info) {
                    // A response body of exactly two characters is reported as an error before any
                    // parsing is attempted.
                    if (info.toString().length() == 2) {
                        l.onError();
                        return;
                    }
                    User user = JsonUtil.getUser(info.toString());
                    if (user.getFlag() == 1) {
                        l.onSuccess();
                    } else {
                        l.onError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    l.onError();
                }
            }, "LoginUtil", url);

            // The timestamp is set only after submission, so an early return for missing
            // credentials does not start the three-second window.
            lastTime = nowTime;
        }
    }


    private static long lastTime = 0;

    public interface LoginListener {
        void onSuccess();

        void onError();
    }
}
