/*
 * Covers two barcode flows. The first reaches MyQrActivity twice: once from the scan screen's
 * my_qr button and once through the implicit action carrying the lockscreen extra. Each time it
 * decodes the shown bitmap with ZXing and compares it with the stored code. From the lock-screen
 * entry it follows the scan menu item to a BarcodeActivity that carries the flag. The second flow
 * opens the discount card list, lets the first card start the scanner, and feeds an EAN-13 result
 * straight to handleResult. It then checks that the code is saved in the "discount" preferences
 * and drawn as a barcode on DiscountActivity.
 */
package mn.dreampositive.dr;

import static mn.dreampositive.fragment.WalletTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import mn.dreampositive.ServerTestBase;

public class QrDiscountTest extends ServerTestBase {

    /**
     * My QR opens from the scan screen and from the lock screen action; image and text hold the
     * stored QR. Only from the lock screen does it offer a scan, whose my_qr button returns to it.
     */
    @Test
    public void myQrShowsStoredCode() throws Exception {
        loginAsSeedUser();
        BarcodeActivity scan = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        scan.findViewById(R.id.my_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The action string is resolved through the package manager, as asserted below, so this
        // also proves the manifest maps it to MyQrActivity.
        Intent lock = new Intent("mn.dreampositive.dr.MyQrActivity").putExtra("lockscreen", true);
        Activity qr = null;
        // The same checks run for both entries; after the loop qr holds the activity built from
        // the lock intent, which the steps below rely on.
        for (Intent i : new Intent[]{shadowOf(scan).getNextStartedActivity(), lock}) {
            qr = Robolectric.buildActivity(MyQrActivity.class, i).setup().get();
            assertEquals(MyQrActivity.class.getName(), app.getPackageManager().resolveActivity(i, 0).activityInfo.name);
            assertEquals("DRQR-99112233", ((TextView) qr.findViewById(R.id.qr_text)).getText().toString());
            assertEquals("DRQR-99112233", decode(qr.findViewById(R.id.qr_image)));
            // The toolbar menu is filled by posted work, so idle before looking for the scan item.
            shadowOf(Looper.getMainLooper()).idle();
            // The scan item exists only for the lock-screen entry.
            assertEquals(i == lock, ((Toolbar) qr.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_scan) != null);
        }
        ((Toolbar) qr.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        Intent toScan = shadowOf(qr).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), toScan.getComponent().getClassName());
        assertTrue(toScan.getBooleanExtra("lockscreen", false));
        BarcodeActivity lockScan = Robolectric.buildActivity(BarcodeActivity.class, toScan).setup().get();
        lockScan.findViewById(R.id.my_qr).performClick();
        // With the lockscreen extra set, my_qr finishes this scanner instead of starting another
        // activity.
        assertTrue(lockScan.isFinishing());
    }

    /** A card without a code opens the scanner, the scan is stored, then the card shows it as a barcode. */
    @Test
    public void discountCardScannedThenShown() throws Exception {
        DiscountsAcitvity cards = Robolectric.buildActivity(DiscountsAcitvity.class).setup().get();
        RecyclerView list = laidOut(cards.findViewById(R.id.r_view));
        String[] stores = {"E-mart", "SKY их дэлгүүр", "Сансар худалдааны төв"};
        for (int i = 0; i < 3; i++)
            assertEquals(stores[i], ((TextView) list.getChildAt(i).findViewById(R.id.more_title)).getText().toString());
        // Card 0 has no stored code yet, so its tap starts the scanner rather than the card
        // screen.
        list.getChildAt(0).performClick();
        Intent toScan = shadowOf(cards).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), toScan.getComponent().getClassName());
        BarcodeActivity scan = Robolectric.buildActivity(BarcodeActivity.class, toScan).setup().get();
        assertEquals("E-mart", scan.getTitle().toString());
        // The result goes straight to handleResult without the camera; raw bytes and result points
        // are null.
        scan.handleResult(new Result("4800001234567", null, null, BarcodeFormat.EAN_13));
        assertTrue(scan.isFinishing());
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // The first card is stored under discount_1, not discount_0.
        assertEquals("4800001234567", app.getSharedPreferences("discount", Context.MODE_PRIVATE).getString("discount_1", null));
        // Now that a code is stored, the same tap opens DiscountActivity instead of the scanner.
        list.getChildAt(0).performClick();
        Activity card = Robolectric.buildActivity(DiscountActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals("E-mart", card.getTitle().toString());
        assertEquals("4800001234567", ((TextView) card.findViewById(R.id.barcode_text)).getText().toString());
        assertEquals("4800001234567", decode(card.findViewById(R.id.barcode_image)));
    }

    /**
     * Copies the drawable's ARGB pixels row by row (stride equals width), wraps them as a
     * luminance source, binarizes with HybridBinarizer and lets MultiFormatReader find the format.
     * A missing code throws NotFoundException and fails the test, and any drawable that is not a
     * BitmapDrawable fails the cast.
     */
    private static String decode(ImageView image) throws Exception {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
