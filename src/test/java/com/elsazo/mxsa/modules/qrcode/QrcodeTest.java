/*
 * Robolectric tests for the QR code screens. Each test builds an activity with Robolectric and
 * drives it through intent extras or by feeding ScannerDevice an image or a text. It then pumps
 * the main looper with waitFor until the asynchronous result shows. ScannerDevice and the static
 * QrcodeScanActivity.pendingScanCallback live across tests, so tearDown resets both after every
 * test. Results are read from the image view, from the next started intent, from decoding with
 * CodeUtils and from LatestToast.
 */
package com.elsazo.mxsa.modules.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.qrcode.generate.QrcodeGenerateActivity;
import com.elsazo.mxsa.modules.qrcode.result.ScanResultActivity;
import com.elsazo.mxsa.modules.qrcode.scan.QrcodeScanActivity;
import com.elsazo.service.ServiceLocator;
import com.king.zxing.ScannerDevice;
import com.king.zxing.util.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.elsazo.mxsa.base.utils.LatestToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * QR codes: the generate page draws a real code of its text, the scan page reads what the camera
 * stand-in shows, and the service sends a scanned text where its kind belongs.
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeTest {

    /**
     * Runs after every test. Without it, an image or text still queued on ScannerDevice, or a
     * callback left in the static field, would reach the next test's scan page.
     */
    @After
    public void tearDown() {
        ScannerDevice.clear();
        QrcodeScanActivity.pendingScanCallback = null;
    }

    /**
     * Each round advances the main looper by 100 ms of simulated time and sleeps 10 ms of real
     * time, so both posted UI work and background threads get to run. It gives up silently after
     * 10 s of wall time, so a timeout shows up as the caller's next assertion failing.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void generatePageShowsACodeThatReadsBackAsItsText() throws InterruptedException {
        // The data extra carries the text to encode; generatePageWithoutTextCloses shows the page
        // closes without it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrcodeGenerateActivity.class)
                .putExtra("data", "MEMBER-0042").putExtra("title", "会员码");
        QrcodeGenerateActivity activity = Robolectric.buildActivity(QrcodeGenerateActivity.class, intent).setup().get();
        // the layout's placeholder art shows until the code of 144 dp comes
        int size = ScreenUtils.dpToPx(144);
        // The wait is on the bitmap width, not on a drawable being present, because the
        // placeholder drawable is there from the start. The cast expects a BitmapDrawable in the
        // view at every poll.
        waitFor(() -> ((BitmapDrawable) activity.qrcodeImage.getDrawable()).getBitmap().getWidth() == size);

        Bitmap code = ((BitmapDrawable) activity.qrcodeImage.getDrawable()).getBitmap();
        assertEquals(size, code.getHeight());
        // Decoding the shown bitmap with CodeUtils proves it is a readable code of the text, not
        // just an image of the right size.
        assertEquals("MEMBER-0042", CodeUtils.parseCodeResult(code).getText());
    }

    @Test
    public void generatePageWithoutTextCloses() {
        // No intent at all, so there is no data extra to encode.
        QrcodeGenerateActivity activity = Robolectric.buildActivity(QrcodeGenerateActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanHandsTheCodeSeenToTheWaitingCaller() throws InterruptedException {
        String[] scanned = new String[1];
        // Set before the activity is built so the scan result goes to this callback. The
        // one-element array lets the lambda write the result out.
        QrcodeScanActivity.pendingScanCallback = data -> scanned[0] = data;
        QrcodeScanActivity activity = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        // The 300 by 300 px code is made by the same library that reads it, then shown to the scan
        // page as its camera frame.
        ScannerDevice.showImage(CodeUtils.createQRCode("GIFT-CARD-7788", 300, 300));
        waitFor(() -> scanned[0] != null);

        assertEquals("GIFT-CARD-7788", scanned[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainTextScanOpensTheResultPage() throws InterruptedException {
        QrcodeScanActivity activity = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        // Plain text and no waiting callback, so the scanned text is dealt with by the service,
        // which starts the result page.
        ScannerDevice.showText("hello snow");
        // The scan page finishing marks that the result was handled and the next activity was
        // started.
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is built into a real ScanResultActivity to check that the text
        // reaches its result view through the extras.
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        assertEquals("hello snow", ((TextView) result.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void appDownloadLinksAreNotFollowed() {
        Robolectric.buildActivity(ScanResultActivity.class).setup();
        // The service is called directly, with no scan involved; a link to an .apk file only
        // raises a toast.
        ServiceLocator.getService(QrcodeService.class).dealQrcodeResult("https://files.example/app.apk");
        assertEquals("暂不支持应用下载", LatestToast.text());
    }
}
