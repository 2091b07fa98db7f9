/*
 * Stand-in for the checked exception that Salem Web Network's analytics wrapper throws for bad
 * event parameters. The stand-in FacebookAnalytics only declares it and never throws it.
 */
package com.salemwebnetwork.analytics;

public class SalemAnalyticsParamException extends Exception {
}
