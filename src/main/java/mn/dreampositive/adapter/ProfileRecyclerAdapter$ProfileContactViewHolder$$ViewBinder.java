/*
 * Attaches the address, email and phone text views and a more_info view to a
 * ProfileContactViewHolder, then returns an Unbinder that releases them. Lookups run in a fixed
 * order. If a required id is missing from the row, findRequiredView throws and binding stops
 * there. The InnerUnbinder owns the holder reference, nulls all four fields on the first unbind,
 * and throws if unbind runs again.
 */
package mn.dreampositive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class ProfileRecyclerAdapter$ProfileContactViewHolder$$ViewBinder<T extends ProfileRecyclerAdapter.ProfileContactViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.c_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.c_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.c_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.c_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.c_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.c_phone, "field 'phone'");
    // more_info is stored without a cast because the field is a plain View, which is enough for
    // attaching a click listener.
    view = finder.findRequiredView(source, R.id.more_info, "field 'more'");
    target.more = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProfileRecyclerAdapter.ProfileContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvAddress = null;
      target.tvEmail = null;
      target.phone = null;
      target.more = null;
    }
  }
}
