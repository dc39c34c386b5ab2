/*
 * Lists the descriptions of the group's news items in a ListView. onCreate colors the toolbar and
 * the list dividers with the coloradmin preference from HomeActivity, then starts a task that
 * posts value to the server. The task turns each JSON object into a NewsHelper in the static
 * newsarray and hands that list to ListViewAdapter on the main thread.
 */
package com.SyroTo.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.SyroTo.Adapters.ListViewAdapter;
import com.SyroTo.Constant;
import com.SyroTo.Login;
import com.SyroTo.NewsHelper;
import com.SyroTo.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListActivity extends AppCompatActivity
{
    public static int sizeofdiscr;
    ListView simpleList;
    static Context context;
    String value;
    ImageView back;
    String msg = "";
    ListViewAdapter adapter;
    /**
     * newsarray is static, so it outlives this activity; the task clears it before each load.
     */
    static List<NewsHelper> newsarray=new ArrayList<NewsHelper>();
    static List<String>listDiscription;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // HomeActivity.homesetting is read directly as a static field, so it must already be set
        // when this screen opens.
        String config = HomeActivity.homesetting.getString("coloradmin","");
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setBackgroundColor(Color.parseColor(config));
        back = myToolbar.findViewById(R.id.imageView_toolbar_imageview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listDiscription = new ArrayList<>();
        context = getApplicationContext();
        simpleList = findViewById(R.id.list);
        // The dividers use the same color, drawn 2 pixels high.
        simpleList.setDivider(new ColorDrawable(Color.parseColor(config)));
        simpleList.setDividerHeight(2);
        // Started once listDiscription and simpleList are set: the task's background work adds to
        // listDiscription, and onPostExecute attaches the adapter to simpleList.
        new JSONAsyncTaskGetNewsList().execute();
    }
    private class JSONAsyncTaskGetNewsList extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;
        String result   = "";
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // value is read on the main thread before the background request uses it.
            value = Login.settings.getString("valueadmin","");
            dialog = new ProgressDialog(NewsListActivity.this,R.style.MyTheme);
             dialog.show();
             dialog.setCancelable(false);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin", String.valueOf(value))
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Constant.APILinkURL + "get_Groupnews.php")
                    .post(formBody)
                    .build();
            try
            {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.e("TAG", "resultttt: " + result);
                Log.e("Tag", result);
                JSONArray jsonArray = new JSONArray(result);

                // the list is static, so drop items left from an earlier visit
                newsarray.clear();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NewsHelper newsHelper=new NewsHelper();
                    // getString throws if Description is missing, which stops the loop and sends
                    // control to the catch. Items added before that stay in newsarray, but no
                    // adapter is set.
                    newsHelper.setNewsDiscription(jsonObject.getString("Description"));
                    listDiscription.add(msg);
                    Log.e("Tag of size discr", String.valueOf(listDiscription.get(i)));
                    newsarray.add(newsHelper);
                }
            } catch (Exception E) {
                Log.e("TAG", E.getMessage());
                // This makes onPostExecute skip setting the adapter.
                msg = "0";
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // The progress dialog is dismissed whether or not the load succeeded.
            dialog.dismiss();
            if (!msg.equals("0"))
            {
                Log.e("tag of Final APP", "Thisis is successNews");
                // The adapter gets newsarray itself together with the application context.
                adapter=new ListViewAdapter(newsarray,context);
                Log.e("Siz listdiscJsom", String.valueOf(listDiscription.size()));
                simpleList.setAdapter(adapter);
            }
        }
    }

}
