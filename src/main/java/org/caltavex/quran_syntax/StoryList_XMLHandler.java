/*
 * Builds story records during a SAX parse. A "story" start tag creates a new item, and text inside
 * elements is collected. Closing story_id, story_title, story_des, story_share or story_image
 * stores that text on the current item, and closing story appends the item to the list that
 * getItemsList returns.
 */
package org.caltavex.quran_syntax;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class StoryList_XMLHandler extends DefaultHandler {

    /**
     * True from a start tag until the next end tag, so text after a closing tag, such as
     * whitespace between elements, is not collected.
     */
    private Boolean currentElement = false;
    private String currentValue = "";
    private final ArrayList<Item_StoryList> itemsList = new ArrayList<>();
    private Item_StoryList item = null;

    public ArrayList<Item_StoryList> getItemsList() {
        return itemsList;

    }

    /**
     * Boolean s'il trouve un opening tag
     */
    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) {
        currentElement = true;
        // Reset at every start tag so each field receives only its own text.
        currentValue = "";
        if (localName.equals("story")) {
            item = new Item_StoryList();
        }

    }

    /**
     * Booléen si vous trouvez un tag de fermeture
     */
    @Override
    public void endElement(final String uri, final String localName, final String qName)
    {
        currentElement = false;

        if (localName.equalsIgnoreCase("story_id")) {
            item.setStoryId(currentValue);

        } else if (localName.equalsIgnoreCase("story_title")) {
            item.setStoryTitle(currentValue);

        } else if (localName.equalsIgnoreCase("story_des")) {
            item.setStoryDes(currentValue);

        }else if (localName.equalsIgnoreCase("story_share")) {
            item.setStoryShare(currentValue);

        }else if ((localName.equalsIgnoreCase("story_image"))) {
            item.setStoryImage(currentValue);

        } else if (localName.equalsIgnoreCase("story")) {
            itemsList.add(item);
        }

    }

    /**
     * Booléen si vous trouvez la valeur de texte
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) {
        if (currentElement) {
            // SAX may split one text node across several calls, so the chunks are concatenated
            // rather than replaced.
            currentValue = currentValue + new String(ch, start, length);
            // note a new String is need because Char Array is passed by refrence

        }
    }

}
