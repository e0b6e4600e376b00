/*
 * Adapts the list of favorite Pojo rows to a ListView. getView inflates the layout resource given
 * by the caller for a new row, keeps a ViewHolder in the row's tag for recycling, and writes each
 * entry's title centered into text_storylistname. Any layout passed in must therefore contain a
 * view with that id.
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

public class Favorite_Adapter extends ArrayAdapter<Pojo> {

    private final Activity activity;
    private final List<Pojo> itemsfavorite;

    private final int row;

    public static class ViewHolder {
        AppCompatTextView txt_favcategory;
    }

    Favorite_Adapter(Activity activity, int resourceId, List<Pojo> list) {
        super(activity, resourceId, list);
        this.activity = activity;
        this.row = resourceId;
        itemsfavorite = list;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        // With no recycled view, a new row and holder are created. A recycled row brings its
        // holder back through the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(row, null);

            holder = new ViewHolder();
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }

        if (itemsfavorite != null) {

            // Positions beyond the list size leave the row as inflated. For example, position 5
            // with 5 items fails 6 <= 5.
            if ((position + 1) <= itemsfavorite.size()) {

                Pojo objBean = itemsfavorite.get(position);

                // The view is looked up on every bind, so the holder only carries it for this
                // call.
                holder.txt_favcategory = rowView.findViewById(R.id.text_storylistname);

                holder.txt_favcategory.setText(objBean.getSTitle());
                holder.txt_favcategory.setGravity(Gravity.CENTER);
            }
        }
        return rowView;
    }


}
