/*
 * Provides the shared drawer-and-toolbar shell for the app's screens and routes navigation between
 * them. onCreate sets a base layout holding the toolbar, drawer and navigation menu, and
 * subclasses then inflate their own content into it after calling super. Every screen change made
 * by this class, from the drawer or from handleNotif, starts the next activity and then finishes
 * the current one. The overridden startActivity and finish add a slide animation to each such
 * move. isGooglePlayServicesAvailable is a standalone check that callers can run before relying on
 * Play services.
 */
package id.co.sellebex.pricilia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;

public class BaseActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    Toolbar toolbar;

    /**
     * Subclasses look up content_frame and nav_view right after super.onCreate, so this base
     * layout has to be set here first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        NavigationView navigationView = findViewById(R.id.nav_view);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Passing the toolbar lets its navigation button open and close the drawer; the two string
        // ids are the accessibility descriptions for those two actions.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // As the drawer listener, the toggle follows drag, open and close events, so its icon
        // stays in step with the drawer.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent = null;
                // Each case opens the chosen screen, finishes this one so screens replace each
                // other rather than stack, and closes the drawer. An id not listed falls to
                // default and does nothing.
                switch (menuItem.getItemId())
                {
                    case R.id.nav_presensi:
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_dashboard:
                        intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_confirm:
                        intent = new Intent(getApplicationContext(), ConfirmActivity.class);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawers();
                        break;
                    // The two list entries open the same activity and differ only in the isAtasan
                    // extra, false here and true in the next case.
                    case R.id.nav_confirm_list:
                        intent = new Intent(getApplicationContext(), ListConfirmActivity.class);
                        intent.putExtra("isAtasan", false);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_confirm_list_atasan:
                        intent = new Intent(getApplicationContext(), ListConfirmActivity.class);
                        intent.putExtra("isAtasan", true);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_history:
                        intent = new Intent(getApplicationContext(), HistoryActivity.class);
                        startActivity(intent);
                        finish();
                        drawerLayout.closeDrawers();
                        break;
                    default: break;
                }
                // Returning false tells NavigationView not to mark the tapped item as selected.
                // Screens mark their own entry instead, as HistoryActivity does with menu item 3.
                return false;
            }

        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after onCreate and any restored instance state, so syncState can set the
        // toggle icon to match whether the drawer came back open or closed.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void finish() {
        // Every finish from this class or a subclass plays the exit slide, including the one in
        // the drawer handler.
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every one-argument startActivity call on this activity or a subclass plays the enter
        // slide, including the detail and NoConnectionActivity jumps.
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * targetActivity is a simple class name inside this package, e.g. "HistoryActivity" becomes
     * "id.co.sellebex.pricilia.HistoryActivity". An unknown name does nothing, and this screen
     * stays open.
     */
    public void handleNotif(String targetActivity, boolean isAtasan){
        // Class.forName needs the fully qualified name, so the fixed package prefix is joined to
        // the simple name that was passed in.
        String packageName = "id.co.sellebex.pricilia";
        String className = packageName + "."  + targetActivity;
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
            Intent intent = new Intent(this, clazz);
            // If the target already runs in this task, FLAG_ACTIVITY_CLEAR_TOP closes every
            // activity above it before the intent is delivered.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The extra is added only when the value is true. When it is false the receiver finds
            // no isAtasan key and falls back to the default it reads with.
            if(isAtasan){
                intent.putExtra("isAtasan", true);
            }

            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {

        }
    }

    /**
     * Returns true only when the status is SUCCESS; any other status returns false. When Play
     * services reports the error as user resolvable, a dialog for fixing it is shown on the given
     * activity first, with 2404 passed as its request code.
     */
    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if(status != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }

}
