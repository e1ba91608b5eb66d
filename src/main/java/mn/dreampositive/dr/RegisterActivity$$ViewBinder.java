/*
 * Connects RegisterActivity's four text inputs, their four wrapping TextInputLayouts and three
 * clickable views for ButterKnife. bind looks up each id in source and casts it into the matching
 * field. It gives the register, login and license views debouncing listeners that call doRegister,
 * doLogin and doLicense, and keeps those views in the InnerUnbinder. unbind then nulls the eight
 * fields and removes the three listeners, so it must follow a completed bind and may run only
 * once.
 */
package mn.dreampositive.dr;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when an id is missing, so a layout lacking any of these eleven ids
    // fails here rather than later.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phonenumber, "field 'phonenumber'");
    target.phonenumber = finder.castView(view, R.id.phonenumber, "field 'phonenumber'");
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = finder.castView(view, R.id.pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.pass1, "field 'pass1'");
    target.pass1 = finder.castView(view, R.id.pass1, "field 'pass1'");
    view = finder.findRequiredView(source, R.id.tf_name, "field 'tfName'");
    target.tfName = finder.castView(view, R.id.tf_name, "field 'tfName'");
    view = finder.findRequiredView(source, R.id.tf_phone, "field 'tfPhone'");
    target.tfPhone = finder.castView(view, R.id.tf_phone, "field 'tfPhone'");
    view = finder.findRequiredView(source, R.id.tf_pass, "field 'tfPass'");
    target.tfPass = finder.castView(view, R.id.tf_pass, "field 'tfPass'");
    view = finder.findRequiredView(source, R.id.tf_pass1, "field 'tfPass1'");
    target.tfPass1 = finder.castView(view, R.id.tf_pass1, "field 'tfPass1'");
    view = finder.findRequiredView(source, R.id.btn_regisrer, "method 'doRegister'");
    unbinder.registerView = view;
    // The debouncing listener passes one click and ignores further clicks until the main thread
    // has moved on, so a quick double tap does not call doRegister twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doRegister(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doLogin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.license, "method 'doLicense'");
    unbinder.licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doLicense(v);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind fills in.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View registerView;

    View loginView;

    View licenseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.phonenumber = null;
      target.pass = null;
      target.pass1 = null;
      target.tfName = null;
      target.tfPhone = null;
      target.tfPass = null;
      target.tfPass1 = null;

      // The views recorded during bind are used here because the activity holds no fields for
      // these three buttons.
      registerView.setOnClickListener(null);
      loginView.setOnClickListener(null);
      licenseView.setOnClickListener(null);
    }
  }
}
