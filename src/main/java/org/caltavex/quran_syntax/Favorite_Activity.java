/*
 * Shows the saved favorites from DatabaseHandler in a list and opens StoryDetail_Activity for a
 * tapped entry. The list and the empty-state text are set in onCreate and again in onResume, so
 * coming back from another screen shows added or removed favorites. onResume also builds parallel
 * string arrays from the same rows. The click handler sends these arrays together with the tapped
 * row's sid, so it depends on the onResume that the lifecycle runs before the user can tap.
 */
package org.caltavex.quran_syntax;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class Favorite_Activity extends AppCompatActivity {
    private ListView listfavo;
    private Pojo pojoitem;
    /**
     * Parallel arrays rebuilt in onResume. Index i of each holds the matching field of allData row
     * i.
     */
    private String[] allArrayStorylisid;
    private String[] allArrayStorylisttitle;
    private String[] allArrayStorylistdes;
    private String[] allArrayStoryimage;

    private String[] allArrayStorylistShare;

    private List<Pojo> allData;
    private Favorite_Adapter favo_adapter;
    private DatabaseHandler db;
    private AppCompatTextView txt_no;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the window draws the system bar backgrounds so the navigation bar
        // color can be set. From Marshmallow on, the getColor overload that takes a theme is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setNavigationBarColor(getResources().getColor(R.color.cai, null));

            } else {
                window.setNavigationBarColor(getResources().getColor(R.color.cai));

            }


        }

        setContentView(R.layout.favorite_activity);

        db = new DatabaseHandler(getApplicationContext());

        txt_no = findViewById(R.id.text_no_fav);
        listfavo = findViewById(R.id.listView_fav);

        AppCompatImageView img_back = findViewById(R.id.img_backicon);

        allData = db.getAllData();
        // An empty table clears the adapter and shows the no-favorites text in place of the list.
        if (allData.size() == 0) {
            listfavo.setAdapter(null);
            txt_no.setVisibility(View.VISIBLE);
        } else {
            favo_adapter = new Favorite_Adapter(this, R.layout.storylist_item, allData);
            listfavo.setAdapter(favo_adapter);
            txt_no.setVisibility(View.GONE);
        }
        img_back.setOnClickListener(view -> onBackPressed());

        listfavo.setOnItemClickListener((adapterView, view, position, l) -> {
            pojoitem = allData.get(position);
            // POSITION carries the stored sid parsed as an integer, not the tapped list position.
            // A sid that is not numeric throws NumberFormatException here.
            int pos = Integer.parseInt(pojoitem.getSId());
            Intent i = new Intent(Favorite_Activity.this, StoryDetail_Activity.class);
            i.putExtra("POSITION", pos);
            i.putExtra("StoryId", allArrayStorylisid);
            i.putExtra("StoryTitle", allArrayStorylisttitle);
            i.putExtra("StoryDes", allArrayStorylistdes);
            i.putExtra("StoryShare", allArrayStorylistShare);

            i.putExtra("StoryImage", allArrayStoryimage);
            i.putExtra("isFromFavAct", true);
            startActivity(i);

        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The query is repeated so that changes made on other screens appear when this one returns
        // to the front.
        allData = db.getAllData();
        if (allData.size() == 0) {
            listfavo.setAdapter(null);
            txt_no.setVisibility(View.VISIBLE);
        } else {
            favo_adapter = new Favorite_Adapter(this, R.layout.storylist_item, allData);
            listfavo.setAdapter(favo_adapter);
            txt_no.setVisibility(View.GONE);
        }

        ArrayList<String> storyid = new ArrayList<>();
        ArrayList<String> storytitle = new ArrayList<>();
        ArrayList<String> storydes = new ArrayList<>();
        ArrayList<String> storyshare = new ArrayList<>();

        ArrayList<String> storyimage = new ArrayList<>();
        // The arrays start with length zero. Each toArray call below then finds its array one
        // element too short and returns a new one sized to the list. For example, after three rows
        // each array has length 3, and with no rows they stay empty.
        allArrayStorylisid = new String[storyid.size()];
        allArrayStorylisttitle = new String[storytitle.size()];
        allArrayStorylistdes = new String[storydes.size()];
        allArrayStorylistShare = new String[storyshare.size()];

        allArrayStoryimage = new String[storyimage.size()];

        // Rows are copied in the order getAllData returned them, so index i in every array refers
        // to the same favorite.
        for (int i = 0; i < allData.size(); i++) {
            pojoitem = allData.get(i);
            storyid.add(pojoitem.getSId());
            allArrayStorylisid = storyid.toArray(allArrayStorylisid);

            storytitle.add(pojoitem.getSTitle());
            allArrayStorylisttitle = storytitle.toArray(allArrayStorylisttitle);

            storydes.add(pojoitem.getSDes());
            allArrayStorylistdes = storydes.toArray(allArrayStorylistdes);

            storyimage.add(pojoitem.getSImg());
            allArrayStoryimage = storyimage.toArray(allArrayStoryimage);

            storyshare.add(pojoitem.getSShare());
            allArrayStorylistShare = storyshare.toArray(allArrayStorylistShare);

        }


    }


}
