/*
 * Carries a list of Favorite objects through a Parcel. writeToParcel writes it as a typed list,
 * and the private constructor, reached through CREATOR, reads it back with Favorite.CREATOR, so
 * both sides must use the same element type. Both getters return the held list itself, so a change
 * made through one is seen through the other.
 */
package com.zenrilix.biblequotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable wrapper around the list of digital products the user owns.
 */
public class DigitalProductOwnerList implements Parcelable {

    private ArrayList<Favorite> digitalProductArrayList;

    public DigitalProductOwnerList(ArrayList<Favorite> digitalProductArrayList) {
        this.digitalProductArrayList = digitalProductArrayList;
    }

    private DigitalProductOwnerList(Parcel in) {
        digitalProductArrayList = in.createTypedArrayList(Favorite.CREATOR);
    }

    public static final Creator<DigitalProductOwnerList> CREATOR = new Creator<DigitalProductOwnerList>() {
        @Override
        public DigitalProductOwnerList createFromParcel(Parcel in) {
            return new DigitalProductOwnerList(in);
        }

        @Override
        public DigitalProductOwnerList[] newArray(int size) {
            return new DigitalProductOwnerList[size];
        }
    };

    public ArrayList<Favorite> getDigitalProductArrayList() {
        return digitalProductArrayList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(digitalProductArrayList);
    }

    public ArrayList<Favorite> getDigitalProducts() {
        return digitalProductArrayList;
    }


}
