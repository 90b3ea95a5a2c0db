package app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletTimer;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts the built MIDlet jar in MicroEmulator's headless runner (memory RMS, so
 * every start has no saved game or score), presses the device's buttons as a
 * player does and reads the game's objects through the MIDlet the emulator made.
 */
final class Emulator {
    static Object midlet;
    static String firstScreen;

    static void start() throws Exception {
        // Every start runs the jar named by the game.jar property on a 240 by 320 screen; the
        // tests' bounds and positions assume that size.
        Headless.main(new String[] {"--resizableDevice", "240", "320", System.getProperty("game.jar")});
        // With a new MIDlet for each test, this waits for a MIDlet other than the last one, so the
        // one that was just stopped can't pass the check.
        Object before = midlet;
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != null && MIDletBridge.getCurrentMIDlet() != before
                && MIDletBridge.getCurrentMIDlet().getClass().getName().equals("app.StartMidlet"));
        midlet = MIDletBridge.getCurrentMIDlet();
        waitFor(() -> current() != null);
        firstScreen = current().getClass().getName();
        // The splash screen comes first, so wait until it has given way to the menu.
        waitFor(() -> current() == get("menuCanvas"));
        sync();
    }

    static void stop() throws Exception {
        // A test may already have ended the MIDlet (EXIT), so only the MIDlet this start made is
        // destroyed.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            MIDletBridge.getMIDletAccess().destroyApp(true);
        }
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Presses and releases the named buttons of the device (UP, DOWN, SELECT, SOFT1, SOFT2, 0-9). */
    static void press(String... names) throws Exception {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (String name : names) {
            J2SEButton button = null;
            // If more than one button has the name, the last one found is used.
            for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
                J2SEButton b = (J2SEButton) e.nextElement();
                if (b.getName().equals(name)) {
                    button = b;
                }
            }
            input.buttonPressed(button, '\0');
            // Hold for 30 ms, release, then sync, so the game has handled the key before the test
            // reads its fields.
            Thread.sleep(30);
            input.buttonReleased(button, '\0');
            Thread.sleep(80);
            sync();
        }
    }

    /** Chooses a command of a screen, as the device's soft keys and menu do. */
    static void command(Object command, Object screen) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command) command, (Displayable) screen);
        sync();
    }

    /** Waits until the display has handled every event before this call. */
    static void sync() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        ((Display) get("display")).callSerially(done::countDown);
        done.await(60, TimeUnit.SECONDS);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 60 seconds and wakes the timers before each sleep.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            wakeTimers();
            Thread.sleep(20);
        }
    }

    /**
     * MicroEmulator 2.0.4's MIDletTimer can miss the wake-up of a task scheduled just after the
     * timer starts, and then never runs it (the splash or the game clock stops): wake the MIDlets'
     * timers, as a spurious wake-up does.
     */
    private static void wakeTimers() throws Exception {
        try {
            // The toArray copies are taken so a timer that comes or goes doesn't change the maps
            // being walked; a change during the copy lands in the catch.
            for (Object timers : ((Map) get(MIDletTimer.class, "midlets")).values().toArray()) {
                for (Object timer : ((Map) timers).keySet().toArray()) {
                    Object tasks = get(timer, "tasks");
                    // notifyAll needs the monitor of tasks to be held.
                    synchronized (tasks) {
                        tasks.notifyAll();
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            // a timer came or went: the next poll wakes them
        }
    }

    /** A field of the MIDlet, or of the object a path of fields leads to ("gameView.blueFish"). */
    static Object get(String path) throws Exception {
        return get(midlet, path);
    }

    static Object get(Object target, String path) throws Exception {
        // Each dotted name reads one field, so "gameView.blueFish" reads midlet.gameView and then
        // its blueFish.
        for (String name : path.split("\\.")) {
            target = field(target, name).get(target);
        }
        return target;
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        // Takes the first method with the name and argument count, from the class up; argument
        // types aren't compared.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A class of the game, as the MIDlet's class loader loaded it. */
    static Class gameClass(String className) throws Exception {
        // Uses the MIDlet's loader, so the class and its statics are the ones the running game
        // uses.
        return Class.forName(className, true, midlet.getClass().getClassLoader());
    }

    /** A new object of a game class, made with its no-argument constructor. */
    static Object make(String className) throws Exception {
        java.lang.reflect.Constructor k = gameClass(className).getDeclaredConstructor();
        k.setAccessible(true);
        return k.newInstance();
    }

    private static Field field(Object target, String name) throws Exception {
        // A Class target looks up that class's static fields, and Field.get ignores the object for
        // a static field.
        for (Class c = target instanceof Class ? (Class) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredField sees private fields of one class only, hence the climb through
                // superclasses.
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
