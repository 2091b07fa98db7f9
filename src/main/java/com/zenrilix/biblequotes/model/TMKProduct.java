/*
 * Adds product, asset, type and UUID identifiers to the shared fields of TMKProductBase and moves
 * the whole set through a Parcel. writeToParcel and the Parcel constructor handle the same
 * nineteen values in the same order, so a field added to one must be added to the other at the
 * same position. Each boolean travels as a single byte of 1 or 0, and any nonzero byte is read
 * back as true. The webView field of the base class is not parcelled, so it stays null on the
 * receiving side.
 */
package com.zenrilix.biblequotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Model object that contains the data of a TMK product.
 */

public class TMKProduct extends TMKProductBase implements Parcelable {


    private String ProductIdentifier;
    private String amazonDescriptionURL;
    private String AssetIdentifier;
    private String Type;
    private String UUID;

    /**
     * AssetIdentifier and Type start as empty strings, while ProductIdentifier,
     * amazonDescriptionURL and UUID start as null.
     */
    public TMKProduct() {
        this.AssetIdentifier = "";
        this.Type = "";
    }

    public TMKProduct(Parcel in) {
        this.elevation = in.readInt();
        this.AssetIdentifier = in.readString();
        this.IsFeatured = in.readByte() != 0;
        this.Description = in.readString();
        this.amazonDescriptionURL = in.readString();
        this.ProductIdentifier = in.readString();
        this.IsDownloadable = in.readByte() != 0;
        this.IsLifeway = in.readByte() != 0;
        this.Author = in.readString();
        this.IsBarbour = in.readByte() != 0;
        this.Sales = in.readInt();
        this.Production = in.readByte()!= 0;
        this.Development = in.readByte()!= 0;
        this.Type = in.readString();
        this.UUID = in.readString();
        this.SortOrder = in.readInt();
        this.HasAudio = in.readByte() != 0;
        this.Name = in.readString();
        this.isOwner = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.elevation);
        dest.writeString(this.AssetIdentifier);
        dest.writeByte((byte) (this.IsFeatured ? 1 : 0));
        dest.writeString(this.Description);
        dest.writeString(this.amazonDescriptionURL);
        dest.writeString(this.ProductIdentifier);
        dest.writeByte((byte) (this.IsDownloadable ? 1 : 0));
        dest.writeByte((byte) (this.IsLifeway ? 1 : 0));
        dest.writeString(this.Author);
        dest.writeByte((byte) (this.IsBarbour ? 1 : 0));
        dest.writeInt(this.Sales);
        dest.writeByte((byte) (this.Production ? 1 : 0));
        dest.writeByte((byte) (this.Development ? 1 : 0));
        dest.writeString(this.Type);
        dest.writeString(this.UUID);
        dest.writeInt(this.SortOrder);
        dest.writeByte((byte) (this.HasAudio ? 1 : 0));
        dest.writeString(this.Name);
        dest.writeByte((byte) (this.isOwner ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use it to rebuild TMKProduct objects through the Parcel constructor. newArray
     * returns an array filled with nulls.
     */
    public static final Creator<TMKProduct> CREATOR = new Creator<TMKProduct>() {
        @Override
        public TMKProduct createFromParcel(Parcel in) {
            return new TMKProduct(in);
        }

        @Override
        public TMKProduct[] newArray(int size) {
            return new TMKProduct[size];
        }
    };

    public String getProductIdentifier() {
        return this.ProductIdentifier;
    }

    public String getProductIdentifierFixed() {
        // Removes every dot and lowercases the rest using the default locale, so Com.Example.Item
        // becomes comexampleitem. A null identifier gives null.
        return (this.ProductIdentifier != null) ? this.ProductIdentifier.replace(".", "").toLowerCase() : null;
    }

    public void setProductIdentifier(String ProductIdentifier) {
        this.ProductIdentifier = ProductIdentifier;
    }

    public String getAmazonDescriptionURL() {
        return this.amazonDescriptionURL;
    }

    public void setAmazonDescriptionURL(String descriptionURL) {
        this.amazonDescriptionURL = descriptionURL;
    }

    public String getAssetIdentifier() {
        return AssetIdentifier;
    }

    public void setAssetIdentifier(String AssetIdentifier) {
        this.AssetIdentifier = AssetIdentifier;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    @Override
    public String toString() {
        // Lists only the five fields declared here and leaves out the fields of the base class.
        return "TMKProduct{" +
                "AssetIdentifier='" + AssetIdentifier + '\'' +
                ", amazonDescriptionURL='" + amazonDescriptionURL + '\'' +
                ", ProductIdentifier='" + ProductIdentifier + '\'' +
                ", Type='" + Type + '\'' +
                ", UUID='" + UUID + '\'' +
                '}';
    }
}
