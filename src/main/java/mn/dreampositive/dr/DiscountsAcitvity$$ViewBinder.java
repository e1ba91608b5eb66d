/*
 * Binds DiscountsAcitvity's list view on top of BaseActivity's bindings and clears it again on
 * unbind.
 */
package mn.dreampositive.dr;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class DiscountsAcitvity$$ViewBinder<T extends mn.dreampositive.dr.DiscountsAcitvity> extends mn.dreampositive.dr.BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // Base bindings first; the cast relies on createUnbinder below.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // Throws naming mRecyclerView if the layout lacks r_view.
    view = finder.findRequiredView(source, R.id.r_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.r_view, "field 'mRecyclerView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends mn.dreampositive.dr.DiscountsAcitvity> extends mn.dreampositive.dr.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // Cleared after the base fields so no view reference remains.
      target.mRecyclerView = null;
    }
  }
}
