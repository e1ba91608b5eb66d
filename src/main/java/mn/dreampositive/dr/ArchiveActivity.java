/*
 * Shows the archived news items from DataHelper in a vertical list whose rows fade in once.
 * onCreate binds the views, sets up the toolbar with an up arrow, and hands the archive to build,
 * which wraps a NewsRecyclerAdapter in an alpha animation adapter.
 */
package mn.dreampositive.dr;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import mn.dreampositive.adapter.NewsRecyclerAdapter;
import mn.dreampositive.response.NewsResponse;
import mn.dreampositive.utils.DataHelper;

public class ArchiveActivity extends BaseActivity {
    private AlphaInAnimationAdapter alphaAdapter;
    @BindView(R.id.r_view) protected RecyclerView mRecyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Gives the list its adapter before the layout manager is set; both are in place before
        // the first layout pass.
        build(DataHelper.getArchive(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Replaces the list's content with a new adapter for the given items each time it is called.
     */
    public void build(List<NewsResponse.NewsResponseItem> list){
        NewsRecyclerAdapter adapter = new NewsRecyclerAdapter(this,list);
        // Rows start at 0.3 alpha; with setFirstOnly only the first appearance of each row is
        // animated, over 300 ms with a gentle overshoot.
        alphaAdapter = new AlphaInAnimationAdapter(adapter, 0.3f);
        alphaAdapter.setFirstOnly(true);
        alphaAdapter.setDuration(300);
        alphaAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        mRecyclerView.setAdapter(alphaAdapter);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
