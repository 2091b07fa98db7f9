/*
 * Stand-in for the checked exception that the analytics wrapper of com.salemwebnetwork.analytics throws for bad
 * event parameters. The stand-in FacebookAnalytics only declares it and never throws it.
 */
package com.salemwebnetwork.analytics;

public class SalemAnalyticsParamException extends Exception {
}
