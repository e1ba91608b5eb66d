/*
 * An empty fragment with no views or behaviour of its own.
 */
package mn.dreampositive.quiz.fragment;

import android.support.v4.app.Fragment;

public class QuizListFragment extends Fragment {
}
