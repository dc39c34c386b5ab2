/*
 * Shows time registration: a toolbar in HomeActivity's "coloradmin" colour, the "name" extra as
 * its title, and AllocationTimeFragment below.
 */
package com.SyroTo.Activity.TimeCheckIn;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.SyroTo.Activity.HomeActivity;
import com.SyroTo.Activity.TimeCheckIn.Fragment.AllocationTimeFragment;
import com.SyroTo.R;

/** The time registration screen: AllocationTimeFragment under the tile's name. */
public class HomeTime extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_time);
        Toolbar toolbar = findViewById(R.id.toolbar_time);
        // Reads HomeActivity's static preferences, so HomeActivity must have run first in this
        // process.
        toolbar.setBackgroundColor(Color.parseColor(HomeActivity.homesetting.getString("coloradmin", "")));
        TextView title = findViewById(R.id.txt_time_title);
        title.setText(getIntent().getStringExtra("name"));
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.time_container, AllocationTimeFragment.newInstance())
                    .commit();
        }
    }
}
