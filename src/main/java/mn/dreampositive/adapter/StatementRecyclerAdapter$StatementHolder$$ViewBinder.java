/*
 * Binds the six views of a StatementHolder row to the holder's fields, then returns an Unbinder.
 * The views are the day and hour texts, an icon image, and the balance, name and remark texts.
 * Every lookup uses findRequiredView, so each id must exist in the inflated row, and each result
 * is cast to its field's declared type. The InnerUnbinder keeps the holder until unbind. That call
 * nulls all six fields and clears its own reference, so a repeated call throws
 * IllegalStateException.
 */
package mn.dreampositive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class StatementRecyclerAdapter$StatementHolder$$ViewBinder<T extends StatementRecyclerAdapter.StatementHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.hour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.hour, "field 'tvHour'");
    // The icon field is filled from the iv_profile id, the same id name that the profile info row
    // uses for its picture.
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_profile, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StatementRecyclerAdapter.StatementHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields are cleared in the same order they were bound; only the holder's references are
     * dropped, not the views themselves.
     */
    protected void unbind(T target) {
      target.tvDay = null;
      target.tvHour = null;
      target.ivIcon = null;
      target.tvBalance = null;
      target.tvName = null;
      target.tvRemark = null;
    }
  }
}
