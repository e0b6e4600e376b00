/*
 * Covers launch routing, the category grid, the story list and the story pager, reaching each
 * screen through AppTest's launch(), categories(), click() and story(). Assertions read adapters,
 * intent extras and saved mypref values, and they read the pager's current page through
 * pageText(). The firstTime flag decides whether the swipe demo runs, so tests that read pages set
 * it first, except the test that checks the demo.
 */
package org.caltavex.quran_syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1 launch, J2 category grid, J5 story list and J6 story pages. */
public class ScreensTest extends AppTest {

    @Test
    public void firstLaunchEndsOnSura47sFirstStoryAndLaterLaunchesOnCategories() throws Exception {
        // With no splashpref flag set, the first launch passes the category screen and ends on
        // sura 47's first story; the second launch stops on categories.
        Activity first = launch();
        assertTrue(first instanceof StoryDetail_Activity);
        assertEquals(0, ((ViewPager) first.findViewById(R.id.story_viewepager)).getCurrentItem());
        assertEquals("47:1", pageText((StoryDetail_Activity) first, R.id.text_storytitle));

        assertTrue(launch() instanceof Category_Activity);
    }

    @Test
    public void gridShowsSurasInTwoColumnsAndATapOpensThatSura() throws Exception {
        Category_Activity categories = categories();
        GridView grid = categories.findViewById(R.id.main_gridview);
        assertEquals(2, grid.getNumColumns());
        assertEquals(114, grid.getAdapter().getCount());
        // Grid positions are zero-based and sura ids one-based: position 1 shows the second sura
        // and passes id "2".
        assertEquals("البقرة", ((Item_Category) grid.getAdapter().getItem(1)).getCatName());

        Activity list = click(categories, R.id.main_gridview, 1);
        assertTrue(list instanceof StoryList_Activity);
        assertEquals("2", list.getIntent().getStringExtra("id"));
    }

    @Test
    public void storyListShowsTitlesSavesTheTapAndOpensThatStory() throws Exception {
        // Grid position 46 is sura 47, whose list has two stories.
        Activity list = click(categories(), R.id.main_gridview, 46);
        ListView rows = list.findViewById(R.id.listView1);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("47:2", ((TextView) row.findViewById(R.id.text_storylistname)).getText().toString());

        prefs("mypref").edit().putBoolean("firstTime", true).commit();
        StoryDetail_Activity detail = (StoryDetail_Activity) click(list, R.id.listView1, 1);
        // Tapping story position 1 saves sura 47 and page 1, and the pager opens on 47:2.
        assertEquals(47, prefs("mypref").getInt("sorahtogo", 0));
        assertEquals(1, prefs("mypref").getInt("pagenumbertogo", 0));
        assertEquals("47:2", pageText(detail, R.id.text_storytitle));

        // The back icon finishes the list, and tap() returns null because nothing new starts.
        tap(list, R.id.img_backicon);
        assertTrue(list.isFinishing());
    }

    @Test
    public void pagesSwipeRightToLeftAndSaveThePosition() throws Exception {
        StoryDetail_Activity detail = story(1, 0);
        ViewPager pager = detail.findViewById(R.id.story_viewepager);
        assertEquals(View.LAYOUT_DIRECTION_RTL, pager.getLayoutDirection());
        assertEquals("إعراب 2:1", pageText(detail, R.id.textView));

        // Changing page saves the sura and page right away, so no exit from the screen is needed.
        pager.setCurrentItem(1);
        assertEquals(2, prefs("mypref").getInt("sorahtogo", 0));
        assertEquals(1, prefs("mypref").getInt("pagenumbertogo", 0));
        assertEquals("2:2", pageText(detail, R.id.text_storytitle));
    }

    @Test
    public void theFirstOpenPlaysTheSwipeDemoWithTouchBlocked() throws Exception {
        // firstTime is left unset here, so opening the story plays the demo and sets the flag.
        Activity list = click(categories(), R.id.main_gridview, 0);
        Activity detail = click(list, R.id.listView1, 0);
        int touch = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        assertTrue((detail.getWindow().getAttributes().flags & touch) != 0);
        assertTrue(prefs("mypref").getBoolean("firstTime", false));
        // After 9.1 seconds of looper time the demo is over and the window accepts touch again.
        idle(9100);
        assertFalse((detail.getWindow().getAttributes().flags & touch) != 0);
    }

    @Test
    public void landscapeHidesTheHeader() throws Exception {
        StoryDetail_Activity detail = story(0, 0);
        // setQualifiers changes the resource configuration, which is then passed to the activity
        // by hand.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = detail.getResources().getConfiguration();
        detail.onConfigurationChanged(landscape);
        assertEquals(View.GONE, detail.findViewById(R.id.headersection).getVisibility());
    }
}
