package mn.dreampositive.dr;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens without the shared toolbar, such as MainActivity.
 */
public class BaseDetailActivity extends AppCompatActivity {
}
