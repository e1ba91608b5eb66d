/*
 * A FrameLayout with the two standard constructors; the one taking an AttributeSet lets the layout
 * be inflated from XML.
 */
package mn.dreampositive.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame the lock screen's scenes are shown in.
 */
public class ForwardingLayout extends FrameLayout {

    public ForwardingLayout(Context context) {
        super(context);
    }

    public ForwardingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
