/*
 * Walks the main menu and the screens it opens from one game started for the whole class. The
 * tests run in name order, each starting where the one before left the menu. Output is captured
 * first, so the link opened from the more games pages can be found in what was printed. moveTo and
 * inMenuAt read menu_choice by reflection and check that the main menu is showing, which is _state
 * 5 with menu_state 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The main menu and the screens it opens, each left back to the menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * Runs once, so every test here shares the same running game and its saved records.
     */
    @BeforeClass
    public static void startToMenu() throws Exception {
        GameHost.captureOutput();
        GameHost.startToMenu(false);
    }

    static int choice() throws Exception {
        return GameHost.getInt("menu_choice");
    }

    /**
     * Checking the current choice against itself only asserts that the main menu is showing before
     * moving.
     */
    static void moveTo(int entry) throws Exception {
        inMenuAt(choice());
        // Stops as soon as menu_choice matches; the bound of 8, one lap of the entries, keeps an
        // unreachable entry from looping forever.
        for (int i = 0; i < 8 && choice() != entry; i++) {
            GameHost.press(GameHost.RIGHT);
        }
    }

    static void inMenuAt(int entry) throws Exception {
        assertEquals(5, GameHost.getInt("_state"));
        assertEquals(0, GameHost.getInt("menu_state"));
        assertEquals(entry, choice());
    }

    @Test
    public void a_leftAndRightOr4And6MoveThroughTheEightEntriesAndWrap() throws Exception {
        inMenuAt(0);
        GameHost.press(GameHost.LEFT);
        assertEquals(7, choice());
        GameHost.press(GameHost.RIGHT);
        assertEquals(0, choice());
        GameHost.press('6');
        assertEquals(1, choice());
        GameHost.press('4');
        GameHost.press('4');
        assertEquals(7, choice());
        for (int i = 0; i < 8; i++) {
            GameHost.press(GameHost.RIGHT);
        }
        assertEquals(7, choice());
    }

    @Test
    public void b_soundAndAutofireToggleAndStayOnTheirEntryChosenByRightSoftKey5OrFire() throws Exception {
        moveTo(2);
        boolean sound = (Boolean) GameHost.get("bIsSoundOn");
        GameHost.press(GameHost.RIGHT_SOFT);
        inMenuAt(2);
        assertEquals(!sound, GameHost.get("bIsSoundOn"));
        GameHost.press(GameHost.FIRE);
        inMenuAt(2);
        assertEquals(sound, GameHost.get("bIsSoundOn"));
        moveTo(3);
        boolean autofire = (Boolean) GameHost.get("mode_auto_fire");
        GameHost.press('5');
        inMenuAt(3);
        assertEquals(!autofire, GameHost.get("mode_auto_fire"));
        GameHost.press('5');
        assertEquals(autofire, GameHost.get("mode_auto_fire"));
    }

    @Test
    public void c_controlsShowTwoPagesTurnedByUpDownAndTheRightSoftKey() throws Exception {
        moveTo(1);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(10, GameHost.getInt("menu_state"));
        assertFalse((Boolean) GameHost.get("bstop"));
        GameHost.press(GameHost.DOWN);
        assertTrue((Boolean) GameHost.get("bstop"));
        GameHost.press(GameHost.UP);
        assertFalse((Boolean) GameHost.get("bstop"));
        GameHost.press(GameHost.RIGHT_SOFT);
        assertTrue((Boolean) GameHost.get("bstop"));
        assertEquals(10, GameHost.getInt("menu_state"));
        GameHost.press(GameHost.RIGHT_SOFT);
        inMenuAt(1);
    }

    @Test
    public void d_moreGamesTurnsPagesOpensLinksAndIsRememberedAsVisited() throws Exception {
        assertFalse((Boolean) GameHost.get("_more_games_visited"));
        moveTo(4);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(13, GameHost.getInt("menu_state"));
        assertTrue((Boolean) GameHost.get("_more_games_visited"));
        RecordStore store = RecordStore.openRecordStore("MoreGamesSave", false);
        assertEquals(1, store.getRecord(1)[0]);
        store.closeRecordStore();
        // The page turns only when the key is released; while it is held, only the arrow lights.
        GameHost.call("keyPressed", GameHost.RIGHT);
        GameHost.frames(2);
        assertEquals("the arrow lights first", 0, GameHost.getInt("_current_page"));
        GameHost.call("keyReleased", GameHost.RIGHT);
        GameHost.frames(5);
        assertEquals(1, GameHost.getInt("_current_page"));
        // Two lefts from page 1 go to 0 and then wrap to 3, the last page.
        GameHost.press(GameHost.LEFT);
        GameHost.press(GameHost.LEFT);
        GameHost.frames(3);
        assertEquals(3, GameHost.getInt("_current_page"));
        // The mark is the output length before the key, so only text printed after '5' is searched
        // for the link.
        int mark = GameHost.printed();
        GameHost.press('5');
        assertTrue(GameHost.waitFor(() -> GameHost.printedSince(mark).contains("http://www.publisher.example/portal"), 5000));
        // The right soft key opens a two-entry menu on _moregames_menu. Down picks entry 1, and
        // confirming it leaves back to the main menu.
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(0, GameHost.getInt("_moregames_menu"));
        GameHost.press(GameHost.DOWN);
        assertEquals(1, GameHost.getInt("_moregames_menu"));
        GameHost.press(GameHost.UP);
        assertEquals(0, GameHost.getInt("_moregames_menu"));
        GameHost.press(GameHost.DOWN);
        GameHost.press(GameHost.RIGHT_SOFT);
        inMenuAt(4);
    }

    @Test
    public void e_highScoresShowTheFiveDefaultEntriesOnAFirstRun() throws Exception {
        moveTo(5);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(4, GameHost.getInt("menu_state"));
        // The table is read straight from the fields, best first: 5000 at index 0 down to 2000 at
        // index 4.
        String[] names = (String[]) GameHost.get("names_highscores");
        int[] scores = (int[]) GameHost.get("highscores");
        assertEquals("UAA TAA TAA TAZ TAZ", String.join(" ", names));
        assertEquals(5000, scores[0]);
        assertEquals(2000, scores[4]);
        GameHost.press(GameHost.RIGHT_SOFT);
        inMenuAt(5);
    }

    @Test
    public void f_aboutShowsTheVersionPageThenScrollsTheCredits() throws Exception {
        moveTo(6);
        GameHost.press(GameHost.RIGHT_SOFT);
        assertEquals(3, GameHost.getInt("menu_state"));
        assertEquals(0, GameHost.getInt("credits_cpt"));
        Object midlet = GameHost.get("Sib_midlet");
        assertEquals("1.0.0", midlet.getClass().getMethod("getAppProperty", String.class).invoke(midlet, "MIDlet-Version"));
        assertTrue("credits", GameHost.waitFor(() -> GameHost.getInt("credits_cpt") == 1, 8000));
        int y = GameHost.getInt("m_AboutTextScrollY");
        assertTrue("scroll", GameHost.waitFor(() -> GameHost.getInt("m_AboutTextScrollY") < y - 3, 5000));
        GameHost.press(GameHost.RIGHT_SOFT);
        inMenuAt(6);
    }

    @Test
    public void g_settingsAreSavedWithTheScoresAndReadBackAtTheNextStart() throws Exception {
        moveTo(3);
        // Flips autofire once, so the value then saved is read after a change made in this run.
        GameHost.press(GameHost.RIGHT_SOFT);
        boolean autofire = (Boolean) GameHost.get("mode_auto_fire");
        boolean sound = (Boolean) GameHost.get("bIsSoundOn");
        moveTo(0);
        // newGame starts from the main menu, so moveTo(0) first puts the menu on START.
        GameHost.newGame();    // loading a stage saves the scores and settings
        RecordStore store = RecordStore.openRecordStore("SibScores_", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        // 48 bytes are five 9-byte score entries (45), then autofire at 45, sound at 46 and
        // vibrate at 47.
        assertEquals(48, record.length);
        assertEquals(autofire ? 1 : 0, record[45]);
        assertEquals(sound ? 1 : 0, record[46]);
        assertEquals(1, record[47]);
        // Autofire is flipped and vibrate cleared first, so after load_highscores their values can
        // only have come from the record.
        GameHost.paused(() -> {
            GameHost.set("mode_auto_fire", !autofire);
            GameHost.set("bIsVibrateOn", false);
            GameHost.call("load_highscores");
            assertEquals(autofire, GameHost.get("mode_auto_fire"));
            assertEquals(sound, GameHost.get("bIsSoundOn"));
            assertEquals(true, GameHost.get("bIsVibrateOn"));
        });
    }
}
