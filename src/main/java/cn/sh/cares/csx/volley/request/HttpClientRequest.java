/*
 * Sends Volley GET and form POST requests through one shared queue and hands back either the raw
 * body text or an object Gson builds from it. Every public method wraps its callbacks in a
 * CookieRequest and passes it to add, which sets the tag and a single-try retry policy.
 * CookieRequest sends DataConfig.SESSION_ID as the Cookie header. On each response that carries
 * Set-Cookie, it overwrites the raw cookie and the session id, so later requests reuse the latest
 * session. That cookie state is static and shared with other code that reads DataConfig.
 */
package cn.sh.cares.csx.volley.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import cn.sh.cares.csx.utils.DataConfig;

/**
 * Volley 请求的统一入口：GET/POST，返回原始字符串或经 Gson 解析的对象，
 * 并保存服务端下发的会话 Cookie，在之后的请求中带回。
 */
public class HttpClientRequest {
    /**
     * Lazily created singleton; getInstance is synchronized so two threads cannot build two
     * queues.
     */
    private static HttpClientRequest instance;
    private final RequestQueue mQueue;
    private final Gson gson = new Gson();

    public interface SuccessListener {
        void onSuccess(Object o);
    }

    public interface FailListener {
        void onFail(VolleyError error);
    }

    private HttpClientRequest(Context context) {
        mQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used to build the queue; later calls ignore their argument
     * and get the same instance.
     */
    public static synchronized HttpClientRequest getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClientRequest(context);
        }
        return instance;
    }

    /**
     * GET，返回字符串
     */
    public void getVolleyData(final SuccessListener listener, Response.ErrorListener errorListener, String tag, String url) {
        // clazz is null here, so parseNetworkResponse delivers the body String unchanged to
        // listener.onSuccess.
        add(new CookieRequest(Request.Method.GET, url, null, null, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response);
            }
        }, errorListener), tag);
    }

    /**
     * POST 表单，返回字符串
     */
    public void submitVolleyData(Map<String, String> params, final SuccessListener listener, Response.ErrorListener errorListener, String tag, String url) {
        // Form fields reach Volley through getParams; with a null map Volley produces no request
        // body.
        add(new CookieRequest(Request.Method.POST, url, params, null, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response);
            }
        }, errorListener), tag);
    }

    /**
     * GET，返回解析后的 clazz 对象
     */
    public void getVolleyDataByClazz(Response.Listener listener, FailListener failListener, String tag, String url, Class clazz) {
        // The raw listener receives the Gson-built instance of clazz, and errors go to
        // failListener, which may be null.
        add(new CookieRequest(Request.Method.GET, url, null, clazz, listener, toErrorListener(failListener)), tag);
    }

    /**
     * POST 表单，返回解析后的 clazz 对象
     */
    public void getVolleyDataByClazz1(Map<String, String> params, Response.Listener listener, FailListener failListener, String tag, String url, Class clazz) {
        add(new CookieRequest(Request.Method.POST, url, params, clazz, listener, toErrorListener(failListener)), tag);
    }

    /**
     * Adapts the app's FailListener to Volley's ErrorListener; a null failListener makes errors
     * silent.
     */
    private Response.ErrorListener toErrorListener(final FailListener failListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (failListener != null) {
                    failListener.onFail(error);
                }
            }
        };
    }

    private void add(Request<?> request, String tag) {
        request.setTag(tag);
        // 10000 ms timeout with 0 retries, so each request is tried exactly once; the backoff
        // multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }

    /**
     * Request whose result type depends on clazz: null means the body String, otherwise a Gson
     * object of that class.
     */
    private class CookieRequest extends Request<Object> {
        private final Map<String, String> params;
        private final Class clazz;
        private final Response.Listener listener;

        CookieRequest(int method, String url, Map<String, String> params, Class clazz, Response.Listener listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.clazz = clazz;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<String, String>();
            // Only the stored session pair is sent; until some response has carried Set-Cookie, no
            // Cookie header goes out.
            if (DataConfig.SESSION_ID != null) {
                headers.put("Cookie", DataConfig.SESSION_ID);
            }
            return headers;
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            // headers is a single-value map, so only one Set-Cookie value is seen per response.
            String cookie = response.headers == null ? null : response.headers.get("Set-Cookie");
            if (cookie != null) {
                DataConfig.rawCookies = cookie;
                // Keeps the part before the first ';', e.g. "JSESSIONID=abc; Path=/; HttpOnly"
                // gives "JSESSIONID=abc", while rawCookies holds the whole string.
                DataConfig.SESSION_ID = cookie.split(";")[0];
            }
            try {
                // Charset comes from the Content-Type header, falling back to UTF-8 when none is
                // given.
                String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                Object result = clazz == null ? body : gson.fromJson(body, clazz);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            // Volley delivers on the main thread, and the parsed result is passed straight
            // through.
            listener.onResponse(response);
        }
    }
}
