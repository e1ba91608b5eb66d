/*
 * Drives the account screens end to end against DrServer. Fields are typed by setting text,
 * buttons are clicked directly, and results are read from field errors, toasts and started
 * intents. Local checks answer at once, while server answers arrive asynchronously, so
 * clickForToast and assertHomeOpened wait on the main looper.
 */
package mn.dreampositive.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.utils.ConnectionUtils;

/** Register, log in, change password. */
public class AccountTest extends ServerTestBase {

    @Test
    public void registerChecksFieldsThenOpensHomeAndRefusesTakenPhone() throws Exception {
        // Registration is reached through MainActivity's button, as a user would reach it.
        RegisterActivity reg = (RegisterActivity) openFromMain(R.id.btn_regisrer);
        type(reg, R.id.phonenumber, "95001122");
        type(reg, R.id.pass, "abc");
        type(reg, R.id.pass1, "abd");
        click(reg, R.id.btn_regisrer);
        assertEquals("Нэрээ оруулна уу!", reg.tfName.getError().toString());
        assertEquals("Нууц үг тохирохгүй байна!", reg.tfPass1.getError().toString());
        // Errors are per field: the valid phone gets none, while the name and the confirmation do.
        assertNull(reg.tfPhone.getError());
        // Nothing was started, so the local checks stopped the form.
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.name, "Болд");
        type(reg, R.id.pass1, "abc");
        assertHomeOpened(reg);
        // The saved QR and token come from the server's register reply.
        assertTrue(ConnectionUtils.readQr(app).startsWith("DRQR-"));
        assertTrue(ConnectionUtils.readToken(app).length() > 0);

        // the same phone again (as the seed user's, written another way) is refused by the server
        type(reg, R.id.phonenumber, "+976 9911-2233");
        assertEquals("Энэ утасны дугаар бүртгэлтэй байна.", clickForToast(reg, R.id.btn_regisrer));
        // A refused registration leaves the user on the form.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void loginWithWrongThenRightPassword() throws Exception {
        LoginActivity login = (LoginActivity) openFromMain(R.id.login_btn);
        click(login, R.id.btn_login);
        assertEquals("Утасны дугаараа оруулна уу!", login.tfPhone.getError().toString());
        assertEquals("Нууц үгээ оруулна уу!", login.tfPass.getError().toString());
        // No dialog of any kind was shown for the empty form.
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.phonenumber, "99112233");
        type(login, R.id.pass, "9999");
        assertEquals("Утасны дугаар эсвэл нууц үг буруу байна.", clickForToast(login, R.id.btn_login));
        // A failed login stores no token, so readToken returns empty text.
        assertEquals("", ConnectionUtils.readToken(app));
        type(login, R.id.pass, "1234");
        assertHomeOpened(login);
        assertEquals("seed-token-bat", ConnectionUtils.readToken(app));
        assertEquals("DRQR-99112233", ConnectionUtils.readQr(app));
    }

    @Test
    public void changePasswordChecksInOrderAndServerDecides() throws Exception {
        // Starts as the seed user, with the token and QR stored directly.
        loginAsSeedUser();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each click fixes one field and expects the next check's message. This proves the order:
        // old, new, repeat, match, then the server's old-password check.
        assertEquals("Та нууц үгээ оруулна уу!", clickForToast(a, R.id.btn_regisrer));
        type(a, R.id.old_pass, "1111");
        assertEquals("Та шинэ нууц үгээ оруулна уу!", clickForToast(a, R.id.btn_regisrer));
        type(a, R.id.new_pass, "5555");
        assertEquals("Та шинэ нууц үгээ давтан оруулна уу!", clickForToast(a, R.id.btn_regisrer));
        type(a, R.id.new_pass_re, "5556");
        assertEquals("Давтан оруулсан нууц үг тохирохгүй байна!", clickForToast(a, R.id.btn_regisrer));
        type(a, R.id.new_pass_re, "5555");
        assertEquals("Хуучин нууц үг буруу байна.", clickForToast(a, R.id.btn_regisrer));
        // A wrong old password keeps the screen open; only success finishes it.
        assertTrue(!a.isFinishing());
        type(a, R.id.old_pass, "1234");
        assertEquals("Нууц үг амжилттай солигдлоо.", clickForToast(a, R.id.btn_regisrer));
        assertTrue(a.isFinishing());

        // Clearing the token and logging in with the new password shows the server kept the
        // change.
        ConnectionUtils.saveToken(app, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phonenumber, "99112233");
        type(login, R.id.pass, "5555");
        assertHomeOpened(login);
    }

    /**
     * Builds MainActivity, clicks the button, then builds whatever activity the started intent
     * names, using that same intent.
     */
    private Activity openFromMain(int button) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and idles, so ButterKnife's click debounce is released for the next click. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String clickForToast(Activity a, int button) throws Exception {
        // Reset first so a toast from an earlier click is not taken as this click's.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the form's submit button and expects HomeActivity to open as the only screen. */
    private static void assertHomeOpened(Activity form) throws Exception {
        form.findViewById(form instanceof LoginActivity ? R.id.btn_login : R.id.btn_regisrer).performClick();
        // Peeks so the intent stays queued for the get on the next line.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these flags: home starts a fresh task, with the forms cleared from the back
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
