/*
 * Shows a pager of news items fetched from the server, themed with the company's color and logo,
 * and lets the user go on to HomeActivity or share a recommendation by SMS or email. onCreate
 * starts two AsyncTasks. The company-detail task fills AppColorr, AppBG, status and logo and
 * recolors the header. The news task turns the JSON news list into NewsFragment pages for the
 * ViewPager and its CirclePageIndicator. The company task's onPreExecute sets value, which the
 * news task posts as Isadmin, and the click handlers later save the background-filled fields to
 * the NewsActivity preferences before starting HomeActivity.
 */
package com.SyroTo.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import at.markushi.ui.CircleButton;

import com.SyroTo.AleartDialogManager;
import com.SyroTo.ConnectionDetector;
import com.SyroTo.Constant;
import com.SyroTo.FragmentHelper;
import com.SyroTo.Login;
import com.SyroTo.Model.ItemNews;
import com.SyroTo.Model.NewsModel;
import com.SyroTo.NewsFragment;
import com.SyroTo.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity
{
    private TextView[] dots;
    public ViewPager viewPager;
    String value;
    public static final String PREFS_NAME = "NewsActivity";
    public static SharedPreferences settingss;
    public static int sizeofdiscr,index;
    FragmentPagerAdapter adapterViewPager;
    List<Fragment> fragmentss;
    ViewPager vpPager;
    JSONArray jsonArray;
    View view_bg;
    LinearLayout Liner_dialog,Liner_btn_bg,bg_header;
    private LinearLayout dotsLayout;
    ImageView img_cancel,like,menu,imagesms,logoimagenews;
    List<FragmentHelper> fragmentarray = new ArrayList<FragmentHelper>();
    /**
     * msg is set to "0" by the company-detail task when it fails, and that task's onPostExecute
     * then skips theming. The news task has its own msg field, which hides this one.
     */
    String msg = "",colornews="",Header_compny_bg="",Toolbar_bg="";
    List<String> myList = new ArrayList<String>();
    List<String> myList1 = new ArrayList<String>();
    List<String>listDiscription;
    /**
     * status holds AccidentEmailId from the company details. It stays empty until that task
     * succeeds, and the click handlers save it as AcEmail.
     */
    String status ="";
    ArrayList<String> newsEntries = new ArrayList<String>();
    ArrayList<String> newimage = new ArrayList<String>();
    ArrayList<String> TopBotoomImg = new ArrayList<String>();
    ArrayList<String> listidd = new ArrayList<String>();
    ArrayList<String> groupidd = new ArrayList<String>();
    List<NewsFragment> newsFragments;
    private int []layouts;
    /**
     * pm is built in the news task's onPostExecute, after newsFragments has been filled in the
     * background.
     */
    private PagerAdapter pm;
    Handler autoUpdateHandler = new Handler();
    CirclePageIndicator indicator;
    ConnectionDetector cd;
    CircleButton circleButton;
    TextView textDialog1,title,txt_thum;
    AleartDialogManager alert = new AleartDialogManager();
    /**
     * AppColorr is the company color string from the server and is passed to Color.parseColor. It
     * is empty until the company task succeeds, so the share dialog checks it first.
     */
    String AppColorr="";
    SwipeRefreshLayout swipeNews;
    String AppBG="";
    ArrayList<NewsModel> newsModels;
    Context context;
    Button btn_next;
    /**
     * logo holds the decoded company logo. It stays null if the download or the decoding failed.
     */
    Bitmap logo;
    Toolbar Toolbar;
    GradientDrawable gd;
    ArrayList<String> Alldata;
    TextView header;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // execute() runs onPreExecute at once on this thread, so the company task sets value and
        // shows its progress dialog before either background step runs. With AsyncTask's default
        // serial executor, the news request starts only after the company request has ended.
        new JSONAsyncTaskGetCompnyDetail().execute();
        new JSONAsyncTaskGetNewsDetail().execute();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // The static field lets other classes read the same preferences.
        settingss = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        colornews = Login.LoginSetting.getString("colorc","");
        like = findViewById(R.id.imageViewlike);
        logoimagenews = findViewById(R.id.imageView_news_logo);
        txt_thum = findViewById(R.id.txt_thum);
        vpPager = findViewById(R.id.pager1);
        indicator = findViewById(R.id.indicator_news);
        Bundle bundle = new Bundle();
        Toolbar =findViewById(R.id.toolbar_news);
        bg_header = findViewById(R.id.news_header);
        btn_next = findViewById(R.id.btn_next);
        // Color.parseColor throws on an empty string, so the color saved at login is applied only
        // when present. The company task later repaints the same views with AppColorr.
        if(colornews.isEmpty())
        {
            Log.d("Error",colornews);
        }
        else
        {
            Toolbar.setBackgroundColor(Color.parseColor(colornews));
            bg_header.setBackgroundColor(Color.parseColor(colornews));
            btn_next.setBackgroundColor(Color.parseColor(colornews));
            // The rounded GradientDrawable replaces the plain color set just above as btn_next's
            // background; its corner radius is 100 pixels.
            gd = new GradientDrawable();
            gd.setColor(Color.parseColor(colornews));
            gd.setCornerRadius(100);
            btn_next.setBackground(gd);
        }
        Log.d("loginaa",colornews);
        listDiscription = new ArrayList<>();
        context = getApplicationContext();
        menu = findViewById(R.id.imageView_toolbar);
        menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // commit() writes synchronously, so HomeActivity can read clr, clrbg and AcEmail
                // as soon as it starts. If the company task has not finished yet, empty strings
                // are saved.
                SharedPreferences.Editor editor = settingss.edit();
                editor.putString("clr",AppColorr);
                editor.putString("clrbg",AppBG);
                editor.putString("AcEmail",status);
                editor.commit();
                Intent intent = new Intent(NewsActivity.this,HomeActivity.class);
                // value is the valueadmin preference read by the company task's onPreExecute.
                intent.putExtra("valueadmin",value);
                startActivity(intent);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // These are the same saves as in the toolbar icon's handler, but here HomeActivity
                // gets no valueadmin extra.
                SharedPreferences.Editor editor = settingss.edit();
                editor.putString("clr",AppColorr);
                editor.putString("clrbg",AppBG);
                editor.putString("AcEmail",status);
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
            }
        });
        like.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // The dialog can't be closed by the back key or an outside touch. It closes only
                // through img_cancel or after either share button has been handled.
                final Dialog dialog= new Dialog(NewsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                Log.e("This is ","This is");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                view_bg = dialog.findViewById(R.id.view);
                Liner_dialog = dialog.findViewById(R.id.Liner_dialog);
                img_cancel = dialog.findViewById(R.id.img_cancel);
                textDialog1 = dialog.findViewById(R.id.textDialog);
                ImageView imgsms = dialog.findViewById(R.id.imgsms);
                ImageView imageemail = dialog.findViewById(R.id.imageemail);
                // AppColorr is empty until the company task has succeeded, and parseColor would
                // throw on the empty string.
                if(!AppColorr.equals("")) {
                    view_bg.setBackgroundColor(Color.parseColor(AppColorr));
                    Liner_dialog.setBackgroundColor(Color.parseColor(AppColorr));
                    textDialog1.setBackgroundColor(Color.parseColor(AppColorr));
                }
                img_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                imgsms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // This MIME type targets an SMS app. If no app handles it, the
                            // exception is only logged and the dialog still closes.
                            intent.setType("vnd.android-dir/mms-sms");
                            intent.putExtra("sms_body","Hej .......\n\nDenne app løsning er måske\nogså interessant for jer!\n\nhttps://www.companyportal.example/\n\nHelt individuelt efter\nvirksomhedens behov og med\narbejdsmiljø og intern\nkommunikation i højsædet!\n\nAltid opdateret - Altid ved\nhånden\n\nMed venlig hilsen\n\n");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("Gmail Log", "Gmail");
                        }
                        dialog.dismiss();
                    }
                });

                imageemail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The mailto: URI limits the choice to email apps, and the subject and
                            // body travel as extras.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Anbefaling af virksomheds app");
                            intent.putExtra(Intent.EXTRA_TEXT,"Hej .......\n\nDenne app løsning er måske\nogså interessant for jer!\n\nhttps://www.companyportal.example/\n\nHelt individuelt efter\nvirksomhedens behov og med\narbejdsmiljø og intern\nkommunikation i højsædet!\n\nAltid opdateret - Altid ved\nhånden\n\nMed venlig hilsen\n\n");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("Gmail Log", "Gmail");
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }
        /**
         * Serves the NewsFragment instances in list order. The adapter keeps the list it was
         * given, so changing that list after setAdapter needs notifyDataSetChanged.
         */
        public class PagerAdapter extends FragmentStatePagerAdapter
        {
            private List<NewsFragment> fragments;
            public PagerAdapter(FragmentManager fm, List<NewsFragment> fragments)
            {
                super(fm);
                this.fragments = fragments;
            }
            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }
            @Override
            public int getCount()
            {
                return fragments.size();
            }
        }
    /**
     * Fetches the news list for the current value and builds one NewsFragment per news item, then
     * binds them to vpPager. Any failure in the request or the parsing sets this task's own msg to
     * "0" and leaves the pager without an adapter.
     */
    private class JSONAsyncTaskGetNewsDetail extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;
        String demmystring = "";
        String result   = "";
        String msg ="";
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids)
        {
            OkHttpClient client = new OkHttpClient();
            // Isadmin carries value, which the company task's onPreExecute set before this task
            // runs.
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin",String.valueOf(value))
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Constant.APILinkURL+ "get_news.php")
                    .post(formBody)
                    .build();
            try
            {
                Response response = client.newCall(request).execute();
                // string() reads the whole body into memory. A reply that is not a JSON array
                // makes the JSONArray constructor below throw, and control lands in the catch.
                result = response.body().string();
                response.body().close();
                Log.d("GroupResponse",result);
                JSONArray jsonArray = new JSONArray(result);
                // Each JSON object is flattened into newsEntries as description, image, position,
                // in that order. The iterator below depends on that order. Missing keys become
                // empty strings through optString, so every object always adds exactly three
                // entries.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String description = jsonObject.optString("Description");
                    newsEntries.add(description);
                    String newsImage =   jsonObject.optString("NewsImage");
                    newsEntries.add(newsImage);
                    String position = jsonObject.optString("Position");
                    newsEntries.add(position);
                }
                ArrayList<String> newsEntryCopy = new ArrayList<>();
                NewsModel newsModel = new NewsModel();
                // newsEntryCopy copies newsEntries entry for entry, so it keeps the three-entry
                // grouping that the iterator below depends on.
                for (int a = 0; a <newsEntries.size(); a++)
                {
                    newsEntryCopy.add(a, newsEntries.get(a));
                    newsModel.name = newsEntryCopy.get(a);
                }
                for (int b = 0; b < newimage.size(); b++)
                {
                    newsEntryCopy.add(b, newimage.get(b));
                    newsModel.imagess = newsEntryCopy.get(b);
                }
                newsModels = new ArrayList<>();
                newsModels.add(newsModel);
                newsFragments = new ArrayList<>();
                // each news item is made of three consecutive entries: description, image, position
                Iterator<String> newsEntryIterator = newsEntryCopy.iterator();
                while (newsEntryIterator.hasNext()) {
                    ItemNews[] items = null;
                    ArrayList<ItemNews> itemHolder = new ArrayList<>();
                    // Java evaluates the arguments left to right, so the three next() calls yield
                    // description, image and position in that order. For example, two JSON objects
                    // give six entries, so the loop runs twice and makes two fragments.
                    itemHolder.add(new ItemNews(0, newsEntryIterator.next(), newsEntryIterator.next(),
                            newsEntryIterator.next()));
                    items = itemHolder.toArray(new ItemNews[0]);
                    // Each fragment gets a one-element ItemNews array and this activity as its
                    // context.
                    newsFragments.add(new NewsFragment(items, NewsActivity.this));
                }
            }
            catch (Exception E) {
                Log.e("TAG", E.getMessage());
                // This tells onPostExecute to skip building the pager. It is this task's msg, not
                // the activity's.
                msg = "0";
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (!msg.equals("0"))
            {

                // Runs on the main thread after doInBackground has filled newsFragments. An empty
                // JSON array gives an adapter with zero pages.
                pm = new PagerAdapter(getSupportFragmentManager(),newsFragments);
                 vpPager.setAdapter(pm);
                indicator.setViewPager(vpPager);

            }
        }
    }
    /**
     * Loads the company's logo, color, background and accident email for value, then themes the
     * toolbar, header and next button and saves the color and email. A non-cancelable progress
     * dialog is shown for the whole request.
     */
    private class JSONAsyncTaskGetCompnyDetail extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;
        String result   = "";
        String logoUrl  =  "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // This runs on the main thread at execute() time, before setContentView in onCreate,
            // and sets value for both tasks.
            value = Login.settings.getString("valueadmin","");
            dialog = new ProgressDialog(NewsActivity.this,R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("Isadmin",String.valueOf(value))
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Constant.APILinkURL + "get_companydetail.php")
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.e("TAG", "resultttt: " + result);
                Log.e("Tag", result);
                JSONArray jsonArray = new JSONArray(result);
                // Only the first object is read. An empty array or a missing key makes getString
                // throw, unlike the optString calls of the news task, and the catch then sets msg
                // to "0".
                JSONObject jobj = jsonArray.getJSONObject(0);
                logoUrl = jobj.getString("appLogo");
                status = jobj.getString("AccidentEmailId");
                AppColorr = jobj.getString("AppColor");
                AppBG = jobj.getString("appBackground");
                // The logo is fetched in its own try so a failed download still keeps the colors.
                // logo then stays null, and setImageBitmap(null) shows no logo.
                try {
                    URL url = new URL(logoUrl);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                    // decodeStream gives null for data it can't decode, which also leaves logo
                    // null.
                    logo= BitmapFactory.decodeStream(bufferedInputStream);
                    bufferedInputStream.close();
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }
                Log.e("TAG of Bitmap", String.valueOf(logo));
            } catch (Exception E) {
                Log.e("TAGggggg", E.getMessage());
                // This writes the activity's msg, so onPostExecute skips both theming and saving.
                msg = "0";
            }
            return null;
        }
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // The progress dialog is dismissed on success and on failure alike.
            dialog.dismiss();
            if (!msg.equals("0"))
            {
                Log.e("resultfinal",msg);
                // logo may be null here if only the image step failed.
                logoimagenews.setImageBitmap(logo);
                Toolbar.setBackgroundColor(Color.parseColor(AppColorr));
                bg_header.setBackgroundColor(Color.parseColor(AppColorr));
                btn_next.setBackgroundColor(Color.parseColor(AppColorr));
                gd = new GradientDrawable();
                gd.setColor(Color.parseColor(AppColorr));
                gd.setCornerRadius(100);
                btn_next.setBackground(gd);

                // Stores the color as clrnews and the email as AcEmail. The clr and clrbg keys are
                // written only by the click handlers.
                SharedPreferences.Editor editorr = settingss.edit();
                editorr.putString("clrnews",AppColorr);
                editorr.putString("AcEmail",status);
                editorr.commit();

            }
        }
    }
}
