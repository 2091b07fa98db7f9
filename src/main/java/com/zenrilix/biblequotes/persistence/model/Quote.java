package com.zenrilix.biblequotes.persistence.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "tblRandomQuotes")
public class Quote {

    /**
     * Values kept in Favorite: NO_FAVORITE 0 for a plain row, FAVORITE 1 for a marked one.
     */
    public static final int NO_FAVORITE = 0;
    public static final int FAVORITE = 1;

    /**
     * Left null on new objects so that Room generates the key on insert; after a read it holds the
     * row's _id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;

    /**
     * This field has no ColumnInfo, so its column is named after the field itself, "Favorite".
     * Renaming the field renames the column. It and the next two are NOT NULL in the table.
     */
    @NonNull
    public Integer Favorite;

    /**
     * ColumnInfo fixes the column name as Quote, so renaming this field leaves the stored column
     * unchanged.
     */
    @NonNull
    @ColumnInfo(name = "Quote")
    public String mTitle;

    @NonNull
    @ColumnInfo(name = "Author")
    public String Author;

    /**
     * The only nullable text column; the three-argument constructor leaves it null.
     */
    @ColumnInfo(name = "Spanish")
    public String Spanish;

    @Ignore
    private int elevation = 2;


    public Quote() {
    }

    public Quote(Integer favorite, String title, String author, String spanish) {
        Favorite = favorite;
        mTitle = title;
        Author = author;
        Spanish = spanish;
    }

    /**
     * Same as the four-argument constructor except that Spanish stays null.
     */
    public Quote(Integer favorite, String title, String author) {
        Favorite = favorite;
        mTitle = title;
        Author = author;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getFavorite() {
        return Favorite;
    }

    public void setFavorite(Integer favorite) {
        Favorite = favorite;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getSpanish() {
        return Spanish;
    }

    public void setSpanish(String spanish) {
        Spanish = spanish;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    /**
     * Lists the stored fields only; elevation is left out.
     */
    @Override
    public String toString() {
        return "Quote{" +
                "id=" + id +
                ", Favorite=" + Favorite +
                ", mTitle='" + mTitle + '\'' +
                ", Author='" + Author + '\'' +
                ", Spanish='" + Spanish + '\'' +
                '}';
    }
}
