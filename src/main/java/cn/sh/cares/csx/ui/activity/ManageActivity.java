/*
 * Lets the user change their avatar, clear local user data, change their password and switch the
 * tip toggle, each row gated by a permission code. For the avatar, a photo comes from the camera
 * or the gallery once runtime permissions are granted. onActivityResult then starts a worker
 * thread that shrinks the image with getBitmapFormUri, saves it and sends it with uploadFile. The
 * upload callbacks post message 0 or 1 to mHandler, which runs on the main thread, reloads the
 * avatar or shows an error, and closes the loading dialog opened before the thread started. A
 * successful password change clears the cache, finishes every activity and opens the login screen.
 */
package cn.sh.cares.csx.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.CustomPasswordDialog;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.custom.TakePhotoPopWin;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.ActivityCollector;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.BitmapUtil;
import cn.sh.cares.csx.utils.Config;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.FileUtils;
import cn.sh.cares.csx.utils.FilesUtils;
import cn.sh.cares.csx.utils.ImageUtils;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.UpdatePassword;
import cn.sh.cares.csx.vo.User;
import cn.sh.cares.csx.volley.request.HttpClientRequest;
import cn.sh.cares.csx.volley.upload.FileUploadRequest;
import cn.sh.cares.csx.volley.upload.FileUploader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置界面
 */
public class ManageActivity extends BaseActivity{

    @BindView(R.id.tl_title_manager)
    TitleLayout mTitle;             //头部布局
    @BindView(R.id.ll_manage_icon)
    LinearLayout mIconParent;       //头像布局
    @BindView(R.id.iv_manage_icon)
    ImageView Icon;                 //头像
    @BindView(R.id.ll_manage_name)
    LinearLayout mNameParent;        //姓名布局
    @BindView(R.id.ll_manage_password)
    LinearLayout mPasswordParent;    //修改密码
    /**
     * Its checked state mirrors Config.IS_MUSIC and writes changes back to it.
     */
    @BindView(R.id.tb_shock)
    ToggleButton mTButton;          //震动开关
    /**
     * Holds the application context, not the Activity, and is used for storage, the database,
     * Volley requests and the handler's toasts.
     */
    private Context mContext;               //上下文
    /**
     * Replaced on every showDialog call, so cancelDialog dismisses only the dialog created most
     * recently.
     */
    private LoadingDialog dialog;           //正在加载对话框

    //Camera动态权限
    private static final int MY_PERMISSIONS_CAMERA = 8;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;

    //从系统相册拿照片/进行图片裁剪
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    /**
     * Request code for the camera capture started in takePhoto; the result is read in
     * onActivityResult.
     */
    private static final int CROP_PHOTO = 2;// 结果

    //头像存储目录
    private String headFolder = "headFolder";
    //保存的照片路径
    private String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Set in takePhoto before the camera starts and read back when its result arrives, because the
     * capture intent writes the photo here and returns no data.
     */
    private Uri imageUri;
    /**
     * Server response from the last finished upload; mHandler builds the avatar download URL from
     * it.
     */
    private String retStr = "";  //返回value值
    /**
     * Kept so that a successful password request can dismiss the dialog; it is reset to null
     * afterwards.
     */
    private Dialog updatePasswordDialog = null; //修改密码的dialog
    private File output;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        ButterKnife.bind(this);

        mContext = getApplicationContext();
        // Listeners are added here first; initPower then sets them again on permitted rows and
        // hides the other rows, so a hidden row can never be tapped.
        addClickListener();

        initPower();

        mTitle.setTitle(getString(R.string.user_manager));

        // The avatar is loaded from the server's download endpoint using the image path stored on
        // DataConfig.user.
        String url = ShareUtil.getInterntLine() + "/ath/user/download?fileName=" + DataConfig.user.getImagePath();
        BitmapUtil.loadHead(Icon,url);
    }

    /**
     * Each of the three rows becomes visible and clickable only when Powers.isPower accepts its
     * code; otherwise it is GONE.
     */
    private void initPower() {
        if(Powers.isPower(50401000)){
            mIconParent.setVisibility(View.VISIBLE);
            mIconParent.setOnClickListener(new ViewClick());

        }else{
            mIconParent.setVisibility(View.GONE);
        }

        if(Powers.isPower(50402000)){
            mNameParent.setVisibility(View.VISIBLE);
            mNameParent.setOnClickListener(new ViewClick());

        }else{
            mNameParent.setVisibility(View.GONE);

        }

        if(Powers.isPower(50403000)){
            mPasswordParent.setVisibility(View.VISIBLE);
            mPasswordParent.setOnClickListener(new ViewClick());

        }else{
            mPasswordParent.setVisibility(View.GONE);

        }
    }

    /**
     * 显示缓冲对话框
     */
    private void showDialog() {
        // A new dialog is built on each call; it stays up until mHandler calls cancelDialog after
        // the upload.
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }

    /**
     * 取消对话框
     */
    private void cancelDialog() {
        // dialog is null if no upload has started yet, so there is nothing to dismiss.
        if (dialog == null) return;
        dialog.dismiss();
    }

    /**
     * 添加点击监听器
     */
    private void addClickListener() {
        //个人信息布局监听
        mIconParent.setOnClickListener(new ViewClick()); //点击头像
        mNameParent.setOnClickListener(new ViewClick()); //点击姓名
        mPasswordParent.setOnClickListener(new ViewClick()); //点击修改密码


        //震动开关是否打开
        mTButton.setChecked(Config.IS_MUSIC);

        // The choice is saved through ShareUtil so it is kept next time, and Config.IS_MUSIC is
        // also updated so the running app sees it at once.
        mTButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShareUtil.setMusicTips(isChecked);
                Config.IS_MUSIC = isChecked;
            }
        });
    }


    /**
     * 打开照相框
     */
    public void showPopwindow() {
        // The popup reports the user's choice through OperationListener, which leads to takePhone
        // or choosePhone.
        TakePhotoPopWin menuWindow = new TakePhotoPopWin(this, new OperationListener());
        // Anchored on the avatar row and shown at the bottom of the window with no offset.
        menuWindow.showAtLocation((View) this.findViewById(R.id.ll_manage_icon),
                Gravity.BOTTOM, 0, 0);   //底部显示
    }


    /**
     * 对外界点击监听的事件
     */
    class OperationListener implements TakePhotoPopWin.OnOperationListener {

        //点击拍照
        public void OnCameraListener() {
            // Checks camera and storage permissions before the camera is opened.
            takePhone();
        }

        //Picture 点击系统相册
        public void OnPictureListener() {
            // Checks the storage permission before the gallery is opened.
            choosePhone();
        }

    }

    /**
     * 将这张图片的Uri转换成Bitmap并缩小，避免OOM
     *
     * @param uri 输入参数Uri
     * @return 压缩后保存的图片文件
     * @throws FileNotFoundException
     * @throws IOException
     */
    public File getBitmapFormUri(Uri uri) throws FileNotFoundException, IOException {
        // Two passes over the same Uri: the first reads only the image size, the second decodes a
        // smaller copy.
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();// 对于100x100分辨率一般width
        // =100,height=100
        onlyBoundsOptions.inJustDecodeBounds = true;
        // The options on this first pass have no visible effect, because inJustDecodeBounds means
        // no pixels are decoded.
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        // With inJustDecodeBounds set, no bitmap is returned; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        // 如果Width,height未知，设定为-1
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the stream could not be decoded, and the method then returns null
        // instead of a file.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        // Landscape images are sized against a width of 120 and portrait images against a height
        // of 200. For example, 1200x800 gives 1200/120 = 10 and 600x1000 gives 1000/200 = 5.
        // Square images match neither branch and keep a value of 1.
        int be = 1;
        if ((originalWidth > originalHeight) && ((float) originalWidth) > 120f) {
            be = (int) (originalWidth / 120f);
        }else if (originalWidth < originalHeight && ((float) originalHeight) > 200f) {
            be = (int) (originalHeight / 200f);
        }
        // This guard keeps the sample size at least 1, the smallest value that inSampleSize
        // accepts.
        if (be <= 0)
            be = 1;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // BitmapFactory may round this down to a power of two, so a value of 10 can decode at 1/8
        // size.
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        // The stream is opened again because the first decode already consumed the earlier stream.
        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        //这里将图片分辨率跟质量压缩
        bitmap = compressImage(bitmap);

        // The folder is created on demand because the external storage root may not contain it
        // yet.
        File fileDir = new File(filePath, headFolder);
        if (!fileDir.exists()) //如果不存在
        {
            fileDir.mkdirs();  //就创建
        }
        // The file name is fixed, so each new avatar overwrites the previous one. Input is fully
        // decoded before this file is opened, so the source can be this same file.
        File file = new File(fileDir, createPhotoFileName());

        FileOutputStream fos = new FileOutputStream(file);
        // The PNG format is lossless and ignores the quality value of 10. The size saving comes
        // from the sampling and from compressImage.
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
        fos.flush();
        fos.close();

        return file;
    }

    //压缩照片
    public Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode at quality 100 gives the starting size that the loop compares against
        // 80 KB.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Re-encodes until the JPEG is at most 80 KB. The first pass repeats quality 100, then
        // uses 90, 80 and so on. For example, an image of 300 KB at 100 and 70 KB at 90 stops
        // after the pass at 90.
        while (baos.toByteArray().length / 1024 > 80) {  //循环判断如果压缩后图片是否大于80kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10

        }

        // The smallest JPEG bytes are decoded back into a bitmap, so the result has the same
        // dimensions with JPEG quality loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

        return bitmap;
    }



    /**
     * 取消跟踪目标 所有数据
     * */
    public void onUnFollowDialog()
    {
        // On confirm, the followed-flight setting is replaced with the JSON of an empty map; the
        // dialog cannot be dismissed by tapping outside it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getString(R.string.dialog_update_titledata));
        dialog.setMessage(getString(R.string.user_un_follow));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               // An empty HashMap written as JSON clears every followed entry with a single write.
               ShareUtil.setFollowFlight(ManageActivity.this, JsonUtil.toJson(new HashMap<String,Long>()));
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.create().show();

    }


    /**
     * 清除航班信息数据
     * */
    public void onCreateNameDialog()
    {
        // Reached from the name row. On confirm, it wipes the user database through SqliteOperate;
        // cancel does nothing.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getString(R.string.dialog_update_titledata));
        dialog.setMessage(getString(R.string.user_clear_msg));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //清空数据库
                SqliteOperate operate = new SqliteOperate(mContext);
                operate.clearUserDB();
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.create().show();
    }


    /**
     * 修改密码
     * @param oldPassword 输入的老密码
     * @param newPassword 输入的新密码
     */
    private void upDataPassword(String oldPassword, String newPassword)
    {
        // The user is read again from shared preferences, and the job number stored there is sent
        // as the login name.
        User user = JsonUtil.getUser(ShareUtil.getUser(mContext));
        String url = ShareUtil.getInterntLine() + "/login/updatePwd";
        Map<String, String> params = new HashMap<String, String>();

        params.put("username", user.getJobNumber());
        params.put("password", oldPassword);
        params.put("newpassword", newPassword);


        // The tag string names this request for the Volley client; the success and error callbacks
        // run as listeners.
        HttpClientRequest.getInstance(mContext).submitVolleyData(params, new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                UpdatePassword ups = JsonUtil.getUpdatePassword(response.toString());
                // Only the literal result "success" counts as a change. Any other result shows the
                // server's reason and leaves the dialog open for another try.
                if(ups.getResult().equals("success")) {
                    if(updatePasswordDialog != null) {
                        updatePasswordDialog.dismiss();
                        updatePasswordDialog = null;
                    }
                    // The success toast is shown before the activities are finished, so it still
                    // appears while the login screen opens.
                    setPasswordText();
                    // The flag is cleared and the stored cache removed before returning to login,
                    // so the user has to sign in again with the new password.
                    DataConfig.UPDATE_PASSWORD = false;
                    ShareUtil.clearCatch(mContext.getApplicationContext());

                    //如果成功
                    ActivityCollector.finishAll();      //清除Activity列表
                    Intent intent = new Intent(ManageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(ManageActivity.this, ups.getReason(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or server error leaves the password dialog open.
                ToastUtil.shortToast(ManageActivity.this, "修改失败，请稍候重试");
            }
        }, "ManageActivity_updatePassword", url);
    }

    /**
     * 输入密码
     */
    public void onCreatePasswordDialog() {
        // Checks are run in order and stop at the first failure: old password, new password,
        // confirmation, then whether the two new passwords match. Only input that passes every
        // check is sent.
        CustomPasswordDialog.Builder builder = new CustomPasswordDialog.Builder(this);
        builder.setTitle(getString(R.string.user_update_password))
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.dialog_sure), new CustomPasswordDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String oldPassword, String newPassword,
                                                  String confirmPassword, CustomPasswordDialog dialog) {
                                if (oldPassword == null || oldPassword.equals(""))   //确定修改的密码是否匹配
                                {
                                    ToastUtil.shortToast(ManageActivity.this,getString(R.string.toast_user_password_old));

                                } else if (newPassword == null || newPassword.equals("")) {
                                    ToastUtil.shortToast(ManageActivity.this,getString(R.string.toast_user_password_new));

                                } else if (confirmPassword == null || confirmPassword.equals("")) {
                                    ToastUtil.shortToast(ManageActivity.this,getString(R.string.toast_user_password_new));
                                }else if (confirmPassword == null || confirmPassword.equals("")) {
                                        ToastUtil.shortToast(ManageActivity.this,getString(R.string.toast_user_password_new));

                                } else if (!confirmPassword.equals(newPassword)) {
                                    ToastUtil.shortToast(ManageActivity.this,getString(R.string.toast_user_password_no));

                                } else {    //校验通过则提交修改
                                    upDataPassword(oldPassword, newPassword);
                                }
                            }
                        }

                );

        // The dialog is kept in updatePasswordDialog so the success callback in upDataPassword can
        // dismiss it.
        updatePasswordDialog = builder.create();
        updatePasswordDialog.show();
    }


    public void setPasswordText() {
        ToastUtil.shortToast(this,getString(R.string.toast_user_password_success));          //修改成功

    }

    /**
     * 设置项点击监听事件
     */
    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Rows are told apart by view id, because all three share this listener type.
            switch (v.getId()) {
                case R.id.ll_manage_icon: //头像
                    showPopwindow();    //可弹出显示框
                    break;
                case R.id.ll_manage_name:
                    //弹出是否真的要清除所有数据
                    onCreateNameDialog();
                    break;
                case R.id.ll_manage_password: //修改密码
                    onCreatePasswordDialog();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The camera opens at once only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     * Otherwise the request is made, and onRequestPermissionsResult opens the camera once it is
     * allowed.
     */
    private void takePhone() {   //动态获取权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)   //动态获取权限 （照相 内存卡读取）
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Both branches send the same request with MY_PERMISSIONS_CAMERA, so showing a
            // rationale does not change the flow.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,   //弹出获取权限
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.CAMERA
                                , Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_CAMERA);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.CAMERA
                                , Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_CAMERA);
            }
        } else {
            // Permission has already been granted.
            takePhoto();
        }
    }

    /**
     * 获取存储权限后打开系统相册
     */
    public void choosePhone() {     //动态获取存储权限
        // The gallery needs only the storage permission. Its request code leads back to
        // choosePhoto in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(ManageActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        } else {
            // Permission has already been granted.
            choosePhoto();
        }
    }



    /**
     * 动态权限申请结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes send each result to the action that asked for it; unknown codes are passed
        // to the superclass.
        switch (requestCode) {
            case MY_PERMISSIONS_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                boolean granted = grantResults.length > 0;
                // The camera is opened only if the result array is not empty and every entry was
                // granted. An empty array from a cancelled request counts as denied.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {  // 如果动作是授予
                        granted = false;
                    }
                }
                if (granted) {
                    takePhoto();
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_CALL_PHONE2: {
                // Only the first result is checked, because this request asks for a single
                // permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 调起系统摄像头
     */
    private void takePhoto() {
        // The photo is written to imageUri instead of being returned as a thumbnail, so
        // onActivityResult reads the full image from there.
        Intent intent = new Intent();

        // Creates the avatar folder so the file path below exists.
        File fileDir = new File(filePath, headFolder);
        if (!fileDir.exists()) //如果不存在
        {
            fileDir.mkdirs();  //就创建
        }
        File file = new File(fileDir, createPhotoFileName());

        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= 24) {
            // 创建一个content类型的Uri
            imageUri = FilesUtils.getUriForFile(this, file);
        } else {
            // Before Android 7.0 a plain file Uri is used, pointing to a file from FileUtils, not
            // the one under headFolder. From 7.0 on, passing a file Uri to another app throws, so
            // a content Uri from FilesUtils is used instead.
            try {
                //获取锁屏壁纸照片路径
                File lockWallPaper = ImageUtils.createFile(FileUtils.getInst().getPhotoPathForLockWallPaper(), true);
                imageUri = Uri.fromFile(lockWallPaper);   //返回路径名的统一资源标识符Uri
            } catch (IOException e) {
                // If creating the file fails, imageUri keeps its earlier value and the camera is
                // still started.
                e.printStackTrace();
            }

        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The request code sends the camera result to the CROP_PHOTO case in onActivityResult.
        startActivityForResult(intent, CROP_PHOTO);

    }


    /**
     * 调起系统相册
     */
    void choosePhoto() {
        // ACTION_PICK limited to image types opens the gallery; the chosen item's Uri comes back
        // as the result data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

    }

    /**
     * 回调
     * 通过requestCode区分是相册还是相机
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Both cases run the same background shrink-and-upload. They differ only in where the
        // image Uri comes from: the returned Intent for the gallery, or the imageUri field for the
        // camera.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE://相册
                // A cancelled pick does nothing, so no loading dialog is left open.
                if (resultCode == RESULT_OK) {
                    // The dialog is shown on the main thread before the work starts; mHandler
                    // closes it on success or failure.
                    showDialog();   //弹出加载对话框
                    //后台压缩并上传图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Decoding and file writing run off the main thread;
                                // data.getData() is the Uri of the picked image.
                                File bitmapFormUri = ManageActivity.this.getBitmapFormUri(data.getData());
                                uploadFile(bitmapFormUri);
                            } catch (Exception e) {
                                // Any exception, including a failed decode, is reported as message
                                // 1 so the loading dialog is closed and an error toast is shown.
                                if(mHandler != null) {
                                    mHandler.sendEmptyMessage(1);
                                }
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
            case CROP_PHOTO://直接拍照
                if (resultCode == RESULT_OK) {
                    showDialog();   //弹出加载对话框
                    //后台压缩并上传图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Reads the photo the camera wrote to the Uri prepared in
                                // takePhoto.
                                File bitmapFormUri = ManageActivity.this.getBitmapFormUri(imageUri);
                                uploadFile(bitmapFormUri);
                            } catch (Exception e) {
                                if(mHandler != null) {
                                    mHandler.sendEmptyMessage(1);
                                }
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     * @param file 上传的图片
     */
    private void uploadFile(File file) {

        //创建上传对象
        FileUploader uploader = new FileUploader(2);
        // The uploader has to be started before upload is called; a new uploader is made for each
        // file.
        uploader.start();

        //设置上传地址及监听
        FileUploadRequest request = new FileUploadRequest(ShareUtil.getInterntLine() + "/ath/user/imageupload", new FileUploadRequest.FileUploadListener() {
            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onFail() {
                if(mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFinish(int responseCode, String responseContent, Map<String, List<String>> headerFields) {
                // The response body is taken as the new image path and stored both here and on
                // DataConfig.user, so onCreate uses it next time.
                retStr = responseContent;   //返回图片地址
                DataConfig.user.setImagePath(retStr);
                if(mHandler != null) {
                    // Message 0 asks the main thread to reload the avatar from retStr and close
                    // the dialog.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });

        //添加上传文件
        request.addFile("file", file);

        //执行上传命令
        uploader.upload(request);
    }

    /**
     * Created while the Activity is built on the main thread, so a Handler with no arguments uses
     * the main looper. Background threads can then post UI work here. Message 0 means upload
     * success and 1 means failure.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Uses the same download URL pattern as onCreate, with the path just returned
                    // by the server.
                    String url = ShareUtil.getInterntLine() + "/ath/user/download?fileName=" + retStr;
                    BitmapUtil.loadHead(Icon,url);
                    cancelDialog();
                    break;
                case 1:
                    cancelDialog();
                    ToastUtil.shortToast(mContext,"上传失败，请稍候重试");
                    break;
            }
        }
    };

    /**
     * 头像文件名
     * @return 返回头像命名
     */
    private String createPhotoFileName() {
        // The name is constant, so the camera target and the compressed output both reuse one
        // file.
        return "HEAD.jpg";
    }
}
