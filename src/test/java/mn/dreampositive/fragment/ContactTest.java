/*
 * Tests the contacts tab, page 3 of Home, against the Provider below registered under
 * ContactsContract.AUTHORITY. openContactsTab installs it, grants READ_CONTACTS only when asked,
 * logs in, moves the pager to the tab and lays its list out at 480×800. The tests check several
 * things: only contacts with a number appear; a number the server knows is marked as using the app
 * while others get an SMS invite; with the server stopped, numbers are shown without either
 * control; the list loads after a late permission grant; and rebinding a row drops its photo load.
 */
package mn.dreampositive.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.adapter.ContactRecyclerAdapter;
import mn.dreampositive.dr.HomeActivity;
import mn.dreampositive.dr.R;

public class ContactTest extends ServerTestBase {

    /** Stands in for the phone's contacts: three people, the last one without a number. */
    public static class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, so the rows below must match the columns
            // the tab asks for, in number and order.
            MatrixCursor c = new MatrixCursor(projection);
            // Paths under /data are phone-number queries; every other path is the contact list.
            boolean phones = uri.getPath().startsWith("/data");
            if (phones) {
                // Contact 1's number has a dash and no normalized value; the tab shows it as
                // 99112233, so the app strips the dash itself.
                c.addRow(new Object[]{1, "9911-2233", null, 1});
                c.addRow(new Object[]{2, "95001122", "95001122", 0});
            } else {
                // Contact 3 has no phone row, so it never appears and the list holds two rows.
                c.addRow(new Object[]{1, "Бат Дорж", "content://com.android.contacts/contacts/1/photo"});
                c.addRow(new Object[]{2, "Дулмаа", null});
                c.addRow(new Object[]{3, "Хоосон", null});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private HomeActivity home;

    private RecyclerView openContactsTab(boolean granted) {
        // Registered before Home is built so the fragment's first query reaches this provider.
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        loginAsSeedUser();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Idle so the contacts fragment creates its view after the page change.
        shadowOf(home.getMainLooper()).idle();
        RecyclerView list = home.getAdapter().getItem(3).getView().findViewById(R.id.r_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static boolean shown(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void contactsWithAccountMarkedOthersInvitedBySms() throws Exception {
        RecyclerView list = openContactsTab(true);
        waitFor(() -> {
            list.layout(0, 0, 480, 800);
            // The layout call repeats on every poll because rows change after the server answers;
            // without it the child views would stay as the first layout left them.
            return list.getChildCount() == 2 && "DR ашиглаж байна.".equals(text(list, 0, R.id.c_phone))
                    && shown(list, 1, R.id.btn_invate);
        });
        assertEquals("Бат Дорж", text(list, 0, R.id.c_name));
        // Row 0's number is known to the server, so its phone line shows the in-app message and
        // the invate marker is visible.
        assertTrue(shown(list, 0, R.id.invate));
        assertEquals("Дулмаа", text(list, 1, R.id.c_name));
        assertEquals("95001122", text(list, 1, R.id.c_phone));
        list.getChildAt(1).findViewById(R.id.btn_invate).performClick();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The invite is an sms: URI with the row's number and a prefilled body that starts with
        // the logged-in user's first name.
        assertEquals("sms:95001122", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Бат таныг Dream Reward"));
    }

    @Test
    public void withoutServerNumbersShowNoInvite() {
        // With the server stopped no number can be matched, so the rows show the normalized number
        // and neither invite control.
        server.stop();
        RecyclerView list = openContactsTab(true);
        assertEquals("99112233", text(list, 0, R.id.c_phone));
        assertTrue(!shown(list, 0, R.id.btn_invate) && !shown(list, 0, R.id.invate));
    }

    @Test
    public void withoutPermissionAsksForItAndLoadsOnGrant() {
        RecyclerView list = openContactsTab(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        // Without the permission the fragment asks for it and sets no adapter yet.
        assertNull(list.getAdapter());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The result goes to the Activity, which must pass it on to the fragment for the list to
        // load.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A row that loaded a photo, bound again to a contact without one, drops the photo's load. */
    @Test
    public void reboundRowDropsPhoto() {
        RecyclerView list = openContactsTab(true);
        ContactRecyclerAdapter.ViewHolder row = (ContactRecyclerAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        // Row 0 is the contact with a photo URI, so binding it leaves the image request in the
        // icon's tag.
        assertNotNull(row.mIcon.getTag());
        ((ContactRecyclerAdapter) list.getAdapter()).onBindViewHolder(row, 1);
        assertNull(row.mIcon.getTag());
    }
}
