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

import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import mn.dreampositive.adapter.NewsRecyclerAdapter;
import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.connection.OnRetry;
import mn.dreampositive.dr.R;
import mn.dreampositive.response.NewsResponse;
import mn.dreampositive.utils.ConnectionUtils;

/**
 * Shows slides from the server. If the request fails or returns no slides, it falls back to the
 * last saved copy.
 */
public class NewsFeedFragment extends BaseConnectionFragment implements OnRetry{
    @BindView(R.id.r_view)
    protected RecyclerView mRecyclerView;

    /**
     * This is the same id the base class binds as contentView, so the swipe layout is the pane
     * that startLoading and success hide and show.
     */
    @BindView(R.id.content_view)
    protected SwipeRefreshLayout mRefresh;

    /**
     * Set by the swipe gesture so the next load skips the full-screen progress view, since the
     * swipe spinner is already showing.
     */
    private boolean isRefresh = false;

    private AlphaInAnimationAdapter alphaAdapter;

    public static NewsFeedFragment newInstance(){
        NewsFeedFragment fragment = new NewsFeedFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_feed, container, false);

        ButterKnife.bind(this, mView);

        // mManager is set for the base class. The loads in this class create their own manager
        // with params.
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

        // alphaAdapter outlives the view. A recreated view reuses the loaded slides without
        // sending a new request.
        if(alphaAdapter == null){
            onLoadRetry();
        }else{
            success();
            mRecyclerView.setAdapter(alphaAdapter);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadRetry() {
        RequestParams params = new RequestParams();
        params.add("token", ConnectionUtils.readToken(mActivity));
        // The Firebase token is sent under "bz" with every load. It can be null if no token has
        // been issued yet.
        String token = FirebaseInstanceId.getInstance().getToken();
        params.add("bz", token);
        if(!isRefresh)
            startLoading();
        // Reset right away, so only the single load started by a swipe skips the progress view.
        isRefresh = false;
        ConnectionManager manager = new ConnectionManager<>(mActivity, params);
        manager.post("services/getSlides.php", NewsResponse.class, new OnConnectionLoad<NewsResponse>() {
            @Override
            public void onFailure(int statusCode, Throwable e) {
                NewsResponse response = ConnectionUtils.readSlides(mActivity);
                // With no saved copy, show the error and stop the swipe spinner. Otherwise the
                // saved slides are shown as if they had just loaded.
                if(response == null){
                    showError(e.getMessage());
                    mRefresh.setRefreshing(false);
                }else{
                    build(response);
                }
            }

            @Override
            public void onSuccess(Header[] headers, NewsResponse responseObject) {
                // An empty reply never overwrites the saved slides. Only a non-empty reply is
                // saved.
                if(responseObject.slides == null || responseObject.slides.size() == 0){
                    NewsResponse response = ConnectionUtils.readSlides(mActivity);
                    if(response != null){
                        responseObject = response;
                    }else
                        showError();
                }else{
                    ConnectionUtils.saveSlides(mActivity, responseObject);
                }
                // If neither the reply nor the saved copy has slides, build() shows the error.
                build(responseObject);
            }
        });
    }

    public void build(NewsResponse responseObject){
        if(responseObject.slides == null || responseObject.slides.size() == 0){
            showError();
        }else {
            success();
            mRefresh.setRefreshing(false);
            NewsRecyclerAdapter adapter = new NewsRecyclerAdapter(mActivity, responseObject.slides);
            // Items fade in from 0.3 alpha over 300 ms with a slight overshoot, and only on their
            // first appearance.
            alphaAdapter = new AlphaInAnimationAdapter(adapter, 0.3f);
            alphaAdapter.setFirstOnly(true);
            alphaAdapter.setDuration(300);
            alphaAdapter.setInterpolator(new OvershootInterpolator(.5f));
            mRecyclerView.setAdapter(alphaAdapter);
        }
    }

}
