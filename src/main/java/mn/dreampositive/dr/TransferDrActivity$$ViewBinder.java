/*
 * Binds TransferDrActivity's account and amount fields and routes btn_transfer clicks to transfer,
 * on top of the base binder. unbind lets the base class clear its fields first, then clears these
 * two fields and detaches the stored button listener.
 */
package mn.dreampositive.dr;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import mn.dreampositive.ui.AmountEditText;

public class TransferDrActivity$$ViewBinder<T extends TransferDrActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.r_account, "field 'rAccount'");
    target.rAccount = finder.castView(view, R.id.r_account, "field 'rAccount'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'transfer'");
    // Keeping the button in the unbinder lets unbind remove the listener later, because the local
    // view variable is not kept.
    unbinder.transferView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps starts the check and
    // the password prompt only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.transfer(view);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TransferDrActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View transferView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.rAccount = null;
      target.amount = null;

      transferView.setOnClickListener(null);
    }
  }
}
