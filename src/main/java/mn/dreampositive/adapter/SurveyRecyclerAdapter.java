/*
 * Shows QuizResponse entries as cards in a RecyclerView, with an optional loading footer after the
 * last entry. getItemCount and getItemViewType both depend on isLoadingMore and the list size.
 * While loading, one extra row sits at index size and gets view type 1, which onCreateViewHolder
 * turns into a LoadingMoreHolder. Tapping a card opens QuizActivity with the entry passed as JSON,
 * and addSurvey appends later pages to the same list the caller handed in.
 */
package mn.dreampositive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

import mn.dreampositive.dr.R;
import mn.dreampositive.quiz.QuizActivity;
import mn.dreampositive.response.QuizResponse;
import mn.dreampositive.utils.ImageUtils;
import mn.dreampositive.utils.LoadingMoreHolder;

public class SurveyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list object itself, not a copy, so items appended by addSurvey also
     * show up in the caller's list.
     */
    private List<QuizResponse> mDatas;

    private Activity mActivity;
    private boolean isLoadingMore;

    public SurveyRecyclerAdapter(Activity activity, List<QuizResponse> datas) {
        mActivity = activity;
        mDatas = datas;
    }

    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected CardView cardView;
        @BindView(R.id.iv_icon)
        protected ImageView ivIcon;
        @BindView(R.id.tv_title)
        protected AppCompatTextView tvTitle;
        @BindView(R.id.tv_desc)
        protected AppCompatTextView tvDesc;
        @BindView(R.id.iv_coin)
        protected ImageView ivCoin;
        public SurveyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 0 is a survey item, anything else is the loading-more footer
        if (viewType==0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycleitem_survey, parent, false);
            holder = new SurveyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycleitem_loading, parent, false);
            holder = new LoadingMoreHolder(v);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 surveys and isLoadingMore true, getItemCount is 11, position 10 returns
        // 1 for the footer, and positions 0 to 9 return 0.
        return (position == mDatas.size()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders fall through and get no binding.
        if (viewHolder instanceof SurveyViewHolder) {
            SurveyViewHolder holder = (SurveyViewHolder) viewHolder;
            final QuizResponse item = mDatas.get(position);

            ImageUtils.displayImageQuiz(mActivity,item.image,holder.ivIcon);
            holder.tvTitle.setText(Html.fromHtml(item.title));
            holder.tvDesc.setText(Html.fromHtml(item.description));
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, QuizActivity.class);
                    // The whole item travels as a Gson JSON string under the extra key "item".
                    intent.putExtra("item", new Gson().toJson(item));
                    mActivity.startActivity(intent);
                }
            });
            // The coin icon is hidden on every survey row.
            holder.ivCoin.setVisibility(View.GONE);
        }
    }

    public void addSurvey(List<QuizResponse> surveys) {
        mDatas.addAll(surveys);
        // Redraws every row rather than notifying only the inserted range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (isLoadingMore ? 1 : 0);
    }


    public void setLoadingMore(boolean load) {
        this.isLoadingMore = load;
        // The flag is set before notifying, so getItemCount already includes or excludes the
        // footer at index mDatas.size() when RecyclerView asks for it.
        if (load)
            notifyItemInserted(mDatas.size());
        else
            notifyItemRemoved(mDatas.size());
    }
}
