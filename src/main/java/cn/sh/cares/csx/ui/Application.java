/*
 * Sets up process-wide services when the app starts. It keeps the application context in a static
 * field for getContext(). It reads the current process name from /proc/<pid>/cmdline so that crash
 * reports are uploaded only from the main process, then starts push in debug mode. getContext()
 * returns null until onCreate has run.
 */
package cn.sh.cares.csx.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sh.cares.csx.utils.DataConfig;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 初始化崩溃报告与极光推送
 */
public class Application extends android.app.Application {
    private static Context mContext;
    DataConfig dataConfig = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        String packageName = mContext.getPackageName();
        int pid = android.os.Process.myPid();
        Log.e("pid", pid + "");
        String processName = getProcessName(pid);
        // 只在主进程上报崩溃
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        // Upload is on when the name equals the package name, or when it could not be read (null);
        // a secondary process such as "<package>:remote" gets false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false, strategy);
        //极光推送初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * 根据进程号获取进程名称，读取失败时返回null
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline pads the name with NUL bytes, and String.trim strips every char up to
                // U+0020, so those are removed too.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when opening or reading threw; the finally block has already closed the
        // reader.
        return null;
    }

    public static Context getContext() {
        return mContext;
    }
}
