/*
 * Displays news items as two kinds of row. getItemViewType returns 1 for items with a non-empty
 * video URL and 2 for the rest. onCreateViewHolder inflates the feed layout for 2 and the video
 * layout otherwise, and onBindViewHolder picks its branch by the holder's class. A feed card opens
 * NewsDetailActivity with the item serialized to JSON, using a shared-element transition on the
 * cover where supported. A video card hands the video URL to any app that can view it.
 */
package mn.dreampositive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

import mn.dreampositive.dr.NewsDetailActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.response.NewsResponse;
import mn.dreampositive.utils.ImageUtils;

public class NewsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<NewsResponse.NewsResponseItem> mDatas;
    private Activity mActivity;

    public NewsRecyclerAdapter(Activity activity, List<NewsResponse.NewsResponseItem> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        // Any type other than 2 gets the video layout, so a new view type has to be handled both
        // here and in onBindViewHolder.
        if (viewType == 2) {
            View feedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_news_feed, parent, false);
            holder = new NewsViewHolder(feedView);
        } else {
            View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_news_video, parent, false);
            holder = new NewsVideoViewHolder(videoView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NewsViewHolder) {
            final NewsViewHolder holder = (NewsViewHolder) viewHolder;
            final NewsResponse.NewsResponseItem item = mDatas.get(position);
            // Resetting the cover first keeps a recycled card from showing the previous item's
            // image while the new one loads.
            holder.ivCover.setImageResource(R.color.divider);
            ImageUtils.displayImage(item.image, holder.ivCover);
            ImageUtils.displayImageCircle(mActivity, item.source, holder.ivIcon);
            // likes is already text, such as "1,123"; appending "" shows a missing count as "null".
            holder.tvLikes.setText(item.likes+"");
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    // The detail screen receives the whole item as a Gson JSON string under the
                    // extra named item.
                    intent.putExtra("item", new Gson().toJson(item));
                    // Shared-element transitions need API 21; the cover view is passed with the
                    // transition name profile, and the receiving view needs the same name for the
                    // animation to pair them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(mActivity, holder.ivCover, "profile");
                        mActivity.startActivity(intent, options.toBundle());
                    } else {
                        mActivity.startActivity(intent);
                    }
                }
            });
            holder.tvTitle.setText(item.title);
            holder.tvSource.setText(item.brief);
        } else {
            final NewsVideoViewHolder holder = (NewsVideoViewHolder) viewHolder;
            final NewsResponse.NewsResponseItem item = mDatas.get(position);
            ImageUtils.displayImage(item.image, holder.ivCover);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video holders are created only for items whose video string is non-empty, so
                    // the URL logged and parsed here is not null.
                    Log.v("Video", item.video);
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.video)));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewsResponse.NewsResponseItem item = mDatas.get(position);
        // For example, a video of null or "" gives 2 (feed row), and any non-empty string gives 1
        // (video row).
        return item.video != null && item.video.length() != 0 ? 1 : 2;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected CardView cardView;
        @BindView(R.id.iv_icon)
        protected ImageView ivIcon;
        @BindView(R.id.tv_title)
        protected AppCompatTextView tvTitle;
        @BindView(R.id.tv_source)
        protected AppCompatTextView tvSource;
        @BindView(R.id.iv_cover)
        protected ImageView ivCover;
        @BindView(R.id.tv_likes)
        protected AppCompatTextView tvLikes;
        @BindView(R.id.tv_views)
        protected AppCompatTextView tvViews;

        /**
         * ButterKnife.bind fills the annotated fields through the generated NewsViewHolder
         * ViewBinder.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class NewsVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected CardView cardView;
        @BindView(R.id.iv_cover)
        protected ImageView ivCover;

        public NewsVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
