package org.caltavex.quran_syntax;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Shows each story's title, centered, one per row.
 */
public class StoryList_Adapter extends ArrayAdapter<Item_StoryList> {
        // Declare the fields here
        private final Activity activity;
        private final List<Item_StoryList> items;
        private final int row;

    /**
     * Le constructeur de la classe.
     * @param act       le contexte
     * @param rowResId  la ressource xml
     * @param objects   la liste des éléments
     */

        StoryList_Adapter(final Activity act, final int rowResId,
                          final List<Item_StoryList> objects) {
            super(act, rowResId, objects);
            this.activity = act;
            this.row = rowResId;
        // Keeps the same list object that was passed to super, not a copy.
        this.items = objects;
        }

    /**
     * Elle appelle pour chaque cellule de tableau et tracée la ressource. / l'adaptateur
     * @param position      la position de curseur dans la liste
     * @param convertView   la vue activée
     * @param parent        une superclasse de tous les groupes.
     * @return la vue de la ligne
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // Inflates only when there is no recycled row; the holder stored in the tag saves repeated
        // findViewById calls.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(row, null);
            holder = new ViewHolder();
            holder.txt_storytitle = convertView.findViewById(R.id.text_storylistname);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a position past the end, the row is returned unfilled, so a recycled view keeps its
        // previous title.
        if (items == null || position + 1 > items.size()) {
            return convertView;
        }

        final Item_StoryList objBean = items.get(position);
        holder.txt_storytitle.setText(objBean.getStoryTitle());
        holder.txt_storytitle.setGravity(Gravity.CENTER);

        return convertView;
    }

    /**
     *  Étant utilisée pour accéder aux données pour chaque attribut de la ligne
     *  courante.
     */
    public static class ViewHolder {
        AppCompatTextView txt_storytitle;
    }


}
