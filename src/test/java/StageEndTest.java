/*
 * Runs a new game with fast scrolling until menu_state 7, expecting _state 5 and cur_level 1.
 * After 8 frames the right soft key should load the next stage: _state 1, old_level 1, and
 * cur_event back below 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StageEndTest {

    @Test
    public void stageEndShowsTheResultsThenLoadsTheNextStage() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGame();
        GameHost.fastScroll();
        assertTrue("results", GameHost.waitFor(() -> GameHost.getInt("menu_state") == 7, 60000));
        assertEquals(5, GameHost.getInt("_state"));
        assertEquals(1, GameHost.getInt("cur_level"));
        GameHost.frames(8);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertTrue("next stage", GameHost.waitFor(() -> GameHost.getInt("_state") == 1, 30000));
        assertEquals(1, GameHost.getInt("old_level"));
        assertTrue(GameHost.getInt("cur_event") < 5);
    }
}
