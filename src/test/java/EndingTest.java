/*
 * Kills the last boss (type 30200) of stage 6, then presses the right soft key on the results
 * screen to reach menu_state 9. It checks that this screen's text scrolls upward, presses again to
 * reach _state 5, and expects end_game to be set.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EndingTest {

    @Test
    public void lastStageEndsWithTheScrollingEndingThenGameOver() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGameAt(6);
        GameHost.fastScroll();
        GameHost.defeatBoss(30200);
        assertTrue("results", GameHost.waitFor(() -> GameHost.getInt("menu_state") == 7, 30000));
        GameHost.frames(8);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(9, GameHost.getInt("menu_state"));
        int y = GameHost.getInt("m_AboutTextScrollY");
        // m_AboutTextScrollY falls as the text moves up, so a drop of more than 3 from the first
        // reading shows scrolling.
        assertTrue("text scrolls", GameHost.waitFor(() -> GameHost.getInt("m_AboutTextScrollY") < y - 3, 5000));
        GameHost.press(GameHost.RIGHT_SOFT);
        assertTrue(GameHost.waitFor(() -> GameHost.getInt("_state") == 5, 5000));
        assertTrue((Boolean) GameHost.get("end_game"));
        // Either 8, the name entry seen in GameOverTest, or 4, the high-score table seen in
        // MenuTest, is accepted.
        assertTrue(GameHost.getInt("menu_state") == 8 || GameHost.getInt("menu_state") == 4);
    }
}
