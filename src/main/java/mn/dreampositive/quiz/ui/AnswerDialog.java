/*
 * Shows one answer in a MaterialDialogs dialog built from a custom row layout. newInstance packs
 * the text, image and correctness into fragment arguments. onCreateDialog reads them back to fill
 * and colour the title and to load or hide the image.
 */
package mn.dreampositive.quiz.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import mn.dreampositive.quiz.R;
import mn.dreampositive.utils.ImageUtils;

/**
 * Shows an answer's text and image. correct colours the text green, otherwise red.
 */
public class AnswerDialog extends DialogFragment {

    public static AnswerDialog newInstance(String title, String image, boolean correct) {
        AnswerDialog dialog = new AnswerDialog();
        // Kept as arguments rather than fields, so the values survive when the system recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("image", image);
        args.putBoolean("correct", correct);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tr_item_question, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.question_title);
        ImageView ivImage = (ImageView) view.findViewById(R.id.question_image);

        // The default turns a missing or null value into an empty string, so a null image simply
        // hides the picture.
        String title = getArguments().getString("title", "");
        String image = getArguments().getString("image", "");
        // Html.fromHtml renders markup in the text, so titles may carry tags.
        tvTitle.setText(Html.fromHtml(title));
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(),
                getArguments().getBoolean("correct") ? R.color.green : R.color.red));
        if (image.length() != 0) {
            ImageUtils.displayImageQuiz(image, ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
        }

        // customView's true wraps the row in a scroll view; the positive button has no callback
        // and only closes the dialog.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.quiz_answer)
                .customView(view, true)
                .theme(Theme.LIGHT)
                .positiveText(R.string.quiz_close)
                .build();
    }
}
