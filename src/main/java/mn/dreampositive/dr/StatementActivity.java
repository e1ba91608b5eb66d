/*
 * Shows the transactions for the current month, from day 1 up to today. onCreate binds the views,
 * shows a loading dialog, and builds request parameters from the saved token and that date range.
 * It also writes the same range into the two date labels and posts the request to the transactions
 * service. On success the dialog closes and build puts the returned transaction list into an
 * animated RecyclerView adapter. On failure the dialog closes and the error message appears as a
 * long toast. The toolbar's up arrow finishes the activity.
 */
package mn.dreampositive.dr;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import mn.dreampositive.adapter.StatementRecyclerAdapter;
import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.response.StatementResponse;
import mn.dreampositive.utils.ConnectionUtils;
import mn.dreampositive.utils.DialogHelper;
import mn.dreampositive.utils.Formatter;

public class StatementActivity extends BaseActivity{
    @BindView(R.id.r_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.stDate)
    protected AppCompatTextView stDate;
    @BindView(R.id.enDate)
    protected AppCompatTextView enDate;

    /**
     * Holds the manager for the single transaction request, which is assigned once in onCreate.
     */
    private ConnectionManager mConnection;
    private AlphaInAnimationAdapter alphaAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        // Until this call, mRecyclerView, stDate and enDate are null, so it must come before any
        // of them is touched below.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Declared final because both callbacks dismiss it. It stays on screen until one of them
        // runs.
        final MaterialDialog loading = DialogHelper.showLoading(this, getString(R.string.loading));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RequestParams params = new RequestParams();

        params.add("token",ConnectionUtils.readToken(this));
        // Finish_date is taken from today before the calendar is moved. Moving the calendar first
        // would send day 1 for both dates.
        Calendar date = Calendar.getInstance();
        // The request value and the label go through different Formatter overloads. The label's
        // pattern is given explicitly, while the request uses whatever the one-argument form
        // produces.
        params.add("Finish_date", Formatter.formatDate(date.getTime()));
        enDate.setText(Formatter.formatDate(date.getTime(),"yyyy-MM-dd"));
        // This moves the same Calendar to day 1 of the current month, so Start_date is the
        // month's first day. For example, on day 17 Start_date is day 1 and Finish_date is day 17.
        date.set(Calendar.DATE,1);
        params.add("Start_date",Formatter.formatDate(date.getTime()));
        stDate.setText(Formatter.formatDate(date.getTime(), "yyyy-MM-dd"));
        mConnection = new ConnectionManager<StatementResponse>(this, params);
        // The class argument matches the callback's type parameter, so onSuccess receives a
        // StatementResponse.
        mConnection.post("services/getTransactions.php", StatementResponse.class, new OnConnectionLoad<StatementResponse>() {
            @Override
            public void onFailure(int statusCode, Throwable e) {
                loading.dismiss();
                // Only the throwable's message is shown, and statusCode is not used.
                Toast.makeText(StatementActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Header[] headers, StatementResponse responseObject) {
                loading.dismiss();
                build(responseObject);
            }
        });

    }

    /**
     * Wraps res.transaction in a StatementRecyclerAdapter and an alpha animation adapter, then
     * installs the result, which replaces any earlier adapter. res must not be null, because its
     * transaction field is read directly.
     */
    public void build( StatementResponse res ){

        StatementRecyclerAdapter statementRecyclerAdapter = new StatementRecyclerAdapter(StatementActivity.this,res.transaction);
        // Rows fade in from alpha 0.3 over 300 ms with a mild overshoot. setFirstOnly(true)
        // animates each position only the first time it appears, so scrolling back does not replay
        // the fade.
        alphaAdapter = new AlphaInAnimationAdapter(statementRecyclerAdapter, 0.3f);
        alphaAdapter.setFirstOnly(true);
        alphaAdapter.setDuration(300);
        alphaAdapter.setInterpolator(new OvershootInterpolator(.5f));
        mRecyclerView.setAdapter(alphaAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and simply finishes the activity. Every other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
