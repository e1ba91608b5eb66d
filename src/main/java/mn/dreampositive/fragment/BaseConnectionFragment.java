package mn.dreampositive.fragment;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.dr.R;

/**
 * Switches between three panes: progress, content, and the empty/error pane. Each method leaves
 * exactly one of them visible.
 */
public class BaseConnectionFragment extends BaseFragment {
    @BindView(R.id.progress)
    protected View progress;

    @BindView(R.id.empty_error)
    protected View emptyError;

    @BindView(R.id.empty_title)
    protected TextView tv;

    @BindView(R.id.no_connection)
    protected ImageView noConnection;

    @BindView(R.id.content_view)
    protected View contentView;

    protected ConnectionManager mManager;

    public void startLoading(){
        progress.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyError.setVisibility(View.GONE);
    }

    public void showError(){
        progress.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        emptyError.setVisibility(View.VISIBLE);
        startAnimate();
    }

    /**
     * The error text replaces the text in empty_title. The no-argument version keeps whatever text
     * was shown last.
     */
    public void showError(String error){
        progress.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        emptyError.setVisibility(View.VISIBLE);

        tv.setText(error);
        startAnimate();
    }

    /**
     * Here error is a string resource id, not a number to display.
     */
    public void showError(int error){
        progress.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        emptyError.setVisibility(View.VISIBLE);

        tv.setText(error);
        startAnimate();
    }

    public void success(){
        progress.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        emptyError.setVisibility(View.GONE);
    }

    /**
     * Only animated drawables are started. A plain image in no_connection is left unchanged.
     */
    protected void startAnimate(){
        Drawable drawable = noConnection.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
