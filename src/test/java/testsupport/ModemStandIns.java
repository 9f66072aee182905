package testsupport;

import Model.Properties.ProgramProperties;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The PC's GSM modem for the tests: standin.ModemStandIn with its logger (standin.LoggerStandIn, whose GsmUnit answers
 * after CONNECT) on socat pty pairs, as the README starts them with --port and --logger-port; run in threads of this
 * JVM so that the logger's state can be read. {@link #port} is the program's modem port (DruloGSMCommPort),
 * {@link #usbPort} the logger's line behind the reading unit (DruloCommPort).
 */
public final class ModemStandIns implements AutoCloseable {

    /** the logger's GSM number the modem connects to */
    public static final String NUMBER = "01701234567";

    public final String port;
    public final String usbPort;
    private final File dir;
    private final List<Process> socats = new ArrayList<Process>();
    private final List<Thread> threads = new ArrayList<Thread>();
    private Object logger;
    private Object modem;

    private ModemStandIns() throws Exception {
        // A temporary directory per instance keeps the paths unique without a process id.
        dir = Files.createTempDirectory("drulo-modem").toFile();
        port = link("M");
        usbPort = link("L");
    }

    /** modem and logger (firmware 20, number NUMBER), with further stand-in options such as "--pin", "9999" */
    public static ModemStandIns start(String... options) throws Exception {
        ModemStandIns s = new ModemStandIns();
        String[] args = new String[options.length + 2];
        args[0] = "--number";
        args[1] = NUMBER;
        System.arraycopy(options, 0, args, 2, options.length);
        Class<?> loggerType = Class.forName("standin.LoggerStandIn");
        // The cast makes the String[] a single constructor argument instead of being spread out as
        // the Object... array.
        s.logger = construct(loggerType, new Class<?>[] {String[].class}, (Object) args);
        // The modem receives the logger instance itself, so both share one state. Both are
        // constructed before either starts serving.
        s.modem = construct(Class.forName("standin.ModemStandIn"), new Class<?>[] {String[].class, loggerType}, args, s.logger);
        s.serve(s.modem, s.port);
        s.serve(s.logger, s.usbPort);
        return s;
    }

    /** a modem port with nothing answering on it */
    public static ModemStandIns silent() throws Exception {
        // The pty pairs exist, but nothing serves them. logger and modem stay null, so state() and
        // loggerTime() throw NullPointerException.
        return new ModemStandIns();
    }

    /** points the program's GSM modem port and reading-unit port at the stand-ins (and lists them in GuiComm) */
    public ModemStandIns useInProgram() {
        ProgramProperties.getInstance().setProperty("DruloGSMCommPort", port);
        ProgramProperties.getInstance().setProperty("DruloCommPort", usbPort);
        System.setProperty("SERIAL_PORT_LIST", port + ";" + usbPort);
        return this;
    }

    /** a field of the logger's state, of its GSM unit with "gsm.", of the modem with "modem." */
    public Object state(String name) throws Exception {
        // Modem fields are read without any lock.
        if (name.startsWith("modem.")) {
            return field(modem, name.substring(6));
        }
        // GSM-unit fields are read under the logger's monitor, not the GSM unit's. The prefixes
        // are cut off by their lengths, e.g. "gsm.pin" reads "pin".
        synchronized (logger) {
            Object owner = logger;
            if (name.startsWith("gsm.")) {
                owner = field(logger, "gsm");
                name = name.substring(4);
            }
            return field(owner, name);
        }
    }

    /** the logger's clock */
    public java.time.LocalDateTime loggerTime() throws Exception {
        // Unlike state(), the clock is read without the logger's lock.
        Method m = logger.getClass().getDeclaredMethod("now");
        m.setAccessible(true);
        return (java.time.LocalDateTime) m.invoke(logger);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared in owner's own class, not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static Object construct(Class<?> type, Class<?>[] types, Object... args) throws Exception {
        Constructor<?> c = type.getDeclaredConstructor(types);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    private void serve(Object device, String line) throws Exception {
        Class<?> ptyType = Class.forName("standin.Pty");
        Constructor<?> pc = ptyType.getDeclaredConstructor(String.class);
        pc.setAccessible(true);
        // The device serves the "-dev" end; the program opens the plain path.
        Object pty = pc.newInstance(line + "-dev");
        Method serve = device.getClass().getDeclaredMethod("serve", ptyType);
        serve.setAccessible(true);
        // serve runs until it throws. Any exception ends the thread silently.
        Thread t = new Thread(() -> {
            try {
                serve.invoke(device, pty);
            } catch (Exception ex) {
                // interrupted: stopped
            }
        }, device.getClass().getSimpleName());
        t.setDaemon(true);
        t.start();
        threads.add(t);
    }

    private String link(String name) throws Exception {
        String path = new File(dir, name).getPath();
        socats.add(new ProcessBuilder("socat", "pty,raw,echo=0,link=" + path, "pty,raw,echo=0,link=" + path + "-dev")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start());
        // Gives up after 200 × 25 ms = 5 s without an error.
        for (int i = 0; i < 200 && !(new File(path).exists() && new File(path + "-dev").exists()); i++) {
            Thread.sleep(25);
        }
        return path;
    }

    @Override
    public void close() throws Exception {
        // Threads are stopped before their ptys go away. Each join waits at most 2 s.
        for (Thread t : threads) {
            t.interrupt();
            t.join(2000);
        }
        for (Process p : socats) {
            p.destroy();
            p.waitFor();
        }
    }
}
