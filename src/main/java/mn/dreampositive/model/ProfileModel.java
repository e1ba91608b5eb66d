/*
 * Pairs an untyped data payload with one of the view-type constants below. Readers must choose how
 * to cast data by checking viewType.
 */
package mn.dreampositive.model;

public class ProfileModel {

    public static final int PROFILE_INFO = 1;

    public static final int PROFILE_CONTACT = 2;

    public static final int WALLET_BALANCE = 3;

    public static final int PROFILE_ARCHIVE = 5;

    public static final int PROFILE_BUTTON = 6;

    public int viewType;

    public Object data;

    public ProfileModel(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
}
