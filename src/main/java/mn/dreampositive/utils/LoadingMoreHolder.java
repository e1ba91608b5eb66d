/*
 * RecyclerView row that shows only a progress bar; the constructor binds the progress field with
 * ButterKnife, so the item view must contain R.id.progress.
 */
package mn.dreampositive.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import mn.dreampositive.R;

public class LoadingMoreHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progress)
    public ProgressBar progress;

    public LoadingMoreHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
