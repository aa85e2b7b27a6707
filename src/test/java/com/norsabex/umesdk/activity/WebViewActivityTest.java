/*
 * Opens the SDK web page activity with the same Intent extras that OMFragment builds for the
 * weather and route entries and checks the address it loads. The address is obtained from the SDK
 * server, which OutsideHostsRule starts once for the class; get then fetches that address over
 * plain HTTP to confirm the page itself is served. An unsupported page name yields a toast and no
 * load.
 */
package com.norsabex.umesdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.norsabex.umesdk.data.c2s.C2sGetUrl;
import com.norsabex.umesdk.helper.NorsabexSdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.OutsideHostsRule;
import cn.sh.cares.csx.utils.HttpConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK page opened with the Intent OMFragment builds; its address comes from the SDK stand-in. */
public class WebViewActivityTest extends BackendTestBase {

    @BeforeClass
    public static void startOutsideHosts() throws Exception {
        OutsideHostsRule.start();
    }

    @AfterClass
    public static void stopOutsideHosts() throws Exception {
        OutsideHostsRule.stop();
    }

    /** As OMFragment.goWeather / goAirLine build it. */
    private static WebViewActivity open(String page) {
        // Selects the SDK's non-test address before the request is built.
        NorsabexSdk.setTestUrl(false);
        C2sGetUrl urlInfo = new C2sGetUrl();
        urlInfo.setAirportCode("CSX");
        urlInfo.setPage(page);
        Bundle bundle = new Bundle();
        // These keys use HttpConfig.appid and appkey, separate fields from the AppKey used by the
        // update check.
        bundle.putString("app_id", HttpConfig.appid);
        bundle.putString("app_key", HttpConfig.appkey);
        bundle.putSerializable(NorsabexSdk.URL_REQUEST, urlInfo);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, conn.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] b = new byte[4096];
            // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so the
            // loop ends only at the end of the body.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
        }
        // Decoded as UTF-8 so the Chinese text of the page can be matched.
        return out.toString("UTF-8");
    }

    @Test
    public void weatherPageAddressComesFromTheSdkServerAndLoads() throws Exception {
        WebViewActivity screen = open("weather");
        WebView web = screen.mWebview;
        // The web view first loads nothing or a local page; waiting for an http address shows the
        // SDK reply has arrived.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith("http"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://api.example/sdk/page/weather?airport=CSX", url);
        assertTrue(get(url).contains("长沙黄花机场天气"));
    }

    @Test
    public void unknownPageShowsTheErrorToastAndLoadsNothing() {
        WebViewActivity screen = open("parking");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂不支持该页面：parking（CSX）", ShadowToast.getTextOfLatestToast());
        // After the error the web view has never been given any address.
        assertNull(shadowOf(screen.mWebview).getLastLoadedUrl());
    }
}
