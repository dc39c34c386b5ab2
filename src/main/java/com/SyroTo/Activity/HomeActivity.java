/*
 * Shows the home screen and loads its grid of groups. onCreate copies the colour from
 * NewsActivity.settingss into this screen's own preferences as "coloradmin", paints the toolbar
 * and background, and wires the news button. It then starts JSONAsyncTaskGetGroup, which posts the
 * admin flag from Login.settings to get_group.php and, on success, puts a GridFragment over the
 * parsed GridItems into grid_container. homesetting is static and assigned only here, so screens
 * that read "coloradmin" through it need this onCreate to have run earlier in the same process.
 */
package com.SyroTo.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.SyroTo.Constant;
import com.SyroTo.GridFragment;
import com.SyroTo.GridItems;
import com.SyroTo.Login;
import com.SyroTo.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** The home grid of the company's groups; the screens after it read "coloradmin" from here. */
public class HomeActivity extends AppCompatActivity
{
    public static final String PREFS_NAME = "HomeActivity";
    /**
     * Static so later screens can read "coloradmin" without a Context; it stays null until
     * onCreate first runs.
     */
    public static SharedPreferences homesetting;
    String value, colorcode;
    Toolbar toolbar;
    Button btn_news;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homesetting = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // NewsActivity writes "clr" just before it starts this screen; it is empty when its
        // company task had not finished, so the last loaded "clrnews" stands in.
        colorcode = NewsActivity.settingss.getString("clr", "");
        if (colorcode.isEmpty()) {
            colorcode = NewsActivity.settingss.getString("clrnews", "");
        }
        SharedPreferences.Editor editor = homesetting.edit();
        // Written on every start, even when empty, so "coloradmin" always matches the colour this
        // screen last used.
        editor.putString("coloradmin", colorcode);
        editor.commit();
        toolbar = findViewById(R.id.toolbar_home);
        // An empty value keeps the layout's toolbar colour; otherwise the string must be a form
        // Color.parseColor accepts, such as "#00796B", or it throws.
        if (!colorcode.isEmpty()) {
            toolbar.setBackgroundColor(Color.parseColor(colorcode));
        }
        String background = NewsActivity.settingss.getString("clrbg", "");
        if (!background.isEmpty()) {
            findViewById(R.id.home_layout).setBackgroundColor(Color.parseColor(background));
        }
        btn_news = findViewById(R.id.btn_home_news);
        btn_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, NewsListActivity.class));
            }
        });
        new JSONAsyncTaskGetGroup().execute();
    }

    /**
     * Fetches the groups once per onCreate; doInBackground leaves its results in these fields, and
     * onPostExecute reads them back on the UI thread.
     */
    private class JSONAsyncTaskGetGroup extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;
        String result = "";
        String msg = "";
        GridItems[] items;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Read on the UI thread before the request starts; an absent "valueadmin" posts an
            // empty Isadmin.
            value = Login.settings.getString("valueadmin", "");
            dialog = new ProgressDialog(HomeActivity.this, R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin", String.valueOf(value))
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Constant.APILinkURL + "get_group.php")
                    .post(formBody)
                    .build();
            try
            {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.d("GroupResponse", result);
                // The reply must be a top-level JSON array, or parsing throws into the catch. An
                // empty array gives zero tiles and still counts as success.
                JSONArray jsonArray = new JSONArray(result);
                items = new GridItems[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each row needs all four keys: getString throws on a missing one, which fails
                    // the whole grid, not just that row.
                    items[i] = new GridItems(i, jsonObject.getString("GroupName"), jsonObject.getString("GroupImage"),
                            jsonObject.getString("ListId"), jsonObject.getString("GroupId"));
                }
            } catch (Exception E) {
                Log.e("TAG", String.valueOf(E.getMessage()));
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            if (!msg.equals("0"))
            {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.grid_container, new GridFragment(items, HomeActivity.this))
                        .commit();
            }
        }
    }
}
