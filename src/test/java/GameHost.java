import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless host, as the README starts it, and reaches the
 * running Game by reflection: its classes are loaded by the emulator's MIDlet class loader.
 */
final class GameHost {

    /**
     * Key codes as the phone sends them: arrows, fire and soft keys are negative, while digits and
     * '*' are sent as their characters.
     */
    static final int UP = -1, DOWN = -6, LEFT = -2, RIGHT = -5, FIRE = -20, LEFT_SOFT = -21, RIGHT_SOFT = -22;

    /**
     * Shared by every test in the same JVM; start only polls while it is still null.
     */
    static Object game;
    static Class<?> gameClass;

    /** Starts GloftSS and waits until its Game has been created. */
    static void start() throws Exception {
        // Paths are relative to the working directory, and the game is loaded from target/classes,
        // so it must be compiled first.
        Headless.main(new String[] {"--device", "device/device.xml", "--propertiesjad", "GloftSS.jad",
                "--appclasspath", "target/classes", "GloftSS"});
        long end = System.currentTimeMillis() + 20000;
        // _game is static on the MIDlet, so it is read with a null receiver. It is polled every 20
        // ms for up to 20 s.
        while (game == null && System.currentTimeMillis() < end) {
            Object midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null) {
                game = field(midlet.getClass(), "_game").get(null);
            }
            Thread.sleep(20);
        }
        // If the game never appeared in time, game is still null and this line throws a
        // NullPointerException.
        gameClass = game.getClass();
    }

    static final java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();

    /** Keeps a copy of everything printed from now on (the game, the host and the sound stand-in). */
    static void captureOutput() {
        java.io.PrintStream out = System.out;
        // Every byte also goes to the former stream, so the console output is kept. The new stream
        // flushes on println.
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                out.write(b);
                // The lock is on output, so printed and printedSince see sizes and text that agree
                // with writes from the game's threads.
                synchronized (output) {
                    output.write(b);
                }
            }
        }, true));
    }

    /** What has been printed since the given mark (a length of output). */
    static String printedSince(int mark) {
        synchronized (output) {
            // mark must not exceed the current length, or substring throws. Text uses the platform
            // charset, so a byte mark matches a character index only for single-byte output.
            return output.toString().substring(mark);
        }
    }

    static int printed() {
        synchronized (output) {
            return output.size();
        }
    }

    /** Starts the game and answers the sound question, which leads to the main menu. */
    static void startToMenu(boolean sound) throws Exception {
        start();
        // _state 78 is the sound question.
        waitFor(() -> getInt("_state") == 78, 20000);
        // The right soft key turns sound on and the left one leaves it off.
        press(sound ? RIGHT_SOFT : LEFT_SOFT);
    }

    /** From the main menu, chooses START and waits until the first stage is in play. */
    static void newGame() throws Exception {
        press(RIGHT_SOFT);
        if (!waitFor(() -> getInt("_state") == 1, 30000)) {
            throw new AssertionError("the first stage did not start");
        }
    }

    /** From the main menu, starts a new game at the given stage: START's settings, another stage. */
    static void newGameAt(int level) throws Exception {
        // All fields are set while the loop is held, so no frame sees only half of them. _state 5
        // with the loading flags set then brings up the chosen stage.
        paused(() -> {
            set("aircraft", (byte) 1);
            set("nb_life", 3);
            set("bonus_bomb", 1);
            set("cur_level", (short) level);
            set("first_loading", true);
            set("load_cur_level", true);
            set("is_loading", true);
            set("menu_state", 5);
            set("_state", 5);
        });
        if (!waitFor(() -> getInt("_state") == 1, 30000)) {
            throw new AssertionError("stage " + level + " did not start");
        }
    }

    interface Action {
        void run() throws Exception;
    }

    /** Holds the game loop: until resumed it draws and updates nothing. */
    static void pause() throws Exception {
        set("havePause", true);
        // The sleep gives the loop time to notice havePause before isPainting is read.
        Thread.sleep(30);
        // The result is not checked, so pause returns after 5 s even if painting goes on.
        waitFor(() -> !(Boolean) get("isPainting"), 5000);
    }

    /** Runs the action while the game loop is held. */
    static void paused(Action action) throws Exception {
        pause();
        // The finally block resumes the loop even when the action throws, so a failed assertion
        // does not leave the game held.
        try {
            action.run();
        } finally {
            set("havePause", false);
        }
    }

    static Field field(Class<?> c, String name) throws Exception {
        // getDeclaredField finds only fields declared by that class itself, not inherited ones.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(String name) throws Exception {
        return field(gameClass, name).get(game);
    }

    static int getInt(String name) throws Exception {
        return ((Number) get(name)).intValue();
    }

    static void set(String name, Object value) throws Exception {
        field(gameClass, name).set(game, value);
    }

    /** A field of a game object (Process). */
    static Object get(Object process, String name) throws Exception {
        return field(process.getClass(), name).get(process);
    }

    static int getInt(Object process, String name) throws Exception {
        return ((Number) get(process, name)).intValue();
    }

    static void set(Object process, String name, Object value) throws Exception {
        field(process.getClass(), name).set(process, value);
    }

    /** Calls a method of Game, static or not, whose parameters are ints, shorts or objects. */
    static Object call(String name, Object... args) throws Exception {
        for (Method m : gameClass.getDeclaredMethods()) {
            // The first method with that name and number of parameters is called, and types are
            // not compared. An int parameter takes an Integer or a Short, but a short parameter
            // needs a Short.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // For a static method, invoke ignores game.
                return m.invoke(game, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object craft() throws Exception {
        return get("craft");
    }

    /** The live game objects of one pool (0 enemies, 1 bonuses, 4 enemy shots, 5 the craft's shots). */
    static java.util.List<Object> live(int pool) throws Exception {
        java.util.List<Object> list = new java.util.ArrayList<>();
        // proc_list holds one array of slots per pool, and a slot is live while its free flag is
        // false.
        for (Object p : (Object[]) ((Object[]) get("proc_list"))[pool]) {
            if (!(Boolean) get(p, "free")) {
                list.add(p);
            }
        }
        return list;
    }

    /** The first live game object of the given type, or null; one the stage holds off-screen at x -200 is skipped. */
    static Object find(int type) throws Exception {
        // The pool is the type's last two digits: 20200 is looked up in pool 0 and 401 in pool 1.
        for (Object p : live(type % 100)) {
            if (getInt(p, "type") == type && getInt(p, "x") > -100) {
                return p;
            }
        }
        return null;
    }

    /** Skips ahead: once the stage has set its own speed, the scroll runs 6 pixels a frame. */
    static void fastScroll() throws Exception {
        // The wait is for the stage to set scroll_vy itself first, so that its own value does not
        // overwrite this one. 48 gives 6 pixels a frame, which is 8 units per pixel.
        waitFor(() -> getInt("scroll_vy") > 0, 10000);
        set("scroll_vy", (short) 48);
    }

    /** Waits for the boss of the given type, then shoots down each of its turrets while they are open to shots, then it. */
    static Object defeatBoss(int type) throws Exception {
        waitFor(() -> find(type) != null, 60000);
        Object boss = find(type);
        long end = System.currentTimeMillis() + 60000;
        // The loop stops when cpt reaches 0 or after 60 s, whichever comes first.
        while (getInt(boss, "cpt") > 0 && System.currentTimeMillis() < end) {
            paused(() -> {
                Object[] members = (Object[]) get(boss, "proc_member");
                for (int i = 0; i < getInt(boss, "nb_member"); i++) {
                    // Only members with check_collision set are hit, as a shot would hit them.
                    if ((Boolean) get(members[i], "check_collision")) {
                        set(members[i], "life", (short) 0);
                    }
                }
            });
            // One frame between rounds lets the game act on the dead turrets before cpt is read
            // again.
            frames(1);
        }
        // The boss takes shots only once check_collision is set. After 5 s its life is zeroed
        // anyway.
        waitFor(() -> (Boolean) get(boss, "check_collision"), 5000);
        paused(() -> set(boss, "life", (short) 0));
        return boss;
    }

    /** Waits for the given number of painted frames. */
    static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            int f = getInt("framesElapsed");
            long end = System.currentTimeMillis() + 5000;
            // Each frame waits up to 5 s for framesElapsed to change, then goes on without
            // failing.
            while (getInt("framesElapsed") == f && System.currentTimeMillis() < end) {
                Thread.sleep(2);
            }
        }
    }

    /** Presses and releases a key as the phone sends it, each seen by a frame of its own. */
    static void press(int keyCode) throws Exception {
        call("keyPressed", keyCode);
        // Two frames after each edge let the key update see the press and the release in frames of
        // their own, so one press costs four frames.
        frames(2);
        call("keyReleased", keyCode);
        frames(2);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits until the condition holds, for at most the given time; returns whether it held. */
    static boolean waitFor(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before the clock, so one that already holds returns true even
        // with 0 ms.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(5);
        }
        return true;
    }
}
