package com.rentezo.game.callbreak.offline.model;

/**
 * One row of the table list: the table's name and its boot value.
 */
public class PlayOnTableData {
    String tableName;
    long tableBootValue;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public long getTableBootValue() {
        return tableBootValue;
    }

    public void setTableBootValue(long tableBootValue) {
        this.tableBootValue = tableBootValue;
    }
}
