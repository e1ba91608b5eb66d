/*
 * Holds an id and a name; toString upper-cases the name with US locale rules.
 */
package mn.dreampositive.model;

import java.util.Locale;

public class BaseAddressItem {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name.toUpperCase(Locale.US);
    }
}
