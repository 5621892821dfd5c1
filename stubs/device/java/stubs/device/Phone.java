/*
 * Stand-in for the phone (not a real device): Robolectric is the phone's system and this class is
 * a person's finger on it. It starts the app through the manifest's launcher, follows the screens
 * the app opens, lets the clock run as on a phone and prints what the screen shows. Device runs
 * it from a command file or standard input; the tests drive the app through it too.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import id.co.sellebex.pricilia.api.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class Phone {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's screens, the current one last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private final NetworkInfo network;
    private long lastTick = System.nanoTime();
    private Location position;
    private int toastsSeen;

    /** Switches the phone on: its keystore, the battery's sticky broadcast and the manifest's content providers. */
    public Phone() throws Exception {
        // a phone's VM: libraries such as Retrofit then answer on the main thread
        System.setProperty("java.vm.name", "Dalvik");
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStore());
        }
        // The battery broadcast carries only EXTRA_PLUGGED = 0, so the app always sees a phone
        // running on battery with no level or status extras, unlike a real phone, whose sticky
        // ACTION_BATTERY_CHANGED reports its actual charge state, level and plug type.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        network = connectivity().getActiveNetworkInfo();
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Taps the app's icon: the manifest's MAIN/LAUNCHER activity. */
    public void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Intents the app handed to other apps (a browser, the settings). */
    public List<Intent> outside() {
        return outside;
    }

    /** Runs one command line; see README for the commands. */
    public void command(String line) throws Exception {
        act(line);
        settle();
    }

    /** Runs one command line at once, before the app takes the answers it is waiting for. */
    public void act(String line) throws Exception {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        String[] a = arg.split("\\s+", 2);
        switch (w[0]) {
            case "type": ((EditText) view(a[0])).setText(a.length > 1 ? a[1] : ""); break;
            case "click": click(arg); break;
            case "button": dialogButton(arg); break;
            case "item": pick(list(topDialog().getWindow().getDecorView()), arg); break;
            case "popup": popup(arg); break;
            case "drawer": drawer(arg); break;
            case "menu": optionsMenu(arg); break;
            case "select": ((Spinner) view(a[0])).setSelection(Integer.parseInt(a[1])); break;
            case "row": row(Integer.parseInt(a[0]), a.length > 1 ? a[1] : null); break;
            case "date": date(arg); break;
            case "allow": allow(); break;
            case "location": location(Double.parseDouble(a[0]), Double.parseDouble(a[1])); break;
            case "notify": OneSignal.openNotification(app, new JSONObject(arg)); break;
            case "back": back(); break;
            case "network": network(arg.equals("on")); break;
            case "wait": waitFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000))); break;
            case "sync": case "show": break;
            case "screenshot": screenshot(new File(arg)); break;
            default: throw new IllegalArgumentException("unknown command: " + w[0]);
        }
    }

    /** Waits until the app's pending requests are answered and the screen is still for a moment. */
    public void settle() {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        long quietSince = 0;
        while (System.nanoTime() < deadline) {
            tick();
            follow();
            boolean busy = waitingForServer() || !ShadowLooper.shadowMainLooper().isIdle();
            if (busy) {
                quietSince = 0;
            } else if (quietSince == 0) {
                quietSince = System.nanoTime();
            } else if (System.nanoTime() - quietSince > Duration.ofMillis(300).toNanos()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether the app has requests that the server has not answered yet. */
    public boolean waitingForServer() {
        okhttp3.Dispatcher d = ((OkHttpClient) ApiClient.getClient(app).callFactory()).dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() > 0;
    }

    /** Lets the phone's clock run on as much as has passed for real. */
    private void tick() {
        long now = System.nanoTime();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofNanos(now - lastTick));
        lastTick = now;
        fix();
    }

    /** Like a real receiver, the phone answers a waiting location request with its position. */
    private void fix() {
        if (position != null && !shadowOf(locationManager()).getLocationUpdateListeners().isEmpty()) {
            location(position.getLatitude(), position.getLongitude());
        }
    }

    /** The person waits: the clock runs on by this much. */
    public void waitFor(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            fix();
            follow();
        }
        lastTick = System.nanoTime();
    }

    /** Starts the screens the app asked for and lets finished ones give way to the one below. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    boolean top = i == screens.size() - 1;
                    screens.remove(i).pause().stop().destroy();
                    if (top && !screens.isEmpty()) {
                        screens.get(screens.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            // the permission question is shown on the screen itself; anything else leaves the app
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // Every other intent that resolves outside the app's package is only recorded here
                // and nothing is started. On a real phone the browser or the settings would open,
                // and the app would be paused and stopped.
                outside.add(intent);
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only FLAG_ACTIVITY_CLEAR_TOP is looked at. With FLAG_ACTIVITY_SINGLE_TOP as well,
        // Android would hand the intent to the surviving instance through onNewIntent, but here
        // the matching screen is always destroyed and a new one built. Other launch flags and
        // launch modes are ignored, unlike on Android.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < screens.size(); i++) {
                if (screens.get(i).get().getClass() == cls) {
                    while (screens.size() > i) {
                        screens.remove(screens.size() - 1).pause().stop().destroy();
                    }
                }
            }
        }
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        screens.add(controller);
    }

    private View view(String idOrText) {
        View root = current().getWindow().getDecorView();
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        View found = id != 0 ? root.findViewById(id) : null;
        if (found == null) {
            found = withText(root, idOrText);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idOrText);
        }
        return found;
    }

    /** The first visible view, depth first, that matches. */
    private static View find(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equalsIgnoreCase(text));
    }

    private void click(String idOrText) {
        Dialog dialog = topDialog();
        View found = dialog != null ? withText(dialog.getWindow().getDecorView(), idOrText) : null;
        (found != null ? found : view(idOrText)).performClick();
    }

    /** The dialogs on the screen: those of finished screens went with them. */
    private static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context context = d.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (d.isShowing() && context instanceof Activity && !((Activity) context).isDestroyed()) {
                shown.add(d);
            }
        }
        return shown;
    }

    private Dialog topDialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private void dialogButton(String text) {
        List<Dialog> shown = dialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View b = withText(shown.get(i).getWindow().getDecorView(), text);
            if (b instanceof Button) {
                b.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no dialog button " + text);
    }

    private static AdapterView<?> list(View v) {
        return (AdapterView<?>) find(v, x -> x instanceof AdapterView && !(x instanceof Spinner));
    }

    /** Picks a list entry by its text or its position. */
    private static void pick(AdapterView<?> list, String item) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equalsIgnoreCase(item) || String.valueOf(i).equals(item)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new IllegalArgumentException("no item " + item);
    }

    private void popup(String item) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new IllegalStateException("no popup menu open");
        }
        pick(list(popup.getContentView()), item);
    }

    private void drawer(String entry) {
        DrawerLayout drawer = (DrawerLayout) view("drawer_layout");
        drawer.openDrawer(GravityCompat.START, false);
        Menu menu = ((NavigationView) view("nav_view")).getMenu();
        menu.performIdentifierAction(menuItem(menu, entry).getItemId(), 0);
    }

    private void optionsMenu(String entry) {
        Menu menu = ((Toolbar) view("toolbar")).getMenu();
        menu.performIdentifierAction(menuItem(menu, entry).getItemId(), 0);
    }

    private static MenuItem menuItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(title)) {
                return menu.getItem(i);
            }
        }
        throw new IllegalArgumentException("no menu entry " + title);
    }

    /** Clicks row n of the screen's list, or the view with that id inside it. */
    private void row(int n, String id) {
        RecyclerView list = (RecyclerView) find(current().getWindow().getDecorView(), x -> x instanceof RecyclerView);
        list.scrollToPosition(n);
        settle();
        View row = list.findViewHolderForAdapterPosition(n).itemView;
        (id == null ? row : row.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()))).performClick();
    }

    /** Sets a date (dd-MM-yyyy) in the open date picker. */
    private void date(String date) {
        String[] d = date.split("-");
        ((DatePickerDialog) topDialog()).updateDate(Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0]));
    }

    /** Back closes the open dialog, if there is one, else the screen. */
    private void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
    }

    /** Allows what the current screen asked for. */
    public void allow() {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission asked");
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array holds zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // comes back granted at once. On a real phone the person may deny any of them, and the
        // activity would then get PERMISSION_DENIED for those.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The device's position, dated now, from the GPS and the network alike. */
    public void location(double latitude, double longitude) {
        position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            // Both providers report the same coordinates with a fixed accuracy of 5 metres. A real
            // phone's GPS and network fixes usually differ in position and accuracy and arrive at
            // their own times, not only when location() or fix() runs.
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager()).simulateLocation(location);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
    }

    /** Airplane mode off or on. */
    public void network(boolean on) {
        // Only the ConnectivityManager's answer changes. Unlike a real airplane mode, which also
        // cuts the radios, nothing here stops the app's HTTP calls from reaching the server.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    /** What the screen shows: the current screen, its views, the open dialogs and the latest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        if (activity == null) {
            out.append("== (the app is closed)\n");
        } else {
            out.append("== ").append(activity.getClass().getSimpleName()).append(" \"").append(activity.getTitle()).append("\"\n");
            dump(activity.getWindow().getDecorView(), out, "  ");
            Toolbar toolbar = activity.findViewById(app.getResources().getIdentifier("toolbar", "id", app.getPackageName()));
            if (toolbar != null && toolbar.getMenu().size() > 0) {
                out.append("  menu:");
                for (int i = 0; i < toolbar.getMenu().size(); i++) {
                    out.append(i == 0 ? " " : " | ").append(toolbar.getMenu().getItem(i).getTitle());
                }
                out.append('\n');
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && app.checkSelfPermission(asked.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                out.append("  permission asked: ").append(String.join(", ", asked.requestedPermissions)).append('\n');
            }
        }
        for (Dialog d : dialogs()) {
            out.append("  dialog:\n");
            dump(d.getWindow().getDecorView(), out, "    ");
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("  popup menu:\n");
            dump(popup.getContentView(), out, "    ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (Intent intent : outside) {
            out.append("  opened outside the app: ").append(intent.getAction()).append(' ').append(intent.getDataString()).append('\n');
        }
        return out.toString();
    }

    private String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : "[" + app.getResources().getResourceEntryName(v.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String text(TextView v) {
        boolean red = v.getCurrentTextColor() == Color.parseColor("#ff0303");
        return (red ? "!" : "") + v.getText();
    }

    private void dump(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE || v instanceof NavigationView && !isDrawerOpen(v)) {
            return;
        }
        if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            out.append(indent).append("spinner ").append(idName(v)).append("= ").append(s.getSelectedItem()).append(" (");
            for (int i = 0; i < s.getCount(); i++) {
                out.append(i == 0 ? "" : ", ").append(i).append(": ").append(s.getItemAtPosition(i));
            }
            out.append(")\n");
        } else if (v instanceof RecyclerView) {
            rows((RecyclerView) v, out, indent);
        } else if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.append(indent).append("item ").append(i).append(": ").append(adapter.getItem(i)).append('\n');
            }
        } else if (v instanceof EditText) {
            EditText e = (EditText) v;
            out.append(indent).append("field ").append(idName(v)).append('"').append(e.getText()).append("\" (").append(e.getHint()).append(")\n");
        } else if (v instanceof Button) {
            out.append(indent).append("button ").append(idName(v)).append(((Button) v).getText()).append('\n');
        } else if (v instanceof TextView) {
            if (((TextView) v).getText().length() > 0) {
                out.append(indent).append(idName(v)).append(text((TextView) v).replace("\n", "\n" + indent + "  ")).append('\n');
            }
        } else if (v instanceof ImageView && v.getId() != View.NO_ID) {
            out.append(indent).append("image ").append(idName(v)).append(((ImageView) v).getDrawable() != null ? "(shown)" : "(empty)").append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), out, indent);
            }
        }
    }

    private static boolean isDrawerOpen(View navigation) {
        return ((DrawerLayout) navigation.getParent()).isDrawerOpen(navigation);
    }

    /** Every row of a list, each bound on its own so that rows off the screen show too. */
    @SuppressWarnings("unchecked")
    private void rows(RecyclerView list, StringBuilder out, String indent) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        out.append(indent).append("list ").append(idName(list)).append(adapter.getItemCount()).append(" rows\n");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            dump(holder.itemView, row, "");
            // the values only: captions (texts without an id) and id names left out
            String values = row.toString().replaceAll("(?m)^[^\\[\\n]*\\n", "").replaceAll("\\[(tv|linear)_\\w+\\] ", "");
            out.append(indent).append("  row ").append(i).append(": ").append(values.trim().replace("\n", " | ")).append('\n');
        }
    }

    /** A picture of the screen, the open dialogs drawn over it. */
    public void screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View v = d.getWindow().getDecorView();
            if (v.getWidth() > 0) {
                canvas.save();
                // Each dialog is drawn centred over the dimmed screen on a white card, whatever
                // gravity or position its window asks for. On a real phone the window manager
                // places it by its layout parameters.
                canvas.translate((bitmap.getWidth() - v.getWidth()) / 2f, (bitmap.getHeight() - v.getHeight()) / 2f);
                canvas.drawColor(0x66000000);
                Paint card = new Paint();
                card.setColor(Color.WHITE);
                canvas.drawRect(0, 0, v.getWidth(), v.getHeight(), card);
                v.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
