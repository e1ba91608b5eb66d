package mn.dreampositive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mn.dreampositive.dr.MainActivity;
import mn.dreampositive.dr.R;

/**
 * One page of the intro pager: image, title and description. The item is kept in the arguments,
 * so a recreated page shows the same content.
 */
public class IntroFragment extends BaseFragment {

    public static IntroFragment newInstance(MainActivity.IntroItem item) {
        IntroFragment frag = new IntroFragment();
        Bundle args = new Bundle();
        args.putString("title", item.title);
        args.putString("description", item.description);
        args.putInt("image", item.image);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_intro, container, false);
        ((TextView) mView.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        ((TextView) mView.findViewById(R.id.tv_desc)).setText(getArguments().getString("description"));
        ((ImageView) mView.findViewById(R.id.iv_cover)).setImageResource(getArguments().getInt("image"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
