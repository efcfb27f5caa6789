/*
 * Plays stage 3 with the scroll sped up until the boss of type 20200 appears. It checks that the
 * boss starts with cpt 12 and check_collision false. It then kills the boss through
 * GameHost.defeatBoss and expects the craft to leave (state 2), the results screen (menu_state 7)
 * and cur_level moved on to 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BossTest {

    @Test
    public void battleshipIsShieldedByItsTurretsAndItsDeathEndsTheStage() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGameAt(3);
        GameHost.fastScroll();
        assertTrue(GameHost.waitFor(() -> GameHost.find(20200) != null, 60000));
        // find is called again because the waitFor lambda only answers whether the boss exists,
        // not which object it is.
        Object boss = GameHost.find(20200);
        GameHost.frames(2);
        assertEquals(12, GameHost.getInt(boss, "cpt"));
        assertFalse("open to shots while its turrets live", (Boolean) GameHost.get(boss, "check_collision"));
        GameHost.defeatBoss(20200);
        assertTrue("stage left", GameHost.waitFor(() -> GameHost.getInt(GameHost.craft(), "state") == 2, 20000));
        assertTrue("results", GameHost.waitFor(() -> GameHost.getInt("menu_state") == 7, 20000));
        assertEquals(4, GameHost.getInt("cur_level"));
    }
}
