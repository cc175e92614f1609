/*
 * Shows a push message as a status-bar notification that opens the app when tapped, and clears
 * every notification of the app. sendNotification picks a loud or quiet channel, creating it on
 * Android 8 and later. It builds a launch PendingIntent and posts under the push type as tag.
 */
package com.seldafen.surf.util.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seldafen.surf.R;

/**
 * 푸시 문구를 상태바 알림으로 표시
 */
public class NotificationManagerHelper {

    private static final String CHANNEL_ID = "surf_push";
    private static final String QUIET_CHANNEL_ID = "surf_push_quiet";
    /**
     * All notifications share this id, so a new push replaces the earlier one of the same type
     * tag, while other types stay alongside.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * @param type    푸시 종류 (알림 태그)
     * @param headsUp true : 소리, 진동과 함께 화면 위에 띄운다, false : 조용히 상태바에 둔다
     */
    public static void sendNotification(Context context, String title, String message, String type, boolean headsUp) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android 8, importance is fixed per channel, so loud and quiet pushes need separate
        // channels.
        String channelId = headsUp ? CHANNEL_ID : QUIET_CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this on every push is harmless.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.push_channel_name),
                    headsUp ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW));
        }

        // 알림을 누르면 앱 실행
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch activity, an empty intent is used instead.
        if (intent == null) {
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent; FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        // An app icon id of 0 falls back to the system info icon.
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (headsUp) {
            // Before Android 8, priority and defaults decide whether the notice pops up with sound
            // and vibration.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(NotificationCompat.DEFAULT_ALL);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT).setOnlyAlertOnce(true);
        }
        manager.notify(type, NOTIFICATION_ID, builder.build());
    }

    /**
     * 앱 알림 모두 지우기
     */
    public static void deleteNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removes every notification of this app, whatever its tag.
            manager.cancelAll();
        }
    }
}
