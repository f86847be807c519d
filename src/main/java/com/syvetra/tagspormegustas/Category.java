/*
 * Holds one grid entry for the category screens: a drawable, a default title, and English,
 * Spanish, Italian and Russian title variants, plus an integer id used by the custom-category
 * flow. The getters and setters do no validation, so any field may be null.
 */
package com.syvetra.tagspormegustas;

import android.graphics.drawable.Drawable;

public class Category {

    private Drawable image;
    private String title;
    private String titleEn;
    private String titleSp;
    private String titleRu;
    private String titleIt;

    /**
     * Row id of the stored custom category this entry mirrors. It stays 0 unless setCustomId is
     * called, as the custom grid does right after construction.
     */
    private int customId;


    /**
     * The arguments run Spanish, then Italian, then Russian, which is not the field order.
     * Swapping them would silently store titles under the wrong language.
     */
    public Category(Drawable image, String title, String titleEn, String titleSp, String titleIt, String titleRu) {
        super();
        this.image = image;
        this.title = title;

        this.titleEn = titleEn;
        setTitleSp(titleSp);
        this.titleIt = titleIt;
        this.titleRu = titleRu;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleSp() {
        return titleSp;
    }

    public void setTitleSp(String titleSp) {

        this.titleSp = titleSp;

    }

    public String getTitleRu() {
        return titleRu;
    }

    public void setTitleRu(String titleRu) {
        this.titleRu = titleRu;
    }

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public String getTitleIt() {
        return titleIt;
    }

    public void setTitleIt(String titleIt) {
        this.titleIt = titleIt;
    }


}
