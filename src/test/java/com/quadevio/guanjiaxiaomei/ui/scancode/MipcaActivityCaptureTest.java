/*
 * Feeds preview frames into the scan screen under Robolectric and checks what it returns. The test
 * grants camera permission, builds the screen and reads its camera by reflection. It then pushes
 * frames through that camera's shadow preview callback: first a plain grey frame, then one that
 * frameShowing draws with a QR code. The screen must stay open on the plain frame and finish with
 * RESULT_OK and the decoded text on the coded one.
 */
package com.quadevio.guanjiaxiaomei.ui.scancode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen decodes a QR code from the camera's preview frames and returns its text. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    /** A preview frame (NV21) whose brightness plane shows the text as a QR code. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // NV21 is a full-size brightness plane followed by an interleaved colour plane of half
        // that size, so 640x480 needs 307200 + 153600 = 460800 bytes. The value 128 leaves the
        // colour plane neutral, and the loop below overwrites every brightness byte.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // The code is centred and spans three quarters of the shorter edge. For 640x480 that gives
        // side 360, left 140 and top 60, so a white margin surrounds it.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                // Only the first width*height bytes are written here: 0 for set modules and 255
                // everywhere else, including the margin.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scannedCodeIsReturnedAsResult() throws Exception {
        // Permission is granted before setup because the camera field is read right after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(MipcaActivityCapture.class,
                new Intent().putExtra("type", 1)).setup().get();
        // mCamera is private, so it is read by reflection. Both frames are sized from its preview
        // size so that they match what the screen expects.
        Camera camera = ReflectionHelpers.getField(screen, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a frame with no code keeps the screen scanning
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        // 200 fills both planes, so no dark modules exist anywhere in this frame.
        Arrays.fill(blank, (byte) 200);
        shadowOf(camera).invokePreviewCallback(blank);
        assertFalse(screen.isFinishing());

        shadowOf(camera).invokePreviewCallback(frameShowing("12_device_3", size.width, size.height));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The text is checked both as a string extra and through the extras bundle.
        assertEquals("12_device_3", result.getStringExtra("result"));
        assertEquals("12_device_3", result.getExtras().getString("result"));
    }
}
