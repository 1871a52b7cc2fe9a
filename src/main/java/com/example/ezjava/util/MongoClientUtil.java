/*
 * Opens one shared client to the local MongoDB server when the class first loads.
 */
package com.example.ezjava.util;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

public class MongoClientUtil {
    public static final String uri = "mongodb://localhost:27017";  // replace with your MongoDB URI
    public static final MongoClient mongoClient = MongoClients.create(uri);
}
