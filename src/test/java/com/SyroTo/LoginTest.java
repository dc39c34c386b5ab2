/*
 * Robolectric tests of the Login screen against a fresh MockApi per test. They check that the
 * company logo and colour are applied on start, and that a good login posts its fields, stores the
 * session and opens NewsActivity. Other cases are a rejected login, empty-field checks,
 * remember-me prefill on the next start, and the no-network alert.
 */
package com.SyroTo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.SyroTo.Activity.NewsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    MockApi api;

    @Before
    public void setUp() throws Exception {
        api = new MockApi();
    }

    @Test
    public void companyDetailsAreAppliedAndAGoodLoginOpensTheNews() throws Exception {
        Login login = api.startLogin();
        assertNotNull(((ImageView) login.findViewById(R.id.imageView_login_logo)).getDrawable());
        GradientDrawable button = (GradientDrawable) login.findViewById(R.id.button_login_login).getBackground();
        assertEquals(Color.parseColor("#00796B"), button.getColor().getDefaultColor());
        assertEquals("#00796B", Login.LoginSetting.getString("colorc", ""));
        // Company details fetched at start are kept in Login.LoginSetting, including the colour
        // the button uses.
        assertEquals("1", Login.LoginSetting.getString("accStatus", ""));

        api.logIn(login, "anna@firma.dk", "hemmelig");
        assertEquals("anna@firma.dk", api.field("loginCheck.php", "EmailId"));
        assertEquals("hemmelig", api.field("loginCheck.php", "Password"));
        assertEquals(NewsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A good login records the session in Login.settings and Constant; "valueadmin" is the
        // flag HomeActivity later posts as Isadmin.
        assertTrue(Login.settings.getBoolean("hasLoggedIn", false));
        assertEquals("11", Login.settings.getString("Empl", ""));
        assertEquals("1", Login.settings.getString("valueadmin", ""));
        // With remember-me off, the password is not stored.
        assertNull(Login.settings.getString("password", null));
        assertEquals("11", Constant.UserRegistrationID);
    }

    @Test
    public void aWrongLoginShowsTheToastAndStays() {
        // An empty array reply is how the stub signals that no account matched.
        api.answers.put("loginCheck.php", "[]");
        Login login = api.startLogin();
        api.logIn(login, "anna@firma.dk", "forkert");
        assertEquals("Ugyldig Brugernavn and Adgangskode!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsShowASnackbarAndPostNothing() {
        Login login = api.startLogin();
        // An email of a single space counts as empty, so whitespace alone does not pass the check.
        api.logIn(login, " ", "hemmelig");
        assertEquals("Gå ind Brugernavn", snackbar(login));
        api.logIn(login, "anna@firma.dk", "");
        assertEquals("Gå ind Adgangkode", snackbar(login));
        // Neither failed check reaches the server.
        assertFalse(api.posted.containsKey("loginCheck.php"));
    }

    String snackbar(Login login) {
        // lets the snackbar animations run, well short of its display time
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Reads the Material snackbar's own text view, found through the activity because the
        // snackbar attaches to its view tree.
        return ((TextView) login.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void rememberMeFillsInTheNextStart() {
        Login login = api.startLogin();
        ((Switch) login.findViewById(R.id.switchOn_Off)).setChecked(true);
        api.logIn(login, "anna@firma.dk", "hemmelig");
        // A second start in the same test reads what the first one stored.
        Login next = api.startLogin();
        assertEquals("anna@firma.dk", ((EditText) next.findViewById(R.id.editText_login_Email)).getText().toString());
        assertEquals("hemmelig", ((EditText) next.findViewById(R.id.editText_login_password)).getText().toString());
        assertTrue(((Switch) next.findViewById(R.id.switchOn_Off)).isChecked());
    }

    @Test
    public void noNetworkShowsTheAlertAndPostsNothing() {
        Login login = api.startLogin();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network is the only change from the good-login case; the alert below
        // takes the place of the request.
        shadowOf(cm).setActiveNetworkInfo(null);
        api.logIn(login, "anna@firma.dk", "hemmelig");
        assertEquals("Ingen internet til rådighed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(api.posted.containsKey("loginCheck.php"));
    }
}
