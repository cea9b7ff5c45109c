// Stand-in for the billing helper's result of a billing call: response 0 is success.
package com.example.android.trivialdrivesample.util;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The message is kept as given; the sample's IabResult appends the response description.
        mMessage = message;
    }

    public int getResponse() { return mResponse; }
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
