import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SoundTest {

    @Test
    public void menuPlaysTheIntroAndAfterSoundIsTurnedOffNoNoteFollows() throws Exception {
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                synchronized (seen) {
                    seen.write(b);
                }
            }
        }, true));
        GameHost.startToMenu(true);
        assertTrue("intro", GameHost.waitFor(() -> seen.toString().contains("midi: note 60"), 10000));
        GameHost.press(GameHost.RIGHT);
        GameHost.press(GameHost.RIGHT);
        assertEquals(2, GameHost.getInt("menu_choice"));
        GameHost.press(GameHost.RIGHT_SOFT);
        assertFalse((Boolean) GameHost.get("bIsSoundOn"));
        int mark;
        synchronized (seen) {
            mark = seen.size();
        }
        GameHost.press(GameHost.LEFT);
        GameHost.press(GameHost.LEFT);
        GameHost.newGame();    // with sound on, the stage start plays its note
        GameHost.frames(40);
        String after;
        synchronized (seen) {
            after = seen.toString().substring(mark);
        }
        assertFalse(after.contains("midi: note"));
    }
}
