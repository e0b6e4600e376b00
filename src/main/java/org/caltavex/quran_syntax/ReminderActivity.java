/*
 * Shows one randomly chosen reminder story full screen. onCreate picks an asset XML file from the
 * xmlss_forreminder string array, parses it with RemXMLHandler, shuffles the items and displays
 * one story's title and body. The body's script style comes from the "khatt" key in "katpref" and
 * its size from "textsize" in "mypref". After that, the style buttons and the plus and minus
 * buttons change only the on-screen view, through the shared Storydesc and textSize fields.
 * Pausing, going back or being destroyed ends the whole process.
 */
package org.caltavex.quran_syntax;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.stream.IntStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ReminderActivity extends AppCompatActivity {

    private AppCompatTextView Storydesc;
    /**
     * Set only when parsing succeeds; onCreate returns before reading it otherwise.
     */
    private ArrayList<Item_StoryReminder> itemsListstorylist;
    /**
     * Body size in sp: loaded from preferences in onCreate, then moved one step per tap by plus
     * and minus, which keep it between 11 and 51 when it starts in that range.
     */
    private int textSize = 21;
    SharedPreferences Khatprefs;
    SharedPreferences prefs;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colours the navigation bar with R.color.cai; from API 23 the getColor overload that
        // takes a theme is used, and older versions use the one-argument form.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                window.setNavigationBarColor(this.getResources().getColor(R.color.cai,null));
            else {
                window.setNavigationBarColor(this.getResources().getColor(R.color.cai));
            }
        }
        setContentView(R.layout.activity_reminder);

        final AppCompatImageView plusicon = findViewById(R.id.plus);
        final AppCompatImageView minusicon = findViewById(R.id.minus);
        final AppCompatTextView khattothmani = findViewById(R.id.khattothmani);
        final AppCompatTextView khattimlaee = findViewById(R.id.khattimlaee);
        final AppCompatTextView textstorytitle = findViewById(R.id.text_storytitle);
        Storydesc = findViewById(R.id.textView);

        Khatprefs = getSharedPreferences("katpref",MODE_PRIVATE);
        prefs = getSharedPreferences("mypref", MODE_PRIVATE);

        // Only arr.length is read below, and it is 10 in both branches, so it caps the index range
        // in the odd case.
        int[] arr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            arr = IntStream.rangeClosed(2,11).toArray();
        } else {
            arr = new int[10];
            int j = 2;
            for (int i = 2; i < 10 ; i++) {
                arr[i] = j;
                j++;
            }
        }

        // Random index between 0 and 9
        int num = new Random().nextInt(10);
        // Weighted pick: of the ten entries only 1 and 5 are odd, so two draws in ten take the odd
        // branch. For example, num = 5 gives 5, which is odd, so the file index is limited to 0–9;
        // num = 3 gives 4, which is even, so any entry of reminderFiles may be chosen.
        int randomRawBellAyahs[] = {1, 2, 2, 4, 4, 5, 6, 6, 8, 8};
        int selectedRawIndex = randomRawBellAyahs[num];
        final String[] reminderFiles = getResources()
                .getStringArray(R.array.xmlss_forreminder);
        String xmlToOpen;
        if (isOdd(selectedRawIndex)) {
            xmlToOpen = reminderFiles[new Random().nextInt(arr.length)];
        }else {
            xmlToOpen = reminderFiles[new Random().nextInt(reminderFiles.length)];
        }
        try {
            // Create handler to handle XML Tags (extends DefaultHandler)
            final SAXParserFactory spf = SAXParserFactory.newInstance();
            final SAXParser sp = spf.newSAXParser();
            final XMLReader xr = sp.getXMLReader();
            final RemXMLHandler handler = new RemXMLHandler();
            xr.setContentHandler(handler);
            // The asset is parsed synchronously on the main thread, and the handler's getItemsList
            // supplies the items afterwards.
            xr.parse(new InputSource(getAssets().open(xmlToOpen)));
            itemsListstorylist = handler.getItemsList();
        } catch (Exception e) {
            // Any failure in creating the parser, opening the asset or parsing shows a long toast
            // with a fixed message and returns, so no text is filled in and no button gets a
            // listener.
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(ReminderActivity.this,"يوجد مشكلة غير معروفة في التطبيق حاول اعادة تحميله او راسل المبرمج عن طريق الايميل developer@mail.example",Toast.LENGTH_LONG).show());
            return;
        }

        // The chosen item is held in a final local so the button listeners below keep showing the
        // same story.
        Collections.shuffle(itemsListstorylist);

            Random ran = new Random();
            //nextInt returns a number between 0 and size-1
            int num2 = ran.nextInt(itemsListstorylist.size());
            final Item_StoryReminder item = itemsListstorylist.get(num2);

            textstorytitle.setText(item.getStoryTitle());
            textstorytitle.setGravity(Gravity.CENTER);

            // Any stored value other than "imlaeeview", including the default "othmaniview",
            // selects the Othmani branch.
            String readkhat =  Khatprefs.getString("khatt", "othmaniview");
            final Typeface othmaniTypeface = ResourcesCompat.getFont(ReminderActivity.this, R.font.othmani);
            final Typeface amiriTypeface = ResourcesCompat.getFont(ReminderActivity.this, R.font.amiribold);
            if (readkhat != null) {
                if (readkhat.equals("imlaeeview")) {
                    try {
                        // Imlaee style shows the story_share text in Amiri bold with 1.3 line
                        // spacing; the other branch shows story_des in the Othmani font with 1.1
                        // spacing.
                        Storydesc.setText(item.getStoryShare());
                        textSize = prefs.getInt("textsize", 21);
                        Storydesc.setTypeface(amiriTypeface);
                        Storydesc.setTextSize(textSize);
                        Storydesc.setTextColor( Color.parseColor("#061139"));
                        Storydesc.setLineSpacing(1.0f, 1.3f);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {

                        Storydesc.setText(item.getStoryDes());
                        textSize = prefs.getInt("textsize", 21);
                        Storydesc.setTypeface(othmaniTypeface);
                        Storydesc.setTextSize(textSize);
                        Storydesc.setTextColor( Color.parseColor("#061139"));
                        Storydesc.setLineSpacing(1.0f, 1.1f);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // The style buttons swap text, font and spacing as the branches above do, but leave
            // textSize unchanged and do not write the choice to preferences, so the next launch
            // still uses the stored style.
            khattothmani.setOnClickListener(v -> runOnUiThread(() -> {
                try {
                    Storydesc.setText(item.getStoryDes());
                    Storydesc.setTypeface(othmaniTypeface);
                    Storydesc.setTextColor( Color.parseColor("#061139"));
                    Storydesc.setLineSpacing(1.0f, 1.1f);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }));
            khattimlaee.setOnClickListener(v -> runOnUiThread(() -> {
                try {
                    Storydesc.setText(item.getStoryShare());
                    Storydesc.setTypeface(amiriTypeface);
                    Storydesc.setTextColor( Color.parseColor("#061139"));
                    Storydesc.setLineSpacing(1.0f, 1.3f);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }));

            // While below 51 each tap adds one and toasts the new value: 50 becomes 51, and a
            // further tap shows the limit message instead. setTextSize runs in both cases.
            plusicon.setOnClickListener(v -> runOnUiThread(() -> {
                if (textSize < 51) {
                    SingleToast.show(ReminderActivity.this, String.valueOf(++textSize));
                } else {
                    SingleToast.show(ReminderActivity.this, "لا يمكن تكبير الخط أكثر من ذلك");
                }
                Storydesc.setTextSize(textSize);
            }));
            // Mirror of plus with a floor of 11: 12 becomes 11, and later taps keep 11 and show
            // the limit message.
            minusicon.setOnClickListener(v -> runOnUiThread(() -> {
                if (textSize > 11) {
                    SingleToast.show(ReminderActivity.this,String.valueOf(--textSize));
                } else {
                    SingleToast.show(ReminderActivity.this, "لا يمكن تصغير الخط أكثر من ذلك");
                }
                Storydesc.setTextSize(textSize);
            }));

        }

    /**
     * Keeps only the latest toast: the static mToast is cancelled before a new one is shown, so
     * rapid size taps replace the previous number instead of queueing.
     */
    private static class SingleToast {
        private static Toast mToast;
        static void show(final Context context, final String text) {
            if (mToast != null) mToast.cancel();
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    /**
     * Runs when the system delivers a configuration change to this activity. Landscape hides the
     * status and navigation bars through the insets controller on API 30 and above, or sets
     * FLAG_LAYOUT_NO_LIMITS below that; portrait shows both bars again on API 30 and above.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        // NoSuchMethodError is caught with Exception so that a missing
                        // getInsetsController at run time is only logged.
                        final WindowInsetsController controller = getWindow().getInsetsController();
                        runOnUiThread(() -> {
                            if (controller != null) {
                                controller.hide(WindowInsets.Type.statusBars());
                                controller.hide(WindowInsets.Type.navigationBars());
                            }
                        });
                    } catch (Exception | NoSuchMethodError e) {
                        e.printStackTrace();
                    }
                } else {
                    runOnUiThread(() -> getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The content is already set, so the request throws; catching it here still lets
                // the bars be shown below.
                runOnUiThread(() -> {
                    try {
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        final WindowInsetsController controller = getWindow().getInsetsController();
                        runOnUiThread(() -> {
                            if (controller != null) {
                                controller.show(WindowInsets.Type.statusBars());
                                controller.show(WindowInsets.Type.navigationBars());
                            }
                        });
                    } catch (Exception | NoSuchMethodError e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back, pause and destroy all finish the activity and then end the whole process with
     * System.exit(0).
     */
    @Override
    public void onBackPressed() {
        finish();
        System.exit(0);
        super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        finish();
        System.exit(0);
        super.onDestroy();
    }
    /**
     * Pausing includes another activity coming to the front or the screen turning off, and each of
     * these closes the app here.
     */
    @Override
    public void onPause() {
        finish();
        System.exit(0);
        super.onPause();
    }
    /**
     * Decides parity by flipping a flag num times: 5 flips leave it true, 4 leave it false, and 0
     * returns false. Here it only receives the values 1 to 8 from the table in onCreate.
     */
    public boolean isOdd(int num)
    {
        boolean odd = false;
        for (int i = 0; i != num; ++i) odd = !odd;
        return odd;
    }
}
