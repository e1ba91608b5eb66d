/*
 * Fills the three view fields of a MoreViewHolder from its row and returns an Unbinder that clears
 * them. bind finds each required view by id. The card view is stored as a plain View, while icon
 * and title are cast to their field types. The InnerUnbinder keeps the holder until its one
 * allowed unbind call, which nulls all three fields.
 */
package mn.dreampositive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class ProfileRecyclerAdapter$MoreViewHolder$$ViewBinder<T extends ProfileRecyclerAdapter.MoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The card_view id fills the field named more, so the whole card is the view that later gets
    // the row's click listener.
    view = finder.findRequiredView(source, R.id.card_view, "field 'more'");
    target.more = view;
    view = finder.findRequiredView(source, R.id.more_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.more_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.more_title, "field 'title'");
    target.title = finder.castView(view, R.id.more_title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProfileRecyclerAdapter.MoreViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.more = null;
      target.icon = null;
      target.title = null;
    }
  }
}
