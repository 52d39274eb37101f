/*
 * Forwards straight to SlokasActivity and shows nothing of its own.
 */
package com.brisanex.adithyahridayam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/*
 Launcher: opens SlokasActivity with a position that is no language, so MyAdapter builds the
 language menu.
 */

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SlokasActivity.class).putExtra("Position", "menu"));
        // Finishing right after the start keeps this empty activity off the back stack, so Back
        // from the menu leaves the app instead of landing here.
        finish();
    }
}
