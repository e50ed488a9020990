package standin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for a push vendor's cloud and the phone's push service (Xiaomi's): a message sent to
 * this device is shown as that service shows it, a notification with the message's title and
 * description, and tapping it hands the message to the receiver the app declares for
 * com.xiaomi.mipush.RECEIVE_MESSAGE, as the service does.
 */
public final class PushStandIn {
    private static final AtomicInteger ids = new AtomicInteger();

    private PushStandIn() {
    }

    /**
     * Shows the message; the notification posted (null when the app declares no receiver).
     */
    public static Notification send(Context context, String title, String description, String content) {
        Intent click = PushMessageReceiver.receiverIntent(context);
        if (click == null) {
            return null;
        }
        click.putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(title, description, content));
        int id = ids.incrementAndGet();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("mipush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "mipush")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
        return notification;
    }
}
