package mn.dreampositive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

/**
 * Binds the five views the base fragment needs. findRequiredView throws if any id is missing, so
 * every subclass layout must contain all five.
 */
public class BaseConnectionFragment$$ViewBinder<T extends BaseConnectionFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Goes through createUnbinder so a subclass can supply its own unbinder type, which its bind()
    // then casts back.
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    // progress, emptyError and contentView are only used as plain Views, so they need no cast.
    target.progress = view;
    view = finder.findRequiredView(source, R.id.empty_error, "field 'emptyError'");
    target.emptyError = view;
    view = finder.findRequiredView(source, R.id.empty_title, "field 'tv'");
    target.tv = finder.castView(view, R.id.empty_title, "field 'tv'");
    view = finder.findRequiredView(source, R.id.no_connection, "field 'noConnection'");
    target.noConnection = finder.castView(view, R.id.no_connection, "field 'noConnection'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseConnectionFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws instead of clearing the fields again, because target is set to null
     * after the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclass overrides call this first and then clear their own fields.
     */
    protected void unbind(T target) {
      target.progress = null;
      target.emptyError = null;
      target.tv = null;
      target.noConnection = null;
      target.contentView = null;
    }
  }
}
