/*
 * Holds one category's id, name and image as strings. Category_XMLHandler fills it field by field,
 * and Category_Adapter reads its name. Fields stay null until set.
 */
package org.caltavex.quran_syntax;

public class Item_Category {

    private String CatId;

    private String CatName;
    private String CatImage;

    public String getCatId() {
        return CatId;
    }

    public void setCatId(String catId) {
        CatId = catId;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String catName) {
        CatName = catName;
    }

    public String getCatImage() {
        return CatImage;
    }

    public void setCatImage(String catImage) {
        CatImage = catImage;
    }
}
