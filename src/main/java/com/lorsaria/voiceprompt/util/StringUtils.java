/*
 * Declares two static methods that each take two strings; both bodies are empty.
 */
package com.lorsaria.voiceprompt.util;

public class StringUtils {

    public static void compareStrings(String original, String translation) {
    }

    public static void verifyStrings(String original, String localized) {
    }
}
