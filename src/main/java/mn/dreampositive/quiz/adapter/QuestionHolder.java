/*
 * Holds the title and image views of the question header row, which both answer adapters create
 * for position 0.
 */
package mn.dreampositive.quiz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mn.dreampositive.quiz.R;

public class QuestionHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public ImageView ivImage;
    public QuestionHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.question_title);
        ivImage = (ImageView) itemView.findViewById(R.id.question_image);
    }
}
