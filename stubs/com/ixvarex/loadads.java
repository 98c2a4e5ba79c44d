package com.ixvarex;

import android.app.Activity;

/**
 * Stand-in for the interstitial-ad helper, which is not served here. There is no ad service, so
 * no ad is shown and the callback runs at once: every action behind an ad goes on.
 */
public class loadads {

    public interface MyCallback {
        void callbackCall();
    }

    private static final loadads INSTANCE = new loadads();

    public static loadads getInstance() {
        return INSTANCE;
    }

    public void loadintertialads(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }
}
