// Stand-in for the Query of com.github.tamir7.contacts (not served by any registry): reads the
// contacts and their phone numbers from ContactsContract through the ContentResolver.
package com.github.tamir7.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    private final Context context;

    Query(Context context) {
        this.context = context;
    }

    public List<Contact> find() {
        ContentResolver resolver = context.getContentResolver();
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.PHOTO_URI},
                null, null, ContactsContract.Contacts.DISPLAY_NAME);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    contacts.put(c.getLong(0), new Contact(c.getString(1), c.getString(2)));
                }
            } finally {
                c.close();
            }
        }
        Cursor p = resolver.query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.NORMALIZED_NUMBER, Phone.IS_PRIMARY},
                null, null, null);
        if (p != null) {
            try {
                while (p.moveToNext()) {
                    Contact contact = contacts.get(p.getLong(0));
                    if (contact != null) {
                        contact.addPhoneNumber(new PhoneNumber(p.getString(1), p.getString(2)), p.getInt(3) != 0);
                    }
                }
            } finally {
                p.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
