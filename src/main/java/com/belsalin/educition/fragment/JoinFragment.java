/*
 * Shows a join screen with a login button, a hint whose last nine characters are coloured, and a
 * QR code image that can be saved with a long press. The login button only posts a JOIN_LOGIN
 * event on EventBus. On a long press above Lollipop, the storage write permission is checked
 * first, and if it is missing it is requested and the press ends there. With permission, Glide
 * loads the QR drawable as a Bitmap. saveImageToGallery then writes it as a JPEG, inserts it into
 * the media store and asks the system to scan it.
 */
package com.belsalin.educition.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.base.LazyFragment;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class JoinFragment extends LazyFragment {
    private TextView textView;
    private String hintText = "长按保存二维码并扫码关注，或在微信公众号面搜索“示例知行教育馆”";

    /**
     * Both storage permissions are requested together. Only the write permission is checked before
     * saving.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Compared in onRequestPermissionsResult to pick out the answer to this fragment's request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_join;
    }

    @Override
    protected void initLazyView(View view) {
        view.findViewById(R.id.frag_join_login).setOnClickListener(v-> EventBus.getDefault().post(new EventUtils(Constants.JOIN_LOGIN)));
        textView=view.findViewById(R.id.frag_join_text);
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hintText);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.rgb(250,180,0));
        // Colours the range from length-9 to length, which is the last nine characters of
        // hintText. Editing the hint changes which characters get the colour.
        spannableStringBuilder.setSpan(colorSpan,hintText.length()-9,hintText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        findViewById(R.id.frag_join_iv).setOnLongClickListener(v -> {
            // Runtime permissions are checked only above Lollipop. On older versions the save
            // starts directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (ActivityCompat.checkSelfPermission(getBaseActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getBaseActivity(),
                            PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    // Returning true consumes the press. The save does not start when permission
                    // is granted, so the user has to long-press again.
                    return true;
                }
            }

            // The save runs later, when Glide delivers the decoded bitmap to onResourceReady, not
            // before this listener returns.
            Glide.with(mContext)
                    .asBitmap()
                    .load(R.drawable.qr_code)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            saveImageToGallery(resource);
                        }
                    });
            // Returning false leaves the long press unconsumed, so other handling of it may still
            // run.
            return false;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Shows one toast per permission with its grant code as a number: 0 means granted and
            // -1 means denied.
            for (int i = 0; i < permissions.length; i++) {
                ToastUtils.ShowToast(getContext(), "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void destroyData() {

    }

    @Override
    protected void loadLazyData() {

    }

    public void saveImageToGallery(Bitmap bmp) {
        //创建一个文件夹路径
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "_bright");
        if (!appDir.exists()) {
            //文件夹不存在就创建
            appDir.mkdir();
        }
        // The millisecond timestamp in the name keeps repeated saves from overwriting each other.
        String fileName = "brc_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on every path. Quality 100 is the highest JPEG
        // quality.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.ShowToast(mContext, "保存图片失败");
            // Returning on a write failure keeps the gallery steps from running on a missing or
            // partly written file.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.ShowToast(mContext, "保存图片失败");
            return;
        }

        //插入图库
        try {
            // insertImage adds the file to the media store. A failure here is only logged, and the
            // scan below still runs.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新，这样可以在相册中找到保存的图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the file path goes straight to the media scanner; older versions
            // send a broadcast instead.
            MediaScannerConnection.scanFile(mContext, new String[] { file.getAbsolutePath() }, null,null);
        } else {
            Intent intent;
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                // The scan-file broadcast asks the media scanner to index only this one file.
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            mContext.sendBroadcast(intent);
        }
    }

}
