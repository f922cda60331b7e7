// Stand-in for Google Play Games v1 (com.google.android.gms.games.Player): the player type; a test
// implements it for PlayersClient.setTestPlayer.
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();

    String getDisplayName();
}
