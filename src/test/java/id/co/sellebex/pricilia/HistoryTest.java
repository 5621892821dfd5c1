/*
 * Checks the month list per year and the day-by-day month detail. The year spinner starts at 2019,
 * so position p stands for 2019 + p, and a month with no data returns the user to the month list
 * with a toast.
 */
package id.co.sellebex.pricilia;

import android.app.Application;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The month list and the month detail. */
public class HistoryTest extends PhoneTestBase {

    @Test
    public void yearsFrom2019ListTheirMonths() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3, the number of month rows
        // expected this year.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        signedIn("1001", "rahasia1");
        run("drawer History");
        // The current year sits at position year - 2019, 7 for 2026, and is the one selected.
        assertScreen(HistoryActivity.class, "= " + year + " (0: 2019, 1: 2020", (year - 2019) + ": " + year + ")",
                month + " rows", "row 0: Januari " + year);
        run("select spinner_tahun 0");
        assertScreen(HistoryActivity.class, "12 rows", "row 11: Desember 2019");
    }

    @Test
    public void monthDetailShowsEveryDayWithMissingMarksInRed() throws Exception {
        signedIn("1001", "rahasia1");
        // Position 7 is 2026 and row 10 is November, since row 0 is Januari; November has 30 days,
        // hence 30 rows.
        run("drawer History", "select spinner_tahun " + (2026 - 2019), "row 10 container");
        assertScreen(HistoryDetailActivity.class, "\"History Bulan November 2026\"", "30 rows",
                "row 0: Minggu, 01-11-2026 | !Tidak Absen Masuk | !Tidak Absen | !Tidak Ada | !Tidak Absen Pulang",
                "row 2: Selasa, 03-11-2026 | !Tidak Absen Masuk", "Tidak Ada | Cuti | Cuti Tahunan\n");
    }

    @Test
    public void monthWithNoDataGoesBackToTheMonthList() throws Exception {
        signedIn("1001", "rahasia1");
        run("drawer History");
        Application app = RuntimeEnvironment.getApplication();
        String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        // NEW_TASK is required because the activity is started from the Application context rather
        // than from an activity.
        app.startActivity(new Intent(app, HistoryDetailActivity.class).putExtra("bulanId", "1").putExtra("tahunId", nextYear)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
        assertScreen(HistoryActivity.class, "toast: Data tidak ditemukan!");
    }
}
