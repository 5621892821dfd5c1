/*
 * Shows only the no-connection layout; MainActivity opens it and finishes itself when a request
 * fails.
 */
package id.co.sellebex.pricilia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoConnectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
    }
}
