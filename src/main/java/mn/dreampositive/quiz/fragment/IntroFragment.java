/*
 * Shows the quiz's intro screen. The quiz summary is passed as JSON in the arguments and rebuilt
 * in onCreate. onCreateView then fills the title, description and cover, and the start button
 * calls the activity's startQuiz.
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

import mn.dreampositive.quiz.QuizActivity;
import mn.dreampositive.quiz.R;
import mn.dreampositive.response.QuizResponse;
import mn.dreampositive.utils.ImageUtils;

public class IntroFragment extends Fragment {
	private QuizResponse mItem;

	private ImageView ivCover;
	private TextView tvTitle, tvDescription;

	public static IntroFragment newInstance(QuizResponse item) {

		IntroFragment frag = new IntroFragment();
		Bundle args = new Bundle();
		args.putString("item", new Gson().toJson(item));
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String json = getArguments().getString("item");
		mItem = new Gson().fromJson(json, QuizResponse.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_quiz_intro, container, false);

		ivCover = (ImageView) mView.findViewById(R.id.quiz_iv_cover);
		tvTitle = (TextView) mView.findViewById(R.id.quiz_tv_title);
		tvDescription = (TextView) mView.findViewById(R.id.quiz_tv_description);


		mView.findViewById(R.id.quiz_btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuizActivity ctx = (QuizActivity) getActivity();
				ctx.startQuiz();
			}
		});

		// Needs the views found above, so it must run after those findViewById calls.
		build(mItem);

		TextView tvBtn = (TextView) mView.findViewById(R.id.contiune);
		tvBtn.setText(R.string.quiz_begin);

		return mView;
	}

	/**
	 * Fills the views from the given item, while the cover name is taken from the stored mItem.
	 */
	public void build(QuizResponse item) {
		tvDescription.setText(Html.fromHtml(item.description));
		tvTitle.setText(Html.fromHtml(item.title));

		// Builds the larger cover name by cutting off the last four characters and reusing the
		// last three as the extension: "cover.jpg" becomes "cover" plus "_dblbig." plus "jpg",
		// giving "cover_dblbig.jpg". This expects at least four characters ending in a dot and a
		// three-letter extension.
		if (item.image.length() > 0) {
			// Load the "_dblbig" variant of the cover image
			String baseName = mItem.image.substring(0, mItem.image.length() - 4);
			String extension = mItem.image.substring(mItem.image.length() - 3, mItem.image.length());

			ImageUtils.displayImageQuiz(baseName + "_dblbig." + extension, ivCover);
		} else {
			ivCover.setVisibility(View.GONE);
		}

	}
}
