/*
 * Shows the categories read from the asset file category.xml in a two-column grid and opens
 * StoryList_Activity for the one tapped. A search bar narrows the grid as the user types. Other
 * controls reopen the last saved position, share the app, open or install two companion apps, and
 * set a periodic reading reminder through WorkManager. The reminder state lives in
 * reminderInterval, intervalLabel and workRequest and is saved under "START" in the default
 * preferences. onCreate must find the grid and the text box before parseXML runs, and must set
 * preferences before any reminder choice is saved.
 */
package org.caltavex.quran_syntax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Single screen whose whole setup happens in onCreate; later behaviour comes from the click
 * listeners and the text watcher registered there, plus onBackPressed.
 */
public class Category_Activity extends AppCompatActivity {
    public static final String MESSAGE_STATUS = "Category_Activity";
    /**
     * Becomes true on any back press and is reset after 2000 ms, so only a second press inside
     * that window closes the app.
     */
    private boolean doubleBackToExitPressedOnce=false;
    private GridView gridview;
    /**
     * Full parsed list; it is never filtered in place, because searches build separate lists. It
     * stays null if the first parse throws.
     */
    private ArrayList<Item_Category> itemsList;
    /**
     * Scratch holder for the item being opened; both the grid click and the search loop overwrite
     * it.
     */
    private Item_Category category;
    private Category_Adapter adaptercategory;
    private AppCompatEditText editText;
    private InputMethodManager mInputMethodManager;
    private LinearLayout searchBar;
    /**
     * The defaults sura 2 and page 0 are replaced at click time by the values stored in "mypref".
     */
    private String sorahtogo;
    private int pagetogo;
    /**
     * The "mypref" file holds the reading position, separate from the default preferences that
     * hold the reminder interval.
     */
    SharedPreferences prefs;
    private RelativeLayout bottomPanel;
    private AppCompatImageView bottomPanelToggle;
    /**
     * The icon shows whether a reminder is active, and tapping it opens the interval dialog.
     */
    AppCompatImageView reminderalarm;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only honours window features requested before setContentView, so this must stay
        // above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The navigation bar colour exists only from API 21. getColor with a theme argument needs
        // API 23, so older devices use the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                window.setNavigationBarColor(getResources().getColor(R.color.cai, null));
            }else {

                window.setNavigationBarColor(getResources().getColor(R.color.cai));

            }

        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.category_activty);

        gridview = findViewById(R.id.main_gridview);





        AppCompatImageView favorites=findViewById(R.id.img_favo);
        AppCompatImageView shareapp=findViewById(R.id.shareapp);



         bottomPanel=findViewById(R.id.bottomsection);
         bottomPanelToggle=findViewById(R.id.tafseer);
        reminderalarm =findViewById(R.id.addalarm);

     // The tafseer panel starts hidden and is shown only by its toggle icon.
     bottomPanel.setVisibility(View.GONE);
        AppCompatTextView lexicon=findViewById(R.id.lexicon);
        AppCompatTextView quranwords=findViewById(R.id.quranwords);
     AppCompatImageView fastforward=findViewById(R.id.fastforward);
        AppCompatImageView searchicon=findViewById(R.id.search);
        editText=findViewById(R.id.srchv);
        AppCompatImageView keyboard=findViewById(R.id.keyboard);
        searchBar=findViewById(R.id.srchln);
        searchBar.setVisibility(View.GONE);

        AppCompatImageView delete=findViewById(R.id.del);
        // The keyboard is hidden at launch even though the box takes focus, because the search bar
        // itself starts hidden.
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
        // Suggestions are turned off so that each keystroke reaches the filter as typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.requestFocus();



         // Both branches clear the text. The watcher added in parseXML sees the empty text and
         // restores the full grid, so closing the search also drops the filter.
         searchicon.setOnClickListener(v -> {

             if( searchBar.getVisibility()==View.GONE) {

                 searchBar.setVisibility(View.VISIBLE);
                 editText.setText("");

                 editText.requestFocus();
                 mInputMethodManager.showSoftInput(editText, 0);

             }
             else
             {

                 searchBar.setVisibility(View.GONE);
                 editText.setText("");
                 mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
             }


         });

        delete.setOnClickListener(v -> editText.setText(""));

        // Forced toggle, because showSoftInput alone may be ignored when the box did not request
        // the keyboard.
        keyboard.setOnClickListener(v -> mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0));


        sorahtogo= String.valueOf(2);
        pagetogo=0;


       // parseXML uses gridview and editText, so it must run after both are looked up above.
       parseXML();
        prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The stored position is read on each click, so the latest saved sura and page are used.
        // The id is sent as a String, the same type the grid clicks send.
        fastforward.setOnClickListener(v ->{

            sorahtogo= String.valueOf(prefs.getInt("sorahtogo", 2));
            pagetogo =prefs.getInt("pagenumbertogo",0);
            Intent intent = new Intent(getApplicationContext(), StoryList_Activity.class);

            intent.putExtra("id",sorahtogo);

            intent.putExtra("pagenumbertogo",pagetogo);
            intent.putExtra("fromfafor", "from_fast_forward");
            startActivity(intent);


        });
        // Must be set before any dialog choice, since updatePreferenceValue writes through this
        // field. "START" reads as 0 when no reminder was ever saved.
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        reminderInterval=preferences.getInt("START",0);
        // reminder intervals in minutes; 43200 means no reminder
        int[] reminders ={

                10080

                , 4320, 2880, 1440, 720, 480, 360,
                240, 180, 120, 60, 30, 15,43200




        };

        // 0 (never set) and 43200 (cancelled) both count as having no reminder.
        if (reminderInterval == 43200 || reminderInterval == 0) {
            reminderalarm.setImageResource(R.drawable.addalarm);
        } else {
            reminderalarm.setImageResource(R.drawable.alarmset);
        }
        //now we are getting time from XML resource
        listItems = (getResources().getStringArray(R.array.intervals_item));

        // Converts the stored minutes to a label position. For example, 1440 is at index 3, giving
        // listItems[3]. A stored 0 is not in the table and falls to index 0, but with 0 the dialog
        // shows the no-reminder title, so that label is not shown.
        int index = getArrayIndex(reminders,reminderInterval);

       intervalLabel= listItems[index];





        favorites.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Favorite_Activity.class);
            startActivity(intent);
        });
        // The toast appears first, then the system chooser is opened with a plain-text message.
        shareapp.setOnClickListener(v -> {
            runOnUiThread(()-> {


                Toast.makeText(Category_Activity.this, "مشاركة التطبيق مع الآخرين.", Toast.LENGTH_LONG).show();
            });

            try
            {
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT,"My application name");
                // The message ends with a store link built from this app's own package name.
                String app_url="\nأرشح لك هذا التطبيق للقرآن الكريم"+"\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName()+"\n\n";
                intent.putExtra(Intent.EXTRA_TEXT,app_url);
                startActivity(Intent.createChooser(intent, "choose one"));


            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        });

     // A new dialog is built on each tap. Its title depends on whether a reminder is active, and
     // no item is preselected (-1).
     reminderalarm.setOnClickListener(view -> {
         AlertDialog.Builder builder = new AlertDialog.Builder(Category_Activity.this);
         builder.setCancelable(true);


         if (reminderInterval == 43200 || reminderInterval == 0) {


AppCompatTextView textviewmessage =new AppCompatTextView(this);
              textviewmessage.setText("أريد أن يتم تذكيري بقراءة عشر آيات:");
                 textviewmessage.setPadding(17, 37, 37, 17);
                 textviewmessage.setGravity(Gravity.START);

                 textviewmessage.setTextSize(17);

                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              textviewmessage.setTextColor(getResources().getColor(R.color.black, null));
                 } else {
              textviewmessage.setTextColor(getResources().getColor(R.color.black));
                 }
                 builder.setCustomTitle(textviewmessage);

         } else {



             // When a reminder is active, the title starts with its current label, so the user
             // sees what a new choice will replace.
             String prefix = "التذكير الحالي " + intervalLabel + ".\n\nأريد أن يتم تذكيري بقراءة عشر آيات: ";

             AppCompatTextView textviewmessage =new AppCompatTextView(this);
             textviewmessage.setText(prefix);
             textviewmessage.setPadding(17, 37, 37, 17);
             textviewmessage.setGravity(Gravity.START);

             textviewmessage.setTextSize(17);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                 textviewmessage.setTextColor(getResources().getColor(R.color.black, null));
             } else {
                 textviewmessage.setTextColor(getResources().getColor(R.color.black));
             }
             builder.setCustomTitle(textviewmessage);

         }
         // which indexes both reminders and listItems, so the two must keep the same order and
         // length. For example, which = 10 gives 60 minutes and listItems[10].
         builder.setSingleChoiceItems(listItems, -1, (dialog, which) -> {

           reminderInterval = reminders[(which)];
           intervalLabel = listItems[(which)];

             WorkManager mWorkManager = WorkManager.getInstance();

             // Choosing 43200 cancels the reminder. workRequest is set only after scheduling in
             // this activity instance, so after a restart the else branch runs and cancels by
             // unique name and tag only.
             if (reminderInterval == 43200) {
                 if (isWorkScheduled() && workRequest != null) {
                         WorkManager.getInstance().cancelUniqueWork(uniqueWorkName);
                         WorkManager.getInstance().cancelWorkById(workRequest.getId());
                         WorkManager.getInstance().cancelAllWorkByTag(workTag);
                         WorkManager.getInstance().cancelAllWork();
                         runOnUiThread(() -> {
                             reminderalarm.setImageResource(R.drawable.addalarm);
                             Toast.makeText(Category_Activity.this, "تم الغاء التذكير", Toast.LENGTH_SHORT).show();
                             dialog.dismiss();
                             // Saving 43200 makes the next launch show the add icon and the
                             // no-reminder title.
                             updatePreferenceValue(43200);

                         });
                 } else {
                     WorkManager.getInstance().cancelUniqueWork(uniqueWorkName);
                     WorkManager.getInstance().cancelAllWorkByTag(workTag);
                     runOnUiThread(() -> {
                         reminderalarm.setImageResource(R.drawable.addalarm);
                         Toast.makeText(Category_Activity.this, "تم الالغاء", Toast.LENGTH_SHORT).show();
                         dialog.dismiss();
                         updatePreferenceValue(43200);
                     });


                 }


             } else {



                 // The interval is saved before scheduling, so the icon and label survive a
                 // restart even while the enqueue below is still pending.
                 updatePreferenceValue(reminderInterval);
                 Constraints constraints;
                 // setRequiresDeviceIdle exists only from API 23. Both checks are set to false, so
                 // the reminder is not held back for an idle device or a low battery.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                     constraints = new Constraints.Builder().setRequiresDeviceIdle(false).setRequiresBatteryNotLow(false).build();
                 } else {
                     constraints = new Constraints.Builder().setRequiresBatteryNotLow(false).build();
                 }
                 // The repeat period is the chosen number of minutes. The shortest option, 15, is
                 // the smallest period WorkManager accepts for periodic work.
                 workRequest =
                         new PeriodicWorkRequest.Builder(WorkerforQ.class, reminderInterval, TimeUnit.MINUTES)
                                 .setConstraints(constraints)
                                 .addTag(workTag)
                                 .build();


                 // isWorkScheduled blocks until WorkManager answers. With nothing active, the new
                 // request is enqueued at once under the unique name.
                 if (!isWorkScheduled()) {

                     updatePreferenceValue(reminderInterval);
                     // REPLACE means any work still registered under the same unique name is
                     // dropped in favour of this request.
                     mWorkManager.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
                     runOnUiThread(() -> {
                         reminderalarm.setImageResource(R.drawable.alarmset);
                         Toast.makeText(Category_Activity.this, "سيتم تذكيرك " + intervalLabel + ", تأكد من الضغط على معظم التذكيرات حتى لا يلغي هاتفك التذكير تلقائيا بسبب عدم الأهمية", Toast.LENGTH_LONG).show();
                         Toast.makeText(Category_Activity.this, "سيتم تذكيرك " + intervalLabel + ", تأكد من الضغط على معظم التذكيرات حتى لا يلغي هاتفك التذكير تلقائيا بسبب عدم الأهمية", Toast.LENGTH_LONG).show();
                     });

                 } else {
                     // When a reminder is already active, all work is cancelled first, and the new
                     // request is enqueued 3000 ms later on the timer's thread.
                     WorkManager.getInstance().cancelUniqueWork(uniqueWorkName);
                     WorkManager.getInstance().cancelWorkById(workRequest.getId());
                     WorkManager.getInstance().cancelAllWorkByTag(workTag);
                     WorkManager.getInstance().cancelAllWork();
                    runOnUiThread(()-> Toast.makeText(Category_Activity.this, "تم الغاء التذكير السابق", Toast.LENGTH_SHORT).show());
                     Timer mtimer = new Timer();
                     TimerTask mtask = new TimerTask() {
                         @Override
                         public void run() {
                             updatePreferenceValue(reminderInterval);
                             mWorkManager.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
                             // The TimerTask runs off the main thread, so the icon and toasts must
                             // be posted back to the UI thread.
                             runOnUiThread(() -> {
                                 reminderalarm.setImageResource(R.drawable.alarmset);
                                 Toast.makeText(Category_Activity.this, "تم اضافة تذكير جديد سيتم تذكيرك " + intervalLabel + ", تأكد من الضغط على معظم التذكيرات حتى لا يلغي هاتفك التذكير تلقائيا بسبب عدم الأهمية.", Toast.LENGTH_LONG).show();
                                 Toast.makeText(Category_Activity.this, "تم اضافة تذكير جديد سيتم تذكيرك " + intervalLabel + ", تأكد من الضغط على معظم التذكيرات حتى لا يلغي هاتفك التذكير تلقائيا بسبب عدم الأهمية.", Toast.LENGTH_LONG).show();
                             });
                             // One shot: ending the timer here lets its thread stop.
                             mtimer.cancel();
                         }
                     };
                     // The delay is fixed at 3000 ms, and the task cancels its own timer after the
                     // single run.
                     mtimer.schedule(mtask, 3000);

                 }

                 // The dialog closes right away, before the delayed enqueue in the replace path
                 // has run.
                 dialog.dismiss();
             }
        });

        AlertDialog dialogmesage = builder.create();
        dialogmesage.show();

         // The custom background is applied only from API 23. If that throws, the decor background
         // is tinted instead: a zero RGB multiplier in LightingColorFilter drops the original
         // colour and leaves only the added caitra colour.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             try {
                 Objects.requireNonNull(dialogmesage.getWindow()).setBackgroundDrawableResource(R.drawable.bgwowmod);

             } catch (Exception exception) {
                 exception.printStackTrace();

                 try {
                     Objects.requireNonNull(dialogmesage.getWindow()).getDecorView().getBackground().setColorFilter(new
                             LightingColorFilter(0xFF000000,
                             getResources().getColor(R.color.caitra, null)));
                 } catch (Exception exx) {
                     exx.printStackTrace();
                 }
             }


         }


     });

        // One icon both shows and hides the panel, and its image flips to signal the next action.
        bottomPanelToggle.setOnClickListener(v -> {

            if( bottomPanel.getVisibility()==View.VISIBLE) {

                bottomPanel.setVisibility(View.GONE);
                bottomPanelToggle.setImageResource(R.drawable.meantafseeron);

            }
            else
            {
                bottomPanel.setVisibility(View.VISIBLE);
                bottomPanelToggle.setImageResource(R.drawable.meantafseeroff);

            }


        });

        // If the lexicon app is installed it is launched and the panel closes. Otherwise its store
        // page opens through the market scheme, falling back to the web store URL when no app
        // handles that scheme.
        lexicon.setOnClickListener(v -> {

            if(appInstalledOrNot("com.jp5.indexedlexicon")) {

                Intent intent = getPackageManager().getLaunchIntentForPackage("com.jp5.indexedlexicon");
                startActivity(intent);
                bottomPanel.setVisibility(View.GONE);
                bottomPanelToggle.setImageResource(R.drawable.meantafseeron);
            }
            else
            {
                final String appPackageName =  "com.jp5.indexedlexicon" ;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                try {
                    startActivity(intent);
                }
                catch (Exception e) {

                    try {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        startActivity(intent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    e.printStackTrace();
                }

            }
        });
        // Same launch-or-store flow as the lexicon link, for the quran words package.
        quranwords.setOnClickListener(v -> {

            if(appInstalledOrNot("com.jp2.quranwords.quranwords")) {

                Intent intent = getPackageManager().getLaunchIntentForPackage("com.jp2.quranwords.quranwords");
                startActivity(intent);
                bottomPanel.setVisibility(View.GONE);
                bottomPanelToggle.setImageResource(R.drawable.meantafseeron);

            }
            else
            {
                final String appPackageName = "com.jp2.quranwords.quranwords";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                try {
                    startActivity(intent);
                }
                catch (Exception e) {

                    try {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        startActivity(intent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * getPackageInfo throws when the package is absent. Any exception here is reported as not
     * installed.
     */
    private  boolean appInstalledOrNot(String packagename){
        PackageManager packageManager = getPackageManager();

        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;


        } catch (Exception ex) {
            ex.printStackTrace();
        return false;

        }
    }


    /**
     * This method is for parsing the "category.xml" file.
     */
    private void parseXML() {


        // The SAX reader streams category.xml from the assets into Category_XMLHandler, whose
        // collected list becomes itemsList.
        try {

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            Category_XMLHandler dataHandler = new Category_XMLHandler();
            xr.setContentHandler(dataHandler);
            InputSource inputSource = new InputSource(getAssets().open("category.xml"));
            xr.parse(inputSource);
            itemsList = dataHandler.getItemsList();
        }

        catch (Exception e) {
            e.printStackTrace();
        }

       // Runs even when parsing failed, so the adapter can receive a null list on the first call.
       adaptercategory = new Category_Adapter(Category_Activity.this, itemsList);
        gridview.setNumColumns(2);
        gridview.setAdapter(adaptercategory);

        // The position maps straight into itemsList, because this listener is active only while
        // the grid shows the unfiltered list.
        gridview.setOnItemClickListener((parent, v, position, id) -> {
            category = itemsList.get(position);
            String sId = category.getCatId();
            Intent intent = new Intent(getApplicationContext(), StoryList_Activity.class);
            intent.putExtra("id",sId);
            startActivity(intent);
        });

        // The watcher is attached once, here. Each text change replaces both the adapter and the
        // click listener, so positions always match the list on screen.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // resultList and catids fill in step, so position n in the filtered grid maps to
                // catids.get(n).
                List<Item_Category> resultList = new ArrayList<>();
                List<String> catids = new ArrayList<>();
                // The full list comes back when the box is empty; any other text filters it.
                if(editText.getText()!=null &&
                        editText.getText().toString().equals("")){

                    // An empty box restores the full list and puts back the listener that indexes
                    // itemsList.
                    adaptercategory = new Category_Adapter(Category_Activity.this, itemsList);
                    gridview.setAdapter(adaptercategory);

                    gridview.setOnItemClickListener((parent, v, position, id) -> {

                        category = itemsList.get(position);
                        String sId = category.getCatId();
                        Intent intent = new Intent(getApplicationContext(), StoryList_Activity.class);
                        intent.putExtra("id",sId);
                        startActivity(intent);
                    });

                }









                else
                {

                    for (int i = 0; i < itemsList.size() ; i++) {

                        // A plain substring match on the category name, so typing any part of a
                        // name keeps that category. With no match the grid is left empty.
                        if (itemsList.get(i).getCatName()
                                .contains(s.toString())) {


                            resultList.add(itemsList.get(i));
                            category = itemsList.get(i);
                            String sId = category.getCatId();
                            catids.add(sId);

                        }
                    }



                    adaptercategory = new Category_Adapter(Category_Activity.this, resultList);
                    gridview.setAdapter(adaptercategory);

                    // Positions here refer to the filtered list, so the id comes from catids and
                    // not from itemsList.
                    gridview.setOnItemClickListener((parent, v, position, id) -> {

                        Intent intent = new Intent(getApplicationContext(), StoryList_Activity.class);
                        intent.putExtra("id",catids.get(position));
                        startActivity(intent);
                    });

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A second press within 2000 ms closes every activity of this task. A first press closes the
     * tafseer panel if open, then closes the search bar if visible, and otherwise shows the exit
     * hint.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce){
            finishAffinity();
            super.onBackPressed();
            return;
        }
        if( bottomPanel.getVisibility()==View.VISIBLE) {

            bottomPanel.setVisibility(View.GONE);
            bottomPanelToggle.setImageResource(R.drawable.meantafseeron);

        }

        // Set even when the press only closed the search bar, so another press within 2000 ms
        // exits.
        this.doubleBackToExitPressedOnce = true;
        if(searchBar.getVisibility()==View.VISIBLE) {

            searchBar.setVisibility(View.GONE);
                    editText.setText("");
            mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);



        }
        else {

            Toast.makeText(this, "اضغط مرتين لإنهاء التطبيق", Toast.LENGTH_SHORT).show();
        }
        // After 2000 ms the flag clears, and a later press starts the two-press sequence again.
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> doubleBackToExitPressedOnce = false,
                        2000);
    }

    /**
     * The tag and the unique name identify the reminder work; cancelling and status queries all
     * use these two values.
     */
    private final String workTag="ReadTask";
    private final String uniqueWorkName="taskread";
    private String[] listItems;
    String intervalLabel=null;
    /**
     * Holds the last request built in this instance, and its id is used when cancelling. It is
     * null until a reminder is scheduled here.
     */
    PeriodicWorkRequest workRequest;
  /**
   * statuses.get() blocks the calling thread, here the dialog's click thread, until WorkManager
   * answers. running is reassigned on each pass, so the final entry's state decides the result,
   * and an empty list gives false.
   */
  private boolean isWorkScheduled() {
      ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance().getWorkInfosByTag(workTag);
      try {
          boolean running = false;
          List<WorkInfo> workInfoList = statuses.get();
          for (WorkInfo workInfo : workInfoList) {
              WorkInfo.State state = workInfo.getState();
              // The non-short-circuit | evaluates both comparisons and gives the same result as
              // ||.
              running = state == WorkInfo.State.RUNNING | state == WorkInfo.State.ENQUEUED;
          }

          return running;
      }

      catch (ExecutionException | InterruptedException e) {
          e.printStackTrace();
          return false;
      }
  }
    SharedPreferences preferences;
    /**
     * Minutes between reminders, loaded in onCreate and changed by the dialog. 0 and 43200 mean
     * none.
     */
    int reminderInterval;

    /**
     * apply() writes in the background, and onCreate reads this value back from "START" on the
     * next launch.
     */
    final  void  updatePreferenceValue(int interval){
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("START",interval);
        editor.apply();




    }

    /**
     * Returns the index of the first match, or 0 when the value is absent. The stored default 0 is
     * not in the table, so it maps to index 0, the first label. Example: 60 is at index 10, so
     * intervalLabel becomes listItems[10].
     */
    public int getArrayIndex(int[] arr,int value) {

        int k=0;
        // The loop stops at the first match, so a duplicate value would always resolve to its
        // earliest position.
        for(int i=0;i<arr.length;i++){

            if(arr[i]==value){
                k=i;
                break;
            }
        }
        return k;
    }
}
