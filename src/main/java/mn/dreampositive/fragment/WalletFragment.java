/*
 * Shows the wallet balance as a one-row animated list with a swipe-to-refresh. onCreateView binds
 * the views and requests data only when no adapter is cached yet. onLoadRetry posts to the balance
 * service and hands the reply to build, which wraps the single balance row in a new animated
 * adapter and attaches it.
 */
package mn.dreampositive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import mn.dreampositive.adapter.WalletRecyclerAdapter;
import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.connection.OnRetry;
import mn.dreampositive.dr.R;
import mn.dreampositive.model.ProfileModel;
import mn.dreampositive.response.BalanceResponse;

public class WalletFragment extends BaseConnectionFragment implements OnRetry {

    @BindView(R.id.r_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    protected SwipeRefreshLayout mRefresh;
    /**
     * Cached adapter. Non-null means a balance was already loaded, so a recreated view reattaches
     * it without a new request.
     */
    private AlphaInAnimationAdapter alphaAdapter;
    private boolean isRefresh;
    public static WalletFragment newInstance() {
        WalletFragment fragment = new WalletFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, mView);
        mManager = new ConnectionManager<>(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setItemAnimator(new FadeInAnimator());

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                onLoadRetry();
            }
        });
        mRefresh.setColorSchemeResources(R.color.accent);

        if (alphaAdapter == null) {
            onLoadRetry();
        } else {
            mRecyclerView.setAdapter(alphaAdapter);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onLoadRetry() {
        // The swipe spinner is stopped before the request is sent, not in the callbacks.
        mRefresh.setRefreshing(false);
        // The manager is built without request params, so unlike the profile and survey loads no
        // token fields are added here.
        ConnectionManager<BalanceResponse> manager = new ConnectionManager<>(mActivity);
        manager.post("services/getBalance.php", BalanceResponse.class, new OnConnectionLoad<BalanceResponse>() {

            @Override
            public void onFailure(int statusCode, Throwable e) {
                showError(e.getMessage());
            }

            @Override
            public void onSuccess(Header[] headers, BalanceResponse responseObject) {
                success();
                List<ProfileModel> list = new ArrayList<>();
                // The single row wraps the whole balance response.
                list.add(new ProfileModel(ProfileModel.WALLET_BALANCE, responseObject));
                build(list);
            }
        });

    }

    public void build(List<ProfileModel> list) {

        // Each build replaces the cached wrapper. The 0.3 alpha, 300 ms, first-only overshoot
        // settings match the profile and survey lists.
        WalletRecyclerAdapter adapter = new WalletRecyclerAdapter(mActivity, list);
        alphaAdapter = new AlphaInAnimationAdapter(adapter, 0.3f);
        alphaAdapter.setFirstOnly(true);
        alphaAdapter.setDuration(300);
        alphaAdapter.setInterpolator(new OvershootInterpolator(.5f));
        mRecyclerView.setAdapter(alphaAdapter);
    }

}
