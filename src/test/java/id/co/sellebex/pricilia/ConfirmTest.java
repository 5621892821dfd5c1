/*
 * Checks sending and editing leave requests, the sender's own list and the approver's list against
 * the stub server. Tests pick form values with select, click and date commands, change the seed or
 * break single services to force failures, and read toasts, dialogs and list rows from the screen
 * dump.
 */
package id.co.sellebex.pricilia;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** New and edited requests, my requests and the requests to approve. */
public class ConfirmTest extends PhoneTestBase {

    @Test
    public void newRequestIsSentAndListed() throws Exception {
        signedIn("1001", "rahasia1");
        run("drawer Konfirmasi", "click btnShow", "item Siti Rahayu (Manajer IT)", "select spinner_izin_type 1");
        // Once izin type 1 is picked the screen shows a three-entry list whose position 0 is the
        // Silahkan Pilih placeholder.
        assertScreen(ConfirmActivity.class, "(0: Silahkan Pilih, 1: Cuti Tahunan, 2: Cuti Khusus)");
        run("select spinner_confirm_type 1", "click btn_show_date", "date 28-12-2026", "button OK", "click Kirim");
        assertScreen(ConfirmActivity.class, "[message] Konfirmasi berhasil dikirim");
        run("button OK");
        // The new request heads the list with status Dalam proses.
        assertScreen(ListConfirmActivity.class, "row 0: Budi Santoso | Siti Rahayu | 28-12-2026 | Cuti | Cuti Tahunan | Dalam proses");
    }

    @Test
    public void incompleteFormIsRefusedUntilSubTypeIsPicked() throws Exception {
        signedIn("1001", "rahasia1");
        run("drawer Konfirmasi", "click Kirim");
        assertScreen(ConfirmActivity.class, "toast: Isian anda belum lengkap!");
        // Picking confirm type 2 leaves the sub type spinner on its placeholder, and sending is
        // refused until a real sub type, position 3, is chosen.
        run("click btnShow", "item 1", "click btn_show_date", "button OK", "select spinner_confirm_type 2");
        assertScreen(ConfirmActivity.class, "spinner [spinner_subconfirm_type] = Silahkan Pilih");
        run("click Kirim");
        assertScreen(ConfirmActivity.class, "toast: Isian anda belum lengkap!");
        run("select spinner_subconfirm_type 3", "click Kirim");
        assertScreen(ConfirmActivity.class, "[message] Konfirmasi berhasil dikirim");
    }

    @Test
    public void failedLoadsAndSendLeaveTheFormUsable() throws Exception {
        signedIn("1001", "rahasia1");
        server.breakService("get_izin_type");
        // With no izin types loaded, the form stays incomplete even with superior and date set.
        run("drawer Konfirmasi", "click btnShow", "item 1", "click btn_show_date", "button OK", "click Kirim");
        assertScreen(ConfirmActivity.class, "toast: Isian anda belum lengkap!");
        // An unchanged seed on a new server undoes the broken service.
        restartServer(seed -> seed);
        server.breakService("get_subconfirm_type");
        // the failed sub type load leaves that list empty before the izin type is changed
        run("drawer Konfirmasi", "click btnShow", "item 1", "click btn_show_date", "button OK",
                "select spinner_confirm_type 1", "select spinner_izin_type 1");
        assertScreen(ConfirmActivity.class, "(0: Silahkan Pilih, 1: Cuti Tahunan, 2: Cuti Khusus)");
        // With no server, each spinner change and the send fail with a toast and leave no loading
        // or sending dialog open.
        server.stop();
        run("select spinner_izin_type 2");
        assertScreen(ConfirmActivity.class, "toast: Gagal, silahkan coba lagi nanti!", "-Loading..");
        run("select spinner_confirm_type 2");
        assertScreen(ConfirmActivity.class, "toast: Gagal, silahkan coba lagi nanti!", "-Loading..");
        run("click Kirim");
        assertScreen(ConfirmActivity.class, "toast: Gagal, silahkan coba lagi nanti!", "-Sedang mengirim data!");
        startServer();
    }

    @Test
    public void requestInProcessIsEditedWithItsStoredValues() throws Exception {
        // izin keys from 1, so that a stored key is not its list position
        restartServer(seed -> seed.replaceAll("\"izin_(key|type)\": 2", "\"izin_$1\": 3").replaceAll("\"izin_(key|type)\": 1", "\"izin_$1\": 2")
                .replaceAll("\"izin_(key|type)\": 0", "\"izin_$1\": 1"));
        signedIn("1001", "rahasia1");
        run("drawer Daftar Konfirmasi", "row 0 btn_option_menu", "popup Edit");
        assertScreen(ConfirmActivity.class, "[btnShow] Siti Rahayu (Manajer IT)", "[btn_show_date] 24-11-2026",
                "spinner [spinner_izin_type] = Izin", "spinner [spinner_confirm_type] = Keperluan Keluarga");
        run("select spinner_confirm_type 1", "click Kirim");
        assertScreen(ConfirmActivity.class, "[message] Konfirmasi berhasil diubah");
        run("button OK");
        // Still three rows, so the edit changed the existing request rather than adding one.
        assertScreen(ListConfirmActivity.class, "3 rows", "row 0: Budi Santoso | Siti Rahayu | 24-11-2026 | Izin | Sakit | Dalam proses");
    }

    @Test
    public void myRequestsOfferEditAndDeleteOnlyInProcess() throws Exception {
        signedIn("1001", "rahasia1");
        run("drawer Daftar Konfirmasi");
        // Row 0, in process, shows its option button; rejected row 1 ends right at its status.
        assertScreen(ListConfirmActivity.class, "Dalam proses | image [btn_option_menu] (shown)",
                "row 1: Budi Santoso | Siti Rahayu | 10-11-2026 | Izin | Sakit | Ditolak\n");
        run("row 0 btn_option_menu", "popup Hapus");
        assertScreen(ListConfirmActivity.class, "toast: Konfirmasi berhasil dihapus", "2 rows", "-Dalam proses");
    }

    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() throws Exception {
        // Every rejected request becomes in process, so rows 0 and 1 both offer Hapus.
        restartServer(seed -> seed.replace("\"status\": \"Ditolak\"", "\"status\": \"Dalam proses\""));
        signedIn("1001", "rahasia1");
        run("drawer Daftar Konfirmasi", "row 0 btn_option_menu");
        phone.act("popup Hapus");
        waitForServer();
        RecyclerView list = phone.current().findViewById(R.id.recycler_view);
        // Clicks row 1's option button on the RecyclerView itself while the first delete's answer
        // is still queued.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_option_menu).performClick();
        phone.act("popup Hapus");
        waitForServer();
        phone.settle();
        // 10-11-2026 gone and 03-11-2026 kept show each delete removed the row it was tapped on,
        // not whatever sat at that position afterwards.
        assertScreen(ListConfirmActivity.class, "1 rows", "03-11-2026", "-10-11-2026");
    }

    /** Waits until the server has answered, the answers still queued for the app. */
    private void waitForServer() throws InterruptedException {
        // Polls every 10 ms with no time limit.
        while (phone.waitingForServer()) {
            Thread.sleep(10);
        }
    }

    @Test
    public void approverAcceptsAndRejects() throws Exception {
        signedIn("1001", "rahasia1");
        run("drawer Pengajuan Konfirmasi", "row 0 btn_option_menu", "popup Terima");
        assertScreen(ListConfirmActivity.class, "toast: Konfirmasi disetujui",
                "row 0: Dewi Lestari | Budi Santoso | 26-11-2026 | Cuti | Cuti Tahunan | Disetujui\n");
        run("row 1 btn_option_menu", "popup Tolak");
        assertScreen(ListConfirmActivity.class, "toast: Konfirmasi ditolak", "25-11-2026 | Izin | Sakit | Ditolak\n");
        // Reopening the list shows both new statuses, so they were stored on the server.
        run("drawer Pengajuan Konfirmasi");
        assertScreen(ListConfirmActivity.class, "Cuti Tahunan | Disetujui\n", "Sakit | Ditolak\n");
    }
}
