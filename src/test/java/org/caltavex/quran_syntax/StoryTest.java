/*
 * Exercises a story page's controls: the sura arrows, the favorite star, the companion panel,
 * sharing, and the script and size buttons. Each test opens its page with story(sura position,
 * story position). It reads results through pageText(), the saved mypref and katpref values, the
 * star drawable from favIcon(), toasts and started intents. story() launches afresh each time, so
 * a page opened later reads the preferences an earlier page saved, and the script test depends on
 * that.
 */
package org.caltavex.quran_syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J7 sura navigation, J8 favorite toggle, J10 share story, J13 companion apps and J11 script and size, on a story page. */
public class StoryTest extends AppTest {

    /**
     * The drawable's source resource tells the checked star from the unchecked one.
     */
    private int favIcon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void arrowsOpenThePreviousAndNextSuraWithTheirSlide() throws Exception {
        // Grid position 46 is sura 47; its right arrow goes back to sura 46 at page 0 with a slide
        // in from the left.
        StoryDetail_Activity detail = story(46, 1);
        Activity previous = tap(detail, R.id.toright);
        assertEquals("46:1", pageText((StoryDetail_Activity) previous, R.id.text_storytitle));
        assertEquals(R.anim.slide_in_left, shadowOf(previous).getPendingTransitionEnterAnimationResourceId());
        assertEquals(46, prefs("mypref").getInt("sorahtogo", 0));
        assertEquals(0, prefs("mypref").getInt("pagenumbertogo", -1));

        // The left arrow then moves forward to sura 47 with the opposite slide.
        Activity next = tap(previous, R.id.toleft);
        assertEquals("47:1", pageText((StoryDetail_Activity) next, R.id.text_storytitle));
        assertEquals(R.anim.slide_in_right, shadowOf(next).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void sura1StaysOnPreviousAnd114WrapsToSura1OnNext() throws Exception {
        // From sura 1 the previous arrow stays on sura 1 at its first page; from sura 114 the next
        // arrow wraps to sura 1 and saves it.
        Activity first = tap(story(0, 1), R.id.toright);
        assertEquals("1:1", pageText((StoryDetail_Activity) first, R.id.text_storytitle));
        Activity wrapped = tap(story(113, 0), R.id.toleft);
        assertEquals("1:1", pageText((StoryDetail_Activity) wrapped, R.id.text_storytitle));
        assertEquals(1, prefs("mypref").getInt("sorahtogo", 0));
    }

    @Test
    public void starAddsAndRemovesTheCurrentStoryAndEachPageShowsItsOwnState() throws Exception {
        StoryDetail_Activity detail = story(0, 0);
        DatabaseHandler db = new DatabaseHandler(context);
        assertEquals(R.drawable.favunchecked, favIcon(detail));

        detail.findViewById(R.id.img_fav).performClick();
        // Page 1:1 is stored under sid 10011.
        assertEquals("10011", db.getAllData().get(0).getSId());
        assertEquals(R.drawable.favchecked, favIcon(detail));
        assertEquals("تمت الإضافة الى قائمة التفضيلات", ShadowToast.getTextOfLatestToast());

        ViewPager pager = detail.findViewById(R.id.story_viewepager);
        // The star follows the current page, so 1:2 shows unchecked and returning to 1:1 shows
        // checked again.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.favunchecked, favIcon(detail));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.favchecked, favIcon(detail));

        detail.findViewById(R.id.img_fav).performClick();
        assertEquals(0, db.getAllData().size());
        assertEquals(R.drawable.favunchecked, favIcon(detail));
        assertEquals("تمت الإزالة من قائمة التفضيلات", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagePanelOpensAnInstalledCompanionElseItsStoreListing() throws Exception {
        StoryDetail_Activity detail = story(0, 0);
        tap(detail, R.id.adremv);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomsection).getVisibility());
        detail.findViewById(R.id.quranwords).performClick();
        // Here quranwords is the missing companion and lexicon the installed one, the reverse of
        // the category screen's test.
        assertEquals(Uri.parse("market://details?id=" + QURANWORDS), shadowOf(detail).getNextStartedActivity().getData());

        install(LEXICON);
        detail.findViewById(R.id.lexicon).performClick();
        assertEquals(LEXICON, shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.GONE, detail.findViewById(R.id.bottomsection).getVisibility());
    }

    @Test
    public void shareSendsTheTitleAndShareTextOfTheCurrentPage() throws Exception {
        StoryDetail_Activity detail = story(0, 1);
        detail.findViewById(R.id.img_share).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The sent text is the page title, a newline, then the story's share text.
        assertEquals("1:2\nاعراب 1:2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scriptButtonsSwitchAndKeepTheScriptAndSizeButtonsRebuildEveryPage() throws Exception {
        StoryDetail_Activity detail = story(0, 0);
        // Choosing a script saves it to katpref and redraws the current page; page 1:2 shows the
        // same script after the swipe.
        tap(detail, R.id.khattimlaee);
        assertEquals("imlaeeview", prefs("katpref").getString("khatt", null));
        assertEquals("اعراب 1:1", pageText(detail, R.id.textView));
        ((ViewPager) detail.findViewById(R.id.story_viewepager)).setCurrentItem(1);
        assertEquals("اعراب 1:2", pageText(detail, R.id.textView));

        // One press saves size 22.
        tap(detail, R.id.plus);
        assertEquals(22, prefs("mypref").getInt("textsize", 0));
        // A page opened afterwards in sura 2 shows imlaee text, because the script choice was
        // saved.
        assertEquals("اعراب 2:1", pageText(story(1, 0), R.id.textView));

        // The earlier page still answers its buttons and redraws its current page, 1:2, in
        // othmani.
        tap(detail, R.id.khattothmani);
        assertEquals("othmaniview", prefs("katpref").getString("khatt", null));
        assertEquals("إعراب 1:2", pageText(detail, R.id.textView));
    }

    @Test
    public void sizeStopsAt47And11WithAToast() throws Exception {
        // From 46 the first press reaches the cap of 47 and the second only toasts; from 12 the
        // floor of 11 is reached the same way.
        prefs("mypref").edit().putInt("textsize", 46).commit();
        StoryDetail_Activity detail = story(0, 0);
        tap(detail, R.id.plus);
        tap(detail, R.id.plus);
        assertEquals(47, prefs("mypref").getInt("textsize", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تكبير"));

        prefs("mypref").edit().putInt("textsize", 12).commit();
        // A fresh page is opened so it reads the newly saved size.
        detail = story(0, 0);
        tap(detail, R.id.minus);
        tap(detail, R.id.minus);
        assertEquals(11, prefs("mypref").getInt("textsize", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تصغير"));
    }
}
