/*
 * Intro screen shown before sign-in. When a saved token exists, it jumps straight to HomeActivity.
 * Otherwise it binds its views and fills a four-page ViewPager, with a circle indicator, from the
 * list of IntroItems; its two buttons open LoginActivity or RegisterActivity. The pager adapter
 * reads the activity's list directly, so the list must be filled before the adapter is set.
 */
package mn.dreampositive.dr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import mn.dreampositive.fragment.IntroFragment;
import mn.dreampositive.utils.ConnectionUtils;
import mn.dreampositive.utils.ImageUtils;

public class MainActivity extends BaseDetailActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator indecator;
    /**
     * Created on every onCreate but filled only on the intro branch; the adapter's page count is
     * this list's size.
     */
    private List<IntroItem> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImageUtils.init(this);
        list = new ArrayList<>();
        String token = ConnectionUtils.readToken(this);
        // A null token and an empty token both count as signed out.
        if(token!=null && token.length()>0){
            Intent intent = new Intent(MainActivity.this,HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK drops the existing task, this activity included,
            // so pressing back does not return to the intro. On this branch ButterKnife.bind is
            // skipped, and viewPager and indecator stay null.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
        }
        else {
            ButterKnife.bind(this);
            list.add(new IntroItem(getString(R.string.intro_title1), getString(R.string.intro_desc1), R.mipmap.intro1));
            list.add(new IntroItem(getString(R.string.intro_title2), getString(R.string.intro_desc2), R.mipmap.intro2));
            list.add(new IntroItem(getString(R.string.intro_title3), getString(R.string.intro_desc3), R.mipmap.intro3));
            list.add(new IntroItem(getString(R.string.intro_title4), getString(R.string.intro_desc4), R.mipmap.intro4));

            viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
            indecator.setViewPager(viewPager);
        }
    }

    @OnClick(R.id.login_btn)
    public void loginAction(View v){
        Intent intent = new Intent(MainActivity.this,LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_regisrer)
    public void registerAction(View v){
        Intent intent = new Intent(MainActivity.this,RegisterActivity.class);
        startActivity(intent);
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount()-1, so with the four items added in onCreate it
            // selects entries 0 to 3.
            IntroItem introItem = list.get(position);
            return IntroFragment.newInstance(introItem);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    /**
     * A non-static inner class, so an instance can only be created through a MainActivity
     * instance; image holds a drawable resource id such as R.mipmap.intro1.
     */
    public class IntroItem{
        public String title;
        public String description;
        public int image;

        public IntroItem(String title, String description, int image) {
            this.title = title;
            this.description = description;
            this.image = image;
        }
    }
}
