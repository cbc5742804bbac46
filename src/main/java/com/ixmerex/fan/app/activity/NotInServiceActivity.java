package com.ixmerex.fan.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.R;

/**
 * Shown instead of the app while the backend says the school's app is out of service.
 */
public class NotInServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_in_service);
        // Colours the status bar like the screen's background (the no-connection colour).
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.no_connection_background));
    }
}
