/*
 * SAX handler that turns category elements into Item_Category objects. startElement opens a new
 * item on category and clears the text buffer, and characters appends text while inside an
 * element. endElement copies the buffered text into the matching field, or appends the item to
 * itemsList on the closing category tag. The list is read through getItemsList once parsing ends.
 */
package org.caltavex.quran_syntax;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Category_XMLHandler extends DefaultHandler {
    private final ArrayList<Item_Category> itemsList = new ArrayList<>();
    private Boolean currentElement = false;
    private String currentValue = "";
    private Item_Category item = null;

    public ArrayList<Item_Category> getItemsList() {
        return itemsList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        currentElement = true;

        // The buffer is reset at every start tag, so a field only receives text seen since its own
        // opening tag.
        currentValue = "";
        if (localName.equals("category")) {
            item = new Item_Category();

        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        currentElement = false;

        // Field tags are matched ignoring case, while the category start tag in startElement must
        // match exactly. Tags not listed here are ignored.
        if (localName.equalsIgnoreCase("cat_id")) {
            item.setCatId(currentValue);

        } else if (localName.equalsIgnoreCase("cat_name")) {
            item.setCatName(currentValue);

        } else if (localName.equalsIgnoreCase("cat_icon")) {
            item.setCatImage(currentValue);

        } else if (localName.equalsIgnoreCase("category")) {
            itemsList.add(item);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several pieces, so they are concatenated. After an
        // end tag the flag is false, so text between elements is not collected.
        if (currentElement) {
            currentValue = currentValue + new String(ch, start, length);

        }

    }

}
