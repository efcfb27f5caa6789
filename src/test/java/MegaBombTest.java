/*
 * Starts stage 2, waits for enemy shots while the craft is in play, and fires the mega bomb with
 * the left soft key. It checks that one bomb is spent, that mega_bomb is running, and that no shot
 * seen before the press is still live.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MegaBombTest {

    @Test
    public void leftSoftKeyFiresTheMegaBombAndClearsTheEnemyShots() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGameAt(2);
        assertTrue("enemy shots", GameHost.waitFor(() -> !GameHost.live(4).isEmpty()
                && GameHost.getInt(GameHost.craft(), "state") == 1, 30000));
        Set<Integer> shots = new HashSet<>();
        int bombs = GameHost.getInt("bonus_bomb");
        // The ids are read and the key pressed in one hold, so no shot is added or freed between
        // the two.
        GameHost.paused(() -> {
            for (Object p : GameHost.live(4)) {
                shots.add(GameHost.getInt(p, "id"));
            }
            GameHost.call("keyPressed", GameHost.LEFT_SOFT);
        });
        GameHost.frames(2);
        GameHost.call("keyReleased", GameHost.LEFT_SOFT);
        assertEquals(bombs - 1, GameHost.getInt("bonus_bomb"));
        assertTrue(GameHost.getInt("mega_bomb") > 0);
        // Shots are compared by id, not by object, because a freed pool slot can come back as a
        // newer shot.
        for (Object p : GameHost.live(4)) {
            assertTrue("shot " + GameHost.getInt(p, "id") + " survived", !shots.contains(GameHost.getInt(p, "id")));
        }
    }
}
