/*
 * At the sound question (_state 78), the left soft key must reach the menu at once: _state 5,
 * menu_state 0, bIsSoundOn false.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartWithoutSoundTest {

    @Test
    public void soundQuestionAnsweredNoReachesMenuWithSoundOff() throws Exception {
        GameHost.start();
        assertTrue("sound question", GameHost.waitFor(() -> GameHost.getInt("_state") == 78, 10000));
        GameHost.press(GameHost.LEFT_SOFT);
        assertEquals(5, GameHost.getInt("_state"));
        assertEquals(0, GameHost.getInt("menu_state"));
        assertEquals(false, GameHost.get("bIsSoundOn"));
    }
}
