/*
 * Shows one card per ProfileModel entry, with the icon and title taken from its ProfileObject
 * data, and sends a tap on the card to one of two activities. The choice uses the private
 * preferences file named discount. If that file holds the key discount_ plus the entry's viewType,
 * the tap opens DiscountActivity; otherwise it opens BarcodeActivity. Both receive the viewType as
 * the id extra and the title. The lookup happens at click time, so a key written after binding
 * takes effect without rebinding.
 */
package mn.dreampositive.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mn.dreampositive.dr.BarcodeActivity;
import mn.dreampositive.dr.DiscountActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.model.ProfileModel;
import mn.dreampositive.model.ProfileObject;

public class DiscountRecyclerAdapter extends RecyclerView.Adapter<DiscountRecyclerAdapter.DiscountViewHolder> {

    private List<ProfileModel> mDatas;
    private Activity mActivity;
    /**
     * Opened once in the constructor and read by every card's click listener.
     */
    private SharedPreferences sp;

    public DiscountRecyclerAdapter(Activity activity, List<ProfileModel> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
        sp = activity.getSharedPreferences("discount", Context.MODE_PRIVATE);
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_discount, parent, false);
        return new DiscountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        // The entry's data must be a ProfileObject, or this cast throws ClassCastException during
        // binding.
        final ProfileObject object = (ProfileObject) mDatas.get(position).data;
        final int type = mDatas.get(position).viewType;

        holder.icon.setImageResource(object.icon);
        holder.title.setText(object.title);

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, viewType 4 checks the key discount_4; only the key's presence
                // matters, not its stored value.
                if (sp.contains("discount_" + type)) {
                    Intent discountIntent = new Intent(mActivity, DiscountActivity.class);
                    discountIntent.putExtra("id", type);
                    discountIntent.putExtra("title", object.title);
                    mActivity.startActivity(discountIntent);
                } else {
                    Intent intent = new Intent(mActivity, BarcodeActivity.class);
                    intent.putExtra("id", type);
                    intent.putExtra("title", object.title);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class DiscountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected View more;
        @BindView(R.id.more_icon)
        protected ImageView icon;
        @BindView(R.id.more_title)
        protected TextView title;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinder for this holder class.
            ButterKnife.bind(this, itemView);
        }
    }
}
