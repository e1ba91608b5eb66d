/*
 * Declares an activity that adds no members to AppCompatActivity.
 */
package mn.dreampositive.quiz;

import android.support.v7.app.AppCompatActivity;

public class QuizzesActivity extends AppCompatActivity {

}
