// Stand-in for the Chartboost SDK's error kinds.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBClickError { URI_INVALID }

    public enum CBImpressionError { NO_AD_FOUND }
}
