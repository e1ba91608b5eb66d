/*
 * Shows the user's profile as a list of ProfileModel rows with a swipe-to-refresh. onCreateView
 * binds the views and either starts a load or reattaches the cached animated adapter. onLoadRetry
 * builds the profile rows from locally stored Facebook data, or it posts the stored token and the
 * Firebase token to the profile service and builds rows from the reply. Either way build appends
 * fixed menu rows and installs a new animated adapter. The fields responseObject and alphaAdapter
 * are shared with setImage, which changes the avatar after a load.
 */
package mn.dreampositive.fragment;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import mn.dreampositive.adapter.ProfileRecyclerAdapter;
import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.connection.OnRetry;
import mn.dreampositive.dr.ArchiveActivity;
import mn.dreampositive.dr.ChangePasswordActivity;
import mn.dreampositive.dr.DiscountsAcitvity;
import mn.dreampositive.dr.MainActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.model.ProfileModel;
import mn.dreampositive.model.ProfileObject;
import mn.dreampositive.response.ProfileResponse;
import mn.dreampositive.utils.ConnectionUtils;
import mn.dreampositive.utils.DataHelper;

public class ProfileFragment extends BaseConnectionFragment implements OnRetry {


    /**
     * Last profile returned by the server. Only the server branch of onLoadRetry assigns it, and
     * setImage edits its avatar in place.
     */
    private ProfileResponse responseObject;

    /**
     * Set by a swipe-refresh so that the next server load skips startLoading, because the swipe
     * spinner is already visible.
     */
    private boolean isRefresh;
    @BindView(R.id.r_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.content_view)
    protected SwipeRefreshLayout mRefresh;

    /**
     * Cached adapter that outlives the view. Non-null means data was already loaded, so a
     * recreated view reuses the adapter instead of requesting again.
     */
    private AlphaInAnimationAdapter alphaAdapter;
    public static ProfileFragment newInstance() {
        ProfileFragment frag = new ProfileFragment();
        return frag;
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

        // On first creation this starts a load. When the view is recreated after a back-stack
        // return, the existing rows show again with no request.
        if (alphaAdapter == null) {
            onLoadRetry();
        } else {
            mRecyclerView.setAdapter(alphaAdapter);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadRetry() {

        // Facebook logins skip the server. They get only an info row, filled from the locally
        // stored name and avatar URL, and no contact row.
        if(DataHelper.isFacebookLogin(getActivity())){

            ProfileResponse responseObject = new ProfileResponse();
            responseObject.username = DataHelper.getFName(getActivity());
            responseObject.avatar = DataHelper.getFUrl(getActivity());
            List<ProfileModel> list = new ArrayList<>();
            list.add(new ProfileModel(ProfileModel.PROFILE_INFO, responseObject));
            build(list);
        }else {

            RequestParams params = new RequestParams();
            params.add("token", ConnectionUtils.readToken(mActivity));
            // The Firebase instance token is sent as "bz". getToken returns null while no token
            // has been generated yet.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            params.add("bz", refreshedToken);
            // The flag is cleared whether or not it was set, so only the load started by the swipe
            // itself skips startLoading.
            if (!isRefresh)
                startLoading();
            isRefresh = false;
            ConnectionManager manager = new ConnectionManager<>(mActivity, params);
            manager.post("services/getProfile.php", ProfileResponse.class, new OnConnectionLoad<ProfileResponse>() {

                @Override
                public void onFailure(int statusCode, Throwable e) {
                    showError(e.getMessage());
                    // Stops the swipe spinner, which otherwise keeps spinning after a failed
                    // refresh.
                    mRefresh.setRefreshing(false);
                }
                @Override
                public void onSuccess(Header[] headers, ProfileResponse res) {
                    success();
                    mRefresh.setRefreshing(false);
                    responseObject = res;
                    // The server sends the avatar as a path, so the fixed site prefix is prepended
                    // here. setImage uses the same prefix.
                    responseObject.avatar = "http://www.loyalty.example/" + responseObject.avatar;
                    // Server profiles get an info row and a contact row, and both are backed by
                    // the same response object.
                    List<ProfileModel> list = new ArrayList<>();
                    list.add(new ProfileModel(ProfileModel.PROFILE_INFO, responseObject));
                    list.add(new ProfileModel(ProfileModel.PROFILE_CONTACT, responseObject));
                    build(list);
                }
            });
        }
    }
    /**
     * Replaces the avatar with a path under the same prefix and redraws the list. It reads both
     * responseObject and alphaAdapter, so it needs a completed server load first.
     */
    public void setImage(String url) {
        responseObject.avatar = "http://www.loyalty.example/" + url;
        alphaAdapter.notifyDataSetChanged();
    }


    /**
     * Appends four fixed rows after the caller's rows, so the profile rows always come first. The
     * list is changed in place and given to the adapter. For example, a server load ends with 2 +
     * 4 = 6 rows and a Facebook login with 1 + 4 = 5.
     */
    public void build(List<ProfileModel> list) {
        // Each archive-type row pairs an icon, a string label and a click handler that opens
        // another activity.
        list.add(new ProfileModel(ProfileModel.PROFILE_ARCHIVE, new ProfileObject(R.mipmap.ic_barcode, getString(R.string.discount), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity,DiscountsAcitvity.class);
                mActivity.startActivity(intent);
            }
        })));
        list.add(new ProfileModel(ProfileModel.PROFILE_ARCHIVE, new ProfileObject(R.mipmap.ic_download_1,getString(R.string.archive), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity,ArchiveActivity.class);
                mActivity.startActivity(intent);
            }
        })));
        list.add(new ProfileModel(ProfileModel.PROFILE_ARCHIVE, new ProfileObject(R.mipmap.ic_closed_lock,getString(R.string.changepassword), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity,ChangePasswordActivity.class);
                mActivity.startActivity(intent);
            }
        })));
        // The logout row asks for confirmation first. The negative button only dismisses the
        // dialog, and only the positive button logs the user out.
        list.add(new ProfileModel(ProfileModel.PROFILE_BUTTON, new ProfileObject("ГАРАХ", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new AlertDialogWrapper.Builder(mActivity)
                        .setTitle(R.string.logout)
                        .setMessage(R.string.sure)
                        .setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.OK1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NEW_TASK together with CLEAR_TASK discards the current task, so Back
                        // cannot return to the logged-in screens. The stored login data is cleared
                        // before the activity starts.
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        DataHelper.logout(mActivity);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }

                ).show();

            }
        })));

        ProfileRecyclerAdapter adapter = new ProfileRecyclerAdapter(mActivity, list);
        // Rows fade in from alpha 0.3 over 300 ms with a slight overshoot, only the first time
        // each one appears. Each build makes a new wrapper and replaces the cached one.
        alphaAdapter = new AlphaInAnimationAdapter(adapter, 0.3f);
        alphaAdapter.setFirstOnly(true);
        alphaAdapter.setDuration(300);
        alphaAdapter.setInterpolator(new OvershootInterpolator(.5f));
        mRecyclerView.setAdapter(alphaAdapter);
    }

}
