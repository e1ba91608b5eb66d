/*
 * Assigns the three view fields of a DiscountViewHolder by looking up views by id in the bound
 * row, and returns an unbinder that later clears those same fields. findRequiredView fails and
 * reports the quoted field name if an id is absent from the row, and the unbinder works only once.
 */
package mn.dreampositive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class DiscountRecyclerAdapter$DiscountViewHolder$$ViewBinder<T extends mn.dreampositive.adapter.DiscountRecyclerAdapter.DiscountViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The more field is typed as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.card_view, "field 'more'");
    target.more = view;
    view = finder.findRequiredView(source, R.id.more_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.more_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.more_title, "field 'title'");
    target.title = finder.castView(view, R.id.more_title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends mn.dreampositive.adapter.DiscountRecyclerAdapter.DiscountViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind drops the target reference, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.more = null;
      target.icon = null;
      target.title = null;
    }
  }
}
