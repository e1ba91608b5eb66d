/*
 * Builds the list for one question whose answers are text cards, with the question header at row 0
 * and answers after it. In checklist quizzes each tap toggles that answer and tints it at once,
 * without calling the activity. In other quiz types the first tap locks the question, marks the
 * answer and passes it to the activity's nextQuestion. Binding then recolours each card from the
 * answered flags of the shared question and answer objects, so the tint survives scrolling and
 * view reuse.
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
import android.widget.TextView;

import java.util.List;

import mn.dreampositive.quiz.QuizActivity;
import mn.dreampositive.quiz.R;
import mn.dreampositive.response.QuizDetailResponse;
import mn.dreampositive.utils.ImageUtils;

public class TextRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private QuizActivity mActivity;
    private List<QuizDetailResponse.QuizAnswer> mDatas;
    private QuizDetailResponse.QuizQuestion mQuestion;

    public TextRecyclerAdapter(QuizActivity activity, List<QuizDetailResponse.QuizAnswer> datas, QuizDetailResponse.QuizQuestion question) {
        this.mActivity = activity;
        this.mDatas = datas;
        this.mQuestion = question;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tr_item_question, parent, false);
            holder = new QuestionHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycleitem_quiz_text, parent, false);
            holder = new TextHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TextHolder) {
            final TextHolder holder = (TextHolder) viewHolder;
            // Row 0 is the header, so row n shows answer n-1; with four answers there are five
            // rows.
            final QuizDetailResponse.QuizAnswer item = mDatas.get(position - 1);
            holder.tvTitle.setText(Html.fromHtml(item.title));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checklist answers are independent toggles, so several can be selected, and
                    // none of them locks the question or advances the quiz.
                    if (mActivity.getQuizType().equals("checklist")) {
                        item.answered = !item.answered;
                        if (item.answered) {
                            holder.card_view.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.primary1)));
                        } else {
                            holder.card_view.setForeground(null);
                        }

                    } else {
                        // Single-choice path: the question flag is set first, so only the first
                        // tap on any card reaches nextQuestion.
                        if (!mQuestion.answered) {
                            mQuestion.answered = true;
                            item.answered = true;
                            mActivity.nextQuestion(item, holder.card_view);
                        }
                    }
                }
            });

            // Same colour rule as the picture answers: green or red by correct in a standard quiz,
            // and the primary tint for personality and checklist. Unchosen answers get no tint
            // once the question is answered.
            if (mQuestion.answered) {
                if (item.answered) {
                    if (mActivity.getQuizType().equals("standard")) {
                        if (item.correct == 1)
                            holder.card_view.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.green1)));
                        else
                            holder.card_view.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.red1)));
                    } else if (mActivity.getQuizType().equals("personality") || mActivity.getQuizType().equals("checklist")) {
                        holder.card_view.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.primary1)));
                    }
                } else {
                    holder.card_view.setForeground(null);
                }
            }

            // Runs last so that in a checklist quiz the tint follows only the answer's own toggle.
            // The block above runs only once the question flag is set, which checklist taps here
            // never do.
            if (mActivity.getQuizType().equals("checklist")) {
                if (item.answered) {
                    holder.card_view.setForeground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.primary1)));
                } else {
                    holder.card_view.setForeground(null);
                }
            }
        } else if (viewHolder instanceof QuestionHolder) {
            QuestionHolder holder = (QuestionHolder) viewHolder;

            if (mQuestion.image.length() != 0) {
                holder.ivImage.setVisibility(View.VISIBLE);
                ImageUtils.displayImageQuiz(mQuestion.image, holder.ivImage);
            } else holder.ivImage.setVisibility(View.GONE);

            if (mQuestion.title.length() != 0) {
                holder.tvTitle.setText(Html.fromHtml(mQuestion.title));
                holder.tvTitle.setVisibility(View.VISIBLE);
            } else holder.tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the question header.
        return mDatas.size() + 1;
    }

    // Position 0 is the question header, the rest are answers
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Card row for one text answer.
     */
    public class TextHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public CardView card_view;

        public TextHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
