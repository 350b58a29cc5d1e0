/*
 * Shows a QR code and saves it as a JPEG to shared storage when the image is long-pressed. On
 * newer platform versions the long-press handler first checks for write-storage permission and
 * asks for it if missing. Otherwise Glide decodes the bundled qr_code drawable into a Bitmap,
 * saveImage writes it, and galleryAddPic asks the media scanner to index the file. Permission
 * results only produce toasts, so after granting, the user has to long-press again to save.
 */
package com.belsalin.educition.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class QRCodeActivity extends BaseActivity {
    /**
     * Both storage permissions are requested together; the array order sets the order of the
     * result toasts.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The request code that onRequestPermissionsResult matches to recognise this screen's own
     * request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;


    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.dialog_qr_code);
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_qr_iv).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // LOLLIPOP is API 21, so the runtime check applies from API 22 up; earlier
                // versions go straight to saving.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                        && ActivityCompat.checkSelfPermission(QRCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Returning true here consumes the press; the save itself does not start until
                    // a later long press.
                    ActivityCompat.requestPermissions(QRCodeActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    return true;
                } else {
                    // Loading is asynchronous: onResourceReady runs later, on the main thread,
                    // with the decoded bitmap.
                    Glide.with(mContext).asBitmap().load(R.drawable.qr_code)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    saveImage(bitmap);
                                }
                            });
                }
                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // permissions and grantResults are parallel arrays; each result shows as its raw int,
            // 0 for granted and -1 for denied.
            for (int index = 0; index < permissions.length; index++) {
                ToastUtils.ShowToast(this, "申请的权限为：" + permissions[index] + ",申请结果：" + grantResults[index]);
            }
        }
    }

    private void saveImage(Bitmap bitmap) {
        Random generator = new Random();
        // The suffix is appended to the path string, so the target is a sibling of the Pictures
        // folder, e.g. ".../Pictures_bright", not a folder inside it.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "_bright");
        ToastUtils.ShowToast(mContext, "3333");
        boolean success = true;
        if (!myDir.exists()) {
            success = myDir.mkdirs();
        }
        // If the folder could not be created, the method returns without any toast.
        if (!success) {
            return;
        }
        // The fixed name means each save overwrites the previous file.
        File file = new File(myDir, "JPEG_brc_QRcode.jpg");
        String path = file.getAbsolutePath();
        try {
            OutputStream outputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting the compressor accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.ShowToast(mContext, "保存图片失败");
            // Returning here skips the gallery scan and the success toast when writing fails.
            return;
        }
        galleryAddPic(path);
        ToastUtils.ShowToast(mContext, "保存图片成功");
    }

    private void galleryAddPic(String path) {
        // The scan broadcast makes the new file appear in gallery apps without waiting for a full
        // media rescan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }
}
