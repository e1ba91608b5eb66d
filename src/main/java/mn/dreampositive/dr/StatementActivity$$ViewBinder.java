/*
 * Binds the three views that StatementActivity needs on top of whatever the BaseActivity binder
 * sets up, and clears them again on unbind. bind first calls super.bind. That call obtains the
 * unbinder through createUnbinder, so the object returned here is this file's InnerUnbinder.
 */
package mn.dreampositive.dr;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class StatementActivity$$ViewBinder<T extends StatementActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when source has no view with this id. The quoted field name is used
    // only in that failure message, and castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.r_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.r_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.stDate, "field 'stDate'");
    target.stDate = finder.castView(view, R.id.stDate, "field 'stDate'");
    view = finder.findRequiredView(source, R.id.enDate, "field 'enDate'");
    target.enDate = finder.castView(view, R.id.enDate, "field 'enDate'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StatementActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * super.unbind runs first so the base class clears its own fields, and then the three views
     * here are released.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mRecyclerView = null;
      target.stDate = null;
      target.enDate = null;
    }
  }
}
