/*
 * Handles incoming push messages. When a message carries a notification part, onMessageReceived
 * saves its body in the app's private preferences and passes it to showNotification. That method
 * builds a notification which opens MainActivity when tapped. On Android O and later it first
 * registers a channel and then builds a replacement notification posted to that channel. Only the
 * last message body is kept in the stored "message" value.
 */
package com.evneza.dentdic1.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.evneza.dentdic1.MainActivity;
import com.evneza.dentdic1.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(final String token) {
        // Only calls the superclass; the new token is neither stored nor sent anywhere here.
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages that have only a data part are ignored, so they produce no stored text and no
        // notification.
        if (remoteMessage.getNotification() != null) {
            String message = remoteMessage.getNotification().getBody();
            // apply writes the preference in the background. Each message overwrites the key, so
            // only the newest body is kept.
            getApplicationContext().getSharedPreferences("com.evneza.dentdic1", MODE_PRIVATE).edit().putString("message", message).apply();
            showNotification(message);
        }
    }

    private void showNotification(String message) {

        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and the same target intent give back the same PendingIntent every time.
        // FLAG_UPDATE_CURRENT updates it in place. FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // MainActivity to the front and closes any activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notify = null;
        // This builder is given no channel and is the only notification posted before Android O.
        // On Android O and later the notification it builds is replaced below.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Glossary Of Ortho Terms")
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                 .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        notify = notificationBuilder.build();

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notification_channel_id";
            String channelDescription = "General";
            // Registering a channel id that already exists does not change its importance, light
            // or vibration settings. The values given here only take effect the first time the
            // channel is created.
            NotificationChannel notificationChannel = new NotificationChannel(channelId
                    , channelDescription, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The later setChannelId call overrides the channel id passed to this constructor. As
            // a result the notification goes to the channel registered just above.
            Notification.Builder builder = new Notification.Builder(this,
                    "service_channel")
                    .setContentTitle("Glossary Of Ortho Terms")
                    .setContentText(message)
                    .setChannelId("notification_channel_id")
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent);
            notify = builder.build();
        }

        // The fixed id 121 means each new message replaces the previous notification rather than
        // adding another. It is posted, not tied to this service, so it stays when the service stops.
        NotificationManagerCompat.from(this).notify(121, notify);
    }
}
