/*
 * From a cold start, waits for the logo (_state 8), checks it holds for 3 more frames, then waits
 * for the sound question (_state 78). The right soft key must reach the menu at once, with
 * menu_state 0 and bIsSoundOn true.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartWithSoundTest {

    @Test
    public void logoThenSoundQuestionAnsweredYesReachesMenuWithSoundOn() throws Exception {
        GameHost.start();
        assertTrue("logo", GameHost.waitFor(() -> GameHost.getInt("_state") == 8, 10000));
        GameHost.frames(3);
        assertEquals("the logo stays up", 8, GameHost.getInt("_state"));
        assertTrue("sound question", GameHost.waitFor(() -> GameHost.getInt("_state") == 78, 10000));
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(5, GameHost.getInt("_state"));
        assertEquals(0, GameHost.getInt("menu_state"));
        assertEquals(true, GameHost.get("bIsSoundOn"));
    }
}
