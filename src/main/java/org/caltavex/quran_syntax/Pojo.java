/*
 * Row object for the favorites table. DatabaseHandler fills it from a cursor and reads its fields
 * when inserting, and Favorite_Activity and Favorite_Adapter display and pass on its values.
 */
package org.caltavex.quran_syntax;

public class Pojo {
    /**
     * Table key assigned by SQLite. It stays 0 for objects not read from the table, and
     * AddtoFavorite never writes it.
     */
    private int id;
    private String SId;
    private String STitle;
    private String SDes;
    private String SShare;
    private String SImg;

    public Pojo() {

    }

    /**
     * Sets only SId, which is the only field RemoveFav reads.
     */
    public Pojo(String SId) {
        this.SId = SId;

    }

    /**
     * Parameters follow the table's column order, with share before image.
     */
    public Pojo(String s_id, String s_title, String s_des, String s_share, String s_img) {
        this.SId = s_id;
        this.STitle = s_title;
        this.SDes = s_des;
        this.SShare = s_share;

        this.SImg = s_img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSId() {
        return SId;
    }

    public void setSId(String SId) {
        this.SId = SId;
    }

    public String getSTitle() {
        return STitle;
    }

    public void setSTitle(String STitle) {
        this.STitle = STitle;
    }

    public String getSDes() {
        return SDes;
    }

    public void setSDes(String SDes) {
        this.SDes = SDes;
    }

    public String getSImg() {
        return SImg;
    }

    public String getSShare() {
        return SShare;
    }

    public void setSShare(String SShare) {
        this.SShare = SShare;
    }

    public void setSImg(String SImg) {
        this.SImg = SImg;
    }
}
