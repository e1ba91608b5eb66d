/*
 * Base class for Robolectric tests that talk to a DrServer. Before each test it starts the server
 * and sets dr.server to its address. After each test it drains the main looper, stops the server
 * and clears the property, so no test sees another test's server.
 */
package mn.dreampositive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import drserver.DrServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import mn.dreampositive.utils.ConnectionUtils;

/**
 * Starts the server stand-in on a free port for each test and points the app at it through
 * dr.server. Replies arrive on a worker thread and are posted to the main looper, so waitFor idles
 * the looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected DrServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getPort.
        server = DrServer.start(0);
        System.setProperty("dr.server", "http://127.0.0.1:" + server.getPort() + "/");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Lets ButterKnife's click debouncer re-enable itself, as it is shared across tests.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Cleared so a later test or run does not reach a stopped server.
        System.clearProperty("dr.server");
    }

    /** Stores the seed user's token and QR, as a login does. */
    protected void loginAsSeedUser() {
        // Writes the values directly; no request reaches the server.
        ConnectionUtils.saveToken(app, "seed-token-bat");
        ConnectionUtils.saveQr(app, "DRQR-99112233");
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle and before the deadline, so one that holds
            // on the last pass still succeeds.
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
