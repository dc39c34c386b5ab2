/*
 * Handles push messages and token refreshes from Firebase Cloud Messaging. A message with a
 * notification part is shown as a system notification and sent as a local broadcast, and it also
 * opens Login directly with the title and body as extras. Data-only messages stop after the badge
 * check. A new registration token is only saved through SharedPrefManager, where the login request
 * later reads it.
 */
package com.SyroTo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Hold the most recent notification's title and body.
     */
    String strTitle, strBody;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        if (remoteMessage.getData().get("badge") != null) {
                Integer.parseInt(remoteMessage.getData().get("badge"));

        }
        // Data-only messages have no notification part and end here, with no notification and no
        // screen launch.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
         strTitle = remoteMessage.getNotification().getTitle();
         strBody = remoteMessage.getNotification().getBody();
        Log.d("NotfTitle",String.valueOf(remoteMessage.getNotification().getTitle()));
        Log.d("NotfBody",String.valueOf(remoteMessage.getNotification().getBody()));

        // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to start Login
        // into.
        Intent intent = new Intent(this, Login.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("title", strTitle);
        intent.putExtra("body", strBody);

        // start your next activity
        startActivity(intent);


    }


    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "messages";

    @Override
    public void onNewToken(String token) {
        // The token is only stored locally here; it reaches the server with the next login
        // request, which sends it as "tokens".
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        SharedPrefManager.getInstance(getApplicationContext()).saveDeviceToken(token);

    }



    /**
     * One Intent serves two purposes: it is broadcast through LocalBroadcastManager, then wrapped
     * in a PendingIntent that opens Login when the notification is tapped.
     */
    private void showNotification(String title, String body) {
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

         intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_DEFAULT);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // and replaces its extras with the latest title and body.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 ,intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.imay)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent).setAutoCancel(true);


        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating one again with an existing
            // ID does not add a duplicate.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed ID 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
