// Stand-in for the billing helper's purchase broadcast receiver: only its listener is used here.
package com.example.android.trivialdrivesample.util;

public class IabBroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }
}
