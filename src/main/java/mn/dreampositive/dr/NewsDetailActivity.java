/*
 * Shows one news item passed in as JSON. onCreate parses the item and shows its cover and title at
 * once. It then posts the item's id to the slide-detail service and loads the returned HTML into a
 * WebView, hiding the view when the HTML is empty. Menu actions share, like or archive that same
 * item. The item field set in onCreate is read by every menu handler.
 */
package mn.dreampositive.dr;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.response.BaseResponse;
import mn.dreampositive.response.NewsDetailResponse;
import mn.dreampositive.response.NewsResponse;
import mn.dreampositive.utils.DataHelper;
import mn.dreampositive.utils.ImageUtils;

public class NewsDetailActivity extends AppCompatActivity {
    @BindView(R.id.wv_detail)
    public WebView wvDescription;
    @BindView(R.id.cover)
    public ImageView ivCover;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public
    Toolbar mToolbar;

    NewsResponse.NewsResponseItem item;

    MenuItem like;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions must be requested before setContentView, and Explode exists only
        // from Lollipop on, hence the version check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Expects the starting intent to carry the item serialized as JSON under the extra key
        // "item".
        String json = getIntent().getExtras().getString("item");
        item = new Gson().fromJson(json, NewsResponse.NewsResponseItem.class);
        ImageUtils.displayImage(item.image,ivCover);
        tvTitle.setText(item.title);
        setTitle("");

        RequestParams params = new RequestParams();
        params.add("slide_id", item.id);
        ConnectionManager manager = new ConnectionManager(NewsDetailActivity.this, params);
        manager.post("services/getSlidesDetail.php",NewsDetailResponse.class,new OnConnectionLoad<NewsDetailResponse>(){
            // Failures are ignored, leaving the WebView in its initial state.
            @Override
            public void onFailure(int statusCode, Throwable exception) {
            }

            @Override
            public void onSuccess(Header[] headers, NewsDetailResponse responseObject) {
                if(!TextUtils.isEmpty(responseObject.html)) {
                    // File access stays off while JavaScript is on; the two file-URL settings
                    // exist only from Jelly Bean, hence the check.
                    wvDescription.getSettings().setAllowFileAccess(false);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                        wvDescription.getSettings().setAllowFileAccessFromFileURLs(false);
                        wvDescription.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    }
                    wvDescription.getSettings().setJavaScriptEnabled(true);
                    // The asset base URL makes relative references in the HTML resolve against the
                    // app's assets folder; the null last argument sets no history URL.
                    wvDescription.loadDataWithBaseURL("file:///android_asset/", responseObject.html, "text/html", "utf-8", null);
                }
                else
                    wvDescription.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for every id handled here; only unknown ids take the superclass result.
        boolean ret=true;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Finishes the activity, reversing the enter transition on Lollipop and later and
            // finishing plainly before that.
            supportFinishAfterTransition();
        }
        else if (id == R.id.action_share) {
            ShareCompat.IntentBuilder.from(this)
                    .setChooserTitle("Choose Share App")
                    .setType("text/plain")
                    .setText(this.item.title+" "+this.item.link)
                    .startChooser();
        }
        else if (id == R.id.action_like) {
            like();
        }
        else if (id == R.id.action_download) {
            if(DataHelper.addArchive(this,this.item)){
                Toast.makeText(this,R.string.success_archive,Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(this,R.string.error_archive,Toast.LENGTH_SHORT).show();
            }
        }
        else
            ret = super.onOptionsItemSelected(item);
        return ret;

    }

    /**
     * Posts the item id to the like service. The heart icon is set to full before the request goes
     * out, and neither callback changes it. On success the toast shows the server's errorMsg; on
     * failure it shows the exception message. It uses the like menu item, which is only assigned
     * in onCreateOptionsMenu; the menu handler calls this after that point.
     */
    public void like(){
        RequestParams params = new RequestParams();
        params.add("slide_id", item.id);
        ConnectionManager<BaseResponse> manager = new ConnectionManager<>(NewsDetailActivity.this, params);
        like.setIcon(R.mipmap.ic_heart_full);
        manager.post("services/like_increase.php",BaseResponse.class,new OnConnectionLoad<BaseResponse>(){
            @Override
            public void onFailure(int statusCode, Throwable exception) {
                Toast.makeText(NewsDetailActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Header[] headers, BaseResponse responseObject) {
                Toast.makeText(NewsDetailActivity.this, responseObject.errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        like = menu.findItem(R.id.action_like);
        // A like_permission of 1 shows the full heart, and any other value shows the empty one.
        // item is already set here, because onCreate runs before the menu is created.
        like.setIcon(item.like_permission==1?R.mipmap.ic_heart_full:R.mipmap.ic_heart);
        return true;
    }
}
