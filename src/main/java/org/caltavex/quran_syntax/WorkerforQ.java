/*
 * Posts one reading-reminder notification each time WorkManager runs this worker, then reports
 * success. On API 26 and later doWork first registers the channel under CHANNEL_ID, which the
 * builder below must reuse for the notification to appear. It then wraps an intent for
 * ReminderActivity in a PendingIntent and notifies under the fixed NOTIFICATION_ID, so each run
 * replaces the previous reminder rather than adding another.
 */
package org.caltavex.quran_syntax;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The reading reminder that Category_Activity schedules as periodic work. Each run posts a
 * notification whose tap opens ReminderActivity.
 */
public class WorkerforQ extends Worker {
    private static final String CHANNEL_ID = "ReadTask";
    private static final int NOTIFICATION_ID = 1;

    public WorkerforQ(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications need a channel from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists does not create a second channel, so
            // repeating this on every run is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ReminderActivity.class);
        // NEW_TASK is required because the start comes from outside any activity, and CLEAR_TASK
        // makes the reminder screen the only one in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and an equal intent make every run get the same pending intent back
        // rather than a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification from the shade once it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.alarmset)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        // Success lets the periodic request run again next period.
        return Result.success();
    }
}
