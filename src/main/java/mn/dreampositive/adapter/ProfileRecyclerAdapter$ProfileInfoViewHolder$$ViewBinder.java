/*
 * Connects the six views of a ProfileInfoViewHolder to its fields and returns an Unbinder for
 * them: profile and cover images, an avatar button, name and job texts, and a more_info view. Each
 * id is looked up as required. Image and text fields are cast to their declared types, while
 * btnAvatar and more stay plain Views. The returned InnerUnbinder nulls every field on its first
 * unbind and then drops the holder, so a second call throws.
 */
package mn.dreampositive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import mn.dreampositive.dr.R;

public class ProfileRecyclerAdapter$ProfileInfoViewHolder$$ViewBinder<T extends ProfileRecyclerAdapter.ProfileInfoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'ivProfile'");
    target.ivProfile = finder.castView(view, R.id.iv_profile, "field 'ivProfile'");
    view = finder.findRequiredView(source, R.id.cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.cover, "field 'ivCover'");
    // btnAvatar needs no cast because its field is a plain View, and the adapter only attaches a
    // click listener to it.
    view = finder.findRequiredView(source, R.id.btn_avatar, "field 'btnAvatar'");
    target.btnAvatar = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.more_info, "field 'more'");
    target.more = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProfileRecyclerAdapter.ProfileInfoViewHolder> implements Unbinder {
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
      target.ivProfile = null;
      target.ivCover = null;
      target.btnAvatar = null;
      target.tvName = null;
      target.tvJob = null;
      target.more = null;
    }
  }
}
