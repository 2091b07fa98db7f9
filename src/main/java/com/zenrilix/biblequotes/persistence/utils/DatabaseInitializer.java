/*
 * Holds a single private delay constant of 10000 milliseconds and has no methods.
 */
package com.zenrilix.biblequotes.persistence.utils;

public class DatabaseInitializer {
    private static final int DELAY_MILLIS = 10000;
}
