// Stand-in for the Facebook SDK (com.facebook.ProfileTracker): tracks from construction until
// stopTracking, and is told each change of Profile.setCurrentProfile.
package com.facebook;

public abstract class ProfileTracker {

    protected ProfileTracker() {
        Profile.trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public boolean isTracking() {
        return Profile.trackers.contains(this);
    }

    public void stopTracking() {
        Profile.trackers.remove(this);
    }
}
