/*
 * Holds one channel entry that is saved as a database row and passed between components as a
 * Parcelable. The parcel constructor must read values in exactly the order writeToParcel writes
 * them. The channel type has no field of its own: getType and setType go through the push type.
 * isEdit and mainVisable are transient screen state and are never written to the parcel.
 */
package com.app.ui.activity.channel.entity;

import android.os.Parcel;

import com.app.ui.commentrecy.CommentViewHolder;
import com.app.ui.commentrecy.CommonEntity;
import com.melnefen.wmjx.R;

import db.DbTable;

/**
 * A channel of the user's own list (a tab of the news pagers), stored in the "mychannel_table"
 * database table and read from the navigations JSON (ChannelData).
 */
@DbTable("mychannel_table")
public class MyItemEntity extends CommonEntity {
    private String name;
    private String link;
    private String alias;
    private int isDef;
    /**
     * Neither transient flag is read by the parcel constructor, so a copy rebuilt from a parcel
     * always has both set to false.
     */
    private transient boolean isEdit;
    private transient boolean mainVisable;

    public MyItemEntity() {
    }

    /**
     * id and title are read before keyword, so the superclass's writeToParcel must write exactly
     * those two values, in that order, ahead of the fields written here.
     */
    protected MyItemEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        setKeyword(in.readString());
        setParam(in.readString());
        setTarget(in.readInt());
        setApi(in.readString());
        setPushType(in.readInt());
        // Booleans travel as ints, and only 1 reads back as true.
        setSelf(in.readInt() == 1);
        setDefined(in.readInt() == 1);
        // setType also stores into the push type, so this read overwrites the one two lines up;
        // both slots hold the same value because getType returns getPushType.
        setType(in.readInt());
        name = in.readString();
        link = in.readString();
        alias = in.readString();
        isDef = in.readInt();
    }

    public static final Creator<MyItemEntity> CREATOR = new Creator<MyItemEntity>() {
        @Override
        public MyItemEntity createFromParcel(Parcel in) {
            return new MyItemEntity(in);
        }

        @Override
        public MyItemEntity[] newArray(int size) {
            return new MyItemEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(getKeyword());
        dest.writeString(getParam());
        dest.writeInt(getTarget());
        dest.writeString(getApi());
        dest.writeInt(getPushType());
        dest.writeInt(isSelf() ? 1 : 0);
        dest.writeInt(isDefined() ? 1 : 0);
        // This writes the push type a second time, which fills the extra int slot the constructor
        // expects.
        dest.writeInt(getType());
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(alias);
        dest.writeInt(isDef);
    }

    /**
     * Binds nothing to the row; only the layout below is supplied.
     */
    @Override
    protected void setView(CommentViewHolder holder, int position) {
    }

    @Override
    protected int getLayout() {
        return R.layout.melnefen_item_other;
    }

    /** Channel kind that picks the page fragment (8, 51 ...): the JSON "type", held as the push type. */
    public int getType() {
        return getPushType();
    }

    public void setType(int type) {
        setPushType(type);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 1 marks the channel that is opened first.
     */
    public int getIsDef() {
        return isDef;
    }

    public void setIsDef(int isDef) {
        this.isDef = isDef;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isMainVisable() {
        return mainVisable;
    }

    public void setMainVisable(boolean mainVisable) {
        this.mainVisable = mainVisable;
    }

    /**
     * The entity's string form is just its title.
     */
    @Override
    public String toString() {
        return getTitle();
    }
}
