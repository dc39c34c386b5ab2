package com.SyroTo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.SyroTo.Activity.HomeActivity;
import com.SyroTo.Activity.NewsActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The company API for tests: answers by endpoint name, keeps what was posted, and runs the app's
 * AsyncTasks. Its helpers walk the program's own joins: Login, then the news screen, then home.
 */
public class MockApi {
    public final MockWebServer server = new MockWebServer();
    public final Map<String, String> answers = new HashMap<>();
    public final Map<String, String> posted = new HashMap<>();
    final PausedExecutorService executor = new PausedExecutorService();

    public MockApi() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String name = request.getPath().substring(1);
                posted.put(name, request.getBody().readUtf8());
                if (name.endsWith(".png")) {
                    return new MockResponse().setBody(new Buffer().write(png()));
                }
                String answer = answers.get(name);
                return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
            }
        });
        server.start();
        answers.put("get_companydetail.php", "[{\"appLogo\":\"" + url("/logo.png") + "\",\"AppColor\":\"#00796B\","
                + "\"AccidentStatus\":\"1\",\"AccidentEmailId\":\"a@firma.dk\",\"appBackground\":\"#E0F2F1\"}]");
        answers.put("loginCheck.php", "[{\"EmailId\":\"anna@firma.dk\",\"EmployeeId\":\"11\",\"Isadmin\":\"1\"}]");
        answers.put("get_news.php", "[{\"Description\":\"Velkommen\",\"NewsImage\":\"\",\"Position\":\"1\"}]");
        answers.put("get_group.php", "[" + tile("1", "Dokumenter", "1") + "," + tile("3", "Telefonliste", "2") + ","
                + tile("5", "Aktivatorplan", "9") + "," + tile("2", "Tid", "13") + "]");
        Constant.APILinkURL = server.url("/").toString();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    static String tile(String groupId, String name, String listId) {
        return "{\"GroupId\":\"" + groupId + "\",\"GroupName\":\"" + name + "\",\"GroupImage\":\"\",\"ListId\":\"" + listId + "\"}";
    }

    public Login startLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        settle();
        return login;
    }

    /** Types the user name and password into Login and taps the login button. */
    public void logIn(Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.editText_login_Email)).setText(user);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(password);
        login.findViewById(R.id.button_login_login).performClick();
        settle();
    }

    /** Logs in as a user would and opens the news screen that Login starts. */
    public NewsActivity news() {
        Login login = startLogin();
        logIn(login, "anna@firma.dk", "hemmelig");
        return (NewsActivity) open(shadowOf(login).getNextStartedActivity());
    }

    /** From the news screen's menu to the home grid. */
    public HomeActivity home() {
        NewsActivity news = news();
        news.findViewById(R.id.imageView_toolbar).performClick();
        return (HomeActivity) open(shadowOf(news).getNextStartedActivity());
    }

    /** One tap on a home tile; answers the intent it starts. */
    public Intent tap(HomeActivity home, int position) {
        GridView grid = home.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the activity that an intent names, as Android would, and lets its work finish. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs background work and the main looper until neither has anything left to do. */
    public void settle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** A form field of the last request to that endpoint. */
    public String field(String name, String key) throws Exception {
        for (String pair : posted.get(name).split("&")) {
            String[] kv = pair.split("=", -1);
            if (kv[0].equals(key)) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return null;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
