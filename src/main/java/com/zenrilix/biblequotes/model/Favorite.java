package com.zenrilix.biblequotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A favourite row of the old SQLite table: its id, the verse text and its metadata (the
 * reference). Parcels its three fields in that order.
 */
public class Favorite implements Parcelable {
    private int id;
    private String verse;
    private String metadata;

    public Favorite() {
    }

    private Favorite(Parcel in) {
        id = in.readInt();
        verse = in.readString();
        metadata = in.readString();
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(verse);
        dest.writeString(metadata);
    }
}
