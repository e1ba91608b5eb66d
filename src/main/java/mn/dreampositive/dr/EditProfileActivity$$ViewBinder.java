/*
 * Connects the profile screen's name, position and gender views to their fields and its submit
 * button to request, and undoes both on unbind. bind lets the parent binder create the unbinder,
 * relying on the createUnbinder override for the InnerUnbinder cast. It then looks up each
 * required view by id and casts it into the matching field. The button view is kept so unbind can
 * remove its listener after clearing the fields.
 */
package mn.dreampositive.dr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lastname, "field 'lastname'");
    target.lastname = finder.castView(view, R.id.lastname, "field 'lastname'");
    view = finder.findRequiredView(source, R.id.firstname, "field 'firstname'");
    target.firstname = finder.castView(view, R.id.firstname, "field 'firstname'");
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.btn_regisrer, "method 'request'");
    unbinder.requestButtonView = view;
    // Taps go to target.request; the debouncing base drops a click that follows another too
    // closely, so repeated taps do not send several updates.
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

  protected static class InnerUnbinder<T extends EditProfileActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View requestButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.lastname = null;
      target.firstname = null;
      target.position = null;
      target.radioGroup = null;

      requestButtonView.setOnClickListener(null);
    }
  }
}
