/*
 * Holds an icon resource, a title and a click listener. The two-argument constructors leave click
 * null or icon 0 respectively, and no constructor sets id.
 */
package mn.dreampositive.model;

import android.view.View;

public class ProfileObject {

    public int id;
    public int icon;
    public String title;
    public View.OnClickListener click;

    public ProfileObject(int icon, String title, View.OnClickListener click) {
        this.icon = icon;
        this.title = title;
        this.click = click;
    }

    public ProfileObject(int icon, String title){
        this.icon = icon;
        this.title = title;
    }

    public ProfileObject(String title, View.OnClickListener click){
        this.title = title;
        this.click = click;
    }
}
