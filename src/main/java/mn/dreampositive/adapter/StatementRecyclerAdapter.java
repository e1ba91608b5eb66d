/*
 * Lists statement entries as one row per StatementModel, all using a single row layout.
 * onBindViewHolder colors and signs the amount, shows the name, and hides the remark when there is
 * no phone value. It then loads the entry's image, or a built-in icon when there is none.
 */
package mn.dreampositive.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mn.dreampositive.dr.R;
import mn.dreampositive.response.StatementResponse.StatementModel;
import mn.dreampositive.utils.Formatter;
import mn.dreampositive.utils.ImageUtils;

public class StatementRecyclerAdapter extends RecyclerView.Adapter<StatementRecyclerAdapter.StatementHolder> {
    /**
     * Used as the Context for color lookups and image loading; the list is kept without copying.
     */
    private Activity mActivity;
    private List<StatementModel> mDatas;

    public StatementRecyclerAdapter(Activity activity, List<StatementModel> list) {
        this.mActivity = activity;
        this.mDatas = list;
    }

    @Override
    public StatementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_statement, parent, false);
        return new StatementHolder(view);
    }

    @Override
    public void onBindViewHolder(StatementHolder holder, int position) {
        StatementModel item = mDatas.get(position);
        // Only amounts strictly above zero are green; zero and negative amounts use red.
        int color = item.getAmount() > 0 ? ContextCompat.getColor(mActivity, R.color.green) :
                ContextCompat.getColor(mActivity, R.color.red);
        holder.tvBalance.setTextColor(color);
        // Example: 12.5 gets a leading plus before the Formatter text, while 0 and -3 get no
        // prefix.
        holder.tvBalance.setText((item.getAmount() > 0 ? "+" : "") + Formatter.formatDouble(item.getAmount()));

        holder.tvName.setText(item.getName());
        // Both branches set visibility because a recycled holder keeps the state of its last row.
        // A null tel hides the remark, while an empty string still shows it.
        if (item.getTel() == null)
            holder.tvRemark.setVisibility(View.GONE);
        else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(item.getTel());
        }

        // The image path is appended to a fixed base address. A null path falls back to the
        // bundled user icon, so a recycled row does not keep the previous image.
        if (item.getImage() != null) {
            ImageUtils.displayImageProfile(mActivity, "http://www.loyalty-portal.example/" + item.getImage(), holder.ivIcon);
        } else {
            holder.ivIcon.setImageResource(R.mipmap.ic_user_statement);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class StatementHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day)
        protected TextView tvDay;

        @BindView(R.id.hour)
        protected TextView tvHour;

        @BindView(R.id.iv_profile)
        protected ImageView ivIcon;

        @BindView(R.id.tv_balance)
        protected TextView tvBalance;

        @BindView(R.id.tv_name)
        protected TextView tvName;

        @BindView(R.id.tv_remark)
        protected TextView tvRemark;

        public StatementHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
