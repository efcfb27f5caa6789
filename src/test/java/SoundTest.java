/*
 * Reaches the menu with startToMenu(true) and waits up to 10 seconds for the intro's note 60 in
 * captured output. Two RIGHT presses make menu_choice 2, where the right soft key clears
 * bIsSoundOn. After moving back and starting a game, no note may print within 40 frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {

    @Test
    public void menuPlaysTheIntroAndAfterSoundIsTurnedOffNoNoteFollows() throws Exception {
        GameHost.captureOutput();
        GameHost.startToMenu(true);
        assertTrue("intro", GameHost.waitFor(() -> GameHost.printedSince(0).contains("midi: note 60"), 10000));
        GameHost.press(GameHost.RIGHT);
        GameHost.press(GameHost.RIGHT);
        assertEquals(2, GameHost.getInt("menu_choice"));
        GameHost.press(GameHost.RIGHT_SOFT);
        assertFalse((Boolean) GameHost.get("bIsSoundOn"));
        // The mark leaves the intro's notes out of the final check.
        int mark = GameHost.printed();
        GameHost.press(GameHost.LEFT);
        GameHost.press(GameHost.LEFT);
        GameHost.newGame();    // with sound on, the stage start plays its note
        GameHost.frames(40);
        assertFalse(GameHost.printedSince(mark).contains("midi: note"));
    }
}
