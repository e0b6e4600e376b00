package org.caltavex.quran_syntax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the app as Android does, from the manifest's launcher activity, and follows it screen by
 * screen. WorkManager is initialised as its InitializationProvider would do on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String LEXICON = "com.jp5.indexedlexicon";
    protected static final String QURANWORDS = "com.jp2.quranwords.quranwords";
    protected Context context;

    @Before
    public void initHost() {
        context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /** Starts the launcher activity and lets the splash delay pass; returns the screen then in front. */
    protected Activity launch() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(intent);
        idle(1500);
        return next(splash);
    }

    /** A later launch: the splash opens the category screen. */
    protected Category_Activity categories() throws Exception {
        prefs("splashpref").edit().putBoolean("first", true).commit();
        return (Category_Activity) launch();
    }

    /** Opens the sura at this grid position, then the story at this list position. */
    protected StoryDetail_Activity story(int suraPosition, int storyPosition) throws Exception {
        // Past the first open, so the swipe demo does not move the pages.
        prefs("mypref").edit().putBoolean("firstTime", true).commit();
        Activity list = click(categories(), R.id.main_gridview, suraPosition);
        return (StoryDetail_Activity) click(list, R.id.listView1, storyPosition);
    }

    /** Taps an item of the list or grid, and returns the screen that the tap opens. */
    protected Activity click(Activity activity, int listId, int position) throws Exception {
        AdapterView<?> list = activity.findViewById(listId);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        return next(activity);
    }

    /** Taps a view; returns the screen that the tap opens, or null. */
    protected Activity tap(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        idle(0);
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : next(activity);
    }

    /** Starts each activity that the given one started, until one starts none. */
    protected Activity next(Activity activity) throws Exception {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(intent);
        }
        return activity;
    }

    protected Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The text of a view on the pager's current page. */
    protected String pageText(StoryDetail_Activity detail, int viewId) throws Exception {
        ViewPager pager = detail.findViewById(R.id.story_viewepager);
        idle(100);
        // Each page's layout params hold its adapter position.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == pager.getCurrentItem()) return ((TextView) page.findViewById(viewId)).getText().toString();
        }
        throw new AssertionError("no current page");
    }

    /** Installs a companion app with a launcher activity, as the host's package manager holds it. */
    protected void install(String pkg) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
