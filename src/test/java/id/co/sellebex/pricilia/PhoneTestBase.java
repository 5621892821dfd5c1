/*
 * Gives each test class the shared helpers: a stub server started before each test and stopped
 * after it, a fresh Phone, a stored sign-in, text commands, and screen checks. restartServer swaps
 * in a server on an edited copy of the seed at the same port.
 */
package id.co.sellebex.pricilia;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.device.Phone;
import stubs.server.ApiServer;

/** A fresh stub web service, with a fresh copy of its data, and a fresh phone for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {

    /**
     * Static so that startServer and restartServer, both static, can replace it in place.
     */
    static ApiServer server;
    Phone phone;

    @Before
    public void switchOn() throws Exception {
        startServer();
        phone = new Phone();
    }

    @After
    public void stopServer() {
        // Frees ApiServer.PORT for the next test's startServer.
        server.stop();
    }

    static void startServer() throws Exception {
        server = new ApiServer(ApiServer.SEED).start(ApiServer.PORT);
    }

    /** Runs the server on a changed copy of the seed data. */
    static void restartServer(UnaryOperator<String> change) throws Exception {
        Path seed = Files.createTempDirectory("seed").resolve("seed.json");
        Files.writeString(seed, change.apply(Files.readString(Paths.get(ApiServer.SEED))));
        // The copy's directory gets a foto link to stubs/server/foto, resolved against the working
        // directory.
        Files.createSymbolicLink(seed.resolveSibling("foto"), Paths.get("stubs/server/foto").toAbsolutePath());
        // Stopped first so the new server can take the same ApiServer.PORT.
        server.stop();
        server = new ApiServer(seed.toString()).start(ApiServer.PORT);
    }

    /** Starts the app with a stored sign-in, as a user who signed in before. */
    void signedIn(String nik, String password) {
        // The password is written as plain text; KeystoreUtil.decrypt returns such a value
        // unchanged, because splitting it yields no second part and its exception path hands back
        // the input.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("nik", nik).putString("user_pass", password).putBoolean("isLoggedIn", true).apply();
        phone.launch();
    }

    void run(String... commands) throws Exception {
        for (String command : commands) {
            phone.command(command);
        }
    }

    void assertScreen(Class<? extends Activity> activity, String... shown) {
        String screen = phone.screen();
        assertEquals(screen, activity, phone.current().getClass());
        for (String text : shown) {
            // A leading minus asserts absence: "-Loading.." passes only when Loading.. appears
            // nowhere on the screen.
            assertThat(screen, text.startsWith("-") ? not(containsString(text.substring(1))) : containsString(text));
        }
    }
}
