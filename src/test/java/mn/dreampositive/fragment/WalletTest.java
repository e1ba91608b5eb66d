/*
 * Exercises the wallet tab and the statement screen against the test server. It checks how the tab
 * formats the balance, which activity each of its three buttons starts, and that the error pane
 * appears when the server is unreachable or returns something that is not JSON. It also checks the
 * signs and colours of statement rows after transfers and a withdrawal are posted directly over
 * HTTP. walletTab, laidOut and post are the shared steps; laidOut and post are public static so
 * other tests can reuse them.
 */
package mn.dreampositive.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.dr.HomeActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.dr.StatementActivity;
import mn.dreampositive.dr.TransferBankActivity;
import mn.dreampositive.dr.TransferDrActivity;
import mn.dreampositive.response.StatementResponse;

public class WalletTest extends ServerTestBase {

    /** The wallet tab shows the balance grouped and its buttons open the three screens. */
    @Test
    public void walletShowsBalanceAndOpensItsScreens() throws Exception {
        final View wallet = walletTab();
        // The balance arrives asynchronously, so the view is polled, with a fresh layout on each
        // poll.
        waitFor(() -> laidOut(wallet).findViewById(R.id.tv_job) != null);
        assertEquals("54,500", ((TextView) wallet.findViewById(R.id.tv_job)).getText().toString());
        // The two arrays run in parallel: index i pairs a button with the activity it must start.
        int[] buttons = {R.id.btn_statement, R.id.own_dr, R.id.other_bank};
        Class<?>[] screens = {StatementActivity.class, TransferDrActivity.class, TransferBankActivity.class};
        for (int i = 0; i < 3; i++) {
            wallet.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each click is checked
            // against only what that click started.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A failed balance request, or a reply that is no JSON, shows the connection error pane. */
    @Test
    public void walletShowsConnectionError() throws Exception {
        // The original base is kept, so each path is appended to it rather than to the previous
        // attempt.
        String server = System.getProperty("dr.server");
        for (String path : new String[]{"down/", "sources/dr.png?"}) {
            // post and the app build service URLs by appending to this property, so
            // "sources/dr.png?" makes the service path a query string on an image, giving a reply
            // that is not JSON.
            System.setProperty("dr.server", server + path);
            final View wallet = walletTab();
            waitFor(() -> wallet.findViewById(R.id.empty_error).getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.connection_error), ((TextView) wallet.findViewById(R.id.empty_title)).getText().toString());
            assertEquals(View.GONE, wallet.findViewById(R.id.content_view).getVisibility());
        }
    }

    /**
     * Logs in, builds Home, switches the pager to page 2 and returns the view of that wallet
     * fragment.
     */
    private View walletTab() {
        loginAsSeedUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        return home.getAdapter().getItem(2).getView();
    }

    /** Incoming rows are green with "+", outgoing and withdrawn rows red and negative. */
    @Test
    public void statementShowsRowsWithSignAndColour() throws Exception {
        loginAsSeedUser();
        // Two transfers between seeded users and one withdrawal, sent with their own tokens and
        // secrets, give the statement three rows to show.
        post("doTransfer.php", "token=seed-token-saraa&secret=4321&receiver=99112233&amount=1500");
        post("doTransfer.php", "token=seed-token-bat&secret=1234&receiver=88112233&amount=2500");
        post("doWithdraw.php", "token=seed-token-bat&secret=1234&bank=Хаан банк&account=5001&owner=Бат&amount=5000");
        StatementActivity st = Robolectric.buildActivity(StatementActivity.class, new Intent(app, StatementActivity.class)).setup().get();
        final RecyclerView list = st.findViewById(R.id.r_view);
        // The rows load asynchronously, so the list is laid out on each poll until three children
        // exist.
        waitFor(() -> laidOut(list).getChildCount() == 3);
        // Rows are expected newest first: the 5000 withdrawal, then the 2500 transfer out, then
        // the 1500 transfer in.
        assertEquals("-5,000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_balance)).getText().toString());
        TextView out = list.getChildAt(1).findViewById(R.id.tv_balance), in = list.getChildAt(2).findViewById(R.id.tv_balance);
        assertEquals("-2,500", out.getText().toString());
        assertEquals(st.getResources().getColor(R.color.red), out.getCurrentTextColor());
        assertEquals("+1,500", in.getText().toString());
        assertEquals(st.getResources().getColor(R.color.green), in.getCurrentTextColor());
        assertEquals("Сараа", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        // A row whose third argument is empty and whose fourth is null is still added to the bank
        // list, as the size of 1 confirms.
        StatementResponse typeless = new StatementResponse();
        typeless.newModel(1500, "Сараа", "", null);
        assertEquals(1, typeless.getBank().size());
    }

    /**
     * The exact 480 by 1600 specs give a view a real size without a window; the view is returned
     * so that calls can be chained inside wait conditions.
     */
    public static <V extends View> V laidOut(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
        return v;
    }

    /** Posts a form straight to the stand-in and returns its JSON reply. */
    public static String post(String service, String form) throws Exception {
        // The property must end with a slash, because the service path is appended directly to it.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dr.server") + "test/services/" + service).openConnection();
        // setDoOutput makes HttpURLConnection send the request as a POST with the form body.
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes the whole body a single token; an empty body makes next()
        // throw NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
