/*
 * Checks the favorites screen and the DatabaseHandler table it lists. The first test keeps the
 * favorites screen's controller, stars stories on pages opened by later launches, and then pauses
 * and resumes the screen, expecting the list to reload. The second works on the table directly:
 * rows are keyed by sid, a repeated add stores a second row, and removal by sid deletes every
 * copy.
 */
package org.caltavex.quran_syntax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J9 favorites screen, and the favorites table it lists. */
public class FavoritesTest extends AppTest {

    @Test
    public void favoritesListByTitleOpenOverTheFavoritesAndReloadOnResume() throws Exception {
        Category_Activity categories = categories();
        categories.findViewById(R.id.img_favo).performClick();
        Intent open = shadowOf(categories).getNextStartedActivity();
        // The controller is kept rather than using start(), because the test must pause and resume
        // this same screen later.
        ActivityController<Favorite_Activity> controller = Robolectric.buildActivity(Favorite_Activity.class, open).setup();
        Favorite_Activity favorites = controller.get();
        ListView list = favorites.findViewById(R.id.listView_fav);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.text_no_fav).getVisibility());

        // These launches star two stories; the list shows them by title, and row 1, the second one
        // added, is 3:1.
        story(5, 1).findViewById(R.id.img_fav).performClick();
        story(2, 0).findViewById(R.id.img_fav).performClick();
        controller.pause().resume();
        assertEquals(View.GONE, favorites.findViewById(R.id.text_no_fav).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("3:1", ((TextView) row.findViewById(R.id.text_storylistname)).getText().toString());

        StoryDetail_Activity detail = (StoryDetail_Activity) click(favorites, R.id.listView_fav, 1);
        assertEquals("3:1", pageText(detail, R.id.text_storytitle));
        // A story opened from the favorites list hides both sura arrows.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.toright).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.toleft).getVisibility());

        detail.findViewById(R.id.img_fav).performClick();
        // Clicking the star removed 3:1, and sid 10062 is the other starred story, so after resume
        // the list is empty again.
        new DatabaseHandler(context).RemoveFav(new Pojo("10062"));
        controller.pause().resume();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.text_no_fav).getVisibility());
    }

    @Test
    public void favoritesAreListedAndRemovedBySidWithTheirDuplicates() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.AddtoFavorite(new Pojo("10011", "1:1", "إعراب 1:1", "اعراب 1:1", "p.png"));
        // Adding the same sid twice stores two rows, so adding does not remove duplicates.
        db.AddtoFavorite(new Pojo("10011", "1:1", "إعراب 1:1", "اعراب 1:1", "p.png"));
        db.AddtoFavorite(new Pojo("10021", "2:1", "إعراب 2:1", "اعراب 2:1", "p.png"));
        assertEquals(3, db.getAllData().size());
        assertEquals(2, db.getFavRow("10011").size());
        assertEquals("اعراب 2:1", db.getFavRow("10021").get(0).getSShare());

        // Removal by sid deletes both copies and keeps the other row.
        db.RemoveFav(new Pojo("10011"));
        assertEquals(0, db.getFavRow("10011").size());
        assertEquals(1, db.getAllData().size());
    }
}
