/*
 * Builds random lowercase-alphanumeric strings from SecureRandom, used as the admin password.
 */
package com.example.ezjava.util;

import java.security.SecureRandom;

public class passGene {
    public static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    public static final int STRING_LENGTH = 32;
    public static final SecureRandom RANDOM = new SecureRandom(); // using SecureRandom for more secure random numbers

    public static String generateRandomString() {
        StringBuilder sb = new StringBuilder(STRING_LENGTH);
        for (int i = 0; i < STRING_LENGTH; i++) {
            // nextInt(36) yields 0 to 35, one valid index, so each of the 32 positions is uniform
            // over 36 characters.
            int randomIndex = RANDOM.nextInt(CHARACTERS.length());
            sb.append(CHARACTERS.charAt(randomIndex));
        }
        return sb.toString();
    }
}
