// Stand-in for Google Mobile Ads' AdRequest: Google's ad service is not served here and is not rebuilt.
// It holds the request agent that the app's ad() sets through the Builder.
package com.google.android.gms.ads;

public class AdRequest {

    final String requestAgent;

    AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static class Builder {

        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            // Only the request agent is kept. The public Builder also takes keywords and other
            // targeting, which this stub does not have.
            return new AdRequest(requestAgent);
        }
    }
}
