// Stand-in for the User Messaging Platform's com.google.android.ump.ConsentRequestParameters (the
// SDK is not served here). The parameters carry nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /**
     * Builder has no setters here, unlike the UMP SDK's.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
