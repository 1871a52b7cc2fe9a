package com.example.ezjava.model;

import com.mongodb.DBObject;

/**
 * Holds a query as a string and as a DBObject.
 */
public class InjectionResult {
    private String stringQuery;
    private DBObject databaseQuery;

    public void setStringQuery(String stringQuery) {
        this.stringQuery = stringQuery;
    }

    public void setDatabaseQuery(DBObject databaseQuery) {
        this.databaseQuery = databaseQuery;
    }
}
