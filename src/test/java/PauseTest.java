/*
 * Plays one started game through the pause menu and the MIDlet's lifecycle calls, in name order so
 * each test starts where the last one left it. press checks _state and menu_choice after each key.
 * midletCall invokes a declared method of the MIDlet by name. The last test saves the scores
 * through destroyApp and stops the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The pause menu in play, the platform's interruptions, and its end. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {

    @BeforeClass
    public static void startPlaying() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGame();
    }

    static void press(int key, int state, int choice) throws Exception {
        GameHost.press(key);
        assertEquals(state, GameHost.getInt("_state"));
        assertEquals(choice, GameHost.getInt("menu_choice"));
    }

    /**
     * Takes the first declared method with the name whatever its parameters, so overloads are not
     * told apart.
     */
    static Object midletCall(String name, Object... args) throws Exception {
        Object midlet = GameHost.get("Sib_midlet");
        for (java.lang.reflect.Method m : midlet.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(midlet, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void a_pauseMenuSkipsTheHiddenVibrateEntryAndEachEntryDoesItsJob() throws Exception {
        press(GameHost.RIGHT_SOFT, 6, 0);
        press(GameHost.DOWN, 6, 1);
        press(GameHost.DOWN, 6, 2);
        press(GameHost.DOWN, 6, 3);
        press(GameHost.DOWN, 6, 5);
        press(GameHost.DOWN, 6, 6);
        press(GameHost.DOWN, 6, 0);
        press(GameHost.UP, 6, 6);
        press(GameHost.UP, 6, 5);
        press(GameHost.UP, 6, 3);
        boolean autofire = (Boolean) GameHost.get("mode_auto_fire");
        // The autofire entry changes both mode_auto_fire and auto_fire, the value play uses.
        press(GameHost.RIGHT_SOFT, 6, 3);
        assertEquals(!autofire, GameHost.get("mode_auto_fire"));
        assertEquals(!autofire, GameHost.get("auto_fire"));
        press(GameHost.UP, 6, 2);
        boolean sound = (Boolean) GameHost.get("bIsSoundOn");
        press(GameHost.RIGHT_SOFT, 6, 2);
        assertEquals(!sound, GameHost.get("bIsSoundOn"));
        press(GameHost.UP, 6, 1);
        // Entry 1 opens the controls at menu_state 10. Two more right soft presses turn the page
        // and then return to the pause menu on entry 1.
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(10, GameHost.getInt("menu_state"));
        GameHost.press(GameHost.RIGHT_SOFT);
        press(GameHost.RIGHT_SOFT, 6, 1);                 // the controls lead back to the pause menu
        press(GameHost.UP, 6, 0);
        press(GameHost.RIGHT_SOFT, 1, 0);                 // RESUME
        press(GameHost.RIGHT_SOFT, 6, 0);
        press(GameHost.UP, 6, 6);
        // _state 2 asks for confirmation. Left soft answers no and returns to the pause menu on
        // the same entry, while right soft on BACK TO MENU goes to the main menu on entry 0.
        press(GameHost.RIGHT_SOFT, 2, 6);                 // QUIT GAME asks first
        press(GameHost.LEFT_SOFT, 6, 6);
        press(GameHost.UP, 6, 5);
        press(GameHost.RIGHT_SOFT, 2, 5);                 // BACK TO MENU asks first
        press(GameHost.LEFT_SOFT, 6, 5);
        press(GameHost.RIGHT_SOFT, 2, 5);
        press(GameHost.RIGHT_SOFT, 5, 0);
        assertEquals(0, GameHost.getInt("menu_state"));
    }

    @Test
    public void a2_theChosenEntrysLetteringTakesEveryCharacterOfTheMenuFont() throws Exception {
        // The image is only a drawing target. The test passes if draw_string, given 1 as its last
        // argument, runs over every character of the text without throwing.
        Graphics g = Image.createImage(128, 149).getGraphics();
        GameHost.call("draw_string", g, "GET MORE GAMES!", 10, 40, 1);
    }

    @Test
    public void b_pauseAppAndHideNotifyPutARunningStageIntoThePauseMenu() throws Exception {
        // The previous test ended on the main menu, so a new stage is started here.
        GameHost.newGame();
        // pauseApp during play opens the pause menu. After startApp and showNotify, the right soft
        // key resumes to _state 1, and hideNotify pauses the same way.
        midletCall("pauseApp");
        assertEquals(6, GameHost.getInt("_state"));
        midletCall("startApp");
        GameHost.call("showNotify");
        press(GameHost.RIGHT_SOFT, 1, 0);
        GameHost.call("hideNotify");
        assertEquals(6, GameHost.getInt("_state"));
        GameHost.call("showNotify");
        press(GameHost.RIGHT_SOFT, 1, 0);
    }

    @Test
    public void c_destroyAppSavesTheScores() throws Exception {
        ((String[]) GameHost.get("names_highscores"))[0] = "QQQ";
        // The name was changed only in memory, so finding it 4 bytes into the record shows
        // destroyApp wrote the table. _running 0 means the game loop was told to stop.
        midletCall("destroyApp", true);
        assertEquals(0, GameHost.getInt("_running"));
        RecordStore store = RecordStore.openRecordStore("SibScores_", false);
        assertEquals("QQQ", new String(store.getRecord(1), 4, 3));
        store.closeRecordStore();
    }
}
