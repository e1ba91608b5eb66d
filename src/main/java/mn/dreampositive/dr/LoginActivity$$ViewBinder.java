package mn.dreampositive.dr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the two inputs, their layouts and the login button.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.phonenumber, "field 'phonenumber'");
    target.phonenumber = finder.castView(view, R.id.phonenumber, "field 'phonenumber'");
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = finder.castView(view, R.id.pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.tf_phone, "field 'tfPhone'");
    target.tfPhone = finder.castView(view, R.id.tf_phone, "field 'tfPhone'");
    view = finder.findRequiredView(source, R.id.tf_pass, "field 'tfPass'");
    target.tfPass = finder.castView(view, R.id.tf_pass, "field 'tfPass'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
    unbinder.loginView = view;
    // A double tap posts the form once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doLogin(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.phonenumber = null;
      target.pass = null;
      target.tfPhone = null;
      target.tfPass = null;

      loginView.setOnClickListener(null);
    }
  }
}
