/*
 * Looks up the cover image and card of a NewsVideoViewHolder row by id, casts each to its field
 * type, and returns an unbinder that sets both fields back to null. If an id is missing,
 * findRequiredView fails and reports the quoted field name.
 */
package mn.dreampositive.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class NewsRecyclerAdapter$NewsVideoViewHolder$$ViewBinder<T extends mn.dreampositive.adapter.NewsRecyclerAdapter.NewsVideoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends mn.dreampositive.adapter.NewsRecyclerAdapter.NewsVideoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call drops the target reference after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivCover = null;
      target.cardView = null;
    }
  }
}
