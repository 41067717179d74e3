/*
 * Gives subclasses a String id key that callers assign themselves, because the annotation turns
 * off generated values.
 */
package com.bravivia.android.hxzksyjg_xj.db.entities;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * 数据库实体类的基类 (主键不自增)
 */
public class BaseEntity {
    /**
     * 主键
     */
    @NoAutoIncrement
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
