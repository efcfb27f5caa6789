/*
 * Plays a new game after startToMenu(false), each pass steering the craft toward the first
 * on-screen object in live(0) and pressing FIRE. It stops when the score leaves zero or a minute
 * passes, then expects a positive score and nb_shoot_down.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShootingTest {

    @Test
    public void shootingAnEnemyDownScores() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGame();
        long end = System.currentTimeMillis() + 60000;
        while (GameHost.getInt("score") == 0 && System.currentTimeMillis() < end) {
            Object craft = GameHost.craft();
            for (Object p : GameHost.live(0)) {
                int x = GameHost.getInt(p, "x"), y = GameHost.getInt(p, "y");
                // Only objects strictly inside x 1..127 and y 1..89 count as targets, and the
                // break keeps aim on the first one found.
                if (x > 0 && x < 128 && y > 0 && y < 90) {
                    int dx = x - GameHost.getInt(craft, "x");
                    // Misses of 4 pixels or less just fire: dx = 3 presses nothing, dx = -6
                    // presses LEFT once.
                    if (Math.abs(dx) > 4) {
                        GameHost.press(dx < 0 ? GameHost.LEFT : GameHost.RIGHT);
                    }
                    break;
                }
            }
            GameHost.press(GameHost.FIRE);
        }
        assertTrue(GameHost.getInt("score") > 0);
        assertTrue(GameHost.getInt("nb_shoot_down") > 0);
    }
}
