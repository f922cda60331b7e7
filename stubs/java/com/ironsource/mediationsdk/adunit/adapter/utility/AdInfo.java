// Stand-in for the ironSource LevelPlay SDK (com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo):
// an empty ad description; the project reads nothing from it.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
