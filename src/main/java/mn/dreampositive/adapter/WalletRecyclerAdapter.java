/*
 * Lists wallet rows from ProfileModel entries, and each row's viewType field chooses its layout.
 * Only ProfileModel.WALLET_BALANCE is handled. That case inflates the balance layout, shows the
 * balance from the row's BalanceResponse and wires three views that open StatementActivity,
 * TransferDrActivity and TransferBankActivity.
 */
package mn.dreampositive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mn.dreampositive.dr.R;
import mn.dreampositive.dr.StatementActivity;
import mn.dreampositive.dr.TransferBankActivity;
import mn.dreampositive.dr.TransferDrActivity;
import mn.dreampositive.model.ProfileModel;
import mn.dreampositive.response.BalanceResponse;
import mn.dreampositive.utils.Formatter;

public class WalletRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;

    public class WalletBalanceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_job)
        protected TextView tv_job;
        @BindView(R.id.btn_statement)
        protected Button btnStatement;
        @BindView(R.id.own_dr)
        protected View ownDr;
        @BindView(R.id.other_bank)
        protected View bank;
        public WalletBalanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public WalletRecyclerAdapter(Activity activity, List<ProfileModel> datas) {
        mActivity = activity;
        mDatas = datas;
    }

    /**
     * The list is held as passed in, and both getItemViewType and onBindViewHolder index it by
     * adapter position, so its order is the display order.
     */
    private List<ProfileModel> mDatas;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types come straight from each row's viewType field, and only the WALLET_BALANCE case
        // inflates a layout.
        switch (viewType) {
            case ProfileModel.WALLET_BALANCE:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_wallet_balance, parent, false);
                viewHolder = new WalletBalanceHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof WalletBalanceHolder) {
                WalletBalanceHolder holder = (WalletBalanceHolder) viewHolder;
                // A WALLET_BALANCE row must carry a BalanceResponse in data, since it is cast here
                // before any view is touched.
                BalanceResponse res = (BalanceResponse) mDatas.get(position).data;
                // The three listeners start their activities with plain intents that carry no
                // extras. Each bind replaces the previous listener on a recycled holder.
                holder.btnStatement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, StatementActivity.class);
                        mActivity.startActivity(intent);
                    }
                });
                holder.ownDr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, TransferDrActivity.class);
                        mActivity.startActivity(intent);
                    }
                });

                holder.bank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, TransferBankActivity.class);
                        mActivity.startActivity(intent);
                    }
                });
                // The balance is shown in the tv_job view after passing through
                // Formatter.formatDouble.
                holder.tv_job.setText(Formatter.formatDouble(res.balance));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout choice is left entirely to the row's own viewType field.
        return mDatas.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // Every list entry is exactly one row, with no footer or header added.
        return mDatas.size();
    }

}
