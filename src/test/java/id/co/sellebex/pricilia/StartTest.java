/*
 * Drives the app on a phone object against a local server and checks where start, sign-in, the
 * update prompt, lost connections, tapped notifications and the drawer lead. The phone, the server
 * and the helpers come from PhoneTestBase. run takes text commands such as "type", "click", "back"
 * or "drawer", and assertScreen names the expected activity and lines of its screen.
 */
package id.co.sellebex.pricilia;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Start, sign in, the tapped notification and the no connection screen. */
public class StartTest extends PhoneTestBase {

    @Test
    public void withoutStoredLoginStartOpensLogin() {
        phone.launch();
        assertScreen(LoginActivity.class, "field [et_nik]", "button [btn_login] Login");
    }

    @Test
    public void refusedStoredLoginGoesBackToLogin() {
        // Elsewhere only "rahasia1" signs 1001 in, so this stored password is refused and the
        // login screen shows the refusal as a toast.
        signedIn("1001", "lama");
        assertScreen(LoginActivity.class, "toast: Password salah");
    }

    @Test
    public void signInShowsRefusalThenOpensHome() throws Exception {
        phone.launch();
        run("type et_nik 1001", "type et_password salah", "click btn_login");
        assertScreen(LoginActivity.class, "[alertTitle] Gagal Login", "[message] Password salah");
        // Back closes the failure dialog. The NIK field still holds 1001, so only the password is
        // typed again.
        run("back", "type et_password rahasia1", "click btn_login");
        assertScreen(HomeActivity.class, "[tv_nik] 1001");
    }

    @Test
    public void passwordIsStoredEncryptedAndStillSignsIn() throws Exception {
        phone.launch();
        run("type et_nik 1001", "type et_password rahasia1", "click btn_login");
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getString("user_pass", null);
        assertThat(stored, not(containsString("rahasia1")));
        // Launching again with nothing typed reaches Home, so the stored value still signs in even
        // though it is not the plain password.
        phone.launch();
        assertScreen(HomeActivity.class, "[tv_nik] 1001");
    }

    @Test
    public void forgotPasswordShowsHelpdesk() throws Exception {
        phone.launch();
        run("click Lupa Password?");
        assertScreen(LoginActivity.class, "[alertTitle] Lupa Password?", "IT-Helpdesk");
    }

    @Test
    public void newerServerVersionAsksToUpdate() throws Exception {
        // Only the versioncode in the server's seed changes. With the unchanged 203, the other
        // tests see no prompt.
        restartServer(seed -> seed.replace("\"versioncode\": 203", "\"versioncode\": 204"));
        signedIn("1001", "rahasia1");
        assertScreen(SplashActivity.class, "Versi terbaru tersedia, Update sekarang?");
        run("button Ya");
        // After "Ya", the first intent sent out of the app must view the server's download
        // address.
        assertEquals(Intent.ACTION_VIEW, phone.outside().get(0).getAction());
        assertEquals("http://127.0.0.1:8089/unduh", phone.outside().get(0).getDataString());
        phone.launch();
        run("button Tidak");
        assertScreen(HomeActivity.class, "[tv_nik] 1001");
    }

    @Test
    public void noNetworkOpensNoConnectionAfterTheSplash() throws Exception {
        phone.network(false);
        long start = SystemClock.uptimeMillis();
        phone.launch();
        long opening = SystemClock.uptimeMillis() - start;
        // Waits until 3400 ms after start, counting the launch itself. With a 150 ms launch that
        // is 3250 ms more, and the splash must still show.
        phone.waitFor(Duration.ofMillis(3400 - opening));
        assertScreen(SplashActivity.class);
        // Another opening + 200 ms (350 in that example) ends at 3600 ms + opening, and by then
        // the no-connection screen must be up.
        phone.waitFor(Duration.ofMillis(opening + 200));
        assertScreen(NoConnectionActivity.class, "Tidak ada koneksi internet");
    }

    @Test
    public void failedRequestOpensNoConnection() throws Exception {
        // With the network on but the server down, the sign-in request fails, which must also lead
        // to the no-connection screen. startServer then brings the server back.
        server.stop();
        signedIn("1001", "rahasia1");
        assertScreen(NoConnectionActivity.class);
        startServer();
    }

    @Test
    public void tappedNotificationOpensItsScreenAfterSignIn() throws Exception {
        signedIn("1001", "rahasia1");
        // Each notify stands for a tapped notification whose data names the screen to open, and
        // data naming none ends on Home.
        run("notify {\"notifActivity\":\"ListConfirmActivity\",\"notifIsAtasan\":true}");
        assertScreen(ListConfirmActivity.class, "\"Pengajuan Konfirmasi\"", "Dewi Lestari");
        run("notify {\"notifActivity\":\"HistoryActivity\"}");
        assertScreen(HistoryActivity.class, "spinner [spinner_tahun]");
        run("notify {}");
        assertScreen(HomeActivity.class, "[tv_nik] 1001");
    }

    @Test
    public void drawerOpensEachScreenAndMarksItsEntry() throws Exception {
        signedIn("1001", "rahasia1");
        String[] entries = {"Dashboard", "Presensi", "Konfirmasi", "History", "Daftar Konfirmasi", "Pengajuan Konfirmasi"};
        Class<?>[] screens = {HomeActivity.class, MainActivity.class, ConfirmActivity.class, HistoryActivity.class,
                ListConfirmActivity.class, ListConfirmActivity.class};
        // Index i is both the entry tapped and the menu position that must be checked, so the
        // entries follow the drawer's order. The two ListConfirmActivity entries differ only in
        // which item is checked.
        for (int i = 0; i < entries.length; i++) {
            run("drawer " + entries[i]);
            assertEquals(screens[i], phone.current().getClass());
            NavigationView navigation = phone.current().findViewById(R.id.nav_view);
            assertTrue(entries[i], navigation.getMenu().getItem(i).isChecked());
        }
    }
}
