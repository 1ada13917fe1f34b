// Stand-in for the Google Play services client: it never connects.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
