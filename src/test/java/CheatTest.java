/*
 * Types the eight-digit code in play and checks that god_mode turns on. A forced shoot-down (craft
 * cpt set to 99) then costs no life, and the star key ends the stage at once with craft state 2,
 * followed by the results screen (menu_state 7).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheatTest {

    @Test
    public void typing11662525TurnsOnGodModeAndStarEndsTheStage() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGame();
        assertFalse((Boolean) GameHost.get("god_mode"));
        for (char digit : "11662525".toCharArray()) {
            GameHost.press(digit);
        }
        assertTrue((Boolean) GameHost.get("god_mode"));
        int lives = GameHost.getInt("nb_life");
        // State 1 with waiting at 0 is the craft in play and no longer blinking unhurt, so the
        // forced hit can land.
        GameHost.waitFor(() -> GameHost.getInt(GameHost.craft(), "state") == 1 && GameHost.getInt("waiting") == 0, 10000);
        // cpt is written while the loop is held so no frame runs halfway through the change.
        GameHost.paused(() -> GameHost.set(GameHost.craft(), "cpt", (short) 99));
        assertTrue("shot down", GameHost.waitFor(() -> GameHost.getInt(GameHost.craft(), "state") == 5, 10000));
        assertEquals(lives, GameHost.getInt("nb_life"));
        assertTrue(GameHost.waitFor(() -> GameHost.getInt(GameHost.craft(), "state") == 1, 10000));
        GameHost.press('*');
        assertEquals(2, GameHost.getInt(GameHost.craft(), "state"));
        assertTrue("results", GameHost.waitFor(() -> GameHost.getInt("menu_state") == 7, 10000));
    }
}
