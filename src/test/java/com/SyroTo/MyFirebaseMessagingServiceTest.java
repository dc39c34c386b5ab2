/*
 * Drives the push-message service directly: a message with notification keys must post a
 * notification on an existing channel, send a local broadcast and start Login with its title and
 * body, while a data-only message must do none of this. A new token is checked end to end, through
 * MockApi, as the form field the next login posts.
 */
package com.SyroTo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly created service
     * with empty notification and started-activity records.
     */
    MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    @Test
    public void aMessageIsNotifiedBroadcastAndOpensLogin() {
        final List<Intent> received = new ArrayList<>();
        // The receiver sees the service's broadcast only if its action and category match this
        // filter.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        // Keys under the gcm.notification prefix give the RemoteMessage a notification payload;
        // title and body are the values expected in the notification, the broadcast and the Login
        // intent.
        Bundle data = new Bundle();
        data.putString("gcm.notification.e", "1");
        data.putString("gcm.notification.title", "Møde");
        data.putString("gcm.notification.body", "Kl. 10 i kantinen");
        service.onMessageReceived(new RemoteMessage(data));
        // LocalBroadcastManager delivers through a handler on the main looper, so without this
        // idle received would still be empty.
        shadowOf(getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Møde", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kl. 10 i kantinen", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Møde", received.get(0).getStringExtra("title"));
        Intent login = shadowOf(service).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("Møde", login.getStringExtra("title"));
        assertEquals("Kl. 10 i kantinen", login.getStringExtra("body"));
    }

    @Test
    public void aDataOnlyMessageIsIgnored() {
        Bundle data = new Bundle();
        data.putString("badge", "3");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void aNewTokenIsWhatTheNextLoginPosts() throws Exception {
        // Built first so Constant.APILinkURL points at its server and the login request is
        // recorded.
        MockApi api = new MockApi();
        service.onNewToken("token-42");
        api.logIn(api.startLogin(), "anna@firma.dk", "hemmelig");
        assertEquals("token-42", api.field("loginCheck.php", "tokens"));
    }
}
