/*
 * Starts MainActivity with an explicit intent and finishes at once, so this screen never stays on
 * the back stack.
 */
package com.miberen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. Opens MainActivity and finishes, so a back press from MainActivity leaves the app.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent carries no extras; AppTest.launch reads this exact intent back and builds
        // MainActivity from it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
