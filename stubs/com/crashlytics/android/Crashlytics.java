/*
 * Stand-in for the Crashlytics crash-reporting kit. This plain stand-in records and sends nothing;
 * it only exists to be handed to the stand-in Fabric.with.
 */
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
