/*
 * Scans QR codes and common barcodes from the live camera preview and returns the first decoded
 * text as the "result" extra with RESULT_OK. The camera opens only after the camera permission is
 * granted on each resume, and it is released on pause. The preview starts once both the camera and
 * the preview surface exist, whichever comes second. Each frame's luminance plane goes to one
 * shared zxing reader, and a flag stops further frames after a result is delivered.
 */
package com.quadevio.guanjiaxiaomei.ui.scancode;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：有相机权限后打开相机，从预览帧里识别二维码/条形码，识别到后把内容放在 "result" 里返回
 */
public class MipcaActivityCapture extends BaseProgressActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Non-null only between a successful openCamera and the next closeCamera.
     */
    private Camera mCamera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; the preview can start only while this
     * is non-null.
     */
    private SurfaceHolder mHolder;
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Set on the first successful decode, so frames still queued before finish() cannot set a
     * second result.
     */
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        setLeftBack();
        // Limiting the formats to these four restricts which zxing decoders are tried on each
        // frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mReader.setHints(hints);
        SurfaceView preview = (SurfaceView) findViewById(R.id.preview_view);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        // Asked on every resume because closeCamera in onPause drops the camera. The mCamera null
        // check in onGranted keeps a repeated grant from opening the camera twice.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (!isFinishing() && mCamera == null) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        T.showShort("权限被拒绝,请去\"设置\"里开启相机权限");
                        // Without the permission the screen closes without setting a result, so
                        // the caller receives a cancelled result.
                        finish();
                    }
                });
    }

    private void openCamera() {
        try {
            // Camera.open can return null or throw. Both cases only show a toast, and the screen
            // is left without a preview.
            mCamera = Camera.open();
            if (mCamera == null) {
                T.showShort("无法打开相机");
                return;
            }
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
            // If the surface is not ready yet, surfaceCreated starts the preview later.
            if (mHolder != null) {
                startPreview();
            }
        } catch (RuntimeException e) {
            T.showShort("无法打开相机，请检查相机权限");
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            T.showShort("相机预览失败");
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Detaches the frame callback first, so no frame arrives for a camera that is being
            // released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }

    /**
     * 每一帧预览（NV21）取亮度平面交给 zxing 识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDone || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            mDone = true;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", text);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String decode(byte[] data, int width, int height) {
        // An NV21 frame starts with a width*height luminance plane, so a shorter buffer cannot
        // hold it and the frame is skipped. For example, 640x480 needs at least 307200 bytes.
        if (data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // decodeWithState keeps reader state between calls, so the reader is reset after every
            // attempt, whether or not a code was found.
            mReader.reset();
        }
    }
}
