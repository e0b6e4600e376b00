/*
 * Tests the reading reminder from the category screen's alarm button through WorkManager to the
 * notification and the reminder screen. choose() opens the interval dialog and picks an entry by
 * position. reminders() reads the unique work named taskread, start() reads START from the default
 * preferences, and icon() reports which drawable the alarm button shows. The synchronous executor
 * from AppTest and the test driver's period trigger let the worker post its notification inside
 * the test.
 */
package org.caltavex.quran_syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14 reminder setting, J15 reminder delivery and J16 reminder screen. */
public class ReminderTest extends AppTest {

    private void choose(Category_Activity categories, int which) {
        categories.findViewById(R.id.addalarm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, which, which);
        idle(0);
    }

    private List<WorkInfo> reminders() throws Exception {
        // get() blocks on the future; each test reads the first entry as the current reminder.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("taskread").get();
    }

    private int start() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("START", 0);
    }

    private int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.addalarm)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingAnIntervalSchedulesChoosingAgainReplacesAndTheLastEntryCancels() throws Exception {
        Category_Activity categories = categories();
        assertEquals(R.drawable.addalarm, icon(categories));

        // Entry 10 stores 60 in START, enqueues the reminder and switches the button to the set
        // icon.
        choose(categories, 10);
        assertEquals(60, start());
        assertEquals(WorkInfo.State.ENQUEUED, reminders().get(0).getState());
        assertEquals(R.drawable.alarmset, icon(categories));

        // Choosing again cancels the current work first; the replacement appears only after a real
        // delay, hence the sleep before idling.
        choose(categories, 3);
        assertEquals(WorkInfo.State.CANCELLED, reminders().get(0).getState());
        Thread.sleep(3500);
        idle(0);
        assertEquals(1440, start());
        assertEquals(WorkInfo.State.ENQUEUED, reminders().get(0).getState());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("كل يوم"));

        // A fresh launch also shows the set icon.
        assertEquals(R.drawable.alarmset, icon(launch()));

        // Entry 13 stores 43200 and cancels the reminder, and the unset icon comes back here and
        // on a later launch.
        choose(categories, 13);
        assertEquals(43200, start());
        assertEquals(WorkInfo.State.CANCELLED, reminders().get(0).getState());
        assertEquals(R.drawable.addalarm, icon(categories));
        assertEquals(R.drawable.addalarm, icon(launch()));
    }

    @Test
    public void aPeriodPostsANotificationThatOpensTheReminderScreen() throws Exception {
        choose(categories(), 12);
        // Marking the period delay as met runs the worker at once, and with the synchronous
        // executor it has posted before the next line.
        WorkManagerTestInitHelper.getTestDriver(context).setPeriodDelayMet(reminders().get(0).getId());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(shadowOf(posted.get(0)).getContentText().toString().contains("عشر آيات"));
        // The notification's saved intent is started the way Android would start it, and it opens
        // ReminderActivity.
        Activity reminder = start(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        assertTrue(reminder instanceof ReminderActivity);
    }

    @Test
    public void reminderScreenShowsAStoryInTheSavedScriptAndKeepsItsOwnSizeLimits() throws Exception {
        // The script and size are saved before the screen starts, so it opens in imlaee script at
        // size 49.
        prefs("katpref").edit().putString("khatt", "imlaeeview").commit();
        prefs("mypref").edit().putInt("textsize", 49).commit();
        Activity reminder = start(new Intent(context, ReminderActivity.class));
        TextView text = reminder.findViewById(R.id.textView);
        String title = ((TextView) reminder.findViewById(R.id.text_storytitle)).getText().toString();
        // The title's sura number names the asset the story came from, and that asset must be in
        // the reminder's list.
        String asset = "categoryitem_" + title.split(":")[0] + ".xml";
        assertTrue(Arrays.asList(reminder.getResources().getStringArray(R.array.xmlss_forreminder)).contains(asset));
        assertEquals("اعراب " + title, text.getText().toString());

        reminder.findViewById(R.id.khattothmani).performClick();
        assertEquals("إعراب " + title, text.getText().toString());
        reminder.findViewById(R.id.khattimlaee).performClick();
        assertEquals("اعراب " + title, text.getText().toString());

        // From 49 two presses reach the limit of 51, and the third only shows the toast.
        for (int i = 0; i < 3; i++) reminder.findViewById(R.id.plus).performClick();
        assertEquals("لا يمكن تكبير الخط أكثر من ذلك", ShadowToast.getTextOfLatestToast());
        assertEquals(51f, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Forty presses take 51 down to 11, and the forty-first only shows the toast.
        for (int i = 0; i < 41; i++) reminder.findViewById(R.id.minus).performClick();
        assertEquals("لا يمكن تصغير الخط أكثر من ذلك", ShadowToast.getTextOfLatestToast());
        assertEquals(11f, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // The shared size stays 49, so size changes on this screen are not saved.
        assertEquals(49, prefs("mypref").getInt("textsize", 0));

        // Turned to landscape the system bars hide; back in portrait they show again.
        Configuration turned = new Configuration(reminder.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        reminder.onConfigurationChanged(turned);
        idle(0);
        assertFalse(reminder.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        reminder.onConfigurationChanged(turned);
        idle(0);
        assertTrue(reminder.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
    }
}
