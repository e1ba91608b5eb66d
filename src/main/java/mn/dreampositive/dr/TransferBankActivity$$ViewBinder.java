/*
 * Binds TransferBankActivity's four input views and wires two click handlers on top of the base
 * binder: select_bank calls showBanks and btn_transfer calls transfer. The clickable views are
 * kept in the InnerUnbinder so that unbind can detach their listeners after clearing the fields.
 */
package mn.dreampositive.dr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import mn.dreampositive.ui.AmountEditText;

public class TransferBankActivity$$ViewBinder<T extends TransferBankActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.tv_bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.r_name, "field 'rName'");
    target.rName = finder.castView(view, R.id.r_name, "field 'rName'");
    view = finder.findRequiredView(source, R.id.r_account, "field 'rAccount'");
    target.rAccount = finder.castView(view, R.id.r_account, "field 'rAccount'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.select_bank, "method 'showBanks'");
    // The view is stored before the local variable is reused for the next lookup, so unbind can
    // later remove the listener from this exact view.
    unbinder.selectBankView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap opens the bank list
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showBanks(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'transfer'");
    unbinder.transferView = view;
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

  /**
   * Holds the two clickable views between bind and unbind. bind sets both, so unbind relies on
   * bind having run first.
   */
  protected static class InnerUnbinder<T extends TransferBankActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View selectBankView;
    View transferView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.bankName = null;
      target.rName = null;
      target.rAccount = null;
      target.amount = null;

      // Setting the listeners to null drops the anonymous listeners, which hold references back to
      // the target activity.
      selectBankView.setOnClickListener(null);
      transferView.setOnClickListener(null);
    }
  }
}
