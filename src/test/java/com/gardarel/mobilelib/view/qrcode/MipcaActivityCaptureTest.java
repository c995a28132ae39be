/*
 * Drives MipcaActivityCapture by answering the camera request it starts when it launches. The test
 * hands back a picture in the data extra, then checks the result. If the picture holds a QR code,
 * the activity finishes with RESULT_OK and puts the decoded text in the result extra. If it holds
 * no code, the activity finishes with RESULT_CANCELED.
 */
package com.gardarel.mobilelib.view.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MipcaActivityCaptureTest {

    /**
     * Renders the QR code of the given text into a 160×160 ARGB bitmap. Each set module becomes
     * opaque black 0xff000000 and every other pixel opaque white. Pixels are stored row by row, so
     * x=3, y=2 lands at index 2*160+3 = 323.
     */
    private static Bitmap picture(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        int[] pixels = new int[160 * 160];
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                pixels[y * 160 + x] = code.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, 160, 160, Bitmap.Config.ARGB_8888);
    }

    private static ShadowActivity scan(Intent picture) {
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        // The activity starts the image-capture request by itself during setup. The test takes
        // that pending request and answers it with the given picture, as the camera would.
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, picture);
        return shadowOf(scanner);
    }

    @Test
    public void theCodeInThePictureGoesBackAsTheResult() throws Exception {
        ShadowActivity scanner = scan(new Intent().putExtra("data", picture("http://portal.example/p/1")));

        assertEquals(Activity.RESULT_OK, scanner.getResultCode());
        assertEquals("http://portal.example/p/1", scanner.getResultIntent().getExtras().getString("result"));
    }

    @Test
    public void aPictureWithoutACodeGivesNoResult() throws Exception {
        // A freshly created bitmap holds only transparent pixels, so no code is found.
        ShadowActivity scanner = scan(new Intent().putExtra("data", Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)));

        assertEquals(Activity.RESULT_CANCELED, scanner.getResultCode());
    }
}
