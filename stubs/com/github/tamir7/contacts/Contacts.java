// Stand-in for the Contacts entry point of com.github.tamir7.contacts (not served by any registry):
// keeps the context handed over at start and gives queries over the device contacts.
package com.github.tamir7.contacts;

import android.content.Context;

public final class Contacts {

    private static Context context;

    private Contacts() {
    }

    public static void initialize(Context context) {
        Contacts.context = context.getApplicationContext();
    }

    public static Query getQuery() {
        return new Query(context);
    }
}
