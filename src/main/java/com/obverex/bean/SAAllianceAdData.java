/*
 * Carries an ad's Material and page options between components as a Parcelable. The parcel
 * constructor and writeToParcel must read and write the same five fields in the same order, with
 * the booleans stored as ints.
 */
package com.obverex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad's data as handed to the app-detail page: its material and how the pages it opens behave
 * (file access and cache of the web view, and the ad's tag code).
 */
public class SAAllianceAdData implements Parcelable {

    private Material material;
    private boolean webViewCloseAccess;
    private boolean webViewCloseCache;
    private boolean webViewReplaceTagCode;
    private String tagCode;

    /**
     * The read order must match writeToParcel exactly (material, the three flags, then tagCode);
     * reordering either side shifts every later field.
     */
    protected SAAllianceAdData(Parcel in) {
        // Material travels through Java serialization inside the parcel, so it must stay
        // Serializable with compatible fields on both ends.
        material = (Material) in.readSerializable();
        // Any nonzero int reads as true.
        webViewCloseAccess = in.readInt() != 0;
        webViewCloseCache = in.readInt() != 0;
        webViewReplaceTagCode = in.readInt() != 0;
        tagCode = in.readString();
    }

    public Material getMaterial() {
        return material;
    }

    public boolean getWebViewCloseAccess() {
        return webViewCloseAccess;
    }

    public boolean getWebViewCloseCache() {
        return webViewCloseCache;
    }

    public boolean getWebViewReplaceTagCode() {
        return webViewReplaceTagCode;
    }

    public String getTagCode() {
        return tagCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(material);
        // Booleans go as 1 or 0, which the constructor reads back with != 0.
        dest.writeInt(webViewCloseAccess ? 1 : 0);
        dest.writeInt(webViewCloseCache ? 1 : 0);
        dest.writeInt(webViewReplaceTagCode ? 1 : 0);
        dest.writeString(tagCode);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object; newArray gives
     * typed arrays when these are parcelled as an array.
     */
    public static final Creator<SAAllianceAdData> CREATOR = new Creator<SAAllianceAdData>() {
        @Override
        public SAAllianceAdData createFromParcel(Parcel in) {
            return new SAAllianceAdData(in);
        }

        @Override
        public SAAllianceAdData[] newArray(int size) {
            return new SAAllianceAdData[size];
        }
    };
}
