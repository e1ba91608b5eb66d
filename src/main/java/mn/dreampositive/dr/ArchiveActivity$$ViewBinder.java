/*
 * Wires ArchiveActivity's list view on top of the bindings made for BaseActivity, and clears it
 * again on unbind.
 */
package mn.dreampositive.dr;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ArchiveActivity$$ViewBinder<T extends mn.dreampositive.dr.ArchiveActivity> extends mn.dreampositive.dr.BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // Base bindings come first; the cast holds because the unbinder is created through this
    // class's createUnbinder override.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the layout lacks r_view, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.r_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.r_view, "field 'mRecyclerView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends mn.dreampositive.dr.ArchiveActivity> extends mn.dreampositive.dr.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // Cleared after the base fields so the activity holds no reference to the view once unbound.
      target.mRecyclerView = null;
    }
  }
}
