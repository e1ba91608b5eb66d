// Stand-in for the PhoneNumber of com.github.tamir7.contacts (not served by any registry): one
// phone number of a contact, as written and in normalized form.
package com.github.tamir7.contacts;

public class PhoneNumber {

    private final String number;
    private final String normalizedNumber;

    PhoneNumber(String number, String normalizedNumber) {
        this.number = number;
        this.normalizedNumber = normalizedNumber;
    }

    /** The provider's normalized number, else the written one without spaces, dashes, brackets. */
    public String getNormalizedNumber() {
        if (normalizedNumber != null) {
            return normalizedNumber;
        }
        return number == null ? null : number.replaceAll("[^0-9+*#]", "");
    }
}
