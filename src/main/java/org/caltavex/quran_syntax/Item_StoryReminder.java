/*
 * Holds a story's title, description and share text as strings. RemXMLHandler creates and fills it
 * from each story element, and a field stays null when its element is missing.
 */
package org.caltavex.quran_syntax;

public class Item_StoryReminder {


    private String StoryTitle;
    private String StoryDes;

    private String StoryShare;

    public String getStoryTitle() {
        return StoryTitle;
    }

    public void setStoryTitle(String storyTitle) {
        StoryTitle = storyTitle;
    }

    public String getStoryDes() {
        return StoryDes;
    }

    public void setStoryDes(String storyDes) {
        StoryDes = storyDes;
    }

    public String getStoryShare() {
        return StoryShare;
    }

    public void setStoryShare(String storyShare) {
        StoryShare = storyShare;
    }
}
