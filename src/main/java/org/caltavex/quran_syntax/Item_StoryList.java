/*
 * Holds one story's id, title, description, share text and image, all as strings, with getters and
 * setters that do no checking. Every field stays null until its setter runs. Pojo holds the same
 * five values and is the type the favorites database reads and writes.
 */
package org.caltavex.quran_syntax;

public class Item_StoryList {

    private String StoryId;
    private String StoryTitle;
    private String StoryDes;

    private String StoryShare;
    private String StoryImage;

    public String getStoryId() {
        return StoryId;
    }

    public void setStoryId(String storyId) {
        StoryId = storyId;
    }

    public String getStoryTitle() {
        return StoryTitle;
    }

    public void setStoryTitle(String storyTitle) {
        StoryTitle = storyTitle;
    }

    public String getStoryImage() {
        return StoryImage;
    }

    public void setStoryImage(String storyImage) {
        StoryImage = storyImage;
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
