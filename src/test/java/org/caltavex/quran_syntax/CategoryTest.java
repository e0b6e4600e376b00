/*
 * Drives the category screen reached by AppTest.categories() through its search bar, resume
 * button, share button, companion panel and back handling. Each test taps views with tap() or
 * performClick() and inspects the grid adapter, view visibility, the intents Robolectric recorded,
 * and the keyboard and toast shadows. The search tests count cells right after setText, so they
 * rely on the adapter's count changing as the text changes. Whether a panel button starts the
 * companion or its store listing depends on whether install() registered it first.
 */
package org.caltavex.quran_syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J3 search, J4 resume reading, J12 share app, J13 companion apps and J17 back, on the category screen. */
public class CategoryTest extends AppTest {

    /**
     * The adapter's count is the filtered count while search text is present and 114 when the
     * field is empty.
     */
    private int cells(Activity categories) {
        return ((GridView) categories.findViewById(R.id.main_gridview)).getAdapter().getCount();
    }

    @Test
    public void searchBarFiltersNamesAndOpensAFilteredSura() throws Exception {
        Category_Activity categories = categories();
        View bar = categories.findViewById(R.id.srchln);
        EditText field = categories.findViewById(R.id.srchv);
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertEquals(View.GONE, bar.getVisibility());

        // tap() also idles the main looper, so changes the click posted have run before the
        // assertions.
        tap(categories, R.id.search);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The keyboard state after opening the bar is read rather than assumed, so the test only
        // requires the keyboard button to flip it.
        boolean shown = shadowOf(keyboard).isSoftInputVisible();
        tap(categories, R.id.keyboard);
        assertEquals(!shown, shadowOf(keyboard).isSoftInputVisible());

        field.setText("محمد");
        assertEquals(1, cells(categories));
        // The single match carries id 47, so the tap maps filtered position 0 back to its real
        // sura rather than to sura 1.
        assertEquals("47", click(categories, R.id.main_gridview, 0).getIntent().getStringExtra("id"));

        // The delete button clears the field and brings back all 114 cells; a second search tap
        // hides the bar and the keyboard.
        tap(categories, R.id.del);
        assertEquals(114, cells(categories));
        tap(categories, R.id.search);
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void filterMatchesSubstringsShowsNoneForNoMatchAndAllWhenEmptied() throws Exception {
        Category_Activity categories = categories();
        EditText field = categories.findViewById(R.id.srchv);
        // Deleting a letter filters by what is left.
        field.setText("الفا");
        // Deleting index 3 leaves the first three characters, and six names contain them.
        field.getText().delete(3, 4);
        // الفاتحة الفرقان الفتح الفجر الفيل الفلق
        assertEquals(6, cells(categories));
        // A term that matches no name empties the grid rather than falling back to the full list.
        field.setText("xyz");
        assertEquals(0, cells(categories));
        field.setText("");
        assertEquals(114, cells(categories));
    }

    @Test
    public void resumeOpensTheSavedSuraAndPageOrSura2First() throws Exception {
        Category_Activity categories = categories();
        // Marking the swipe demo as seen keeps it from moving pages before the title is read.
        prefs("mypref").edit().putBoolean("firstTime", true).commit();
        // With no saved position, resume opens sura 2 at its first page.
        assertEquals("2:1", pageText((StoryDetail_Activity) tap(categories, R.id.fastforward), R.id.text_storytitle));

        // Grid position 4 is sura 5; moving its pager to page 1 saves that page, so resume then
        // opens 5:2.
        StoryDetail_Activity detail = story(4, 0);
        ((ViewPager) detail.findViewById(R.id.story_viewepager)).setCurrentItem(1);
        assertEquals("5:2", pageText((StoryDetail_Activity) tap(categories, R.id.fastforward), R.id.text_storytitle));
    }

    @Test
    public void shareAppOffersTheStoreLinkThroughAChooser() throws Exception {
        Category_Activity categories = categories();
        categories.findViewById(R.id.shareapp).performClick();
        // The share button starts a chooser that wraps a SEND intent whose text holds this app's
        // store listing.
        Intent chooser = shadowOf(categories).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=org.caltavex.quran_syntax"));
    }

    @Test
    public void panelOpensAnInstalledCompanionElseItsStoreListing() throws Exception {
        Category_Activity categories = categories();
        View panel = categories.findViewById(R.id.bottomsection);
        assertEquals(View.GONE, panel.getVisibility());
        tap(categories, R.id.tafseer);
        assertEquals(View.VISIBLE, panel.getVisibility());

        categories.findViewById(R.id.lexicon).performClick();
        // The lexicon companion is not installed here, so its button opens the market listing.
        assertEquals(Uri.parse("market://details?id=" + LEXICON), shadowOf(categories).getNextStartedActivity().getData());

        // With a launcher activity registered, the companion is started directly and the panel
        // closes.
        install(QURANWORDS);
        categories.findViewById(R.id.quranwords).performClick();
        assertEquals(QURANWORDS, shadowOf(categories).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void withoutAStoreTheListingOpensOnTheWeb() throws Exception {
        Category_Activity categories = categories();
        // With activity checking on, a start fails when nothing resolves its intent, so the market
        // link cannot open and only the registered web link can.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + LEXICON);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        categories.findViewById(R.id.lexicon).performClick();
        assertEquals(web, shadowOf(categories).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesTheSearchBarAndPanelThenWarnsThenLeavesWithinTwoSeconds() throws Exception {
        Category_Activity categories = categories();
        tap(categories, R.id.search);
        tap(categories, R.id.tafseer);
        // One back press closes both the search bar and the panel without showing the exit toast.
        categories.onBackPressed();
        assertEquals(View.GONE, categories.findViewById(R.id.srchln).getVisibility());
        assertEquals(View.GONE, categories.findViewById(R.id.bottomsection).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        idle(2000);

        // The next two presses come back to back: the first only warns with a toast, and the
        // second finishes the screen.
        categories.onBackPressed();
        assertEquals("اضغط مرتين لإنهاء التطبيق", ShadowToast.getTextOfLatestToast());
        assertFalse(categories.isFinishing());
        categories.onBackPressed();
        assertTrue(categories.isFinishing());
    }
}
