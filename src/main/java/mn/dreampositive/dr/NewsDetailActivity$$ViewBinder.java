/*
 * Binds NewsDetailActivity's toolbar, web view, cover image and title text to its fields for
 * ButterKnife. bind looks up each id in source and fails if one is missing. It returns an
 * InnerUnbinder that later nulls the same four fields. No click listeners are attached here, so
 * unbinding only clears fields.
 */
package mn.dreampositive.dr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted member name appears in the error thrown when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.wv_detail, "field 'wvDescription'");
    target.wvDescription = finder.castView(view, R.id.wv_detail, "field 'wvDescription'");
    view = finder.findRequiredView(source, R.id.cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewsDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a repeated call throws here instead of running
      // on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      target.wvDescription = null;
      target.ivCover = null;
      target.tvTitle = null;
    }
  }
}
