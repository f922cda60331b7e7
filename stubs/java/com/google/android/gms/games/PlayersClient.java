// Stand-in for Google Play Games v1 (com.google.android.gms.games.PlayersClient): there is no Games
// player here, so getCurrentPlayer fails with SIGN_IN_REQUIRED (4) unless a test set a player with
// the test hook setTestPlayer.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {

    private static Player testPlayer;

    PlayersClient() {
    }

    /** Test hook: the player getCurrentPlayer answers (null: none). */
    public static void setTestPlayer(Player player) {
        testPlayer = player;
    }

    public Task<Player> getCurrentPlayer() {
        if (testPlayer == null) {
            return Tasks.forException(new ApiException(4));
        }
        return Tasks.forResult(testPlayer);
    }
}
