/*
 * Sign-in screen that first fetches company branding in the background to set the logo and button
 * color, restores remembered credentials, and asks for the call permission. Tapping login checks
 * connectivity, hides the keyboard, saves or clears the remembered credentials, checks that both
 * fields are non-blank, and only then runs the login request. The two AsyncTasks share the
 * activity's fields. The branding task writes userColor, status and logo, while the login task
 * reads username, password and token, fills static Constant fields and stores the session in
 * preferences before opening NewsActivity.
 */
package com.SyroTo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.SyroTo.Activity.NewsActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Login extends AppCompatActivity {
    /**
     * msg acts as the failure flag for the branding task: it stays "" on success and becomes "0"
     * when the fetch or parse fails. The login task declares its own msg, which hides this one.
     */
    String msg = "", emailId = "", userColor = "", passColor = "", status = "";
    String value;
    Button login;
    ImageView logoimage;
    GradientDrawable gd;
    ConnectionDetector cd;
    AleartDialogManager alert = new AleartDialogManager();
    String colorchange;
    /**
     * PREFS_NAMEE and PREFS_NAME hold the same name, so settings, LoginSetting and the preferences
     * written after login all refer to one file.
     */
    public static final String PREFS_NAMEE = "LoginActivity";
    EditText editTextuser, editTextpassword;
    String username;
    String password;
    String token = "";
    String isadminvalue;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private Boolean saveLogin;
    public static final String PREFS_NAME = "LoginActivity";
    int userColor1;
    /**
     * Static fields set in onCreate; both point at the same preferences file.
     */
    public static SharedPreferences settings;
    public static SharedPreferences LoginSetting;
    Bitmap logo;
    Switch aSwitch;
    private CheckBox saveLoginCheckBox;
    SwitchCompat switchCompat;
    /**
     * Request code passed along with the call-permission request.
     */
    private static final int REQUEST_RUNTIME_PERMISSION = 123;
    private int STORAGE_PERMISSION_CODE = 4;
    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so inflated views pick up its font setup.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before setContentView: execute runs onPreExecute on this thread at once, so the
        // dialog shows immediately. onPostExecute runs later on the main thread, after this method
        // has assigned logoimage, login and aSwitch.
        new JSONAsyncTaskGetCompnyDetail().execute();
        super.onCreate(savedInstanceState);
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        LoginSetting = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        setContentView(R.layout.activity_login);
        checkAndRequestPermissions();
        // colorc holds the color the branding task stored on an earlier run. When it is empty, the
        // button keeps its layout background until the fetch finishes.
        colorchange = LoginSetting.getString("colorc", "");
        editTextuser = findViewById(R.id.editText_login_Email);
        editTextpassword = findViewById(R.id.editText_login_password);
        logoimage = findViewById(R.id.imageView_login_logo);
        login = findViewById(R.id.button_login_login);
        aSwitch = findViewById(R.id.switchOn_Off);
        loginPreferences = getSharedPreferences("loginPrefs",MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        if (!colorchange.equals("")) {
            gd = new GradientDrawable();
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // colorc must hold a form such as "#RRGGBB".
            gd.setColor(Color.parseColor(colorchange));
            gd.setCornerRadius(10);
            login.setBackground(gd);
        }
        // The remember state lives in the separate loginPrefs file; when saveLogin is true, both
        // fields are prefilled and the switch is turned on.
        saveLogin = loginPreferences.getBoolean("saveLogin", false);
        if (saveLogin == true) {
            editTextuser.setText(loginPreferences.getString("username", ""));
            editTextpassword.setText(loginPreferences.getString("password", ""));
            aSwitch.setChecked(true);
        }
        AleartDialogManager alert = new AleartDialogManager();
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Connectivity is checked on each tap. With no connection an alert is shown and
                // the handler returns, so remembered credentials are neither saved nor cleared.
                cd = new ConnectionDetector(Login.this);

                if (cd.isConnectingToInternet()) {

                } else {

                    alert.showAlertDialog(Login.this, "Arbejdsmiljø",
                            "Ingen internet til rådighed.", false);
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextuser.getWindowToken(), 0);
                username = editTextuser.getText().toString();
                password = editTextpassword.getText().toString();

                Log.d("User", String.valueOf(username));

                // Credentials are saved or cleared before validation, so a blank username or
                // password is still stored while the switch is on.
                if (aSwitch.isChecked()) {
                    loginPrefsEditor.putBoolean("saveLogin", true);
                    loginPrefsEditor.putString("username", username);
                    loginPrefsEditor.putString("password", password);
                    loginPrefsEditor.commit();
                } else {
                    // clear() removes saveLogin too, so on the next start getBoolean falls back to
                    // false and the fields stay empty.
                    loginPrefsEditor.clear();
                    loginPrefsEditor.commit();
                }
                // Only blank checks happen here. Because of trim, a value of only spaces counts as
                // empty, but the untrimmed text is what gets sent.
                if (username.trim().equals("")) {
                    Snackbar.make(view, "Gå ind Brugernavn", Snackbar.LENGTH_SHORT).show();
                } else if (password.trim().equals("")) {
                    Snackbar.make(view, "Gå ind Adgangkode", Snackbar.LENGTH_SHORT).show();
                }
                else {
                    // A new task is made on each tap because an AsyncTask instance can be executed
                    // only once.
                    new JSONAsyncTaskLogin().execute();
                }

            }
        });


    }

    //request the call permission if it is not granted yet
    private boolean checkAndRequestPermissions() {

        // Returns true when CALL_PHONE is already granted. Otherwise it requests the permission
        // with REQUEST_RUNTIME_PERMISSION and returns false; onCreate ignores the result.
        int callPhone = ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (callPhone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_RUNTIME_PERMISSION);
            return false;
        }
        return true;
    }
    /**
     * Posts Isadmin "0" to get_companydetail.php and reads appLogo, AppColor and AccidentStatus
     * from the first object of the returned JSON array, then downloads the logo bitmap.
     */
    private class JSONAsyncTaskGetCompnyDetail extends
            AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "";
        String msg1 = "", logoUrl = "", msg3 = "";
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Login.this,R.style.MyTheme);
            dialog.show();
            // Non-cancelable, so the user cannot dismiss the dialog while the request runs.
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... urls) {
            OkHttpClient client = new OkHttpClient();

            RequestBody body = new FormBody.Builder()
                    .add("Isadmin", "0")
                    .build();

            Request request = new Request.Builder().url(Constant.APILinkURL + "get_companydetail.php")
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();

                // string() reads the whole body. Any failure here or in parsing, an empty array
                // included, sets msg to "0" and skips the logo download.
                result = response.body().string();
                response.body().close();


                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                logoUrl = jsonObject.getString("appLogo");
                userColor = jsonObject.getString("AppColor");
                // passColor gets the same AppColor value as userColor.
                passColor = jsonObject.getString("AppColor");
                status = jsonObject.getString("AccidentStatus");
            } catch (Exception e) {
                msg = "0";
                return null;
            }
            try {
                // Logo download failures are swallowed and logo stays null; onPostExecute then
                // passes null to setImageBitmap, which clears the image view.
                URL url = new URL(logoUrl);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                logo = BitmapFactory.decodeStream(bufferedInputStream);
                bufferedInputStream.close();

            } catch (Exception e) {


            }

            return null;

        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // On failure, nothing in the UI or the preferences changes.
            if (msg.equals("0")) {

            } else {
                Log.e("resultfinal", msg);
                logoimage.setImageBitmap(logo);
                SharedPreferences.Editor editor = LoginSetting.edit();
                // Storing colorc lets the next onCreate color the button before this fetch
                // completes.
                editor.putString("colorc", userColor);
                editor.putString("accStatus", status);
                editor.commit();

                gd = new GradientDrawable();
                gd.setColor(Color.parseColor(userColor));
                gd.setCornerRadius(10);
                login.setBackground(gd);

                // The thumb gets the company color only if the switch is checked at this moment,
                // and gray otherwise; later toggles do not retint it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    int thumbColor = aSwitch.isChecked() ? Color.parseColor(userColor) : Color.GRAY;
                    aSwitch.getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Posts username, password and the device token to loginCheck.php. A first response object
     * with EmailId, EmployeeId and Isadmin counts as success.
     */
    private class JSONAsyncTaskLogin extends
            AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String usertype = "";
        String result = "";
        /**
         * This msg hides the activity's field. It is "" until a response parses, the EmployeeId on
         * success, and "0" on any failure.
         */
        String msg = "";


        protected void onPreExecute() {
            super.onPreExecute();
            // The token comes from SharedPrefManager, which MyFirebaseMessagingService fills in
            // onNewToken; it is read on the main thread before the background request starts.
            token =  SharedPrefManager.getInstance(Login.this).getDeviceToken();
            Log.d("newtoken",token.toString());
            dialog = new ProgressDialog(Login.this,R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... urls) {
            Log.e("EmailId", username);

            OkHttpClient client = new OkHttpClient();

            RequestBody body = new FormBody.Builder()
                    .add("EmailId", username)
                    .add("Password", password)
                    .add("tokens",token)
                    .build();

            Request request = new Request.Builder().url(Constant.APILinkURL + "loginCheck.php")
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();

                result = response.body().string();
                response.body().close();


                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                emailId = jsonObject.getString("EmailId");
                msg = jsonObject.getString("EmployeeId");
                isadminvalue = jsonObject.getString("Isadmin");
                Log.d("Emp",msg);
                // The static Constant fields keep the returned user values after this task ends;
                // username and EmailID both receive the returned EmailId.
                Constant.username=emailId;
                Constant.EmailID=emailId;
                Constant.UserRegistrationID=msg;
                Constant.Isadmin=isadminvalue;
                Log.d("oldtoken",token.toString());

            } catch (Exception e) {
               // Any network, body or JSON error, including an empty array or a missing key, marks
               // the login as failed.
               msg = "0";

            }
            return null;

        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Success is told from failure only by msg, so an EmployeeId that is itself "0" shows
            // as a failed login.
            if (msg.equals("0")) {

                Toast.makeText(Login.this, "Ugyldig Brugernavn and Adgangskode!!", Toast.LENGTH_SHORT).show();

            } else {

                Log.e("resultfinal", msg);

                Log.e("idfinal", usertype);

                // The session goes to the same LoginActivity file that onCreate reads.
                // hasLoggedIn, User, UserRegistrationID, valueadmin, email and Empl are always
                // written, and password only when the remember switch is on.
                SharedPreferences settings = getSharedPreferences(PREFS_NAMEE, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("hasLoggedIn", true);
                editor.putString("User", username);
                if (aSwitch.isChecked()) {
                    editor.putString("password", password);
                }
                editor.putString("UserRegistrationID", Constant.UserRegistrationID);
                editor.putString("valueadmin", Constant.Isadmin);
                editor.putString("email",emailId);
                editor.putString("Empl",msg);
                Constant.EmailID=emailId;
                editor.commit();

                // NewsActivity starts on top of this screen; Login is not finished here, so Back
                // returns to it.
                Intent intent = new Intent(Login.this, NewsActivity.class);

                startActivity(intent);
            }
        }
    }

}
