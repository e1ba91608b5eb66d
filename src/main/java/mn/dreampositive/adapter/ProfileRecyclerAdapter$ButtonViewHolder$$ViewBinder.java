/*
 * Binds the one button of a ButtonViewHolder from its inflated row and returns an Unbinder that
 * later clears it. bind looks the view up by id and casts it into the holder's btn field. The
 * returned InnerUnbinder keeps the holder until unbind, which nulls the field and drops the
 * reference.
 */
package mn.dreampositive.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class ProfileRecyclerAdapter$ButtonViewHolder$$ViewBinder<T extends ProfileRecyclerAdapter.ButtonViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProfileRecyclerAdapter.ButtonViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btn = null;
    }
  }
}
