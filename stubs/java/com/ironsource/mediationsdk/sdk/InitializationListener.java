// Stand-in for the ironSource LevelPlay SDK (com.ironsource.mediationsdk.sdk.InitializationListener):
// the listener type only.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
