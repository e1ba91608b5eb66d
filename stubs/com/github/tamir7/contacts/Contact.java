// Stand-in for the Contact of com.github.tamir7.contacts (not served by any registry): one device
// contact with its name, photo and phone numbers, as read by Query.
package com.github.tamir7.contacts;

import java.util.ArrayList;
import java.util.List;

public class Contact {

    private final String displayName;
    private final String photoUri;
    private final List<PhoneNumber> phoneNumbers = new ArrayList<>();
    private PhoneNumber primaryNumber;

    Contact(String displayName, String photoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    void addPhoneNumber(PhoneNumber number, boolean primary) {
        phoneNumbers.add(number);
        if (primary && primaryNumber == null) {
            primaryNumber = number;
        }
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    /** The primary number, else the first one, else null. */
    public PhoneNumber getBestPhoneNumber() {
        if (primaryNumber != null) {
            return primaryNumber;
        }
        return phoneNumbers.isEmpty() ? null : phoneNumbers.get(0);
    }

    /** The provider's DISPLAY_NAME, which it already picks from the best name data. */
    public String getBestDisplayName() {
        return displayName;
    }

    public String getBestPhotoUri() {
        return photoUri;
    }
}
