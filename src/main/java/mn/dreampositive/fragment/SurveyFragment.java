/*
 * Shows surveys as a paged list that loads more items as the user scrolls. onLoadRetry fetches the
 * first page from the quiz service, replaces the adapter and resets the paging state. The scroll
 * listener calls loadMore near the end of the list, and loadMore fetches page `page` and appends
 * the results. isFinish, page, adapter and scroller are shared by the two loaders, and loadMore
 * needs the adapter that a successful onLoadRetry creates.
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

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import mn.dreampositive.adapter.SurveyRecyclerAdapter;
import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.connection.OnRetry;
import mn.dreampositive.dr.R;
import mn.dreampositive.response.QuizResponse;
import mn.dreampositive.utils.ConnectionUtils;
import mn.dreampositive.utils.InfiniteScrollListener;

public class SurveyFragment extends BaseConnectionFragment implements OnRetry {

    /**
     * Set by a swipe-refresh so that onLoadRetry skips startLoading once; onLoadRetry then clears
     * it.
     */
    private boolean isRefresh;
    @BindView(R.id.r_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    protected SwipeRefreshLayout mRefresh;
    private AlphaInAnimationAdapter alphaAdapter;
    /**
     * Set once a page comes back with a size other than 20. After that, scrolling triggers no more
     * loadMore calls until onLoadRetry loads the first page again.
     */
    private boolean isFinish;
    /**
     * Next page to request. It starts at 2 because the first page comes from onLoadRetry, which
     * sets it back to 2, and only a successful loadMore increments it.
     */
    private int page = 2;
    /**
     * The inner adapter is kept so loadMore can append surveys and switch its loading-more state
     * without going through the animation wrapper.
     */
    private SurveyRecyclerAdapter adapter;
    private InfiniteScrollListener scroller;
    public static SurveyFragment newInstance() {
        SurveyFragment frag = new SurveyFragment();
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, mView);
        mManager = new ConnectionManager<>(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new FadeInAnimator());
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                onLoadRetry();
            }
        });
        // Built on the same layout manager the list uses. Both loading flags are raised here
        // before the request, and loadMore lowers them in either callback.
        scroller = new InfiniteScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Once the last page has been seen, further scroll events start no request.
                if(!isFinish) {
                    adapter.setLoadingMore(true);
                    scroller.setLoading(true);
                    loadMore();
                }
            }
        };
        mRecyclerView.addOnScrollListener(scroller);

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
        RequestParams params = new RequestParams();
        params.add("token", ConnectionUtils.readToken(mActivity));
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        params.add("bz", refreshedToken);
        if (!isRefresh)
            startLoading();
        isRefresh = false;
        ConnectionManager manager = new ConnectionManager<>(mActivity, params);
        // The anonymous TypeToken subclass keeps the generic List<QuizResponse> type for Gson,
        // which a plain class literal would lose to erasure.
        Type type = new TypeToken<List<QuizResponse>>() {
        }.getType();
        // The first page is requested with no page parameter, to a full address rather than a
        // service path.
        manager.postDirect("https://quiz.loyalty.example/parser1.php",  type, new OnConnectionLoad<List<QuizResponse>>() {

            @Override
            public void onFailure(int statusCode, Throwable e) {
                showError(e.getMessage());
            }

            @Override
            public void onSuccess(Header[] headers, List<QuizResponse> responseObject) {
                mRefresh.setRefreshing(false);
                success();
                // A fresh first page: paging starts again from page 2.
                page = 2;
                isFinish = false;
                // The listener's finish flag is cleared too, so scrolling can trigger loads again
                // after a refresh.
                scroller.setFinish(false);
                // The whole adapter is replaced, so rows appended by earlier loadMore calls are
                // dropped.
                adapter = new SurveyRecyclerAdapter(mActivity, responseObject);
                alphaAdapter = new AlphaInAnimationAdapter(adapter, 0.3f);
                alphaAdapter.setFirstOnly(true);
                alphaAdapter.setDuration(300);
                alphaAdapter.setInterpolator(new OvershootInterpolator(.5f));
                mRecyclerView.setAdapter(alphaAdapter);
            }
        });

    }

    public void loadMore() {
        RequestParams params = new RequestParams();
        params.add("token", ConnectionUtils.readToken(mActivity));
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        params.add("bz", refreshedToken);
        ConnectionManager manager = new ConnectionManager<>(mActivity, params);
        Type type = new TypeToken<List<QuizResponse>>() {
        }.getType();
        // After a first page, page is 2, so this request asks for page=2. Only a success
        // increments page, so after a failure the next scroll retries the same page.
        manager.postDirect("https://quiz.loyalty.example/parser1.php?page=" + page,  type, new OnConnectionLoad<List<QuizResponse>>() {

            @Override
            public void onFailure(int statusCode, Throwable e) {
                scroller.setLoading(false);
                adapter.setLoadingMore(false);
            }

            @Override
            public void onSuccess(Header[] headers, List<QuizResponse> responseObject) {
                scroller.setLoading(false);
                adapter.setLoadingMore(false);
                adapter.addSurvey(responseObject);
                page++;
                // A full page holds 20 items, and any other count, including zero, marks the end.
                // For example, 20 items means page 3 is fetched next, while 7 items stops paging.
                if(responseObject.size() != 20){
                    scroller.setFinish(true);
                    isFinish = true;
                }
            }
        });
    }

}
