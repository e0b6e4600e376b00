/*
 * Binds a list of Item_Category objects to list rows. getView inflates R.layout.category_item only
 * when no recycled row is offered, keeps a ViewHolder in the row's tag, and writes each category
 * name centered into text_cattitle. The list given to the constructor goes to the superclass and
 * is also kept here by reference.
 */
package org.caltavex.quran_syntax;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class Category_Adapter extends ArrayAdapter<Item_Category> {

    private final Activity activity;
    private final List<Item_Category> items;

    private final int row;

    public static class ViewHolder {
        AppCompatTextView txt_category;
    }

    Category_Adapter(Activity activity, List<Item_Category> list) {
        super(activity, R.layout.category_item, list);
        this.activity = activity;
        row = R.layout.category_item;
        items = list;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        // A null view means there is no row to recycle, so a fresh row is inflated and gets a new
        // holder in its tag. Otherwise the holder stored earlier is taken back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(row, null);

            holder = new ViewHolder();
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }

        if (items != null) {

            // Skips filling when the position is past the end. For example, position 3 with a
            // three-item list gives 4 <= 3, which is false, so the row is returned as inflated.
            if ((position + 1) <= items.size()) {

                Item_Category objBean = items.get(position);

                // The text view is looked up again on every bind, so the holder field is refreshed
                // each call rather than relied on from inflation.
                holder.txt_category = rowView.findViewById(R.id.text_cattitle);

                holder.txt_category.setText(objBean.getCatName());
                holder.txt_category.setGravity(Gravity.CENTER);
            }
        }
        return rowView;
    }
}
