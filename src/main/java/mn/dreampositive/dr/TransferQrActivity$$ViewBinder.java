package mn.dreampositive.dr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import mn.dreampositive.ui.AmountEditText;

/**
 * Binds the base class views first, then this screen's fields and the transfer button.
 */
public class TransferQrActivity$$ViewBinder<T extends TransferQrActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // This cast holds because createUnbinder is overridden below to return this class's
    // InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.iv_profile, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.c_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.c_phone, "field 'phone'");
    // The button is kept only so that unbind can detach its listener.
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'transfer'");
    unbinder.btnTransfer = view;
    // The debouncing listener ignores a click that comes before the previous one has finished.
    // This keeps a double tap from opening two password dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.transfer(v);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TransferQrActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View btnTransfer;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.amount = null;
      target.avatar = null;
      target.name = null;
      target.phone = null;

      // Clearing the listener drops its reference to the activity.
      btnTransfer.setOnClickListener(null);
    }
  }
}
