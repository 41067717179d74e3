package com.bravivia.android.hxzksyjg_xj.db.entities;

import java.util.Date;

/**
 * A data query record the user has opened: the record id (the key, from BaseEntity), its
 * summary, when it was opened, and the table id and name of its category.
 */
public class SearchHistoryEntity extends BaseEntity {

    /**
     * name holds the record's summary.
     */
    private String name;
    private Date time;
    /**
     * An int, like SearchColumnModel's subId, unlike the text typeId of ProgressHistoryEntity.
     */
    private int typeId;
    private String typeName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
