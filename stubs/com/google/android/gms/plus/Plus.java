// Stand-in for Google+: no account is signed in.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public class Plus {
    public static class PlusOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static class AccountApi {
        /** No account is signed in, so there is no name. */
        public static String getAccountName(GoogleApiClient client) {
            return null;
        }
    }
}
