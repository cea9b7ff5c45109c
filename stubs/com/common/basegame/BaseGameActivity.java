// Stand-in for the Play Games sign-in base activity: no sign-in service is here, so every sign-in fails.
package com.common.basegame;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {
    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    @Override
    protected void onStart() {
        super.onStart();
        onSignInFailed();
    }
}
