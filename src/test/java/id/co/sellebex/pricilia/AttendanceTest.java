/*
 * Checks the profile, check-in and check-out, their refusals and failures, and how the position is
 * fetched and refreshed. Each test stores a sign-in with signedIn, sends text commands through run
 * and reads the screen with assertScreen; some rewrite the seed with restartServer, break one
 * service, or feed fixes straight into Robolectric's LocationManager shadow.
 */
package id.co.sellebex.pricilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import id.co.sellebex.pricilia.util.SingleShotLocationProvider2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Profile, check-in and check-out, the position and its refresh. */
public class AttendanceTest extends PhoneTestBase {

    /**
     * A location command at the point where the check-in test expects both the 50 m circle and the
     * user's marker, so the phone sits inside the circle.
     */
    static final String NEAR_KANTOR = "location -6.17540 106.82720";

    @Test
    public void storedLoginOpensTheProfileWithPhoto() {
        signedIn("1001", "rahasia1");
        assertScreen(HomeActivity.class, "toast: Selamat datang, Budi Santoso", "[tv_nik] 1001", "[tv_full_name] Budi Santoso", "[tv_sex] Laki-laki",
            "[tv_ttl] 12-03-1990", "[tv_religi] Islam", "image [img_profil] (shown)");
    }

    @Test
    public void checkInThenCheckOutWithin50Metres() throws Exception {
        signedIn("2001", "rahasia2");
        run("allow", NEAR_KANTOR, "drawer Presensi");
        // User 2001 gets 07:30 and 16:30 here, unlike the 08:00 and 17:00 the fallback test sees
        // once the server no longer knows 2001.
        assertScreen(MainActivity.class, "[tv_jam_masuk] 07:30", "[tv_jam_pulang] 16:30",
            "Lingkaran 50.0 m di -6.1754, 106.8272", "Penanda Lokasi Anda di -6.1754, 106.8272",
            "Penanda Kantor Pusat", "Penanda Cabang Bandung");
        run("click Absen");
        assertScreen(HistoryDetailActivity.class, "[alertTitle] Berhasil!", "Berhasil absen masuk");
        run("drawer Presensi", "click Absen");
        assertScreen(MainActivity.class, "Anda yakin ingin pulang sekarang?");
        run("back");
        // Going back closes the question without sending, leaving neither the question nor a
        // loading dialog on screen.
        assertScreen(MainActivity.class, "-Anda yakin", "-Loading..");
        run("click Absen", "button Ya");
        assertScreen(HistoryDetailActivity.class, "Berhasil absen pulang");
    }

    @Test
    public void checkInIsRefusedTooFarOrWithoutNearPoint() throws Exception {
        signedIn("1001", "rahasia1");
        // -6.18400 lies 0.0086 degrees of latitude south of the near point, about 0.0086 × 111 km
        // ≈ 957 m, far beyond the 50 m circle.
        run("allow", "location -6.18400 106.82720", "drawer Presensi", "click Absen");
        assertScreen(MainActivity.class, "[alertTitle] Gagal!", "Anda terlalu jauh dari titik Koordinat");
        // The dot-all, lazy pattern empties the qrcodes array up to its first closing bracket and
        // comma; with no points left, even the near position is refused and no Kantor Pusat marker
        // is drawn.
        restartServer(seed -> seed.replaceAll("(?s)\"qrcodes\": \\[.*?\\],", "\"qrcodes\": [],"));
        run("back", NEAR_KANTOR, "drawer Presensi", "click Absen");
        assertScreen(MainActivity.class, "Anda terlalu jauh dari titik Koordinat", "-Penanda Kantor Pusat");
    }

    @Test
    public void failedCheckInStepsCloseTheLoadingDialog() throws Exception {
        signedIn("1001", "rahasia1");
        // tapped before the first fix: only the working hours load
        run("allow", "drawer Presensi", "click Absen");
        assertScreen(MainActivity.class, "[tv_jam_masuk] 08:00", "-Loading..");
        // With post_presensi broken the failure shows as a Gagal! alert, which the later back
        // command closes.
        server.breakService("post_presensi");
        run(NEAR_KANTOR, "click Absen");
        assertScreen(MainActivity.class, "[alertTitle] Gagal!", "Gagal, silahkan coba lagi nanti!");
        // Breaking cek_masuk as well turns the failure into a toast, with the loading dialog
        // closed again.
        server.breakService("cek_masuk");
        run("back", "click Absen");
        assertScreen(MainActivity.class, "toast: Gagal, silahkan coba lagi nanti!", "-Loading..");
        server.stop();
        run("click Absen");
        assertScreen(NoConnectionActivity.class);
        // Started again because stopServer calls server.stop() after every test.
        startServer();
    }

    @Test
    public void workingHoursFallBackWhenTheServerRefuses() throws Exception {
        signedIn("2001", "rahasia2");
        // String.replace changes every "nik": "2001" in the seed, so the server no longer knows
        // the stored sign-in and the screen shows 08:00 and 17:00.
        restartServer(seed -> seed.replace("\"nik\": \"2001\"", "\"nik\": \"2009\""));
        run("allow", NEAR_KANTOR, "drawer Presensi");
        assertScreen(MainActivity.class, "[tv_jam_masuk] 08:00", "[tv_jam_pulang] 17:00");
    }

    @Test
    public void refreshTakesTheNewPosition() throws Exception {
        signedIn("1001", "rahasia1");
        // The position moves after the screen opens; the Maps refresh centres the map on the new
        // point at zoom 17 and shows the Gudang Timur marker.
        run("allow", NEAR_KANTOR, "drawer Presensi", "location -6.19 106.9", "menu Refresh Lokasi (Maps)");
        assertScreen(MainActivity.class, "Peta: -6.19, 106.9 zoom 17.0", "Penanda Gudang Timur");
        // With GPS switched off, the GPS refresh refuses with the high accuracy message.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        run("menu Refresh Lokasi (GPS)");
        assertScreen(MainActivity.class, "Untuk refresh mode ini anda harus dalam mode akurasi tinggi!");
    }

    @Test
    public void slowOrStaleFixGivesTips() throws Exception {
        signedIn("1001", "rahasia1");
        run("allow");
        // Timing the opening makes the two waits end 39 s and 40 s plus the opening after the
        // drawer tap; a 300 ms opening gives 39,000 and 40,300 ms. The tip must be absent at the
        // first and shown by the second.
        long start = SystemClock.uptimeMillis();
        run("drawer Presensi");
        long opening = SystemClock.uptimeMillis() - start;
        phone.waitFor(Duration.ofMillis(39_000 - opening));
        assertScreen(MainActivity.class, "-Terlalu lama mengambil lokasi!");
        phone.waitFor(Duration.ofMillis(opening + 1000));
        assertScreen(MainActivity.class, "Terlalu lama mengambil lokasi!");
        run("button OK");
        // A first hour-old fix brings no tip; the second brings it and leaves the map at 0.0, 0.0.
        staleFix();
        assertScreen(MainActivity.class, "-Terlalu lama mengambil lokasi!");
        staleFix();
        assertScreen(MainActivity.class, "Terlalu lama mengambil lokasi!", "Peta: 0.0, 0.0");
    }

    /** The same fix, an hour old, from both providers. */
    private void staleFix() {
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
        Location location = new Location(provider);
        location.setLatitude(-6.1754);
        location.setLongitude(106.8272);
        location.setTime(System.currentTimeMillis() - 3_600_000);
        shadowOf(locationManager()).simulateLocation(location);
        }
        phone.settle();
    }

    @Test
    public void singleShotGivesNoUsablePointWithoutPermissionMockOrProvider() {
        Activity activity = Robolectric.setupActivity(NoConnectionActivity.class);
        List<SingleShotLocationProvider2.GPSCoordinates> fixes = new ArrayList<>();
        // Without location permission the request never calls back, even once a location is set
        // and the looper settled.
        SingleShotLocationProvider2.requestSingleUpdate(0, activity, "gps", fixes::add);
        phone.location(-6.1754, 106.8272);
        phone.settle();
        assertTrue(fixes.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SingleShotLocationProvider2.requestSingleUpdate(0, activity, "gps", fixes::add);
        Location mock = new Location(LocationManager.GPS_PROVIDER);
        mock.setLatitude(-6.1754);
        mock.setTime(1234);
        mock.setMock(true);
        // The mock fix comes back with both coordinates -1 and isMockLocationOn set, while its
        // time 1234 passes through unchanged.
        shadowOf(locationManager()).simulateLocation(mock);
        phone.settle();
        assertEquals(-1, fixes.get(0).latitude, 0);
        assertEquals(-1, fixes.get(0).longitude, 0);
        assertTrue(fixes.get(0).isMockLocationOn);
        assertEquals(1234L, (long) fixes.get(0).time);

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off and no provider named, the -1 answer arrives during the call
        // itself, since the assertion runs without settle.
        SingleShotLocationProvider2.requestSingleUpdate(0, activity, null, fixes::add);
        assertEquals(-1, fixes.get(1).latitude, 0);
        assertFalse(fixes.get(1).isMockLocationOn);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
