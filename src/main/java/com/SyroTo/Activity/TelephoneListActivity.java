package com.SyroTo.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.SyroTo.Constant;
import com.SyroTo.R;

/**
 * A tile screen of the home grid. The screens of the other tiles extend it: each shows the name
 * it was opened with, or for the tiles that hand it on in Constant, Constant.GridGroupName.
 */
public class TelephoneListActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile);
        String name = getIntent().getStringExtra("name");
        TextView title = findViewById(R.id.txt_tile_name);
        title.setText(name != null ? name : Constant.GridGroupName);
    }
}
