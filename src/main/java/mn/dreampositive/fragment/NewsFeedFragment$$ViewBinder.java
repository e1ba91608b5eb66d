package mn.dreampositive.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import mn.dreampositive.dr.R;

/**
 * The base bindings run first. content_view is then bound again as the SwipeRefreshLayout, so both
 * fields point to the same view.
 */
public class NewsFeedFragment$$ViewBinder<T extends NewsFeedFragment> extends BaseConnectionFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.r_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.r_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'mRefresh'");
    // castView throws if content_view in this layout is not a SwipeRefreshLayout.
    target.mRefresh = finder.castView(view, R.id.content_view, "field 'mRefresh'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewsFeedFragment> extends BaseConnectionFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base fields are cleared first, then the two fields added in this class.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mRecyclerView = null;
      target.mRefresh = null;
    }
  }
}
