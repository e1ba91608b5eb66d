/*
 * Tests the profile tab, page 4 of Home, and the two editors it opens. openProfile logs in, moves
 * the pager and waits until the fragment's list has its six rows, and row lays the list out at
 * 480×4000 so any row's view holder exists. The first test reads the header and contact rows, taps
 * the three menu rows, sets the avatar from a picked file and from a camera file, and logs out.
 * The other two open EditProfileActivity or EditAddressActivity through more_info, walk through
 * the validation toasts in order and save. They then hand RESULT_OK back to Home and wait for the
 * rows to show the new values.
 */
package mn.dreampositive.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.dr.ArchiveActivity;
import mn.dreampositive.dr.ChangePasswordActivity;
import mn.dreampositive.dr.DiscountsAcitvity;
import mn.dreampositive.dr.EditAddressActivity;
import mn.dreampositive.dr.EditProfileActivity;
import mn.dreampositive.dr.HomeActivity;
import mn.dreampositive.dr.MainActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.model.BaseAddressItem;
import mn.dreampositive.utils.ConnectionUtils;

/** Profile tab, edit profile, edit address. Rows: 0 header, 1 contact, 2-4 menu, 5 logout. */
public class ProfileTest extends ServerTestBase {
    /**
     * Built fresh by openProfile in each test; results from the editors and the avatar chooser are
     * delivered to it.
     */
    private HomeActivity home;
    /**
     * The profile fragment from Home's adapter; its mRecyclerView is what row lays out and reads.
     */
    private ProfileFragment profile;

    @Test
    public void profileRowsMenuAvatarAndLogout() throws Exception {
        openProfile();
        assertEquals("Бат Дорж", text(row(0), R.id.tv_name));
        assertEquals("Менежер", text(row(0), R.id.tv_job));
        assertEquals("99112233", text(row(1), R.id.c_phone));
        assertEquals("bat@example.com", text(row(1), R.id.c_email));
        assertEquals("5-р хороо, 12-р байр", text(row(1), R.id.c_address));
        Class<?>[] screens = {DiscountsAcitvity.class, ArchiveActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < 3; i++) {
            // Rows 2 to 4 map in order to the discount cards, archive and password screens.
            row(i + 2).findViewById(R.id.card_view).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        row(0).findViewById(R.id.btn_avatar).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // Request code 100 is the avatar pick; both avatar cases below answer this same chooser
        // intent.
        assertEquals(100, chooser.requestCode);
        File picked = File.createTempFile("pick", ".jpg");
        // Gallery case: the picked file's URI comes back as the result data.
        assertAvatarShown(chooser.intent, picked, new Intent().setData(Uri.fromFile(picked)), new byte[]{1, 2, 3});
        // a camera shot comes back without data, in the file the chooser gave the camera
        File shot = new File(Environment.getExternalStorageDirectory(), "DreamReward/profile");
        assertAvatarShown(chooser.intent, shot, null, new byte[]{4, 5});

        // Logout asks for confirmation in a MaterialDialog; only its positive button signs out.
        row(5).findViewById(R.id.btn).performClick();
        shadowOf(getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // The same sign-out outcome as an unknown token on Home: new task, cleared task and an
        // empty token.
        assertEquals("", ConnectionUtils.readToken(app));
    }

    @Test
    public void editProfileChecksThenSavesAndProfileReloads() throws Exception {
        openProfile();
        EditProfileActivity edit = (EditProfileActivity) openEditor(0);
        assertEquals("Дорж", text(edit, R.id.lastname));
        assertEquals("Бат", text(edit, R.id.firstname));
        assertEquals("Менежер", text(edit, R.id.position));
        RadioGroup gender = edit.findViewById(R.id.radioGroup);
        // The saved gender preselects R.id.male.
        assertEquals(R.id.male, gender.getCheckedRadioButtonId());

        // Checks run in order: last name, first name, gender. Each field is blanked just before
        // its own toast so that the earlier checks pass.
        type(edit, R.id.lastname, "");
        assertEquals("Та овгоо оруулна уу!", clickForToast(edit));
        type(edit, R.id.lastname, "Доржийн");
        type(edit, R.id.firstname, "");
        assertEquals("Та нэрээ оруулна уу!", clickForToast(edit));
        type(edit, R.id.firstname, "Баатар");
        gender.clearCheck();
        assertEquals("Та хүйсээ сонгоно уу!", clickForToast(edit));
        gender.check(R.id.fmale);
        type(edit, R.id.position, "Захирал");
        // Position is not validated; the save succeeds once the three required fields are set.
        assertEquals("Мэдээлэл амжилттай хадгалагдлаа.", clickForToast(edit));
        assertTrue(edit.isFinishing());
        // RESULT_OK is what makes Home reload the profile, as delivered below.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Delivers RESULT_OK to Home as the answer to the edit request; the tab then reloads its
        // rows from the server.
        shadowOf(home).receiveResult(new Intent(home, EditProfileActivity.class), Activity.RESULT_OK, null);
        // The header shows the first name and then the last name.
        waitFor(() -> text(row(0), R.id.tv_name).equals("Баатар Доржийн"));
        assertEquals("Захирал", text(row(0), R.id.tv_job));
    }

    @Test
    public void editAddressPreselectsRefusesBadEmailAndSaves() throws Exception {
        openProfile();
        EditAddressActivity edit = (EditAddressActivity) openEditor(1);
        // Three cities; for the preselected city, six districts.
        assertEquals(3, ((Spinner) edit.findViewById(R.id.address_city)).getCount());
        assertPlace(edit, "Улаанбаатар", "Сүхбаатар");
        assertEquals(6, ((Spinner) edit.findViewById(R.id.address_district)).getCount());

        type(edit, R.id.email, "bat@mail");
        assertEquals("Та зөв имэйл хаягаа зөв оруулна уу!", clickForToast(edit));
        type(edit, R.id.email, "bat@dr.mn");
        type(edit, R.id.phone, "");
        assertEquals("Та утасны дугаараа оруулна уу!", clickForToast(edit));
        type(edit, R.id.phone, "99112233");
        type(edit, R.id.address, "3-р баг");
        // Choosing a city reloads the districts, so the district is selected only after the city
        // and a looper idle.
        select(edit, R.id.address_city, 2);
        select(edit, R.id.address_district, 2);
        assertEquals("Мэдээлэл амжилттай хадгалагдлаа.", clickForToast(edit));
        assertTrue(edit.isFinishing());

        shadowOf(home).receiveResult(new Intent(home, EditAddressActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> text(row(1), R.id.c_email).equals("bat@dr.mn"));
        assertEquals("3-р баг", text(row(1), R.id.c_address));
        // Reopening the editor preselects the saved city and district, which proves the address
        // round trip.
        assertPlace(openEditor(1), "Эрдэнэт", "Орхон");
    }

    /** Hands the picked image back under request 100; the header then loads the server's copy of it from the stand-in. */
    private void assertAvatarShown(Intent chooser, File file, Intent data, byte[] image) throws Exception {
        // The bytes are written before the result is delivered so that the upload reads them; each
        // call overwrites the file.
        Files.write(file.toPath(), image);
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, data);
        // The upload shows a progress dialog and is done once that dialog is dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Object request = ((ImageView) row(0).findViewById(R.id.iv_profile)).getTag();
        // The ImageView's tag holds the image loader's request; its private model field is the URL
        // being loaded.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        String shown = (String) model.get(request);
        // The URL starts with the server base followed by assets/avatar/1_.
        assertTrue(shown, shown.startsWith(System.getProperty("dr.server") + "assets/avatar/1_"));
        try (InputStream in = new URL(shown).openStream()) {
            byte[] served = new byte[16];
            // The 16-byte buffer is larger than either image (3 and 2 bytes), so the read count
            // must equal the uploaded length, proving the server stored exactly these bytes.
            assertEquals(image.length, in.read(served));
            assertArrayEquals(image, Arrays.copyOf(served, image.length));
        }
    }

    private void openProfile() throws Exception {
        loginAsSeedUser();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(4);
        profile = home.getAdapter().getProfile();
        // Six rows: header, contact, three menu rows and logout.
        waitFor(() -> profile.mRecyclerView.getAdapter() != null && profile.mRecyclerView.getAdapter().getItemCount() == 6);
    }

    /** The row's view, after laying the list out tall enough to hold all six rows. */
    private View row(int position) {
        RecyclerView list = profile.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's more_info and starts the screen it asks for under request 12; waits for its profile. */
    private Activity openEditor(int position) throws Exception {
        row(position).findViewById(R.id.more_info).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Both editors start under the same request code,
        // EditProfileActivity.PROFILE_EDIT_REQUEST.
        assertEquals(EditProfileActivity.PROFILE_EDIT_REQUEST, started.requestCode);
        // The class is read from the started intent so that one helper can build either editor.
        Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, started.intent).setup().get();
        // The editor loads the profile behind a progress dialog; wait for it to close before
        // reading fields.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private static void assertPlace(Activity a, String city, String district) {
        shadowOf(getMainLooper()).idle();
        assertEquals(city, ((BaseAddressItem) ((Spinner) a.findViewById(R.id.address_city)).getSelectedItem()).name);
        assertEquals(district, ((BaseAddressItem) ((Spinner) a.findViewById(R.id.address_district)).getSelectedItem()).name);
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Object in, int id) {
        // Accepts an Activity, searched from its decor view, or a row View.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String clickForToast(Activity a) throws Exception {
        // Reset so that an older toast cannot satisfy the wait.
        ShadowToast.reset();
        // Both editors use the save button id btn_regisrer.
        a.findViewById(R.id.btn_regisrer).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
