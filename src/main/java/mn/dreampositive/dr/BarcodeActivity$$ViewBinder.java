/*
 * Binds BarcodeActivity's toolbar and routes clicks on the my_qr view to myQR, keeping that view
 * so unbind can detach the listener. The unbinder can run once; a second call throws.
 */
package mn.dreampositive.dr;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BarcodeActivity$$ViewBinder<T extends mn.dreampositive.dr.BarcodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.my_qr, "method 'myQR'");
    unbinder.myQrView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.myQR(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends mn.dreampositive.dr.BarcodeActivity> implements Unbinder {
    private T target;

    View myQrView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After a successful unbind the target is nulled, so a repeated call fails here instead of
      // touching views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that clears the toolbar field and removes the click listener stored during
     * bind.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      myQrView.setOnClickListener(null);
    }
  }
}
