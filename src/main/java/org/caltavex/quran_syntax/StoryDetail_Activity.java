/*
 * Shows a swipeable set of stories that the launching Intent passes in as parallel string arrays,
 * with one pager page per entry. onCreate reads the extras, builds the inner adapter and moves the
 * pager to the entry that matches the POSITION extra. It then wires buttons for favorites (stored
 * through DatabaseHandler), sharing, a bottom panel that opens two other apps, and previous/next
 * arrows that restart the list screen with a neighbouring number. Two preference files hold the
 * text size, the script choice and the last page. Every page the adapter builds reads them back,
 * so saving a change and calling notifyDataSetChanged redraws all pages. On a first run, a timed
 * fake-drag sequence shows the swipe gesture while touch is blocked.
 */
package org.caltavex.quran_syntax;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StoryDetail_Activity extends AppCompatActivity
{
  /**
   * Parallel arrays taken from the Intent extras. Index i of each array describes the same story,
   * and that index is also the pager position. allArrayStorylistdes sets the page count, so the
   * other arrays are read with the same positions.
   */
  private String[] allArrayStorylisid, allArrayStorylisttitle, allArrayStorylistdes, allArrayStorylistShare,
          allArrayStoryimage;
  /**
   * currentPosition starts as the POSITION extra used to find the starting page, and is later
   * reused as the pager index in the favorite handler. currentSorah is the IdNumber extra (default
   * 1), which the previous/next arrows step within 1 to 114.
   */
  private int currentPosition = 0, nextSorah, currentSorah;
  /**
   * Holds the script choice under key khatt, either othmaniview (the default) or imlaeeview. Every
   * page the adapter builds reads it.
   */
  SharedPreferences Khatprefs;
  /**
   * Also stores textsize, sorahtogo, pagenumbertogo and firstTime.
   */
  SharedPreferences prefs; //اخر صورة مفتوحة
  /**
   * Id of the story most recently looked up. onPageSelected, the favorite handler, AddtoFav and
   * RemoveFav each rewrite it before their database call.
   */
  private String Story_Id;
  private AppCompatImageView imgfavo, bottomPanelToggle;
  private RelativeLayout bottomPanel, head;
  /**
   * Non-null when the fromsplash extra is present; in that case the first-run flag is not saved.
   */
  String forsplash;

  ViewPager viewpagermain;
  /**
   * Last animated offset of each of the four demo drags, so each frame drags only by the change
   * since the previous frame.
   */
  private float drag, drag2, drag3, drag4;
  private Typeface imlaeetypeface;
  private Typeface othmanitypeface;
  private AppCompatImageView imgplus, imgminus;
  private AppCompatTextView imgkhattothmani, imgkhattimlaee;
  /**
   * Current text size in sp, shared by onPageSelected and the page adapter. It is loaded from
   * prefs with default 21, and the plus/minus buttons keep it between 11 and 47.
   */
  private int textSize;
  /**
   * True when opened from the favorites list. It hides the previous/next arrows and stops page
   * changes from being saved as the reading position.
   */
  private boolean IsfromFav;

  private DatabaseHandler db;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because window features cannot be requested once content is
    // set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // On Lollipop and later the window draws its own bar backgrounds, so the navigation bar can
    // take the app colour. The two-argument getColor exists only from M.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        window.setNavigationBarColor(getResources().getColor(R.color.cai, null));
      else window.setNavigationBarColor(getResources().getColor(R.color.cai));
    }
    Intent myintent = getIntent();

    //انيميشن الصفحات
    final String slideDirection = myintent.getStringExtra("Towhere");
    // Chooses the entry animation from the Towhere extra. A missing or unknown value falls back to
    // the same slide as toright.
    if (slideDirection != null && slideDirection.equals("toright"))
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    else if (slideDirection != null && slideDirection.equals("toleft"))
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    else overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    setContentView(R.layout.storydetail_activity);

    AppCompatImageView backicon = findViewById(R.id.img_backicon);

    imgfavo = findViewById(R.id.img_fav);
    AppCompatImageView share = findViewById(R.id.img_share);

    bottomPanelToggle = findViewById(R.id.adremv);

    AppCompatTextView lexicon = findViewById(R.id.lexicon);
    AppCompatTextView quranwords = findViewById(R.id.quranwords);

    bottomPanel = findViewById(R.id.bottomsection);
    // The panel starts hidden; the toggle button below shows it.
    bottomPanel.setVisibility(View.GONE);

    head = findViewById(R.id.headersection);
    head.setVisibility(View.VISIBLE);

    prefs = getSharedPreferences("mypref", MODE_PRIVATE);
    Khatprefs = getSharedPreferences("katpref", MODE_PRIVATE);

    currentPosition = myintent.getIntExtra("POSITION", 0);    // رقم القصة الحالي
    currentSorah = myintent.getIntExtra("IdNumber", 1);
    allArrayStorylisid = myintent.getStringArrayExtra("StoryId");  // ايديات القصص
    allArrayStorylisttitle = myintent.getStringArrayExtra("StoryTitle");
    allArrayStorylistdes = myintent.getStringArrayExtra("StoryDes");
    allArrayStorylistShare = myintent.getStringArrayExtra("StoryShare");
    allArrayStoryimage = myintent.getStringArrayExtra("StoryImage");
    forsplash = myintent.getStringExtra("fromsplash");

    AppCompatImageView previousButton = findViewById(R.id.toright);

    AppCompatImageView nextButton = findViewById(R.id.toleft);

    IsfromFav = myintent.getBooleanExtra("isFromFavAct", false);
    // Opened from favorites, there is no neighbouring number to step to, so both arrows are
    // hidden. INVISIBLE keeps their layout space.
    if (IsfromFav)
    {
      previousButton.setVisibility(View.INVISIBLE);
      nextButton.setVisibility(View.INVISIBLE);
    }
    else
    {
      previousButton.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.VISIBLE);
    }

    // Steps back one number. From N it writes sorahtogo N-1 and page 0, then starts the list
    // screen with id N-1. At 1 it stays at 1 instead of going to 0. CLEAR_TOP brings an existing
    // list screen to the top, and finish closes this screen in either branch.
    previousButton.setOnClickListener(v ->
    {
      if (currentSorah != 1)
      {
        prefs.edit().putInt("sorahtogo", currentSorah - 1).apply();
        prefs.edit().putInt("pagenumbertogo", 0).apply();

        Intent gotomainnext = new Intent(getApplicationContext(), StoryList_Activity.class);
        gotomainnext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotomainnext.putExtra("id", String.valueOf(currentSorah - 1));
        gotomainnext.putExtra("FromDetailsActivity", "From_This_Activity_Rewind");
        gotomainnext.putExtra("Trans", "left");
        startActivity(gotomainnext);
      }
      else
      {
        nextSorah = 1;
        prefs.edit().putInt("sorahtogo", nextSorah).apply();
        prefs.edit().putInt("pagenumbertogo", 0).apply();

        Intent gotomainreset = new Intent(getApplicationContext(), StoryList_Activity.class);
        gotomainreset.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotomainreset.putExtra("id", String.valueOf(nextSorah));
        gotomainreset.putExtra("FromDetailsActivity", "From_This_Activity_Rewind");
        gotomainreset.putExtra("Trans", "left");
        startActivity(gotomainreset);
      }
      finish();
    });

    // Mirror of the previous arrow. From N below 114 it goes to N+1, and from 114 it wraps to 1;
    // for example, 114 writes sorahtogo 1 and sends id "1" with the right-hand transition.
    nextButton.setOnClickListener(v ->
    {
      if (currentSorah != 114)
      {
        prefs.edit().putInt("sorahtogo", currentSorah + 1).apply();
        prefs.edit().putInt("pagenumbertogo", 0).apply();

        Intent gotomain = new Intent(getApplicationContext(), StoryList_Activity.class);
        gotomain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotomain.putExtra("id", String.valueOf(currentSorah + 1));
        gotomain.putExtra("FromDetailsActivity", "From_This_Activity_Rewind");
        gotomain.putExtra("Trans", "right");
        startActivity(gotomain);
      }
      else
      {
        nextSorah = 1;
        prefs.edit().putInt("sorahtogo", nextSorah).apply();
        prefs.edit().putInt("pagenumbertogo", 0).apply();

        Intent gotomainreset = new Intent(getApplicationContext(), StoryList_Activity.class);
        gotomainreset.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotomainreset.putExtra("id", String.valueOf(nextSorah));
        gotomainreset.putExtra("FromDetailsActivity", "From_This_Activity_Rewind");
        gotomainreset.putExtra("Trans", "right");
        startActivity(gotomainreset);
      }
      finish();
    }); // نهاية التحريك الصفحات


    viewpagermain = findViewById(R.id.story_viewepager);
    ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
    // The pager is laid out right-to-left and mirrored with a 180 degree Y rotation. Each page is
    // mirrored back in instantiateItem, so its content reads normally while the swipe direction is
    // flipped.
    viewpagermain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    viewpagermain.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    viewpagermain.setRotationY(180);
    // The adapter must be set before setCurrentItem, since the pager needs items to move to.
    viewpagermain.setAdapter(imagePagerAdapter);

    boolean idFound = false;

    int index = 0;
    // Picks the first id whose text contains currentPosition written in decimal. With no match,
    // the pager stays on item 0.
    for (int i = 0; i < allArrayStorylisid.length; i++)
    {
      if (allArrayStorylisid[i].contains(String.valueOf(currentPosition)))
      {
        idFound = true;
        index = i;
        break;
      }
    }

    if (idFound) viewpagermain.setCurrentItem(index);

    // Created before FirstFav, which queries it for the starting page.
    db = new DatabaseHandler(this);
    // Sets the heart icon for the page chosen above; onPageSelected keeps it current afterwards.
    FirstFav();

    backicon.setOnClickListener(view -> onBackPressed());

    viewpagermain.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float positionOffset,
                                 int positionOffsetPixels)
      {
      }

      @Override
      public void onPageSelected(int i)
      {
        // Uses the pager's current item; this local shadows the field of the same name.
        int currentPosition = viewpagermain.getCurrentItem();
        // Only normal reading records sorahtogo and the page index; browsing from favorites leaves
        // the saved position untouched.
        if (!IsfromFav)
        {
          prefs.edit().putInt("sorahtogo", currentSorah).apply();
          prefs.edit().putInt("pagenumbertogo", currentPosition).apply();
        }
        try
        {
          // findViewById on the pager returns the first R.id.textView among its attached pages.
          // The null check covers a pager with no page attached.
          AppCompatTextView textView = viewpagermain.findViewById(R.id.textView);

          textSize = prefs.getInt("textsize", 21);
          if (textView != null) textView.setTextSize(textSize);
        }
        catch (Exception e) {e.printStackTrace();}

        int currentOrientation = getResources().getConfiguration().orientation;

        head = findViewById(R.id.headersection);
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
          head.setVisibility(View.GONE);

          // From API 30, the insets controller hides both bars. Older versions instead set
          // FLAG_LAYOUT_NO_LIMITS so the layout extends under them. NoSuchMethodError is caught
          // together with ordinary exceptions.
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
          {
            try
            {
              final WindowInsetsController insetsController = getWindow().getInsetsController();
              runOnUiThread(() ->
              {
                if (insetsController != null)
                {
                  insetsController.hide(WindowInsets.Type.statusBars());
                  insetsController.hide(WindowInsets.Type.navigationBars());
                }
              });
            }
            catch (Exception | NoSuchMethodError e) {e.printStackTrace();}
          }
          else runOnUiThread(() -> getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
        }
        else
        {
          head.setVisibility(View.VISIBLE);

          // In portrait, the bars come back through the insets controller only on API 30 and
          // above; below that, only the header is restored.
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
          {
            try
            {
              final WindowInsetsController insetsController = getWindow().getInsetsController();
              runOnUiThread(() ->
              {
                if (insetsController != null)
                {
                  insetsController.show(WindowInsets.Type.statusBars());
                  insetsController.show(WindowInsets.Type.navigationBars());
                }
              });
            }
            catch (Exception | NoSuchMethodError e) {e.printStackTrace();}
          }
        }

        // Uses the pager index directly as the array index, which relies on the arrays being in
        // page order.
        Story_Id = allArrayStorylisid[currentPosition];

        // An empty result means the story is not a favorite. Otherwise the icon is checked only
        // when the first row's id matches exactly.
        List<Pojo> cur = db.getFavRow(Story_Id);
        if (cur.size() == 0)
          imgfavo.setImageResource(R.drawable.favunchecked);
        else if (cur.get(0).getSId().equals(Story_Id))
          imgfavo.setImageResource(R.drawable.favchecked);
      }

      @Override
      public void onPageScrollStateChanged(int i)
      {
      }
    });

    // Toggles favorite status for the visible page. With no stored row it adds the story; with a
    // stored row of the same id it removes it. Each branch also updates the icon.
    imgfavo.setOnClickListener(view ->
    {
      currentPosition = viewpagermain.getCurrentItem();
      Story_Id = allArrayStorylisid[currentPosition];

      List<Pojo> cur = db.getFavRow(Story_Id);

      if (cur.size() == 0)
        AddtoFav(currentPosition);
      else if (cur.get(0).getSId().equals(Story_Id))
        RemoveFav(currentPosition);
    });

    // Sends the page's title and its share text, separated by a newline, as plain text; the system
    // picks the receiving app.
    share.setOnClickListener(view ->
    {
      int currentPosition = viewpagermain.getCurrentItem();

      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, allArrayStorylisttitle[currentPosition] + "\n" +
              allArrayStorylistShare[currentPosition]);
      sendIntent.setType("text/plain");
      startActivity(sendIntent);
    });

    // Shows or hides the bottom panel and swaps the toggle icon so it reflects the next action.
    bottomPanelToggle.setOnClickListener(view ->
    {
      if (bottomPanel.getVisibility() == View.VISIBLE)
      {
        bottomPanel.setVisibility(View.GONE);
        bottomPanelToggle.setImageResource(R.drawable.meantafseeron);
      }
      else
      {
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanelToggle.setImageResource(R.drawable.meantafseeroff);
      }
    });

    // When the lexicon package is installed, opens its launch intent and collapses the panel.
    // Otherwise it tries the store's market scheme first. If no app handles that, it tries the
    // store's web page, and a failure there is only logged.
    lexicon.setOnClickListener(view ->
    {
      if (appInstalledOrNot("com.jp5.indexedlexicon"))
      {
        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(
                "com.jp5.indexedlexicon");
        startActivity(LaunchIntent);
        bottomPanel.setVisibility(View.GONE);
        bottomPanelToggle.setImageResource(R.drawable.meantafseeron);
      }
      else
      {
        Intent ShowPlayStoreAppIntent2 = new Intent(Intent.ACTION_VIEW);
        ShowPlayStoreAppIntent2.setData(Uri.parse("market://details?id=com.jp5.indexedlexicon"));
        try
        {
          startActivity(ShowPlayStoreAppIntent2);
        }
        catch (Exception e)
        {
          try
          {
            ShowPlayStoreAppIntent2.setData(Uri.parse("https://play.google.com/store/apps/" +
                    "details?id=com.jp5.indexedlexicon"));
            startActivity(ShowPlayStoreAppIntent2);
          }
          catch (Exception ex) {ex.printStackTrace();}
          e.printStackTrace();
        }
      }
    });

    // Same flow as the lexicon button, for the package named in this handler.
    quranwords.setOnClickListener(view ->
    {
      if (appInstalledOrNot("com.jp2.quranwords.quranwords"))
      {
        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(
                "com.jp2.quranwords.quranwords");
        startActivity(LaunchIntent);
        bottomPanel.setVisibility(View.GONE);
        bottomPanelToggle.setImageResource(R.drawable.meantafseeron);
      }
      else
      {
        Intent ShowPlayStoreAppIntent2 = new Intent(Intent.ACTION_VIEW);
        ShowPlayStoreAppIntent2.setData(Uri.parse(
                "market://details?id=com.jp2.quranwords.quranwords"));
        try
        {
          startActivity(ShowPlayStoreAppIntent2);
        }
        catch (Exception e)
        {
          try
          {
            ShowPlayStoreAppIntent2.setData(Uri.parse("https://play.google.com/store/apps/" +
                    "details?id=com.jp2.quranwords.quranwords"));
            startActivity(ShowPlayStoreAppIntent2);
          }
          catch (Exception ex) {ex.printStackTrace();}
          e.printStackTrace();
        }
      }
    });

    // firstTime defaults to false, so the demo swipe runs until the flag is saved as true.
    boolean firststart = prefs.getBoolean("firstTime", false);
    if (!firststart)
    {
      runOnUiThread(() ->
      {
        // Blocks touch for the whole demo so user input cannot disturb the fake drags; the last
        // posted task clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        // Slide Right
        viewpagermain.postDelayed(() ->
        {
          // The first drag starts 900 ms after onCreate and covers 300 dp in 1300 ms. On a screen
          // with density 2.0, that is 0 to 600 px.
          drag = 0f;
          ValueAnimator animator = ValueAnimator.ofFloat(0,
                  300 * getResources().getDisplayMetrics().density);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
          {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
              final float dragTo = (float) animation.getAnimatedValue();
              viewpagermain.beginFakeDrag();
              // Drags by the change since the last frame. For example, animated values 0, 150 and
              // 400 give drags of -150 then -250 px, which add up to the full distance.
              viewpagermain.fakeDragBy(drag - dragTo);
              drag = dragTo;
            }
          });
          animator.addListener(new AnimatorListenerAdapter()
          {

            @Override
            public void onAnimationEnd(Animator animation)
            {
              // Ending the fake drag lets the pager settle on the page the drag reached. Cancel
              // does the same, so a drag is not left open.
              viewpagermain.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
              viewpagermain.endFakeDrag();
            }
          });

          animator.setDuration(1300);
          animator.start();
        }, 900);


        // Swipe Back Left
        viewpagermain.postDelayed(() ->
        {
          // The second drag, at 3500 ms, runs the opposite way over the same 300 dp, taking the
          // pager back toward the starting page.
          drag2 = 0f;
          ValueAnimator animator = ValueAnimator.ofFloat(0,
                  -300 * getResources().getDisplayMetrics().density);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
          {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
              final float dragTo = (float) animation.getAnimatedValue();
              viewpagermain.beginFakeDrag();
              viewpagermain.fakeDragBy(drag2 - dragTo);
              drag2 = dragTo;
            }
          });
          animator.addListener(new AnimatorListenerAdapter()
          {

            @Override
            public void onAnimationEnd(Animator animation)
            {
              viewpagermain.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
              viewpagermain.endFakeDrag();
            }
          });

          animator.setDuration(1300);
          animator.start();
        }, 3500);


        // Swipe Right Again
        viewpagermain.postDelayed(() ->
        {
          // The third and fourth drags, at 5500 and 7500 ms, repeat the pair. Each lasts 1300 ms,
          // so the last one finishes at 8800 ms.
          drag3 = 0f;
          ValueAnimator animator = ValueAnimator.ofFloat(0,
                  300 * getResources().getDisplayMetrics().density);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
          {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
              final float dragTo = (float) animation.getAnimatedValue();
              viewpagermain.beginFakeDrag();
              viewpagermain.fakeDragBy(drag3 - dragTo);
              drag3 = dragTo;
            }
          });
          animator.addListener(new AnimatorListenerAdapter()
          {

            @Override
            public void onAnimationEnd(Animator animation)
            {
              viewpagermain.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
              viewpagermain.endFakeDrag();
            }
          });

          animator.setDuration(1300);
          animator.start();
        }, 5500);


        // Swipe Left Again
        viewpagermain.postDelayed(() ->
        {
          drag4 = 0f;
          ValueAnimator animator = ValueAnimator.ofFloat(0,
                  -300 * getResources().getDisplayMetrics().density);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
          {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
              final float dragTo = (float) animation.getAnimatedValue();
              viewpagermain.beginFakeDrag();
              viewpagermain.fakeDragBy(drag4 - dragTo);
              drag4 = dragTo;
            }
          });
          animator.addListener(new AnimatorListenerAdapter()
          {

            @Override
            public void onAnimationEnd(Animator animation)
            {
              viewpagermain.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
              viewpagermain.endFakeDrag();
            }
          });
          animator.setDuration(1300);
          animator.start();
        }, 7500);

        // Touch comes back at 9100 ms, 300 ms after the last drag ends.
        viewpagermain.postDelayed(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE),
                9100);
      });

      // When the screen is opened with the fromsplash extra, the flag stays unset and the demo
      // plays again on a later launch. Otherwise it is saved, so the demo plays once.
      if (forsplash == null)
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstTime", true);
        editor.apply();
      }
    }
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  /**
   * Builds one page per story from the shared arrays and prefs. Each page's controls can change
   * the script and text size for all pages.
   */
  private class ImagePagerAdapter extends PagerAdapter
  {
    Activity context = StoryDetail_Activity.this;

    private final LayoutInflater inflater;
    /**
     * Points to the text view of the page built most recently; the page-control listeners write to
     * this field.
     */
    private AppCompatTextView textView;

    ImagePagerAdapter()
    {
      inflater = getLayoutInflater();
    }

    @Override
    public int getCount()
    {
      // The page count comes from the description array, and the other arrays are indexed with the
      // same positions.
      return allArrayStorylistdes.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
      return view.equals(object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup view, final int position)
    {
      // attachToRoot is false because the view is added to the container explicitly further down.
      View myImageLayout = inflater.inflate(R.layout.show_activity, view, false);

      textView = myImageLayout.findViewById(R.id.textView);
      AppCompatTextView titlestory = myImageLayout.findViewById(R.id.text_storytitle);
      titlestory.setText(allArrayStorylisttitle[position]);
      titlestory.setGravity(Gravity.CENTER);

      // These are activity fields, overwritten by each page built; each page sets listeners on its
      // own buttons.
      imgplus = myImageLayout.findViewById(R.id.plus);
      imgminus = myImageLayout.findViewById(R.id.minus);

      imgkhattothmani = myImageLayout.findViewById(R.id.khattothmani);
      imgkhattimlaee = myImageLayout.findViewById(R.id.khattimlaee);

      othmanitypeface = ResourcesCompat.getFont(StoryDetail_Activity.this, R.font.othmani);
      imlaeetypeface = ResourcesCompat.getFont(StoryDetail_Activity.this, R.font.amiribold);

      // Default othmaniview. Any value other than imlaeeview shows the description text with the
      // othmani font and 1.1 line spacing. imlaeeview shows the share text with the bold font and
      // 1.3 spacing.
      String khatvalue = Khatprefs.getString("khatt", "othmaniview");

      if (khatvalue != null)
      {
        if (khatvalue.equals("imlaeeview"))
        {
          try
          {
            textView.setText(allArrayStorylistShare[position]);

            textSize = prefs.getInt("textsize", 21);
            textView.setTypeface(imlaeetypeface);
            textView.setTextSize(textSize);
            textView.setTextColor(Color.parseColor("#061139"));
            textView.setLineSpacing(1, 1.3f);
          }
          catch (Exception e) {e.printStackTrace();}
        }
        else
        {
          try
          {
            textView.setText(allArrayStorylistdes[position]);

            textSize = prefs.getInt("textsize", 21);
            textView.setTypeface(othmanitypeface);
            textView.setTextSize(textSize);
            textView.setTextColor(Color.parseColor("#061139"));
            textView.setLineSpacing(1, 1.1f);

          }
          catch (Exception e) {e.printStackTrace();}

        }
      }


      // Listeners for this page's script and size controls. Each saves the new choice to prefs and
      // calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that call
      // rebuilds every page from those prefs.
      StoryDetail_Activity.this.runOnUiThread(() ->
      {
        imgkhattothmani.setOnClickListener(v ->
        {
          Khatprefs.edit().putString("khatt", "othmaniview").apply();

          runOnUiThread(() ->
          {
            try
            {
              textView.setText(allArrayStorylistdes[position]);

              textSize = prefs.getInt("textsize", 21);
              textView.setTypeface(othmanitypeface);
              textView.setTextSize(textSize);
              textView.setTextColor(Color.parseColor("#061139"));
              textView.setLineSpacing(1, 1.1f);

              notifyDataSetChanged();
            }
            catch (Exception e) {e.printStackTrace();}
          });
        });

        imgkhattimlaee.setOnClickListener(v ->
        {
          Khatprefs.edit().putString("khatt", "imlaeeview").apply();

          runOnUiThread(() ->
          {
            try
            {
              textView.setText(allArrayStorylistShare[position]);

              textSize = prefs.getInt("textsize", 21);
              textView.setTypeface(imlaeetypeface);
              textView.setTextSize(textSize);
              textView.setTextColor(Color.parseColor("#061139"));
              textView.setLineSpacing(1, 1.3f);

              notifyDataSetChanged();
            }
            catch (Exception e) {e.printStackTrace();}
          });
        });

        imgplus.setOnClickListener(v ->
        {
          try
          {
            runOnUiThread(() ->
            {
              // Raises the size by one, up to 47. For example, 21 becomes 22, which is shown,
              // saved and used by the rebuilt pages. At 47 a fixed message is shown instead and
              // the size stays.
              if (textSize < 47)
              {
                textSize++;
                SingleToast.show(StoryDetail_Activity.this, String.valueOf(textSize));
                prefs.edit().putInt("textsize", textSize).apply();
                notifyDataSetChanged();
              }
              else SingleToast.show(StoryDetail_Activity.this, "لا يمكن " +
                      "تكبير الخط أكثر من" +
                      " ذلك");
              textView.setTextSize(textSize);
            });
          }
          catch (Exception e) {e.printStackTrace();}
        });

        imgminus.setOnClickListener(v ->
        {
          try
          {
            runOnUiThread(() ->
            {
              // Lowers the size by one, down to 11. At 11 a fixed message is shown and nothing is
              // saved.
              if (textSize > 11)
              {
                textSize--;
                SingleToast.show(StoryDetail_Activity.this, String.valueOf(textSize));
                prefs.edit().putInt("textsize", textSize).apply();
                notifyDataSetChanged();
              }
              else SingleToast.show(StoryDetail_Activity.this, "لا يمكن " +
                      "تصغير الخط أكثر من" +
                      " ذلك");
              textView.setTextSize(textSize);
            });
          }
          catch (Exception e) {e.printStackTrace();}
        });
      });


      AppCompatImageView imageViewaya = myImageLayout.findViewById(R.id.img_storytitle);
      // The bitmap is decoded from the story_images assets and set on the view, but the view is
      // then hidden.
      Bitmap bitmap = getBitmapFromAsset(allArrayStoryimage[position]);
      imageViewaya.setImageBitmap(bitmap);
      imageViewaya.setVisibility(View.GONE);


      // Index 0 puts the new page first in the container's child list.
      view.addView(myImageLayout, 0);

      myImageLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      myImageLayout.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
      // Undoes the pager's mirror so text and images read the right way round.
      myImageLayout.setRotationY(180);

      return myImageLayout;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
      // Removes the page view that instantiateItem returned as its key.
      container.removeView((View) object);
    }

    /**
     * Opens the named file under story_images in the assets. If opening fails, the exception is
     * logged and decodeStream gets a null stream. The stream is closed after decoding whenever it
     * was opened.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
      AssetManager assetManager = context.getAssets();

      InputStream istr = null;
      try
      {
        istr = assetManager.open("story_images/" + strName);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }

      Bitmap bitmap = BitmapFactory.decodeStream(istr);
      try
      {
        if (istr != null) istr.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      return bitmap;
    }

    @Override
    public int getItemPosition(@NonNull Object object)
    {
      // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages. That is how
      // script and size changes reach pages already on screen.
      return POSITION_NONE;
    }

  }

  /**
   * Treats any exception from getPackageInfo, such as a missing package, as not installed.
   */
  private boolean appInstalledOrNot(String packageName)
  {
    PackageManager pm = getPackageManager();
    boolean app_installed;
    try
    {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      app_installed = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      app_installed = false;
    }
    return app_installed;
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // Same orientation handling as onPageSelected, applied to configuration changes delivered
    // here. Orientations other than landscape and portrait change nothing.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      head.setVisibility(View.GONE);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
      {
        try
        {
          final WindowInsetsController insetsController = getWindow().getInsetsController();
          runOnUiThread(() ->
          {
            if (insetsController != null)
            {
              insetsController.hide(WindowInsets.Type.statusBars());
              insetsController.hide(WindowInsets.Type.navigationBars());
            }
          });
        }
        catch (Exception | NoSuchMethodError e) {e.printStackTrace();}
      }
      else runOnUiThread(() -> getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
              WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
    }
    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      head.setVisibility(View.VISIBLE);

      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
      {
        try
        {
          final WindowInsetsController insetsController = getWindow().getInsetsController();
          runOnUiThread(() ->
          {
            if (insetsController != null)
            {
              insetsController.show(WindowInsets.Type.statusBars());
              insetsController.show(WindowInsets.Type.navigationBars());
            }
          });

        }
        catch (Exception | NoSuchMethodError e) {e.printStackTrace();}
      }
    }
  }

  /**
   * Copies the five fields at the given position into a Pojo and stores it, then marks the icon.
   * The Pojo receives id, title, description, share text and image, in that order.
   */
  public void AddtoFav(int currentPosition)
  {
    Story_Id = allArrayStorylisid[currentPosition];
    String Tab_title = allArrayStorylisttitle[currentPosition];
    String Tab_des = allArrayStorylistdes[currentPosition];
    String Tab_image = allArrayStoryimage[currentPosition];
    String Maana = allArrayStorylistShare[currentPosition];

    db.AddtoFavorite(new Pojo(Story_Id, Tab_title, Tab_des, Maana, Tab_image));
    Toast.makeText(getApplicationContext(), "تمت الإضافة الى قائمة التفضيلات",
            Toast.LENGTH_SHORT).show();

    imgfavo.setImageResource(R.drawable.favchecked);
  }

  /**
   * Removes the favorite by id alone, passed in a one-argument Pojo, then clears the icon.
   */
  public void RemoveFav(int currentPosition)
  {
    Story_Id = allArrayStorylisid[currentPosition];
    db.RemoveFav(new Pojo(Story_Id));
    Toast.makeText(getApplicationContext(), "تمت الإزالة من قائمة التفضيلات",
            Toast.LENGTH_SHORT).show();

    imgfavo.setImageResource(R.drawable.favunchecked);
  }

  /**
   * Same check as onPageSelected, run once at startup for the pager's current item.
   */
  public void FirstFav()
  {
    int pos = viewpagermain.getCurrentItem();
    String favcheckid = allArrayStorylisid[pos];
    List<Pojo> cur = db.getFavRow(favcheckid);
    if (cur.size() == 0)
      imgfavo.setImageResource(R.drawable.favunchecked);
    else if (cur.get(0).getSId().equals(favcheckid))
      imgfavo.setImageResource(R.drawable.favchecked);
  }

  /**
   * Keeps one toast at a time: each show cancels the previous one, so quick taps on plus or minus
   * display only the latest size.
   */
  private static class SingleToast
  {
    private static Toast mToast;

    static void show(final Context context, final String text)
    {
      if (mToast != null) mToast.cancel();
      mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
      mToast.show();
    }
  }

}
