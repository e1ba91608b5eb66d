// Stand-in for jp.wasabeef.recyclerview.animators.FadeInAnimator (recyclerview-animators; the
// served build does not fit recyclerview 28): an item animator that fades rows in when added and
// out when removed, which DefaultItemAnimator already does.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Unlike the library class, no constructor takes an Interpolator here.
 */
public class FadeInAnimator extends DefaultItemAnimator {
}
