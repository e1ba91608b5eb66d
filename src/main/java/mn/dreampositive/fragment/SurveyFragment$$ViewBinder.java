/*
 * Binds SurveyFragment's list and swipe-refresh views by resource id after the base binder's
 * views, and its unbinder nulls both fields after the base unbind.
 */
package mn.dreampositive.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import mn.dreampositive.dr.R;

public class SurveyFragment$$ViewBinder<T extends SurveyFragment> extends BaseConnectionFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the base bind to return an InnerUnbinder, which is the type createUnbinder
    // below makes; any other type would throw ClassCastException.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.r_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.r_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.content_view, "field 'mRefresh'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SurveyFragment> extends BaseConnectionFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Clearing the fields after the base unbind releases the fragment's references to the old
      // view hierarchy.
      target.mRecyclerView = null;
      target.mRefresh = null;
    }
  }
}
