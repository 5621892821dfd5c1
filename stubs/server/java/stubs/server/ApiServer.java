/*
 * Stand-in for the web service behind api.php (the real server can't be had here): a small
 * working server on the JDK's HTTP server. It reads its seed data from a JSON file, keeps its
 * state in memory and computes every answer from that data and from what the app sent.
 * Run alone: java stubs.server.ApiServer [seed.json] [port]
 */
package stubs.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    public static final int PORT = 8089;
    public static final String SEED = "stubs/server/seed.json";

    static final String[] BULAN = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli",
            "Agustus", "September", "Oktober", "November", "Desember"};
    static final String[] HARI = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final String PROSES = "Dalam proses";

    static class Seed {
        Version version;
        List<Employee> employees;
        List<Qrcode> qrcodes;
        List<IzinType> izinTypes;
        List<Confirm> confirms;
    }

    static class Version {
        Integer versioncode;
        String linkUpdate;
    }

    static class Employee {
        String nik, password, empFullname, empSex, empDob, empReligi, jabatan, jamMasuk, jamPulang, foto;
        List<String> atasan;
    }

    static class Qrcode {
        String areaName, latitude, longitude;
    }

    static class IzinType {
        int izinKey;
        String izinName;
        List<ConfirmType> confirmTypes;
    }

    static class ConfirmType {
        int confirmKey;
        String confirmName;
        List<SubConfirmType> subconfirmTypes = new ArrayList<>();
    }

    static class SubConfirmType {
        int subconfirmKey;
        String subconfirmName;
    }

    /** One day's attendance of one employee. */
    static class Presensi {
        LocalTime masuk, pulang;
        String lokasiMasuk, lokasiPulang;
        String userMasuk, userPulang;
    }

    /** One leave or permission request. */
    static class Confirm {
        String id, nik, confirmDate, confirmTo, note, status;
        int izinType, confirmType, subconfirmType;
    }

    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final Path seedDir;
    private final Seed seed;
    private final Map<String, Presensi> presensi = new HashMap<>();
    private final List<Confirm> confirms;
    private int nextConfirmId = 1;
    private HttpServer server;
    private final Set<String> broken = ConcurrentHashMap.newKeySet();

    public ApiServer(String seedFile) throws IOException {
        Path path = Paths.get(seedFile).toAbsolutePath();
        seedDir = path.getParent();
        seed = gson.fromJson(Files.readString(path), Seed.class);
        confirms = seed.confirms;
        for (Confirm c : confirms) {
            nextConfirmId = Math.max(nextConfirmId, Integer.parseInt(c.id) + 1);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? args[0] : SEED);
        apiServer.start(args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("api.php on http://127.0.0.1:" + apiServer.server.getAddress().getPort() + "/");
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", this::handleApi);
        server.createContext("/foto/", this::handleFoto);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on this web service fails with HTTP 500, as on a broken server; for the tests. */
    public void breakService(String webService) {
        broken.add(webService);
    }

    private void handleFoto(HttpExchange exchange) throws IOException {
        String nik = exchange.getRequestURI().getPath().replaceAll("^/foto/|\\.png$", "");
        Employee employee = employee(nik);
        if (employee == null) {
            send(exchange, 404, "image/png", new byte[0]);
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(seedDir.resolve(employee.foto)));
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (broken.contains(p.getOrDefault("web_service", ""))) {
            send(exchange, 500, "text/plain", new byte[0]);
            return;
        }
        Map<String, Object> answer;
        synchronized (this) {
            answer = answer(p.getOrDefault("web_service", ""), p, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    Map<String, Object> answer(String webService, Map<String, String> p, String baseUrl) {
        switch (webService) {
            case "login":
                return login(p);
            case "get_data_user":
                return dataUser(p.get("nik"), baseUrl);
            case "get_jam_kerja":
                return jamKerja(p.get("nik"));
            case "get_location_qrcode":
                return ok("Data lokasi", "data_qrcode", seed.qrcodes);
            case "get_near_location":
                return near(p);
            case "cek_masuk":
                return cekMasuk(p.get("nik"));
            case "post_presensi":
                return postPresensi(p);
            case "get_bulan_by_tahun":
                return bulan(p.get("tahun"));
            case "get_history_by_bulan":
                return historyPresensi(p);
            case "get_atasan":
                return atasan(p.get("nik"));
            case "get_izin_type":
                return izinTypes();
            case "get_confirm_type":
                return confirmTypes(p.get("izin_type"));
            case "get_subconfirm_type":
                return subConfirmTypes(p.get("confirm_type"));
            case "post_confirm":
                return postConfirm(p);
            case "get_history_confirm":
                return historyConfirm(p);
            case "get_history_confirm_detail":
                return confirmDetail(p);
            case "set_status_confirm":
                return setStatus(p);
            case "delete_confirm":
                return deleteConfirm(p);
            default:
                return fail("Web service tidak dikenal: " + webService);
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        String nik = p.getOrDefault("nik", "");
        String pass = p.getOrDefault("user_pass", "");
        if (nik.isEmpty() || pass.isEmpty()) {
            return fail("NIK dan password harus diisi");
        }
        Employee e = employee(nik);
        if (e == null) {
            return fail("NIK " + nik + " tidak terdaftar");
        }
        if (!e.password.equals(pass)) {
            return fail("Password salah");
        }
        Map<String, Object> dataLogin = new LinkedHashMap<>();
        dataLogin.put("nik", e.nik);
        dataLogin.put("emp_fullname", e.empFullname);
        Map<String, Object> answer = ok("Selamat datang, " + e.empFullname, "data_login", dataLogin);
        answer.put("data_version", seed.version);
        return answer;
    }

    private Map<String, Object> dataUser(String nik, String baseUrl) {
        Employee e = employee(nik);
        if (e == null) {
            return unknownNik(nik);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nik", e.nik);
        data.put("emp_fullname", e.empFullname);
        data.put("emp_sex", e.empSex);
        data.put("emp_dob", e.empDob);
        data.put("emp_religi", e.empReligi);
        data.put("foto", baseUrl + "foto/" + e.nik + ".png");
        return ok("Data karyawan", "data_user_detail", data);
    }

    private Map<String, Object> jamKerja(String nik) {
        Employee e = employee(nik);
        if (e == null) {
            return unknownNik(nik);
        }
        Map<String, Object> answer = ok("Jam kerja", null, null);
        answer.put("jam_masuk_kerja", e.jamMasuk);
        answer.put("jam_pulang_kerja", e.jamPulang);
        return answer;
    }

    /** The nearest QR location by great-circle distance. */
    private Map<String, Object> near(Map<String, String> p) {
        double lat, lon;
        try {
            lat = Double.parseDouble(p.get("latitude"));
            lon = Double.parseDouble(p.get("longitude"));
        } catch (RuntimeException e) {
            return fail("Koordinat tidak valid");
        }
        Qrcode nearest = null;
        double best = Double.MAX_VALUE;
        for (Qrcode q : seed.qrcodes) {
            double d = distance(lat, lon, Double.parseDouble(q.latitude), Double.parseDouble(q.longitude));
            if (d < best) {
                best = d;
                nearest = q;
            }
        }
        if (nearest == null) {
            return fail("Tidak ada titik QR");
        }
        Map<String, Object> answer = ok("Titik terdekat: " + nearest.areaName + " (" + Math.round(best) + " m)", null, null);
        answer.put("latitude", nearest.latitude);
        answer.put("longitude", nearest.longitude);
        return answer;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    private Map<String, Object> cekMasuk(String nik) {
        if (employee(nik) == null) {
            return unknownNik(nik);
        }
        Presensi today = presensi.get(nik + "/" + LocalDate.now());
        Map<String, Object> answer = ok(today != null ? "Sudah absen masuk" : "Belum absen masuk", null, null);
        answer.put("sudah_masuk", today != null);
        return answer;
    }

    /** The first of the day records the arrival, a later one the departure. */
    private Map<String, Object> postPresensi(Map<String, String> p) {
        String nik = p.get("nik");
        if (employee(nik) == null) {
            return unknownNik(nik);
        }
        Qrcode qr = null;
        for (Qrcode q : seed.qrcodes) {
            if (q.latitude.equals(p.get("lat_qrcode")) && q.longitude.equals(p.get("long_qrcode"))) {
                qr = q;
            }
        }
        if (qr == null) {
            return fail("Titik QR tidak dikenal");
        }
        LocalTime now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
        String jam = now.format(TIME);
        String user = p.get("lat_user") + ", " + p.get("long_user");
        String key = nik + "/" + LocalDate.now();
        Presensi today = presensi.get(key);
        if (today == null) {
            today = new Presensi();
            today.masuk = now;
            today.lokasiMasuk = qr.areaName;
            today.userMasuk = user;
            presensi.put(key, today);
            return ok("Berhasil absen masuk pukul " + jam + " di " + qr.areaName, null, null);
        }
        today.pulang = now;
        today.lokasiPulang = qr.areaName;
        today.userPulang = user;
        return ok("Berhasil absen pulang pukul " + jam + " di " + qr.areaName, null, null);
    }

    /** The months of a year up to the current one. */
    private Map<String, Object> bulan(String tahun) {
        int year;
        try {
            year = Integer.parseInt(tahun);
        } catch (RuntimeException e) {
            return fail("Tahun tidak valid");
        }
        LocalDate now = LocalDate.now();
        int last = year < now.getYear() ? 12 : year == now.getYear() ? now.getMonthValue() : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int m = 1; m <= last; m++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bulan_name", BULAN[m - 1]);
            row.put("bulan_key", String.valueOf(m));
            row.put("tahun", String.valueOf(year));
            list.add(row);
        }
        return ok("Data bulan " + year, "data_bulan", list);
    }

    /** One row a day of a month, up to today. */
    private Map<String, Object> historyPresensi(Map<String, String> p) {
        Employee e = employee(p.get("nik"));
        if (e == null) {
            return unknownNik(p.get("nik"));
        }
        YearMonth month;
        try {
            month = YearMonth.of(Integer.parseInt(p.get("tahun")), Integer.parseInt(p.get("bulan")));
        } catch (RuntimeException ex) {
            return fail("Bulan tidak valid");
        }
        LocalDate today = LocalDate.now();
        if (month.atDay(1).isAfter(today)) {
            return fail("Data tidak ditemukan");
        }
        LocalTime jamMasuk = LocalTime.parse(e.jamMasuk);
        LocalTime jamPulang = LocalTime.parse(e.jamPulang);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (LocalDate day = month.atDay(1); !day.isAfter(today) && YearMonth.from(day).equals(month); day = day.plusDays(1)) {
            Presensi pr = presensi.get(e.nik + "/" + day);
            Confirm approved = null;
            for (Confirm c : confirms) {
                if (c.nik.equals(e.nik) && c.status.equals("Disetujui") && c.confirmDate.equals(day.format(DATE))) {
                    approved = c;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tanggal", HARI[day.getDayOfWeek().getValue() - 1] + ", " + day.format(DATE));
            boolean masuk = pr != null;
            boolean pulang = masuk && pr.pulang != null;
            long late = masuk ? ChronoUnit.MINUTES.between(jamMasuk, pr.masuk) : 0;
            long early = pulang ? ChronoUnit.MINUTES.between(pr.pulang, jamPulang) : 0;
            row.put("jam_masuk", masuk ? pr.masuk.format(TIME) : "Tidak Absen Masuk");
            row.put("interval_masuk", !masuk ? "Tidak Absen" : late > 0 ? "Terlambat " + late + " menit" : "Tepat Waktu");
            row.put("lokasi_masuk", masuk ? pr.lokasiMasuk : "Tidak Ada");
            row.put("jam_pulang", pulang ? pr.pulang.format(TIME) : "Tidak Absen Pulang");
            row.put("interval_pulang", !pulang ? "Tidak Absen" : early > 0 ? "Pulang Cepat " + early + " menit" : "Tepat Waktu");
            row.put("lokasi_pulang", pulang ? pr.lokasiPulang : "Tidak Ada");
            row.put("status_presensi", masuk ? "Hadir" : approved != null ? izinName(approved.izinType) : "Tidak Hadir");
            row.put("note_presensi", approved != null ? approved.note : null);
            rows.add(row);
        }
        Map<String, Object> answer = ok("Data presensi", "data_history_presensi", rows);
        answer.put("bulan_tahun", BULAN[month.getMonthValue() - 1] + " " + month.getYear());
        return answer;
    }

    private Map<String, Object> atasan(String nik) {
        Employee e = employee(nik);
        if (e == null) {
            return unknownNik(nik);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String a : e.atasan) {
            Employee atasan = employee(a);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("nik", atasan.nik);
            row.put("nama", atasan.empFullname);
            row.put("jabatan", atasan.jabatan);
            list.add(row);
        }
        return ok("Data atasan", "data_atasan", list);
    }

    private Map<String, Object> izinTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (IzinType t : seed.izinTypes) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("izin_key", t.izinKey);
            row.put("izin_name", t.izinName);
            list.add(row);
        }
        return ok("Jenis izin", "data_izin_type", list);
    }

    /** Starts with key 0 "Silahkan Pilih", so it is never empty. */
    private Map<String, Object> confirmTypes(String izinType) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(entry("confirm_key", 0, "confirm_name", "Silahkan Pilih"));
        for (IzinType t : seed.izinTypes) {
            if (String.valueOf(t.izinKey).equals(izinType)) {
                for (ConfirmType c : t.confirmTypes) {
                    list.add(entry("confirm_key", c.confirmKey, "confirm_name", c.confirmName));
                }
            }
        }
        return ok("Jenis konfirmasi", "data_confirm", list);
    }

    private Map<String, Object> subConfirmTypes(String confirmType) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(entry("subconfirm_key", 0, "subconfirm_name", "Silahkan Pilih"));
        ConfirmType c = confirmType(confirmType);
        if (c != null) {
            for (SubConfirmType s : c.subconfirmTypes) {
                list.add(entry("subconfirm_key", s.subconfirmKey, "subconfirm_name", s.subconfirmName));
            }
        }
        return ok("Keterangan lengkap", "data_subconfirm", list);
    }

    private Map<String, Object> postConfirm(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        String nik = p.get("val_nik");
        Employee e = employee(nik);
        if (e == null) {
            return unknownNik(nik);
        }
        ConfirmType type = confirmType(p.get("val_confirm_type"));
        String subType = p.getOrDefault("val_subconfirm_type", "0");
        if (isEmpty(p.get("val_confirm_date")) || isEmpty(p.get("val_confirm_to")) || isEmpty(p.get("val_izin_type"))
                || type == null || (!type.subconfirmTypes.isEmpty() && subType.equals("0"))) {
            return fail("Isian belum lengkap: tanggal, atasan, jenis izin dan jenis konfirmasi harus diisi");
        }
        if (!e.atasan.contains(p.get("val_confirm_to"))) {
            return fail("Atasan tidak dikenal");
        }
        Confirm c;
        if (action.equals("send_confirm")) {
            c = new Confirm();
            c.id = String.valueOf(nextConfirmId++);
            c.nik = nik;
            confirms.add(c);
        } else if (action.equals("send_confirm_edit")) {
            c = confirm(p.get("val_id"), nik);
            if (c == null || !c.status.equals(PROSES)) {
                return fail("Konfirmasi tidak ditemukan atau sudah diproses");
            }
        } else {
            return fail("Aksi tidak dikenal: " + action);
        }
        c.confirmDate = p.get("val_confirm_date");
        c.izinType = Integer.parseInt(p.get("val_izin_type"));
        c.confirmTo = p.get("val_confirm_to");
        c.confirmType = type.confirmKey;
        c.subconfirmType = Integer.parseInt(subType);
        c.note = p.get("val_note");
        c.status = PROSES;
        return ok(action.equals("send_confirm") ? "Konfirmasi berhasil dikirim" : "Konfirmasi berhasil diubah", null, null);
    }

    private Map<String, Object> historyConfirm(Map<String, String> p) {
        String nik = p.get("nik");
        if (employee(nik) == null) {
            return unknownNik(nik);
        }
        boolean atasan = "get_history_confirm_atasan".equals(p.get("action"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = confirms.size() - 1; i >= 0; i--) {
            Confirm c = confirms.get(i);
            if ((atasan ? c.confirmTo : c.nik).equals(nik)) {
                ConfirmType type = confirmType(String.valueOf(c.confirmType));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.id);
                row.put("confirm_date", c.confirmDate);
                row.put("confirm_from", employee(c.nik).empFullname);
                row.put("confirm_from_nik", c.nik);
                row.put("izin_type", izinName(c.izinType));
                row.put("confirm_to", employee(c.confirmTo).empFullname);
                row.put("confirm_to_nik", c.confirmTo);
                row.put("confirm_type", type.confirmName);
                row.put("note", c.note);
                row.put("status", c.status);
                list.add(row);
            }
        }
        return ok("Data konfirmasi", "data_history_confirm", list);
    }

    private Map<String, Object> confirmDetail(Map<String, String> p) {
        Confirm c = confirm(p.get("id"), p.get("nik"));
        if (c == null) {
            return fail("Konfirmasi tidak ditemukan");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", c.id);
        data.put("confirm_date", c.confirmDate);
        data.put("izin_type", String.valueOf(c.izinType));
        data.put("confirm_to", c.confirmTo);
        data.put("confirm_type", String.valueOf(c.confirmType));
        data.put("subconfirm_type", String.valueOf(c.subconfirmType));
        return ok("Detail konfirmasi " + c.id, "data_history_confirm_detail", data);
    }

    private Map<String, Object> setStatus(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        if (!action.equals("terima_confirm") && !action.equals("tolak_confirm")) {
            return fail("Aksi tidak dikenal: " + action);
        }
        Confirm c = confirm(p.get("id"), p.get("nik"));
        if (c == null || !c.confirmTo.equals(p.get("confirm_to"))) {
            return fail("Konfirmasi tidak ditemukan");
        }
        if (!c.status.equals(PROSES)) {
            return fail("Konfirmasi sudah " + c.status);
        }
        c.status = action.equals("terima_confirm") ? "Disetujui" : "Ditolak";
        return ok("Konfirmasi " + c.status.toLowerCase(), null, null);
    }

    private Map<String, Object> deleteConfirm(Map<String, String> p) {
        Confirm c = confirm(p.get("id"), p.get("nik"));
        if (c == null || !c.status.equals(PROSES)) {
            return fail("Konfirmasi tidak ditemukan atau sudah diproses");
        }
        confirms.remove(c);
        return ok("Konfirmasi berhasil dihapus", null, null);
    }

    private Employee employee(String nik) {
        for (Employee e : seed.employees) {
            if (e.nik.equals(nik)) {
                return e;
            }
        }
        return null;
    }

    /** The request with this id sent by this nik. */
    private Confirm confirm(String id, String nik) {
        for (Confirm c : confirms) {
            if (c.id.equals(id) && c.nik.equals(nik)) {
                return c;
            }
        }
        return null;
    }

    private ConfirmType confirmType(String key) {
        for (IzinType t : seed.izinTypes) {
            for (ConfirmType c : t.confirmTypes) {
                if (String.valueOf(c.confirmKey).equals(key)) {
                    return c;
                }
            }
        }
        return null;
    }

    private String izinName(int key) {
        for (IzinType t : seed.izinTypes) {
            if (t.izinKey == key) {
                return t.izinName;
            }
        }
        return "-";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> entry(String keyName, int key, String nameName, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(keyName, key);
        row.put(nameName, name);
        return row;
    }

    private static Map<String, Object> ok(String message, String dataName, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("message", message);
        if (dataName != null) {
            answer.put(dataName, data);
        }
        return answer;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> unknownNik(String nik) {
        return fail("NIK " + nik + " tidak terdaftar");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
