package com.taltetro.labelselection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One label of the label-selection screen: an id and a title. Parcelable, because the selection
 * fragment keeps its label lists in its arguments; Serializable, because the channels (labels)
 * are kept in the channel cache file (ObjectFileStore).
 */
public class Label implements Parcelable, Serializable {
    protected int id;
    protected String title;

    public Label() {
    }

    public Label(int id, String title) {
        this.id = id;
        this.title = title;
    }

    protected Label(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }
}
