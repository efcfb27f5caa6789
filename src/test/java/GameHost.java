import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless host, as the README starts it, and reaches the
 * running Game by reflection: its classes are loaded by the emulator's MIDlet class loader.
 */
final class GameHost {

    static final int UP = -1, DOWN = -6, LEFT = -2, RIGHT = -5, FIRE = -20, LEFT_SOFT = -21, RIGHT_SOFT = -22;

    static Object game;
    static Class<?> gameClass;

    /** Starts GloftSS and waits until its Game has been created. */
    static void start() throws Exception {
        Headless.main(new String[] {"--device", "device/device.xml", "--propertiesjad", "GloftSS.jad",
                "--appclasspath", "target/classes", "GloftSS"});
        long end = System.currentTimeMillis() + 20000;
        while (game == null && System.currentTimeMillis() < end) {
            Object midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null) {
                game = field(midlet.getClass(), "_game").get(null);
            }
            Thread.sleep(20);
        }
        gameClass = game.getClass();
    }

    static Field field(Class<?> c, String name) throws Exception {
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

    static void call(String name, int keyCode) throws Exception {
        Method m = gameClass.getDeclaredMethod(name, int.class);
        m.setAccessible(true);
        m.invoke(game, keyCode);
    }

    /** Waits for the given number of painted frames. */
    static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            int f = getInt("framesElapsed");
            long end = System.currentTimeMillis() + 5000;
            while (getInt("framesElapsed") == f && System.currentTimeMillis() < end) {
                Thread.sleep(2);
            }
        }
    }

    /** Presses and releases a key as the phone sends it, each seen by a frame of its own. */
    static void press(int keyCode) throws Exception {
        call("keyPressed", keyCode);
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
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }
}
