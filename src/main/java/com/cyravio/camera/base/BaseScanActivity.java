/*
 * Hosts a full-screen barcode scanner that subclasses extend by adding their own views to a frame
 * and implementing the result callbacks. onCreate builds the scan view, the sound and the scan box
 * style, then asks for camera permission. onResume or a granted permission opens the camera and
 * starts scanning, and onPause stops it. Each camera hit plays a sound, reports on the UI thread
 * and, because continuous scanning is on, schedules a restart through the handler. Images picked
 * with openAlum come back through onActivityResult and are decoded from their file path, then
 * reported through onImageAnalyzeSuccess or onQrAnalyzeFailed.
 */
package com.cyravio.camera.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyravio.camera.R;

import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.compat.ActivityCompat;
import me.devilsen.czxing.compat.ContextCompat;
import me.devilsen.czxing.util.BarCodeUtil;
import me.devilsen.czxing.util.BitmapUtil;
import me.devilsen.czxing.util.ScreenUtil;
import me.devilsen.czxing.util.SoundPoolUtil;
import me.devilsen.czxing.view.ScanBoxView;
import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;

/**
 * desc : 扫码 activity 父类
 */
public abstract class BaseScanActivity extends AppCompatActivity implements ScanListener {

    private static final String TAG = "BaseScanActivity";

    /**
     * 连续扫码时再次启动扫码的延迟
     */
    private static final long DELAY_TIME = 2500;

    /**
     * What code of the restart message. onPause clears pending messages by this value, while the
     * handler callback restarts for any message it gets.
     */
    private static final int MESSAGE_WHAT_START_SCAN = 10;

    /**
     * 请求权限码
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * Set in onCreate only after the base view is built, so setView(int) works only once
     * super.onCreate has returned.
     */
    private LayoutInflater mInflater;
    /**
     * Container from the base layout that both setView overloads add subclass content to.
     */
    private FrameLayout mainFrameLay;
    private ScanView mScanView;
    private SoundPoolUtil mSoundPoolUtil;

    /**
     * 是否连续扫码
     */
    private boolean isContinuousScan;
    /**
     * Built with no explicit Looper, so it posts to the thread that constructs the activity. Every
     * message it receives restarts scanning, which is how the delay after a hit is timed.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 再次启动扫码
            mScanView.startScan();
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before intBaseView, because its findViewById calls would
        // otherwise find nothing.
        setContentView(R.layout.activity_base_scan);
        intBaseView();

        mInflater = LayoutInflater.from(this);

        ScreenUtil.setFullScreen(this);
    }

    private void intBaseView() {
        mainFrameLay = findViewById(R.id.main_frame_lay);
        mScanView = findViewById(R.id.surface_view_scan);
        mSoundPoolUtil = new SoundPoolUtil();
        mSoundPoolUtil.loadDefault(this);
        initScanData();
        // If camera access is already granted this does nothing and onResume starts the preview;
        // otherwise the grant result arrives in onRequestPermissionsResult.
        requestPermission();
    }

    /**
     * 设置布局id
     *
     * @param layoutId 布局id
     */
    protected void setView(int layoutId) {
        // Inflated with a null parent, so the root's layout params from XML are not applied when
        // it is added here.
        mainFrameLay.addView(mInflater.inflate(layoutId, null));
    }

    protected void setView(View view) {
        if (view == null) {
            return;
        }
        mainFrameLay.addView(view);
    }

    /**
     * 初始化扫码Demo 外界前业务无须关注.
     */
    private void initScanData() {
        mScanView.setScanMode(1);
        mScanView.setScanListener(this);
        mScanView.onFlashLightClick();
        Resources resources = getResources();
        // Scan line colours, with the same blue at both ends and the second blue in the middle.
        List<Integer> colors = Arrays.asList(resources.getColor(R.color.style_blue_0_color), resources.getColor(R.color.style_blue_1_color),resources.getColor(R.color.style_blue_0_color));

        ScanBoxView scanBox = mScanView.getScanBox();
        scanBox.setMaskColor(Color.parseColor("#9C272626"));            // 此处采用这个颜色
        scanBox.setCornerColor(ContextCompat.getColor(this, R.color.white));     // 此处采用这个颜色
        // Shifts the box by minus 120 dp, converted to pixels for this screen; together with the
        // 230 by 230 dp border below, this fixes where the square sits.
        scanBox.setBoxTopOffset(-BarCodeUtil.dp2px(this, 120));   // 此处采用这个偏移量
        scanBox.setBorderSize(BarCodeUtil.dp2px(this, 230), BarCodeUtil.dp2px(this, 230));
        scanBox.setScanLineColor(colors);// 此处采用这个颜色
        scanBox.invisibleFlashLightIcon();
        scanBox.setScanNoticeText("");

        // Set on the shared reader singleton, so it also holds for album decoding in decodeImage.
        BarcodeReader.getInstance().enableCVDetect(false);

        // Nothing in this class sets it back to false, so every hit schedules a restart and every
        // startPreview resets zoom.
        isContinuousScan = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    /**
     * 打开预览界面
     */
    public void startPreview() {
        // Called both from onResume and after a camera grant; the camera is opened before
        // startScan is called.
        mScanView.openCamera();
        mScanView.startScan();

        if (isContinuousScan) {
            // 重置缩放设置
            mScanView.resetZoom();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending restart first, so the handler cannot call startScan after the camera
        // is closed below.
        handler.removeMessages(MESSAGE_WHAT_START_SCAN);
        mScanView.stopScan();
        mScanView.closeCamera();
    }

    @Override
    protected void onDestroy() {
        // Releases the scan view and the sound pool loaded in intBaseView before handing off to
        // the superclass.
        mScanView.onDestroy();
        mSoundPoolUtil.release();
        super.onDestroy();
    }

    @Override
    public void onScanSuccess(String result, BarcodeFormat format) {
        // 播放声效
        mSoundPoolUtil.play();

        // 扫码结果回调
        runOnUiThread(() -> BaseScanActivity.this.onQrAnalyzeSuccess(result, format));

        // Each hit queues MESSAGE_WHAT_START_SCAN to fire 2500 ms later. The handler callback then
        // calls startScan, and onPause cancels it if the screen leaves first.
        if (isContinuousScan) {
            // 再次连续扫码
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_START_SCAN, DELAY_TIME);
        }
    }

    @Override
    public void onOpenCameraError() {
        Log.e("onOpenCameraError","onOpenCameraError");
        // Camera failures go straight to the subclass hook, and nothing here retries.
        onInitCameraFailed();
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The request code here, 1, is the value onRequestPermissionsResult switches on.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CAMERA:
                // 请求二维码权限回调
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startPreview();
                } else {
                    // 请求被中断时结果数组为空，按拒绝处理
                    int grantResult = (grantResults != null && grantResults.length > 0) ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                    // The subclass gets the camera permission name and the first result, for
                    // example PERMISSION_DENIED (-1) when the user refuses.
                    onNoRequestPermission(Manifest.permission.CAMERA, grantResult);
                }
                break;
        }
        // super is called for every request code, including ones this class does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches openAlum. Results other than RESULT_OK, such as a cancelled pick,
        // are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            decodeImage(data);
        }
    }

    /**
     * 识别相册中的图片二维码
     */
    private void decodeImage(Intent data) {
        // Each failure logs its own number: 1 for no URI, 2 for a query without a cursor or path row, 3 for no
        // code in the bitmap. All three report onQrAnalyzeFailed.
        Uri uri = data.getData();
        if (uri == null) {
            Log.i(TAG, "识别选图图片二维码：失败 1");
            runOnUiThread(() -> BaseScanActivity.this.onQrAnalyzeFailed());
            return;
        }

        // Asks the provider for the image's file path column rather than reading the stream behind
        // the URI.
        String[] proj = {MediaStore.Images.Media.DATA};

        // 查询所选图片的文件路径
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

        if (cursor == null) {
            Log.i(TAG, "识别选图图片二维码：失败 2");
            runOnUiThread(() -> BaseScanActivity.this.onQrAnalyzeFailed());
            return;
        }
        // 移动到第一行
        int columnIndex = cursor.getColumnIndex(proj[0]);
        if (!cursor.moveToFirst() || columnIndex < 0) {
            cursor.close();
            Log.i(TAG, "识别选图图片二维码：失败 2");
            runOnUiThread(() -> BaseScanActivity.this.onQrAnalyzeFailed());
            return;
        }
        // 根据列索引获取图片路径
        String path = cursor.getString(columnIndex);
        cursor.close();

        // Decoding runs on the thread that delivered the activity result, before any callback is
        // posted.
        Bitmap bitmap = BitmapUtil.getDecodeAbleBitmap(path);
        CodeResult result = BarcodeReader.getInstance().read(bitmap);

        if (result == null) {
            Log.i(TAG, "识别选图图片二维码：失败 3");
            runOnUiThread(() -> BaseScanActivity.this.onQrAnalyzeFailed());
            return;
        }

        Log.i(TAG, "识别选图图片二维码： " + result.getText());
        // Album hits go to onImageAnalyzeSuccess, not onQrAnalyzeSuccess, so a subclass can tell
        // them apart from camera hits; no scan restart is scheduled for them.
        runOnUiThread(() -> BaseScanActivity.this.onImageAnalyzeSuccess(result.getText(), result.getFormat()));
    }

    /**
     * 打开闪光灯
     */
    public void openFlashlight() {
        mScanView.openFlashlight();
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlashlight() {
        mScanView.closeFlashlight();
    }

    /**
     * 打开相册
     */
    public void openAlum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 ties the picker result to the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 解析二维码成功,子类需要重写方法
     *
     * @param result 解析结果
     * @param barcodeFormat 类型
     */
    public abstract void onQrAnalyzeSuccess(String result, BarcodeFormat barcodeFormat);

    /**
     * 解析图片二维码成功,子类需要重写方法
     *
     * @param result 解析结果
     * @param barcodeFormat 类型
     */
    public abstract void onImageAnalyzeSuccess(String result, BarcodeFormat barcodeFormat);

    /**
     * 解析二维码失败回调
     */
    public abstract void onQrAnalyzeFailed();

    /**
     * 初始化相机失败回调
     */
    public abstract void onInitCameraFailed();

    /**
     * 没有授权回调
     *
     * @param permission  权限名字
     * @param grantResult 结果0 是同意，-1是拒绝
     */
    public abstract void onNoRequestPermission(String permission, int grantResult);

}
