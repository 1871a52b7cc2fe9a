package com.example.ezjava.util;

import java.io.IOException;

public class getFlag {
    /**
     * Runs "cat" on the flag file, /flag unless the system property flag.path names another, and
     * returns what it prints.
     */
    public static String executeCatFlag() throws IOException {
        // Array form passes the path as one argument, with no shell expansion.
        Process process = new ProcessBuilder("cat", System.getProperty("flag.path", "/flag")).start();
        // Decodes with the platform charset and reads stdout until cat closes it.
        return new String(process.getInputStream().readAllBytes());
    }
}
