/*
 * Binds ChangePasswordActivity's three password fields on top of BaseActivity's bindings and
 * routes clicks on the btn_regisrer view to request. The clicked view is kept in the unbinder so
 * its listener can be removed on unbind.
 */
package mn.dreampositive.dr;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ChangePasswordActivity$$ViewBinder<T extends mn.dreampositive.dr.ChangePasswordActivity> extends mn.dreampositive.dr.BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // Base bindings run first; the cast depends on createUnbinder below producing this subclass.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.old_pass, "field 'oldPass'");
    target.oldPass = finder.castView(view, R.id.old_pass, "field 'oldPass'");
    view = finder.findRequiredView(source, R.id.new_pass, "field 'newPass'");
    target.newPass = finder.castView(view, R.id.new_pass, "field 'newPass'");
    view = finder.findRequiredView(source, R.id.new_pass_re, "field 'newPassRe'");
    target.newPassRe = finder.castView(view, R.id.new_pass_re, "field 'newPassRe'");
    // A missing button fails here with an error naming the request method.
    view = finder.findRequiredView(source, R.id.btn_regisrer, "method 'request'");
    unbinder.requestView = view;
    // The debouncing listener drops repeat taps while one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.request(v);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends mn.dreampositive.dr.ChangePasswordActivity> extends mn.dreampositive.dr.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    View requestView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The base fields are cleared first, then this class's own fields and listener.
      super.unbind(target);
      target.oldPass = null;
      target.newPass = null;
      target.newPassRe = null;
      requestView.setOnClickListener(null);
    }
  }
}
