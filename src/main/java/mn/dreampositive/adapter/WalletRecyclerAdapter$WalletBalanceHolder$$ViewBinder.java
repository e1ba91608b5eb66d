/*
 * Fills a WalletBalanceHolder's four view fields from its item view and clears them on request.
 * bind looks up each id in source, casting btnStatement and tv_job to their field types while
 * storing ownDr and bank as plain Views. The returned InnerUnbinder nulls all four fields once and
 * throws on a second unbind.
 */
package mn.dreampositive.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class WalletRecyclerAdapter$WalletBalanceHolder$$ViewBinder<T extends WalletRecyclerAdapter.WalletBalanceHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_statement, "field 'btnStatement'");
    target.btnStatement = finder.castView(view, R.id.btn_statement, "field 'btnStatement'");
    view = finder.findRequiredView(source, R.id.own_dr, "field 'ownDr'");
    target.ownDr = view;
    view = finder.findRequiredView(source, R.id.other_bank, "field 'bank'");
    target.bank = view;
    // The message names the field tv_job, so a layout missing R.id.tv_job is reported under that
    // name.
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tv_job'");
    target.tv_job = finder.castView(view, R.id.tv_job, "field 'tv_job'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WalletRecyclerAdapter.WalletBalanceHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared target means the bindings were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnStatement = null;
      target.ownDr = null;
      target.bank = null;
      target.tv_job = null;
    }
  }
}
