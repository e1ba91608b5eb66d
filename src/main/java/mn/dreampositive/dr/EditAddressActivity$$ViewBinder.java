/*
 * Connects the address screen's views to its fields and its submit button to request, and undoes
 * both on unbind. bind lets the parent binder create the unbinder first; the cast to InnerUnbinder
 * holds only because createUnbinder is overridden here. Each required view is then looked up by
 * id, cast to the field's type and assigned. The button view is kept in the unbinder so unbind can
 * remove its click listener after clearing the fields.
 */
package mn.dreampositive.dr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.address_city, "field 'address_city'");
    target.address_city = finder.castView(view, R.id.address_city, "field 'address_city'");
    view = finder.findRequiredView(source, R.id.address_district, "field 'address_district'");
    target.address_district = finder.castView(view, R.id.address_district, "field 'address_district'");
    view = finder.findRequiredView(source, R.id.btn_regisrer, "method 'request'");
    unbinder.requestButtonView = view;
    // Taps go to target.request; the debouncing base ignores a click that follows another too
    // closely, so a burst of taps starts at most one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.request(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EditAddressActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can detach the listener it set; without it the button would keep calling
     * into the unbound activity.
     */
    View requestButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.address = null;
      target.phone = null;
      target.email = null;
      target.address_city = null;
      target.address_district = null;

      requestButtonView.setOnClickListener(null);
    }
  }
}
