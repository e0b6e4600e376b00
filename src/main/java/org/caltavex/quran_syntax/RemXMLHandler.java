/*
 * SAX handler that builds an Item_StoryReminder for each story element. startElement begins a new
 * item on story and clears the text buffer, and characters collects text while inside an element.
 * endElement stores the buffered text as title, description or share, and adds the finished item
 * to the list on the closing story tag. Results are read with getItemsList once parsing ends.
 */
package org.caltavex.quran_syntax;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RemXMLHandler extends DefaultHandler {
    private final ArrayList<Item_StoryReminder> itemsList = new ArrayList<>();
    private Boolean currentElement = false;
    private String currentValue = "";
    private Item_StoryReminder item = null;

    ArrayList<Item_StoryReminder> getItemsList() {
        return itemsList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        currentElement = true;

        // Clearing the buffer at each start tag stops text from an earlier tag carrying into the
        // next field.
        currentValue = "";
        if (localName.equals("story")) {
            item = new Item_StoryReminder();

        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        currentElement = false;

        // Field tags are matched ignoring case, while the story start tag must match exactly.
        // Other tag names are ignored.
        if (localName.equalsIgnoreCase("story_title")) {
            item.setStoryTitle(currentValue);

        } else if (localName.equalsIgnoreCase("story_des")) {
            item.setStoryDes(currentValue);
        } else if (localName.equalsIgnoreCase("story_share")) {
            item.setStoryShare(currentValue);
        } else if (localName.equalsIgnoreCase("story")) {
            itemsList.add(item);
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // One element's text may arrive over several calls, so the pieces are concatenated until
        // the end tag clears the flag.
        if (currentElement) {
            currentValue = currentValue + new String(ch, start, length);

        }

    }
}
