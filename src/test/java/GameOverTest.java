/*
 * Drives a game to game over by zeroing nb_life and forcing a hit on the craft. It then edits the
 * name entry, where a score of 4200 ranks at index 2, and reads the saved SibScores_ record back
 * to check the score and name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameOverTest {

    @Test
    public void losingTheLastLifeGivesGameOverAndTheNameEntryIsSaved() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGame();
        GameHost.waitFor(() -> GameHost.getInt(GameHost.craft(), "state") == 1 && GameHost.getInt("waiting") == 0, 10000);
        GameHost.paused(() -> {
            GameHost.set("nb_life", 0);
            GameHost.set("score", 4200);
            GameHost.set(GameHost.craft(), "cpt", (short) 99);
        });
        assertTrue("game over", GameHost.waitFor(() -> GameHost.getInt("_state") == 7, 10000));
        GameHost.frames(32);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(8, GameHost.getInt("menu_state"));
        assertEquals(2, GameHost.getInt("highscore_rank"));
        GameHost.press(GameHost.UP);          // T -> S
        GameHost.press(GameHost.RIGHT_SOFT);
        GameHost.press(GameHost.DOWN);        // A -> B
        GameHost.press(GameHost.RIGHT_SOFT);
        // The third letter keeps its A; this third confirm leaves to the high-score table, giving
        // the name SBA.
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(4, GameHost.getInt("menu_state"));
        RecordStore store = RecordStore.openRecordStore("SibScores_", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        // Each entry takes 9 bytes, so rank 2 starts at byte 18, with the score low byte first:
        // 4200 = 104 + 16 * 256, and the name starts 4 bytes in.
        int at = 2 * 9;
        assertEquals(4200, (record[at] & 0xff) | (record[at + 1] & 0xff) << 8);
        assertEquals("SBA", new String(record, at + 4, 3));
    }
}
