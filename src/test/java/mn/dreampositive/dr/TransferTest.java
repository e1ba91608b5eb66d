/*
 * Covers the screens that move points: transfer to a phone number, withdrawal to a bank, and
 * transfer to the owner of a scanned QR. Each send goes through confirm, which taps the button,
 * types a password into the MaterialDialog input and confirms. It then waits for the loading
 * dialog to be replaced and returns the reply dialog's title and message. Balances and history are
 * then read by posting straight to getBalance.php and getTransactions.php with each seed user's
 * token. The figures agree with both users starting at the same balances in every test: BAT 54500
 * minus 1500 is 53000, and 54500 minus 5000 is 49500; SARAA 20000 plus 1500 is 21500, and 20000
 * plus 700 is 20700.
 */
package mn.dreampositive.dr;

import static mn.dreampositive.fragment.WalletTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mn.dreampositive.ServerTestBase;

public class TransferTest extends ServerTestBase {
    /**
     * Request bodies with the two seed users' tokens, handed to post so balances can be read from
     * the server directly.
     */
    private static final String BAT = "token=seed-token-bat", SARAA = "token=seed-token-saraa";

    /** Checks before the password, then refusals from the server, then the points move. */
    @Test
    public void transferToPhoneNumber() throws Exception {
        loginAsSeedUser();
        TransferDrActivity a = Robolectric.buildActivity(TransferDrActivity.class).setup().get();
        View send = a.findViewById(R.id.btn_transfer);
        // Validation runs in order: phone, then amount, then the password dialog, so each field is
        // filled only after its own toast is checked.
        click(send);
        assertEquals(a.getString(R.string.enter_phone), ShadowToast.getTextOfLatestToast());
        a.rAccount.setText("88112233");
        click(send);
        assertEquals(a.getString(R.string.enter_amount), ShadowToast.getTextOfLatestToast());
        a.amount.setText("1500");
        click(send);
        // Confirming with no password typed only shows a toast and sends nothing.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Нууц үгээ оруулна уу", ShadowToast.getTextOfLatestToast());
        assertEquals("Амжилтгүй: Нууц үг буруу байна.", confirm(send, "9999"));
        // 99999 exceeds the balance, so the server refuses even with the right password 1234.
        a.amount.setText("99999");
        assertEquals("Амжилтгүй: Үлдэгдэл хүрэлцэхгүй байна.", confirm(send, "1234"));
        a.amount.setText("1500");
        assertTrue(confirm(send, "1234").startsWith("Амжилттай: "));
        assertTrue(post("getBalance.php", BAT).contains("\"balance\":\"53000\""));
        assertTrue(post("getBalance.php", SARAA).contains("\"balance\":\"21500\""));
        assertTrue(post("getTransactions.php", BAT).contains("\"type\":\"Transfer Outcome\",\"amount\":\"1500\""));
        assertTrue(post("getTransactions.php", SARAA).contains("\"type\":\"Transfer\",\"amount\":\"1500\""));
        // The negative button on a success reply closes the screen; after a failure it leaves the
        // screen open, as the next test shows.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(a.isFinishing());
    }

    /** A failed request shows the connection error and keeps the screen open for another try. */
    @Test
    public void transferFailureKeepsScreen() throws Exception {
        loginAsSeedUser();
        TransferDrActivity a = Robolectric.buildActivity(TransferDrActivity.class).setup().get();
        a.rAccount.setText("88112233");
        a.amount.setText("100");
        // Appending a path segment to the server base makes the transfer request fail, which
        // produces the connection-error reply.
        System.setProperty("dr.server", System.getProperty("dr.server") + "down/");
        // On failure the reply title is the transfer label, not the success or failure prefix.
        assertEquals("Шилжүүлэг: " + a.getString(R.string.connection_error), confirm(a.findViewById(R.id.btn_transfer), "1234"));
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(a.isFinishing());
    }

    /** A bank must be picked first; the withdrawal lowers the balance and records a row. */
    @Test
    public void withdrawToBank() throws Exception {
        loginAsSeedUser();
        TransferBankActivity a = Robolectric.buildActivity(TransferBankActivity.class).setup().get();
        View send = a.findViewById(R.id.btn_transfer);
        a.rName.setText("Бат Дорж");
        click(send);
        assertEquals("Банкаа сонгоно уу", ShadowToast.getTextOfLatestToast());
        // Opens the bank list dialog; item 1 is clicked through its own view at position 1 with id
        // 1.
        click(a.findViewById(R.id.select_bank));
        ListView banks = dialog().getListView();
        banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
        assertEquals("Голомт банк", a.bankName.getText().toString());
        // Once a bank is chosen, the next check is the recipient name, so clearing it brings up
        // that toast.
        a.rName.setText("");
        click(send);
        assertEquals("Хүлээн авах дансны нэрээ оруулна уу", ShadowToast.getTextOfLatestToast());
        a.rName.setText("Бат Дорж");
        a.rAccount.setText("5001234567");
        a.amount.setText("5000");
        assertTrue(confirm(send, "1234").startsWith("Амжилттай: "));
        assertTrue(post("getBalance.php", BAT).contains("\"balance\":\"49500\""));
        // A withdrawal is recorded with a negative amount, the entered name as partner and the
        // bank name as remark, unlike the positive 1500 recorded for the outgoing transfer.
        assertTrue(post("getTransactions.php", BAT).contains("\"type\":\"Withdraw\",\"amount\":\"-5000\",\"partner\":\"Бат Дорж\",\"remark\":\"Голомт банк\""));
    }

    /** A scanned QR opens the transfer to its owner; an unknown QR shows the server's message and scans again. */
    @Test
    public void scanQrThenTransfer() throws Exception {
        loginAsSeedUser();
        // With the camera permission granted, BarcodeActivity puts its ZXingScannerView into
        // content_frame.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final BarcodeActivity scan = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) scan.findViewById(R.id.content_frame)).getChildAt(0);
        scanner.setResultHandler(null); // as the scanner does before it hands a result on
        scan.handleResult(new Result("DRQR-00000000", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> "QR код бүртгэлгүй байна.".equals(ShadowToast.getTextOfLatestToast()));
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        // After an unknown QR the activity registers itself as result handler again so scanning
        // resumes; this is checked by reading the private mResultHandler field.
        assertSame(scan, handler.get(scanner));
        scan.handleResult(new Result("DRQR-88112233", null, null, BarcodeFormat.QR_CODE));
        // A known QR finishes the scanner and starts TransferQrActivity with the owner's name and
        // phone filled in.
        waitFor(scan::isFinishing);
        TransferQrActivity t = Robolectric.buildActivity(TransferQrActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        assertEquals("Сараа Болд", t.name.getText().toString());
        assertEquals("88112233", t.phone.getText().toString());
        t.amount.setText("700");
        assertTrue(confirm(t.findViewById(R.id.btn_transfer), "1234").startsWith("Амжилттай: "));
        assertTrue(post("getBalance.php", SARAA).contains("\"balance\":\"20700\""));
    }

    /** ButterKnife ignores further clicks until the looper has run once. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MaterialDialog dialog() {
        // Returns the most recent dialog cast to MaterialDialog; calling it when the latest dialog
        // is of another type fails with ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Sends with the password and returns the reply dialog's "title: message". */
    private static String confirm(View send, String password) throws Exception {
        click(send);
        dialog().getInputEditText().setText(password);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog shown right after confirming is the loading one and the reply is the next, so
        // the wait compares against this instance.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != loading);
        return dialog().getTitleView().getText() + ": " + dialog().getContentView().getText();
    }
}
