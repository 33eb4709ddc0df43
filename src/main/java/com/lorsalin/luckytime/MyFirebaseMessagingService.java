/*
 * For each incoming data message, posts a notification whose text is the payload's "message" and
 * whose tap opens SlideMenuActivity. It then re-sends "message" and "datetime" as a local
 * broadcast with the action NOTIFICATION_LOCAL_BROADCAST, which only receivers in this process
 * registered for that action get. Each notification has a random id, so successive messages stack
 * instead of replacing one another.
 */
package com.lorsalin.luckytime;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.playandwin.game.R;

import java.util.Map;
import java.util.Random;

import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

public class MyFirebaseMessagingService
        extends FirebaseMessagingService {


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // If the payload has no "message" key, this is null and the notification shows no text.
        String messageText = remoteMessage.getData().get("message");

        Intent intent = new Intent(this, SlideMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 and no flags: the notifications share one PendingIntent, which stays valid after a tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        // This URI is set on the builder, but the sound field is replaced below by coinSoundUri,
        // which refers to the resource by its numeric id.
        Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/coinsound.mp3");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

        notificationBuilder = notificationBuilder.setContentTitle("Play and Earn").setContentText(messageText).setAutoCancel(true).setSound(defaultSoundUri);


        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // getNotification builds the Notification object, and the sound and defaults fields are
        // then set directly on that built object.
        Notification notification = notificationBuilder.getNotification();

        Uri coinSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.coinsound);

        notification.sound = coinSoundUri;

        notification.defaults = Notification.DEFAULT_VIBRATE;
        notification.defaults = Notification.DEFAULT_SOUND;

        // nextInt(900000) gives 0 to 899999, so ids fall between 100 and 900099. Two messages
        // collide only if they draw the same value.
        notificationManager.notify(new Random().nextInt(900000) + 100, notification);

        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");
        String datetime = data.get("datetime");

        Intent broadcast = new Intent("NOTIFICATION_LOCAL_BROADCAST");
        broadcast.putExtra("message", message);
        broadcast.putExtra("datetime", datetime);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

    }
}
