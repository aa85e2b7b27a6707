/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection, with one part per
 * added file in insertion order. execute runs on a worker thread supplied by FileUploader and
 * streams each file in 8 KB chunks. It posts progress fractions, then the final result or failure,
 * to the main thread through mainHandler. Files must be added before execute runs, because the map
 * is read during the upload.
 */
package cn.sh.cares.csx.volley.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.sh.cares.csx.utils.DataConfig;

/**
 * 一次文件上传：multipart/form-data POST 到 url，带上登录会话的 Cookie。
 * 结果在主线程回调 FileUploadListener。由 {@link FileUploader} 执行。
 */
public class FileUploadRequest {

    public interface FileUploadListener {
        void onProgress(double percent);

        void onFinish(int responseCode, String responseContent, Map<String, List<String>> headerFields);

        void onFail();
    }

    private final String url;
    private final FileUploadListener listener;
    /**
     * LinkedHashMap keeps parts in the order added; adding the same name twice replaces the
     * earlier file.
     */
    private final Map<String, File> files = new LinkedHashMap<>();
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whatever thread
     * calls execute.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileUploadRequest(String url, FileUploadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    /** 在上传线程中执行 */
    void execute() {
        HttpURLConnection conn = null;
        try {
            // Prefix plus the 32 hex characters of a random UUID, making a clash with file content
            // unlikely.
            String boundary = "----csx" + UUID.randomUUID().toString().replace("-", "");
            // Sum of file sizes, used only as the progress denominator; File.length gives 0 for a
            // missing file.
            long total = 0;
            for (File file : files.values()) {
                total += file.length();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Chunked streaming with the default chunk size avoids buffering the whole body to
            // compute Content-Length.
            conn.setChunkedStreamingMode(0);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Reuses the session cookie stored by the Volley requests, so the upload runs in the
            // same login session.
            if (DataConfig.SESSION_ID != null) {
                conn.setRequestProperty("Cookie", DataConfig.SESSION_ID);
            }
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            long sent = 0;
            for (Map.Entry<String, File> e : files.entrySet()) {
                out.writeBytes("--" + boundary + "\r\n");
                // Written as UTF-8 bytes because writeBytes keeps only the low byte of each char
                // and would garble non-ASCII names.
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + e.getValue().getName() + "\"\r\n").getBytes("UTF-8"));
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                // A missing or unreadable file throws FileNotFoundException here, and the outer
                // catch turns it into onFail.
                InputStream in = new FileInputStream(e.getValue());
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        // Fraction from 0 to 1, e.g. 4096 of 16384 bytes sent gives 0.25; a total
                        // of 0 maps to 1 instead of dividing by zero.
                        final double percent = total == 0 ? 1 : (double) sent / total;
                        // percent is a fresh final copy per chunk, so each posted Runnable reports
                        // its own value.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent);
                            }
                        });
                    }
                } finally {
                    in.close();
                }
                // CRLF ends the file data before the next boundary line; the closing boundary
                // below adds the trailing "--".
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + boundary + "--\r\n");
            out.flush();
            out.close();
            final int code = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as failure, and the
            // body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                fail();
                return;
            }
            InputStream in = conn.getInputStream();
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            final String content = body.toString("UTF-8");
            final Map<String, List<String>> headers = new LinkedHashMap<>();
            // Headers are copied into a new map before posting; the status line appears under a
            // null key.
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                headers.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(code, content, headers);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            fail();
        } finally {
            // Runs on every path, including the early return after a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Posts onFail to the main thread; each execute call reports at most one of onFinish or
     * onFail.
     */
    private void fail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail();
            }
        });
    }
}
