/*
 * Wires MainActivity's layout to its fields and click handlers for ButterKnife. bind looks up each
 * required view in source and either casts it into the target's field or attaches a debouncing
 * click listener. It records the clickable views in an InnerUnbinder. The returned unbinder later
 * undoes exactly that work, so bind must run before unbind, and unbind may run only once.
 */
package mn.dreampositive.dr;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.relex.circleindicator.CircleIndicator;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the member in
    // that error.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indecator'");
    target.indecator = finder.castView(view, R.id.indicator, "field 'indecator'");
    view = finder.findRequiredView(source, R.id.login_btn, "method 'loginAction'");
    // Kept so that unbind can detach this listener later.
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.loginAction(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regisrer, "method 'registerAction'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.registerAction(v);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View loginView;

    View registerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
      target.indecator = null;

      loginView.setOnClickListener(null);
      registerView.setOnClickListener(null);
    }
  }
}
