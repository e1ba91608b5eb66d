/*
 * Builds the list for one quiz question whose answers are shown as picture cards: row 0 is a
 * header with the question's title and image, and each later row is one answer. Tapping a card
 * records the choice on the question and answer objects and hands it to the activity's
 * nextQuestion. Later binds read those answered flags to tint the chosen card by quiz type and
 * clear the others. The flags are therefore the state shared between clicks and rebinds.
 */
package mn.dreampositive.quiz.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mn.dreampositive.quiz.QuizActivity;
import mn.dreampositive.quiz.R;
import mn.dreampositive.response.QuizDetailResponse;
import mn.dreampositive.utils.ImageUtils;

public class ImageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private QuizActivity mActivity;
    private List<QuizDetailResponse.QuizAnswer> mDatas;
    private QuizDetailResponse.QuizQuestion mQuestion;

    public ImageRecyclerAdapter(QuizActivity activity, List<QuizDetailResponse.QuizAnswer> datas, QuizDetailResponse.QuizQuestion question) {
        this.mActivity = activity;
        this.mDatas = datas;
        this.mQuestion = question;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 0){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tr_item_question, parent, false);
            holder = new QuestionHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycleitem_quiz_image, parent, false);
            holder = new ImageHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ImageHolder){
            final ImageHolder holder = (ImageHolder) viewHolder;
            // Skips the header row, so for example with three answers the list has four rows and
            // row 2 binds mDatas.get(1).
            final QuizDetailResponse.QuizAnswer item = mDatas.get(position-1);
            // An empty title or image hides its view instead of leaving a gap. Visibility is set
            // on both branches because a holder may be reused for another answer.
            if (item.title.length() == 0) holder.tvTitle.setVisibility(View.GONE);
            else holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(Html.fromHtml(item.title));

            if (item.image.length() == 0)  holder.ivImage.setVisibility(View.GONE);
            else {
                holder.ivImage.setVisibility(View.VISIBLE);
                ImageUtils.displayImageQuiz(item.image, holder.ivImage);
            }


            // A fresh listener is attached on each bind so it captures the answer at this
            // position, not one left from a recycled holder.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap on any card of this question counts. The question flag is
                    // set before nextQuestion, so a second tap on another card finds it locked.
                    if (!mQuestion.answered) {
                        mQuestion.answered = true;
                        item.answered = true;
                        mActivity.nextQuestion(item, holder.cardView);
                    }
                }
            });

            // In a standard quiz the chosen card turns green when correct equals 1 and red
            // otherwise. In personality and checklist quizzes it gets the primary tint, and any
            // other type leaves it as is. Once the question is answered, unchosen cards lose their
            // tint.
            if (mQuestion.answered){
                if (item.answered){
                    if (mActivity.getQuizType().equals("standard")) {
                        if (item.correct == 1)
                            holder.cardView.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.green1)));
                        else
                            holder.cardView.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.red1)));
                    }else if (mActivity.getQuizType().equals("personality") || mActivity.getQuizType().equals("checklist")){
                        holder.cardView.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.primary1)));
                    }
                }else holder.cardView.setForeground(null);
            }

        }else if (viewHolder instanceof QuestionHolder){
            QuestionHolder holder = (QuestionHolder) viewHolder;

            if (mQuestion.image.length() != 0){
                holder.ivImage.setVisibility(View.VISIBLE);
                ImageUtils.displayImageQuiz(mQuestion.image, holder.ivImage);
            }else holder.ivImage.setVisibility(View.GONE);

            if (mQuestion.title.length() != 0) {
                holder.tvTitle.setText(Html.fromHtml(mQuestion.title));
                holder.tvTitle.setVisibility(View.VISIBLE);
            }else holder.tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the question header, so an empty answer list still shows the header.
        return mDatas.size() + 1;
    }

    // Position 0 is the question header, the rest are answers
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        protected TextView tvTitle;
        protected ImageView ivImage;

        protected CardView cardView;

        public ImageHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title1);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
