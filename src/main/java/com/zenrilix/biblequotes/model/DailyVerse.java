/*
 * Holds one daily verse as read from JSON by Gson. Each @SerializedName maps a JSON key onto an
 * m-prefixed public field, and the getters and setters only read and write those fields. The
 * verses key fills mVerses with Verse objects, each holding a verse number and its text.
 */
package com.zenrilix.biblequotes.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyVerse {

    public int id;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("translation")
    public String mTranslation;

    @SerializedName("bookCode")
    public String mBookCode;

    @SerializedName("book")
    public String mBook;

    @SerializedName("chapter")
    public String mChapter;

    /**
     * Stays null when the JSON has no verses key, since Gson leaves missing fields at their
     * default value.
     */
    @SerializedName("verses")
    public ArrayList<Verse> mVerses;

    @SerializedName("audioUrl")
    public String mAudioUrl;

    @SerializedName("shareUrl")
    public String mShareUrl;

    @SerializedName("shareText")
    public String mShareText;

    @SerializedName("facebookAppId")
    public String mFacebookAppId;

    @SerializedName("facebookShareUrl")
    public String mFacebookShareUrl;

    @SerializedName("twitterShareUrl")
    public String mTwitterShareUrl;


    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmTranslation() {
        return mTranslation;
    }

    public void setmTranslation(String mTranslation) {
        this.mTranslation = mTranslation;
    }

    public String getmBookCode() {
        return mBookCode;
    }

    public void setmBookCode(String mBookCode) {
        this.mBookCode = mBookCode;
    }

    public String getmBook() {
        return mBook;
    }

    public void setmBook(String mBook) {
        this.mBook = mBook;
    }

    public String getmChapter() {
        return mChapter;
    }

    public void setmChapter(String mChapter) {
        this.mChapter = mChapter;
    }

    public ArrayList<Verse> getmVerses() {
        return mVerses;
    }

    public void setmVerses(ArrayList<Verse> mVerses) {
        this.mVerses = mVerses;
    }

    public String getmAudioUrl() {
        return mAudioUrl;
    }

    public void setmAudioUrl(String mAudioUrl) {
        this.mAudioUrl = mAudioUrl;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getmShareText() {
        return mShareText;
    }

    public void setmShareText(String mShareText) {
        this.mShareText = mShareText;
    }

    public String getmFacebookAppId() {
        return mFacebookAppId;
    }

    public void setmFacebookAppId(String mFacebookAppId) {
        this.mFacebookAppId = mFacebookAppId;
    }

    public String getmFacebookShareUrl() {
        return mFacebookShareUrl;
    }

    public void setmFacebookShareUrl(String mFacebookShareUrl) {
        this.mFacebookShareUrl = mFacebookShareUrl;
    }

    public String getmTwitterShareUrl() {
        return mTwitterShareUrl;
    }

    public void setmTwitterShareUrl(String mTwitterShareUrl) {
        this.mTwitterShareUrl = mTwitterShareUrl;
    }

    @Override
    public String toString() {
        // Null fields print as null. Verse has no toString of its own, so each list element prints
        // in Object's class-name-and-hash form.
        return "DailyVerse{" +
                "id=" + id +
                ", mTitle='" + mTitle + '\'' +
                ", mTranslation='" + mTranslation + '\'' +
                ", mBookCode='" + mBookCode + '\'' +
                ", mBook='" + mBook + '\'' +
                ", mChapter='" + mChapter + '\'' +
                ", mVerses=" + mVerses +
                ", mAudioUrl='" + mAudioUrl + '\'' +
                ", mShareUrl='" + mShareUrl + '\'' +
                ", mShareText='" + mShareText + '\'' +
                ", mFacebookAppId='" + mFacebookAppId + '\'' +
                ", mFacebookShareUrl='" + mFacebookShareUrl + '\'' +
                ", mTwitterShareUrl='" + mTwitterShareUrl + '\'' +
                '}';
    }

    /**
     * Its fields are filled from the verseNum and text keys of each element of the verses array.
     */
    public class Verse {
        @SerializedName("verseNum")
        public int mVerseNum;
        @SerializedName("text")
        public String mText;
    }
}
