/*
 * Shows the quiz result at the end. The result object is stored as JSON in the arguments and
 * rebuilt in onCreate. When the view is created, it is drawn into a title, a description and an
 * optional image. Its button closes the whole activity.
 */
package mn.dreampositive.quiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import mn.dreampositive.quiz.R;
import mn.dreampositive.response.QuizDetailResponse;
import mn.dreampositive.utils.ImageUtils;

public class EndFragment extends Fragment {
    private QuizDetailResponse.QuizResult mResult;

    private TextView tvTitle, tvDesc;
    private ImageView ivImage;

    public static EndFragment newInstance(QuizDetailResponse.QuizResult result) {

        EndFragment frag = new EndFragment();
        Bundle args = new Bundle();
        args.putString("item", new Gson().toJson(result));
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment lifecycle runs onCreate before onCreateView, so mResult is ready when the
        // views are filled.
        String json = getArguments().getString("item");
        mResult = new Gson().fromJson(json, QuizDetailResponse.QuizResult.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_quiz_end, container, false);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvDesc = (TextView) mView.findViewById(R.id.tv_description);
        ivImage = (ImageView) mView.findViewById(R.id.iv_cover);

        mView.findViewById(R.id.quiz_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The button label is set to the end-of-quiz string.
        TextView tvBtn = (TextView) mView.findViewById(R.id.contiune);
        tvBtn.setText(R.string.quiz_end);

        // The result's info field fills the title view, and its title field fills the description
        // view.
        tvTitle.setText(Html.fromHtml(mResult.info));
        tvDesc.setText(Html.fromHtml(mResult.title));

        // With no image the progress view is hidden, since nothing will load; with an image it is
        // left as it is and the loader is started.
        if (mResult.image.length() != 0) {
            ImageUtils.displayImageQuiz(mResult.image, ivImage);
        }else{
          mView.findViewById(R.id.prog).setVisibility(View.GONE);
        }

        return mView;
    }
}
