package unnamed;

import com.google.android.exoplayer2.Player;

/**
 * Starts and pauses a player.
 */
public class PlayerController {
    private final Player player;

    public PlayerController(Player player) {
        this.player = player;
    }

    public void start() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }
}
