/*
 * Checks the main menu's quit entry. Left from entry 0 wraps to 7, and the right soft key asks
 * first (_state 2), while left soft cancels back to the menu on entry 7. Confirming saves the
 * scores held in memory and stops the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class QuitTest {

    @Test
    public void quitAsksFirstThenSavesTheScoresAndEndsTheGame() throws Exception {
        GameHost.startToMenu(false);
        GameHost.press(GameHost.LEFT);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(2, GameHost.getInt("_state"));
        GameHost.press(GameHost.LEFT_SOFT);
        assertEquals(5, GameHost.getInt("_state"));
        assertEquals(0, GameHost.getInt("menu_state"));
        assertEquals(7, GameHost.getInt("menu_choice"));
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(2, GameHost.getInt("_state"));
        ((String[]) GameHost.get("names_highscores"))[0] = "ZZZ";
        // Only the press is sent; _running is then polled, since no frames follow once it reaches
        // 0.
        GameHost.call("keyPressed", GameHost.RIGHT_SOFT);
        assertTrue("ended", GameHost.waitFor(() -> GameHost.getInt("_running") == 0, 5000));
        RecordStore store = RecordStore.openRecordStore("SibScores_", false);
        // The first name sits 4 bytes into the record, after the first entry's score bytes.
        assertEquals("ZZZ", new String(store.getRecord(1), 4, 3));
        store.closeRecordStore();
    }
}
