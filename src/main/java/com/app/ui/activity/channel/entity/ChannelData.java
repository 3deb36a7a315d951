/*
 * Serializable holder for the channel lists, mapped to the all_channel table. It is also written
 * whole to the channel cache file. DragRecyclerActivity fills the editor from online and offline
 * and replaces online when it saves.
 */
package com.app.ui.activity.channel.entity;

import java.io.Serializable;
import java.util.ArrayList;

import db.DbIgnore;
import db.DbMapping;
import db.DbTable;
import relation.DbRelation;

@DbTable("all_channel")
public class ChannelData implements Serializable {
    @DbMapping(DbRelation.OneToOne)
    private ArrayList<MyItemEntity> online;
    /**
     * Left out of table mapping but still serialized with the rest of the object.
     */
    @DbIgnore
    private ArrayList<MyItemEntity> third;
    @DbMapping(DbRelation.OneToOne)
    private ArrayList<MyItemEntity> scord;
    @DbMapping(DbRelation.OneToOne)
    private ArrayList<MyItemEntity> offline;

    public ArrayList<MyItemEntity> getOffline() {
        return offline;
    }

    public ArrayList<MyItemEntity> getOnline() {
        return online;
    }

    public ArrayList<MyItemEntity> getScord() {
        return scord;
    }

    public ArrayList<MyItemEntity> getThird() {
        return third;
    }

    public void setOffline(ArrayList<MyItemEntity> offline) {
        this.offline = offline;
    }

    public void setOnline(ArrayList<MyItemEntity> online) {
        this.online = online;
    }

    public void setScord(ArrayList<MyItemEntity> scord) {
        this.scord = scord;
    }

    public void setThird(ArrayList<MyItemEntity> third) {
        this.third = third;
    }
}
