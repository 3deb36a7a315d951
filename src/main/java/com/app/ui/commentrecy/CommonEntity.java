/*
 * Serves as the abstract base for selectable channel or label entries that are stored in the
 * database and drawn in a list. Subclasses supply the row layout and bind a CommentViewHolder
 * through setView. The database annotations decide which fields are stored, and the child channels
 * are kept as a one-to-many relation. equals both compares entries and copies children and skin
 * from the matched entry. The self and defined fields are ints written through boolean setters,
 * and defined uses inverted values.
 */
package com.app.ui.commentrecy;

import com.taltetro.labelselection.Label;

import java.util.ArrayList;

import app.article.ColorTheme;
import db.ColumnAnnotation;
import db.DbIgnore;
import db.DbMapping;
import dbtype.ColumnMode;
import relation.DbRelation;

/**
 * title and id are inherited from Label, which is why the getters below read fields that are not
 * declared here.
 */
public abstract class CommonEntity extends Label {
    private String keyword;
    private String param;
    /**
     * Constant 0, the same value getViewType returns by default.
     */
    public static final int ALL_TYPE = 0;
    private int target;
    /**
     * The database assigns this key on insert, so it is only set here through setPid.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    private String api;
    private int type;
    /**
     * Stored as a one-to-many relation to ChannelChild rows, not as a column of this table.
     */
    @DbMapping(DbRelation.OneToMany)
    private ArrayList<ChannelChild> childs;
    /**
     * Skin and selection are runtime-only state and are not written to the database.
     */
    @DbIgnore
    private ColorTheme skin;
    @DbIgnore
    private boolean isSelect;
    /**
     * 1 means the entry is the user's own, and 0 means it is not; see setSelf and isSelf.
     */
    public int self;
    /**
     * Inverted flag: 0 means defined and the default 1 means not defined, so new entries start out
     * not defined.
     */
    public int defined = 1;

    protected abstract void setView(CommentViewHolder commentViewHolder, int i);

    protected abstract int getLayout();

    /**
     * Subclasses with several row kinds override this; the default puts every entry in one view
     * type.
     */
    public int getViewType() {
        return 0;
    }

    public void setChilds(final ArrayList<ChannelChild> list) {
        this.childs = list;
    }

    public ColorTheme getSkin() {
        return this.skin;
    }

    public void setSkin(final ColorTheme skin) {
        this.skin = skin;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(final boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setPid(final int pid) {
        this.pid = pid;
    }

    public int getID() {
        return this.id;
    }

    public void setID(final int id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public void setTarget(final int target) {
        this.target = target;
    }

    public int getTarget() {
        return this.target;
    }

    public String getParam() {
        return this.param;
    }

    public void setParam(final String param) {
        this.param = param;
    }

    /**
     * The push type is stored in the same type field that is persisted for the entry.
     */
    public int getPushType() {
        return this.type;
    }

    public void setPushType(final int type) {
        this.type = type;
    }

    public String getApi() {
        return this.api;
    }

    public void setApi(final String api) {
        this.api = api;
    }

    public ArrayList<ChannelChild> getChilds() {
        return this.childs;
    }

    // Entries with the same title count as equal; an equal entry takes over the other's children and skin.
    public boolean equals(final Object o) {
        // The argument is cast without a type check, and the titles are compared before identity,
        // so this entry must have a non-null title.
        final CommonEntity commonEntity = (CommonEntity)o;
        boolean b = this.title.equals(commonEntity.title) || this == o;
        if (b) {
            // On a match, this entry's children and skin are replaced by the other entry's, even
            // when those values are null.
            this.setChilds(commonEntity.getChilds());
            this.setSkin(commonEntity.getSkin());
        }
        return b;
    }

    public boolean isDefined() {
        // For example, a new entry with defined = 1 returns false until setDefined(true) sets the
        // field to 0.
        return this.defined == 0;
    }

    public void setDefined(final boolean b) {
        if (b) {
            this.defined = 0;
        }
        else {
            this.defined = 1;
        }
    }

    public void setSelf(final boolean b) {
        if (b) {
            this.self = 1;
        }
        else {
            this.self = 0;
        }
    }

    public boolean isSelf() {
        return this.self == 1;
    }
}
