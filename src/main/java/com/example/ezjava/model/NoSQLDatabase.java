/*
 * Keeps one lazily created connection to the local MongoDB ctf database and answers user lookups
 * against its users collection. Building the instance drops the whole database and inserts a
 * single admin user with a fresh random 32-character password. So the stored password changes on
 * every restart and any earlier data is lost.
 */
package com.example.ezjava.model;

import com.example.ezjava.util.passGene;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.net.UnknownHostException;

public class NoSQLDatabase {
    private DBCollection users;
    private static NoSQLDatabase instance;

    /**
     * Synchronized so that concurrent first requests build only one instance and reset the
     * database only once.
     */
    public static synchronized NoSQLDatabase getInstance() throws UnknownHostException {
        if (instance == null) {
            instance = new NoSQLDatabase();
        }
        return instance;
    }

    public DBCursor FindByNamePassword(String name, String password) throws UnknownHostException {
        InjectionResult injectionResult = new InjectionResult();
        String stringQuery = "{ 'username' : '" + name + "', 'password' : '" + password + "'}";
        injectionResult.setStringQuery(stringQuery);

        // Build the query from the values directly so they cannot alter its structure
        DBObject databaseQuery = new BasicDBObject("username", name).append("password", password);
        injectionResult.setDatabaseQuery(databaseQuery);

        // Matches documents whose username and password both equal the given values exactly; an
        // empty cursor means no match.
        return users.find(databaseQuery);
    }

    private NoSQLDatabase() throws UnknownHostException {
        // Get the database objects
        MongoClient mongoClient = new MongoClient("localhost", 27017);
        DB ctfDatabase = mongoClient.getDB("ctf");

        // Drop the data from any existing data
        ctfDatabase.dropDatabase();

        this.users = ctfDatabase.getCollection("users");
        this.seedData();
    }

    private void seedData() {
        String randomString = passGene.generateRandomString();
        BasicDBObject admin = new BasicDBObject("_id",
                1).append("username", "admin")
                .append("password", randomString);
        this.users.insert(admin);
    }
}
