/*
 * Lists the stories of one category and opens StoryDetail_Activity for a chosen one. The intent's
 * "id" names the asset categoryitem_<id>.xml, which parseXML reads with StoryList_XMLHandler to
 * fill the list view and build five parallel string arrays (ids, titles, descriptions, share
 * texts, images). Every detail intent carries these arrays, with the chosen story's id as
 * POSITION. Some extras skip the list: fast-forward and splash arrivals open a detail at once and
 * finish this screen, while a rewind from details opens the first story and keeps this one.
 */
package org.caltavex.quran_syntax;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class StoryList_Activity extends AppCompatActivity {

    private ListView listView;
    SharedPreferences prefs;
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Set before super.onCreate and setContentView; the keyboard starts hidden and the search
        // field is taken out of the layout with GONE.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                window.setNavigationBarColor(this.getResources().getColor(R.color.cai,null));
            else {
                window.setNavigationBarColor(this.getResources().getColor(R.color.cai));
            }
        }
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        setContentView(R.layout.storylist_activity);
        listView = findViewById(R.id.listView1);
        final AppCompatEditText searchedittext = findViewById(R.id.edit_search);
        searchedittext.requestFocusFromTouch();
        searchedittext.setVisibility(View.GONE);
        final AppCompatImageView img_backicon =  findViewById(R.id.img_backicon);
        // The lists must exist before parseXML, which appends one entry per story to each.
        allListStorylisid = new ArrayList<>();


        allListStorylisttitle = new ArrayList<>();
        allListStorylistdes = new ArrayList<>();
        allListStorylistShare = new ArrayList<>();
        AllListStoryimage = new ArrayList<>();

        // Zero-length starting arrays; parseXML's toArray calls replace them with arrays sized to
        // the lists.
        allArrayStorylisid = new String[(allListStorylisid.size())];
        allArrayStorylisttitle = new String[(allListStorylisttitle.size())];
        allArrayStorylistdes = new String[(allListStorylistdes.size())];
        allArrayStorylistShare = new String[(allListStorylistShare.size())];
        allArrayStoryimage = new String[(AllListStoryimage.size())];
        prefs = getSharedPreferences("mypref", MODE_PRIVATE);

        final Intent intent = getIntent();
        // Read before parseXML, which builds the asset file name from it.
        id = intent.getStringExtra("id");

        String fromDetails = intent.getStringExtra("FromDetailsActivity");
        String transition = intent.getStringExtra("Trans");
        String fromSplash = intent.getStringExtra("FromSplash");
        int pagenumber2go = intent.getIntExtra("pagenumbertogo",0);
        String fastForward = intent.getStringExtra("fromfafor");

        // Parsing runs before every redirect below, since each one reads itemsListstorylist and
        // the filled arrays.
        parseXML();
        // Idnumber stays 0 when no id extra is present; a non-numeric id throws
        // NumberFormatException.
        if (id!=null) {
            Idnumber = Integer.parseInt(id);
        }

        // Fast forward opens the story at list position pagenumbertogo (default 0), so 3 opens the
        // fourth story. It then finishes, so back does not return to this list.
        if (fastForward!=null && fastForward.equals("from_fast_forward")) {
            story = itemsListstorylist.get(pagenumber2go);
            // POSITION is the story's own story_id from the XML, not its index in the list.
            final int Position = Integer.parseInt(story.getStoryId());

            final Intent intent2 = new Intent(StoryList_Activity.this, StoryDetail_Activity.class);
            intent2.putExtra("POSITION", Position);
            intent2.putExtra("StoryId", allArrayStorylisid);
            intent2.putExtra("StoryTitle", allArrayStorylisttitle);
            intent2.putExtra("StoryDes", allArrayStorylistdes);
            intent2.putExtra("StoryShare", allArrayStorylistShare);
            intent2.putExtra("StoryImage", allArrayStoryimage);
            intent2.putExtra("IdNumber",Idnumber);
            intent2.putExtra("fastforward","Fast_Forward");
            startActivity(intent2);
            finish();

        }

        // The splash screen's first launch arrives here with id 47 and goes straight to the first
        // story of that category.
        if (fromSplash !=null && fromSplash.equals("From_Splash_Activity")) {
            story = itemsListstorylist.get(0);
            final int Position = Integer.parseInt(story.getStoryId());

            final Intent intent2 = new Intent(StoryList_Activity.this, StoryDetail_Activity.class);
            intent2.putExtra("POSITION", Position);
            intent2.putExtra("StoryId", allArrayStorylisid);
            intent2.putExtra("StoryTitle", allArrayStorylisttitle);
            intent2.putExtra("StoryDes", allArrayStorylistdes);
            intent2.putExtra("StoryShare", allArrayStorylistShare);
            intent2.putExtra("StoryImage", allArrayStoryimage);
            intent2.putExtra("IdNumber",Idnumber);
            intent2.putExtra("fromsplash","From_Splash");
            startActivity(intent2);
            finish();

        }


        // Rewind opens the first story, passing "toright" when Trans is "right", "toleft" for any
        // other Trans value and nothing when Trans is absent. This screen is not finished, so back
        // returns to the list.
        if (fromDetails !=null && fromDetails.equals("From_This_Activity_Rewind")) {
            story = itemsListstorylist.get(0);
            final int Position = Integer.parseInt(story.getStoryId());
            final Intent intent2 = new Intent(StoryList_Activity.this, StoryDetail_Activity.class);
            intent2.putExtra("POSITION", Position);
            intent2.putExtra("StoryId", allArrayStorylisid);
            intent2.putExtra("StoryTitle", allArrayStorylisttitle);
            intent2.putExtra("StoryDes", allArrayStorylistdes);
            intent2.putExtra("StoryShare", allArrayStorylistShare);
            intent2.putExtra("StoryImage", allArrayStoryimage);
            intent2.putExtra("IdNumber",Idnumber);
            if (transition !=null) {
                if (transition.equals("right")) {
                    intent2.putExtra("Towhere","toright");
                } else {
                    intent2.putExtra("Towhere","toleft");
                }
            }
            startActivity(intent2);


        }

        img_backicon.setOnClickListener(v -> onBackPressed());


        // A tap saves the category id as "sorahtogo" and the tapped position as "pagenumbertogo"
        // in "mypref". The second name is the same as the intent extra that the fast-forward
        // branch reads. The tap then opens that story's detail.
        listView.setOnItemClickListener((parent, clickedView, position, rowId) -> {

           story = itemsListstorylist.get(position);
            final int Position = Integer.parseInt(story.getStoryId());
            prefs.edit().putInt("sorahtogo",Integer.parseInt(id)).apply();
            prefs.edit().putInt("pagenumbertogo",position).apply();
                    final Intent intent1 = new Intent(StoryList_Activity.this, StoryDetail_Activity.class);
                    intent1.putExtra("POSITION", Position);
                    intent1.putExtra("StoryId", allArrayStorylisid);
                    intent1.putExtra("StoryTitle", allArrayStorylisttitle);
                    intent1.putExtra("StoryDes", allArrayStorylistdes);
                    intent1.putExtra("StoryShare", allArrayStorylistShare);
                    intent1.putExtra("StoryImage", allArrayStoryimage);
                    intent1.putExtra("IdNumber", Idnumber);
                    startActivity(intent1);



            });




    }

    /**
     * Généré quand la demande de se fermer est envoyée à l'activité.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Méthode qui permet d'ajouter des objets dans la liste et de charger
     * les données du fichier XML dans le ListView.
     */
    private void parseXML() {
        // First step create the XML reader from the list items called  parseXML
        try {
            // Create handler to handle XML Tags extends DefaultHandler

            // Get the factory, create a parser, and then create a
            // reader out of it
            final SAXParserFactory spf = SAXParserFactory.newInstance();
            final SAXParser sp = spf.newSAXParser();
            final XMLReader xr = sp.getXMLReader();
            // Create an instance of our handler

            final StoryList_XMLHandler myxmlhandler = new StoryList_XMLHandler();
            // Assign our handler to teh XMLReader
            xr.setContentHandler(myxmlhandler);
            // get our data from the assets

            final InputStream ims = getAssets().open(
                    "categoryitem_" + id + ".xml");
            // Perform the synchronous parse. (SAX PARSER)
            xr.parse(new InputSource(ims));
            // Replaces the list only on success. If opening or parsing throws, the list keeps its
            // earlier value, which is empty from its initializer on first use, and the adapter
            // shows no rows.
            itemsListstorylist = myxmlhandler.getItemsList();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each pass appends one story to all five lists and copies each list into its array.
        // toArray allocates a new array when the given one is too small, so with three stories the
        // arrays grow to lengths 1, 2 and 3, and index i is the same story in all five.
        for (int i = 0; i < itemsListstorylist.size(); i++) {
            story = itemsListstorylist.get(i);
            allListStorylisid.add(story.getStoryId());
            allArrayStorylisid = allListStorylisid
                    .toArray(allArrayStorylisid);
            allListStorylisttitle.add(story.getStoryTitle());
            allArrayStorylisttitle = allListStorylisttitle
                    .toArray(allArrayStorylisttitle);
            allListStorylistdes.add(story.getStoryDes());
            allArrayStorylistdes = allListStorylistdes
                    .toArray(allArrayStorylistdes);
            allListStorylistShare.add(story.getStoryShare());
            allArrayStorylistShare = allListStorylistShare
                    .toArray(allArrayStorylistShare);
            AllListStoryimage.add(story.getStoryImage());
            allArrayStoryimage = AllListStoryimage
                    .toArray(allArrayStoryimage);
        }

        // The adapter gets the same list that the click listener indexes, so a tapped row's
        // position selects the matching story.
        final StoryList_Adapter adapter = new StoryList_Adapter(
                StoryList_Activity.this, R.layout.storylist_item,
                itemsListstorylist);
        listView.setAdapter(adapter);



    }

    // Declare the members here
    private Item_StoryList story;
    /**
     * Starts empty so parseXML's loop and the adapter still work when parsing fails.
     */
    private ArrayList<Item_StoryList> itemsListstorylist = new ArrayList<>();
    /**
     * Per-field accumulators, filled in story order by parseXML.
     */
    private ArrayList<String> allListStorylisid;
    private ArrayList<String> allListStorylisttitle;
    private ArrayList<String> allListStorylistdes;
    private ArrayList<String> allListStorylistShare;
    private ArrayList<String> AllListStoryimage;
    /**
     * Array copies of those lists, sent as intent extras; all five share indexes.
     */
    private String[] allArrayStorylisid;
    private String[] allArrayStorylisttitle;
    private String[] allArrayStorylistdes;
    private String[] allArrayStorylistShare;
    private String[] allArrayStoryimage;

    private String id;
    /**
     * Category id as a number, sent to detail screens as IdNumber.
     */
    private int Idnumber;

}
