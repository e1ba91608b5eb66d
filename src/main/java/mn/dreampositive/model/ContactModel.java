/*
 * Pairs a contact with a status code that starts at the private NONMATCHED value, 3.
 */
package mn.dreampositive.model;

import com.github.tamir7.contacts.Contact;

public class ContactModel {

    public Contact item;
    public int status = NONMATCHED;

    private static final int NONMATCHED = 3;

}
