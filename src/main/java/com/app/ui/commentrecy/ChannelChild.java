/*
 * Describes a child channel entry, stored in the "channel_hilds" table, with a title, an API
 * value, a parameter, a type, an id and an alias.
 */
package com.app.ui.commentrecy;

import java.io.Serializable;

import db.DbTable;

/**
 * The annotation gives the table name this class is stored under, and CommonEntity's childs field
 * links a list of these to a parent row.
 */
@DbTable("channel_hilds")
public class ChannelChild implements Serializable {
    private String title;
    private String api;
    /**
     * A plain int whose meaning is not interpreted here; it is only stored and returned.
     */
    private int type;
    private String param;
    private int id;
    private String alias;

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public String getApi() {
        return this.api;
    }

    public void setApi(final String api) {
        this.api = api;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public String getParam() {
        return this.param;
    }

    public void setParam(final String param) {
        this.param = param;
    }

    public String getTitle() {
        return this.title;
    }

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }
}
