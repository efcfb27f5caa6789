/*
 * Checks game rules by calling the game's own update and spawn methods directly while the loop
 * stays held from the start of stage 4. Each step therefore runs once per call, and no frame runs
 * between calls. event builds the 16-short spawn record carrying life, x and y, and newest picks a
 * pool's live object with the largest id. The tests free the enemies and bonuses they spawn and
 * reset the counters they change, so later tests start from a known state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the stages rest on, run inside the game held paused at the start of the ice stage. */
public class RulesTest {

    @BeforeClass
    public static void startStage() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGameAt(4);
        GameHost.pause();
    }

    /**
     * Only slots 5, 6 and 7 are filled; every other slot of the record stays 0.
     */
    static short[] event(int life, int x, int y) {
        short[] ev = new short[16];
        ev[5] = (short) life;
        ev[6] = (short) x;
        ev[7] = (short) y;
        return ev;
    }

    /** The newest live object of a pool. */
    static Object newest(int pool) throws Exception {
        Object newest = null;
        for (Object p : GameHost.live(pool)) {
            if (newest == null || GameHost.getInt(p, "id") > GameHost.getInt(newest, "id")) {
                newest = p;
            }
        }
        return newest;
    }

    /**
     * Adds one craft shot, moves it to x on the enemy's row and runs a single enemy update. It
     * returns the life lost, and the shot must be spent by the hit.
     */
    static int shotAt(Object enemy, int x) throws Exception {
        GameHost.call("add_fire", GameHost.craft(), 1, 0, 0);
        Object shot = newest(5);
        GameHost.set(shot, "x", (short) x);
        GameHost.set(shot, "y", GameHost.get(enemy, "y"));
        int before = GameHost.getInt(enemy, "life");
        GameHost.call("game_update_enemy");
        assertTrue("the shot is spent", (Boolean) GameHost.get(shot, "free"));
        return before - GameHost.getInt(enemy, "life");
    }

    @Test
    public void shotDamagesByHowMuchOfTheEnemyItCovers() throws Exception {
        // 200 life is enough to take all three hits: 200 - 32 - 3 - 1 leaves 164.
        GameHost.call("add_enemy", 10100, event(200, 64, 40));
        Object plane = newest(0);
        assertEquals(32, shotAt(plane, 64));      // the 9-pixel shot inside the 26-pixel plane: its whole 32
        assertEquals(3, shotAt(plane, 50));       // 3 of 26 pixels: 32 * 3 / 26
        assertEquals(1, shotAt(plane, 47));       // a graze still costs one point
        GameHost.call("free_process", plane);
    }

    /**
     * Only nextInt() is overridden, so the game's draw is fixed to value as long as it uses that
     * method.
     */
    static class FixedRandom extends Random {
        int value;

        public int nextInt() {
            return value;
        }
    }

    /**
     * Returns null when the call added no bonus. Otherwise the bonus is freed at once, and its
     * type is read afterwards from the same object.
     */
    static Integer randomBonus(FixedRandom random, int value) throws Exception {
        random.value = value;
        int before = GameHost.live(1).size();
        GameHost.call("add_random_bonus", 64, 64);
        if (GameHost.live(1).size() == before) {
            return null;
        }
        Object bonus = newest(1);
        GameHost.call("free_process", bonus);
        return GameHost.getInt(bonus, "type");
    }

    @Test
    public void randomBonusFallsInTheBandsOfItsDrawAndEmptyStocksRaiseTheDraw() throws Exception {
        FixedRandom random = new FixedRandom();
        // The game's own rand is swapped for the fixed one and put back at the end of the test.
        Object saved = GameHost.get("rand");
        GameHost.set("rand", random);
        GameHost.set("nb_life", 2);
        GameHost.set("bonus_pow", (byte) 1);
        GameHost.set("bonus_bomb", 1);
        GameHost.set("have_friend", false);
        // With every stock below what turns a bonus into a medal, draws taken 5 apart land in
        // different bands. 69 gives nothing, then 70 gives 401, 75 gives 101, 80 gives 301, 85
        // gives 201 and 90 gives 501.
        assertNull(randomBonus(random, 69));
        assertEquals(401, (int) randomBonus(random, 70));
        assertEquals(101, (int) randomBonus(random, 75));
        assertEquals(301, (int) randomBonus(random, 80));
        assertEquals(201, (int) randomBonus(random, 85));
        assertEquals(501, (int) randomBonus(random, 90));
        assertNull(randomBonus(random, 57));
        GameHost.set("bonus_pow", (byte) 0);   // no power: the draw runs from 13 to 95
        assertEquals(401, (int) randomBonus(random, 57));
        GameHost.set("rand", saved);
    }

    /**
     * Adds a bonus of the asked type, then frees it and returns the type it was given, which can
     * differ from the one asked for.
     */
    static int bonus(int type) throws Exception {
        GameHost.call("add_bonus", type, 64, 64, 1);
        Object bonus = newest(1);
        GameHost.call("free_process", bonus);
        return GameHost.getInt(bonus, "type");
    }

    @Test
    public void bonusThePlayerCannotUseBecomesAMedal() throws Exception {
        GameHost.set("bonus_pow", (byte) 1);
        GameHost.set("nb_life", 3);
        GameHost.set("bonus_bomb", 3);
        GameHost.set("have_friend", false);
        assertEquals(401, bonus(401));
        assertEquals(101, bonus(101));
        assertEquals(201, bonus(201));
        assertEquals(301, bonus(301));
        GameHost.set("bonus_pow", (byte) 2);
        GameHost.set("nb_life", 4);
        GameHost.set("bonus_bomb", 4);
        GameHost.set("have_friend", true);
        assertEquals(501, bonus(401));
        assertEquals(501, bonus(101));
        assertEquals(501, bonus(201));
        assertEquals(501, bonus(301));
        GameHost.set("have_friend", false);
    }

    @Test
    public void freeingAProcessFreesItsMembersButAMemberWaitsForItsOwner() throws Exception {
        int used = ((short[]) GameHost.get("used_proc"))[0];
        GameHost.call("add_enemy", 500, event(64, 64, 40));
        // The newest enemy's my_father is the tank, and the tank's first member is its turret.
        Object tank = GameHost.get(newest(0), "my_father");
        Object turret = ((Object[]) GameHost.get(tank, "proc_member"))[0];
        assertEquals(used + 2, ((short[]) GameHost.get("used_proc"))[0]);
        GameHost.call("free_process", turret);
        assertFalse((Boolean) GameHost.get(turret, "free"));
        GameHost.call("free_process", tank);
        assertTrue((Boolean) GameHost.get(tank, "free"));
        assertTrue((Boolean) GameHost.get(turret, "free"));
        assertEquals(used, ((short[]) GameHost.get("used_proc"))[0]);
        Object[][] depths = (Object[][]) GameHost.get("proc_list_depth");
        assertNull(depths[GameHost.getInt(tank, "depth")][GameHost.getInt(tank, "depth_index")]);
        assertNull(depths[GameHost.getInt(turret, "depth")][GameHost.getInt(turret, "depth_index")]);
    }

    @Test
    public void aShotLeftOutOfAFullLayerIsFreedWithoutEmptyingAnotherSlot() throws Exception {
        byte[] used = (byte[]) GameHost.get("used_proc_depth");
        Object[] layer = ((Object[][]) GameHost.get("proc_list_depth"))[8];
        java.util.List<Object> shots = new java.util.ArrayList<>();
        int room = layer.length - used[8];
        for (int i = 0; i <= room; i++) {    // one shot more than the layer has room for
            // Enemy shots are used until 30 are live in pool 4, and craft shots after that.
            if (GameHost.live(4).size() < 30) {
                GameHost.call("add_fire_alien", 64, 64, 1, 1, 0);
                shots.add(newest(4));
            } else {
                GameHost.call("add_fire", GameHost.craft(), 1, 0, 0);
                shots.add(newest(5));
            }
        }
        Object[] before = layer.clone();
        GameHost.call("free_process", shots.get(shots.size() - 1));
        assertEquals(layer.length, used[8]);
        assertTrue(java.util.Arrays.equals(before, layer));
        for (Object shot : shots) {
            GameHost.call("free_process", shot);
        }
    }

    @Test
    public void mountedTurretsFireAlongEveryOneOfThe32Directions() throws Exception {
        GameHost.call("add_enemy", 10100, event(200, 64, 40));
        Object plane = newest(0);
        GameHost.call("add_turret1", plane, (short) 0, (short) 6, null);
        Object turret = newest(0);
        GameHost.set(turret, "size", (short) 5);
        GameHost.set(turret, "vz", (short) 30);
        GameHost.set(turret, "cpt", (short) -1);
        GameHost.call("game_update_turret", turret);
        assertEquals(0, GameHost.getInt(turret, "angle"));    // 30 of 32 points up, as 0 of 8
        GameHost.call("add_turret4", plane, (short) 0, (short) 3);
        Object spray = newest(0);
        GameHost.set(spray, "size", (short) 5);
        // 31 is the last of the 32 directions, so after one update the sweep turret's vz is back
        // at 0.
        GameHost.set(spray, "vz", (short) 31);
        GameHost.set(spray, "cpt", (short) -1);
        GameHost.call("game_update_turret", spray);
        assertEquals("the sweep starts again", 0, GameHost.getInt(spray, "vz"));
        GameHost.call("free_process", plane);
        for (Object shot : GameHost.live(4)) {
            GameHost.call("free_process", shot);
        }
    }

    @Test
    public void hitsWithinTheShieldAreBorneOneMoreKillsAndTheCraftRespawns() throws Exception {
        Object craft = GameHost.craft();
        int shield = ((short[]) GameHost.get("max_shield"))[1];
        int lives = GameHost.getInt("nb_life");
        // god_mode is cleared so the hit can take a life.
        GameHost.set("god_mode", false);
        GameHost.set(craft, "state", (byte) 1);
        GameHost.set("waiting", (short) 0);
        GameHost.set(craft, "cpt", (short) shield);
        GameHost.call("game_update_plane");
        assertEquals(1, GameHost.getInt(craft, "state"));
        GameHost.set(craft, "cpt", (short) (shield + 1));
        GameHost.call("game_update_plane");
        assertEquals(4, GameHost.getInt(craft, "state"));
        for (int i = 0; i < 20; i++) {
            GameHost.call("game_update_plane");
        }
        assertEquals(lives, GameHost.getInt("nb_life"));
        GameHost.call("game_update_plane");
        assertEquals(lives - 1, GameHost.getInt("nb_life"));
        assertEquals(5, GameHost.getInt(craft, "state"));
        for (int i = 0; i < 10 && GameHost.getInt(craft, "state") != 1; i++) {
            GameHost.call("game_update_plane");
        }
        assertEquals(1, GameHost.getInt(craft, "state"));
        assertEquals(0, GameHost.getInt(craft, "cpt"));
        assertTrue("blinks unhurt after the respawn", GameHost.getInt("waiting") > 40);
    }

    @Test
    public void carrierBossStartsInItsFirstStateWhateverItsSlotHeldBefore() throws Exception {
        Object slot = null;
        for (Object p : (Object[]) ((Object[]) GameHost.get("proc_list"))[0]) {
            if ((Boolean) GameHost.get(p, "free")) {
                slot = p;
                break;
            }
        }
        GameHost.set(slot, "state", (byte) 2);
        GameHost.call("add_enemy", 10200, event(40, 64, 40));
        assertFalse((Boolean) GameHost.get(slot, "free"));
        assertEquals(10200, GameHost.getInt(slot, "type"));
        assertEquals(0, GameHost.getInt(slot, "state"));
        GameHost.call("free_process", slot);
    }

    /**
     * Places a bonus on the craft and updates the bonuses up to 30 times, until the pickup frees
     * it.
     */
    static void collect(int type) throws Exception {
        Object craft = GameHost.craft();
        GameHost.call("add_bonus", type, GameHost.getInt(craft, "x"), GameHost.getInt(craft, "y"), 0);
        Object bonus = newest(1);
        for (int i = 0; i < 30 && !(Boolean) GameHost.get(bonus, "free"); i++) {
            GameHost.call("game_update_bonus");
        }
        assertTrue((Boolean) GameHost.get(bonus, "free"));
    }

    @Test
    public void eachPickUpDoesWhatItSays() throws Exception {
        GameHost.set(GameHost.craft(), "state", (byte) 1);
        GameHost.set("bonus_pow", (byte) 0);
        GameHost.set("nb_life", 2);
        GameHost.set("bonus_bomb", 1);
        GameHost.set("have_friend", false);
        int score = GameHost.getInt("score"), medals = GameHost.getInt("bonus_medal");
        collect(401);
        assertEquals(1, GameHost.getInt("bonus_pow"));
        collect(101);
        assertEquals(3, GameHost.getInt("nb_life"));
        collect(201);
        assertEquals(2, GameHost.getInt("bonus_bomb"));
        collect(501);
        assertEquals(score + 100, GameHost.getInt("score"));
        assertEquals(medals + 1, GameHost.getInt("bonus_medal"));
        collect(301);
        assertEquals(2, GameHost.getInt("nb_friend"));
        assertEquals(2, GameHost.live(2).size());
        for (Object friend : GameHost.live(2)) {
            GameHost.call("free_process", friend);
        }
        // The friends are freed and their counters reset, so later tests see no friend.
        GameHost.set("nb_friend", 0);
        GameHost.set("have_friend", false);
    }

    /** One frame of the craft with the fire key (5) held or not, read as game_paint reads keys. */
    static void frame(boolean fireHeld) throws Exception {
        GameHost.set("_keyCurrent", fireHeld ? 0x1000 : 0);
        GameHost.call("keyUpdate");
        GameHost.call("game_update_plane");
    }

    @Test
    public void heldFireChargesTheBeamAndItsReleaseBurnsWhatIsInItsTube() throws Exception {
        Object craft = GameHost.craft();
        GameHost.set(craft, "state", (byte) 1);
        GameHost.set(craft, "x", (short) 64);
        GameHost.set(craft, "y", (short) 100);
        GameHost.set("waiting", (short) 0);
        GameHost.set("auto_fire", false);
        for (int i = 0; i < 8; i++) {
            frame(true);
        }
        assertTrue(GameHost.getInt("mega_fire") >= 4);
        assertEquals(0, GameHost.getInt("mega_fire_cpt"));
        frame(false);
        assertTrue(GameHost.getInt("mega_fire_cpt") > 15);
        GameHost.call("add_enemy", 10100, event(200, GameHost.getInt(craft, "x"), 30));
        Object plane = newest(0);
        GameHost.call("game_update_enemy");
        assertEquals(200 - 32, GameHost.getInt(plane, "life"));
        GameHost.call("free_process", plane);
        // The beam's counters are cleared so later tests start with no beam running.
        GameHost.set("mega_fire_cpt", 0);
        GameHost.set("megafiring", false);
        GameHost.set("mega_fire", 0);
    }
}
