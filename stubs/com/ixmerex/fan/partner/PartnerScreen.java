// Stand-in for the partner SDKs' own screens (the Cue light show, VenueNext ordering, Ticketmaster
// Presence, AXS/Flash Seats, Paciolan), which can't be had here: it shows which partner was opened
// and the configuration the app handed it.
package com.ixmerex.fan.partner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PartnerScreen extends Activity {

    public static final String PARTNER = "partner";
    public static final String CONFIGURATION = "configuration";

    public static void open(Context context, String partner, String configuration) {
        context.startActivity(new Intent(context, PartnerScreen.class)
                .putExtra(PARTNER, partner)
                .putExtra(CONFIGURATION, configuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String partner = getIntent().getStringExtra(PARTNER);
        setTitle(partner);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(partner + "\n\n" + getIntent().getStringExtra(CONFIGURATION));
        setContentView(text);
    }
}
