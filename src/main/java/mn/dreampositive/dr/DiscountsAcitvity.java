/*
 * Lists a fixed set of three discount entries in a vertical list whose rows fade in once. It
 * reuses the archive screen's layout, builds the entries in onCreate and passes them to build,
 * which wraps a DiscountRecyclerAdapter in the same alpha animation used by ArchiveActivity.
 */
package mn.dreampositive.dr;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import mn.dreampositive.adapter.DiscountRecyclerAdapter;
import mn.dreampositive.model.ProfileModel;
import mn.dreampositive.model.ProfileObject;

public class DiscountsAcitvity extends BaseActivity {
    private AlphaInAnimationAdapter alphaAdapter;
    @BindView(R.id.r_view) protected RecyclerView mRecyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the archive layout, which provides the toolbar and the r_view list bound here.
        setContentView(R.layout.activity_archive);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Entries get ids 1 to 3 in display order, each paired with an icon resource and a display
        // name.
        List<ProfileModel> list=new ArrayList<>();
        list.add(new ProfileModel(1,new ProfileObject(R.mipmap.ic_emart1,"E-mart")));
        list.add(new ProfileModel(2,new ProfileObject(R.mipmap.ic_sky_dep,"SKY их дэлгүүр")));
        list.add(new ProfileModel(3,new ProfileObject(R.mipmap.ic_sansar,"Сансар худалдааны төв")));
        build(list);
    }

    /**
     * Each call installs a new adapter, replacing whatever the list showed before.
     */
    public void build(List<ProfileModel> list){
        DiscountRecyclerAdapter adapter = new DiscountRecyclerAdapter(this,list);
        // Rows start at 0.3 alpha and animate only on first appearance, over 300 ms with a slight
        // overshoot.
        alphaAdapter = new AlphaInAnimationAdapter(adapter, 0.3f);
        alphaAdapter.setFirstOnly(true);
        alphaAdapter.setDuration(300);
        alphaAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        mRecyclerView.setAdapter(alphaAdapter);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
