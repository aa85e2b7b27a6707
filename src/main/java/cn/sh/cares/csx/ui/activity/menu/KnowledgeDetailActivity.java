/*
 * Shows one knowledge or report entry passed in the intent and lets the user download or open its
 * attachments. initData picks the storage folder and the download base URL from the caller's name
 * and fills the text views. It then starts a thread that turns the comma-separated httpPath into
 * Enclosure items, each with a local Uri when the file already exists under external storage
 * download/<folder>. Tapping an item either opens the local file, or records downloadPath,
 * fileName and position, gets write permission and runs downFile on a worker thread. On success,
 * down and setLocalPath attach the new Uri to the tapped item on the UI thread.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.KnowledgeDetailAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.FilesUtils;
import cn.sh.cares.csx.utils.OpenFiles;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.Enclosure;
import cn.sh.cares.csx.vo.Knowledge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class KnowledgeDetailActivity extends BaseActivity {
    //ButterKnife
    @BindView(R.id.tl_title_knowledge_detail)
    TitleLayout mTitle;
    @BindView(R.id.tv_knowledge_title)
    TextView mKnowledgeTitle;
    @BindView(R.id.tv_knowledge_memo)
    TextView mKnowledgeMemo;
    @BindView(R.id.tv_knowledge_label)
    TextView mKnowledgeLabel;
    @BindView(R.id.tv_knowledge_content)
    TextView mKnowledgeContent;
    @BindView(R.id.lv_enclosure)
    ListView mListView;

    //Adapter
    private KnowledgeDetailAdapter mAdapter;
    //Others
    private Context mContext;
    /**
     * Message 0 copies allEnclosures into enclosures, the adapter's list; message 1 hides the
     * attachment list when the entry has no path.
     */
    private Handler mHandler;
    private Knowledge knowledge = new Knowledge();
    private List<Enclosure> enclosures = new ArrayList<>();
    /**
     * Staging list, built off the UI thread by formatEnclosurePath or on it by fromatLocal, before
     * message 0 publishes it.
     */
    private List<Enclosure> allEnclosures = new ArrayList<>();

    /**
     * Separator between attachment paths inside Knowledge.httpPath.
     */
    private final static String SPLIT = ",";
    /**
     * External storage root, read once when the class loads; downloads go under its
     * download/<folder> directory.
     */
    private static File SDPath = Environment.getExternalStorageDirectory();

    private ProgressDialog pBar;
    /**
     * downloadPath, fileName and position describe the last tapped attachment. They are set at tap
     * time and read later by downFile, setLocalPath and fromatLocal, possibly after the permission
     * dialog returns.
     */
    private String downloadPath = "";
    private String fileName = "";
    private int position = 0;
    /**
     * Request code that onRequestPermissionsResult matches for the storage-write permission
     * request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final String KNOWLEDGE = "knowledge";
    private static final String REPORT = "report";
    private static final String DOWNLOAD = "download";
    /**
     * Subfolder under download, either knowledge or report, chosen in initData.
     */
    private String folder = KNOWLEDGE;

    /**
     * Default base URL, kept only when the caller's name matches neither known screen; otherwise
     * initData replaces it.
     */
    private String httpPath = ShareUtil.getInterntLine() + "/m/download";
    private String fromActivity = KnowledgeActivity.KNOWLEDGE_ACTIVITY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        ButterKnife.bind(this);
        mContext = this;
        initHandler();
        initView();
        // Handler messages are only processed after onCreate returns, so initAdapter has set
        // mAdapter by then, even though the worker thread started first.
        initData();
        initAdapter();
    }

    private void initHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        enclosures.clear();
                        enclosures.addAll(allEnclosures);
                        if(mAdapter != null) mAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        mListView.setVisibility(View.GONE);
                        break;
                }
            }
        };
    }

    private void initAdapter() {
        mAdapter = new KnowledgeDetailAdapter(enclosures);
        mAdapter.setOnOperationListener(new KnowledgeDetailAdapter.OnOperationListener() {
            @Override
            public void OnOptClickListener(int pos, Object object) {
                Enclosure enclosure = (Enclosure) object;
                // Already downloaded: the file is opened from its local Uri instead of being
                // fetched again.
                if(enclosure.getLocalPath() != null && !enclosure.getLocalPath().equals("")){
                    try {
                        OpenFiles.open(enclosure.getLocalPath(),KnowledgeDetailActivity.this);
                    } catch (Exception e) {
                        /**
                         * Open Files Fail
                         */
                        ToastUtil.shortToast(mContext, "Open file failed");
                    }
                } else {
                    // position keeps its previous value if pos is outside the current list.
                    if(pos < enclosures.size()){
                        position = pos;
                    }
                    // The base URL is joined with the encoded path. For a knowledge entry this gives
                    // ".../dms/KB/download?fileName=" followed by that path.
                    downloadPath = httpPath + Uri.encode(enclosure.getHttpPath(), "/");
                    Log.e("TAG","downloadPath:" + downloadPath);
                    // The local name comes from the same FilesUtils.formatFileName that
                    // formatEnclosurePath uses, so a finished download is found as an existing
                    // file the next time the screen opens.
                    fileName = FilesUtils.formatFileName(enclosure.getHttpPath());
                    // Without mounted external storage nothing is requested and a toast is shown.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        takePermission();
                    } else {
                        ToastUtil.shortToast(mContext, getString(R.string.toast_update_nokdk));
                    }
                }
            }
        });
        mListView.setAdapter(mAdapter);
    }

    public void takePermission(){
        // If write permission is missing, the download waits for onRequestPermissionsResult;
        // otherwise it starts at once with the stored downloadPath.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(KnowledgeDetailActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            downFile(downloadPath);
        }
    }

    /**
     * Shows a non-cancelable horizontal progress dialog, then fetches url on a new thread and
     * writes it to download/<folder>/<fileName> under external storage.
     */
    void downFile(final String url) {
        pBar = new ProgressDialog(this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle(getString(R.string.dialog_download_title));
        pBar.setMessage(getString(R.string.dialog_download_msg));
        pBar.setProgress(0);
        pBar.setCancelable(false);
        pBar.show();
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                if(DataConfig.SESSION_ID != null){
                    get.setHeader("Cookie", DataConfig.SESSION_ID);
                }
                HttpResponse response;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    response = client.execute(get);
                    // 服务器没有给出文件（如 404）时不把错误页当附件存下
                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new IOException("download failed: " + response.getStatusLine());
                    }
                    HttpEntity entity = response.getEntity();
                    // The content length, cast to int, becomes the bar maximum, so progress is
                    // counted in bytes.
                    int length = (int) entity.getContentLength();
                    pBar.setMax(length);
                    is = entity.getContent();
                    if (is != null) {
                        File files = new File(SDPath + "/" + DOWNLOAD,
                                folder);
                        // The folder is created on the first download.
                        if (!files.exists()) {
                            files.mkdirs();
                        }
                        File file = new File(files, fileName);
                        // An existing file with the same name is overwritten.
                        fileOutputStream = new FileOutputStream(file);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        if(is != null){
                            // Copies in 1 KB chunks; count adds up the bytes written and drives
                            // the progress bar.
                            while (true) {
                                int numread = is.read(buf);
                                count += numread;
                                if (numread == -1) {
                                    break;
                                }
                                fileOutputStream.write(buf, 0, numread);
                                pBar.setProgress(count);
                            }
                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // Reached only after the whole stream is written and closed; UI work then
                    // moves to the main thread.
                    down();
                } catch (Exception e) {
                    e.printStackTrace();
                    // 下载失败：关掉进度框并提示，附件仍是"下载"
                    mHandler.post(new Runnable() {
                        public void run() {
                            pBar.cancel();
                            ToastUtil.shortToast(mContext, getString(R.string.toast_download_fail));
                        }
                    });
                } finally {
                    // Runs whether or not the download worked. A second close of the output stream
                    // has no effect; the client's connections are then shut down and the input
                    // stream is closed.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    client.getConnectionManager().shutdown();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Hands completion to the UI thread, which closes the progress dialog and records the local
     * Uri for the tapped item.
     */
    void down() {
        // 利用Handler更新UI
        mHandler.post(new Runnable() {
            public void run() {
                pBar.cancel();

                setLocalPath();
            }
        });
    }

    /**
     * Rebuilds the path downFile wrote to and turns it into a Uri with FilesUtils.getUriForFile.
     */
    private void setLocalPath() {
        File files = new File(SDPath + "/" + DOWNLOAD,
                folder);
        if (!files.exists()) {
            files.mkdirs();
        }
        File file = new File(files, fileName);
        Uri uri = FilesUtils.getUriForFile(mContext,file);

        fromatLocal(uri);
    }

    /**
     * Copies enclosures into allEnclosures in order, setting the new Uri only on the item at
     * position, then lets message 0 copy them back. Example: three items with position 1 give the
     * same three items, with only the second now holding a local path.
     */
    private void fromatLocal(Uri uri) {
        allEnclosures.clear();
        for(int i = 0; i < enclosures.size(); i ++){
            Enclosure enclosure = enclosures.get(i);
            if(i == position){
                enclosure.setLocalPath(uri);
                allEnclosures.add(enclosure);
            } else {
                allEnclosures.add(enclosure);
            }
        }
        if(mHandler != null)
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled here; when it is granted, downFile uses the
        // downloadPath saved at tap time.
        if(requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){//允许权限
                downFile(downloadPath);
            } else {//拒绝权限申请
                ToastUtil.shortToast(mContext,"Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the caller's name and the Knowledge from the intent. The ACTIVITY_NAME extra must be
     * present; KnowledgeActivity sets it to KNOWLEDGE_ACTIVITY.
     */
    private void initData() {
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra(KnowledgeActivity.ACTIVITY_NAME);
        // The caller decides both where files are kept and which server path serves them.
        // Knowledge entries use the KB download URL; reports use /m/download with a "../" prefix
        // before the file name.
        if(fromActivity.equals(KnowledgeActivity.KNOWLEDGE_ACTIVITY)){
            folder = KNOWLEDGE;
            httpPath = ShareUtil.getInterntLine() + "/dms/KB/download?fileName=";
        } else if(fromActivity.equals(KnowledgeActivity.ReportActivity)){
            folder = REPORT;
            httpPath = ShareUtil.getInterntLine() + "/m/download?fileName=../";
        }
        knowledge = (Knowledge) intent.getSerializableExtra(KnowledgeActivity.KNOWLEDGE);
        // Null fields are shown as empty text.
        mKnowledgeTitle.setText(knowledge.getTitle() == null ? "" : knowledge.getTitle());
        mKnowledgeMemo.setText(knowledge.getMemo() == null ? "" : knowledge.getMemo());
        mKnowledgeLabel.setText(knowledge.getTypeName() == null ? "" : knowledge.getTypeName());
        mKnowledgeContent.setText(knowledge.getContent() == null ? "" : knowledge.getContent());

        // The disk check for each attachment runs off the UI thread, and results come back through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                formatEnclosurePath();
            }
        }).start();
    }

    /**
     * Builds one Enclosure per attachment path: the remote path, plus a Uri when
     * download/<folder>/<formatted name> already exists, or null otherwise. Example:
     * "a/x.doc,b/y.txt" splits into two items that are checked one by one. A single path without a
     * comma goes through the else branch with the same checks.
     */
    private void formatEnclosurePath(){
        try {
            allEnclosures.clear();
            String httpPath = knowledge.getHttpPath();
            // No attachments: message 1 hides the list and nothing is added.
            if(httpPath == null || httpPath.equals("")){
                if(mHandler != null)
                mHandler.sendEmptyMessage(1);
            }else {
                // A trailing comma adds no item, because String.split drops trailing empty
                // strings, so "a," yields one path.
                if(httpPath.contains(SPLIT)){
                    String[] pathStr = httpPath.split(SPLIT);
                    for(int i = 0; i < pathStr.length; i ++){
                        String fileName = FilesUtils.formatFileName(pathStr[i]);
                        File files = new File(SDPath + "/" + DOWNLOAD, folder);
                        if(!files.exists()){
                            /**
                             * 没有文件夹
                             */
                            allEnclosures.add(new Enclosure(pathStr[i],null));
                        } else{
                            /**
                             * 有该文件夹
                             */
                            File file = new File(files,fileName);
                            if(!file.exists()){
                                allEnclosures.add(new Enclosure(pathStr[i],null));
                            } else {
                                /**
                                 * 文件夹存在本地文件路径
                                 */
                                Uri uri = FilesUtils.getUriForFile(mContext,file);
                                allEnclosures.add(new Enclosure(pathStr[i], uri));
                            }
                        }
                    }
                    if(mHandler != null)
                    mHandler.sendEmptyMessage(0);

                }else {
                    String fileName = FilesUtils.formatFileName(httpPath);
                    File files = new File(SDPath + "/" + DOWNLOAD,folder);
                    if(!files.exists()){
                        /**
                         * 没有文件夹
                         */
                        allEnclosures.add(new Enclosure(httpPath, null));
                        if(mHandler != null)
                        mHandler.sendEmptyMessage(0);
                    } else {
                        /**
                         * 有该文件夹
                         */
                        File file = new File(files,fileName);
                        if (!file.exists()) {
                            allEnclosures.add(new Enclosure(httpPath, null));
                            if(mHandler != null)
                            mHandler.sendEmptyMessage(0);
                        } else {
                            /**
                             * 该文件存在本地
                             */
                            Uri uri = FilesUtils.getUriForFile(mContext,file);
                            allEnclosures.add(new Enclosure(httpPath,uri));
                            if(mHandler != null)
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            /**
             * format file path error
             */
        }
    }

    private void initView() {
        mTitle.setTitle(getString(R.string.knowledge_detail));
    }

}
