package testsupport;

import Model.Properties.ProgramProperties;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BinaryOperator;

/**
 * A logger behind its reading unit for tests: a socat pty pair, the logger stand-in (stubs/standin/LoggerStandIn,
 * run in a thread of this JVM) on its device end and the program's port DruloCommPort on the other, as the README
 * starts them by hand. The stand-in's state is read through its fields; its replies can be spoilt (setFault).
 */
public final class LoggerStandIns implements AutoCloseable {

    private final String port;
    private final Process socat;
    private Object logger;
    private Thread thread;
    private volatile BinaryOperator<byte[]> fault;
    private final List<byte[]> commands = Collections.synchronizedList(new ArrayList<byte[]>());

    private LoggerStandIns(String port, Process socat) {
        this.port = port;
        this.socat = socat;
    }

    /** Starts socat (pty paths unique to the test class) and a stand-in with args (e.g. "--firmware", "14"). */
    public static LoggerStandIns start(Class<?> testClass, String... args) throws Exception {
        // Class name and process id together keep the pty paths of parallel test JVMs and classes
        // apart.
        String port = "/tmp/drulo-" + testClass.getSimpleName() + "-" + ProcessHandle.current().pid();
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + port + "-dev")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        LoggerStandIns s = new LoggerStandIns(port, socat);
        // Gives up after 100 × 50 ms = 5 s without an error, even if a link is still missing.
        for (int i = 0; i < 100 && !(new File(port).exists() && new File(port + "-dev").exists()); i++) {
            Thread.sleep(50);
        }
        // Both settings must be in place before the program opens or lists ports. SERIAL_PORT_LIST
        // makes SerialPortLocal.getPortList offer the pty.
        ProgramProperties.getInstance().setProperty("DruloCommPort", port);
        System.setProperty("SERIAL_PORT_LIST", port);
        s.startLogger(args);
        return s;
    }

    /** (Re)starts the stand-in on the device end with args; the pty pair stays. */
    public void startLogger(String... args) throws Exception {
        stopLogger();
        fault = null;
        commands.clear();
        Class<?> type = Class.forName("standin.LoggerStandIn");
        Class<?> ptyType = Class.forName("standin.Pty");
        Object self = construct(type, String[].class, args);
        Object pty = construct(ptyType, String.class, port + "-dev");
        Method read = method(ptyType, "read"), send = method(ptyType, "send", byte[].class, int.class);
        Method handle = method(type, "handle", byte[].class), delay = method(type, "delay", byte[].class);
        logger = self;
        // LoggerStandIn.serve, with the commands recorded and the replies passed through the fault
        thread = new Thread(() -> {
            try {
                // Any exception ends this loop silently, including one thrown by handle or by a
                // fault, not only an interrupt. The logger then stays silent.
                while (true) {
                    byte[] f = (byte[]) read.invoke(pty);
                    // Recorded before handling, so commands() also lists commands that got no
                    // reply.
                    commands.add(f);
                    byte[] r = (byte[]) handle.invoke(self, (Object) f);
                    // Read once into a local so that a concurrent setFault cannot change it
                    // between the null check and apply.
                    BinaryOperator<byte[]> x = fault;
                    r = x == null ? r : x.apply(f, r);
                    if (r != null) {
                        // delay is a static method (invoked with null); its result is the int
                        // argument of send.
                        send.invoke(pty, r, delay.invoke(null, (Object) f));
                    }
                }
            } catch (Exception ex) {
                // interrupted: stopped
            }
        }, "logger stand-in");
        // Daemon, so a thread that stopLogger could not end does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** Replaces each reply r to a command f by fault.apply(f, r) (null: no reply), until the next startLogger. */
    public void setFault(BinaryOperator<byte[]> fault) {
        this.fault = fault;
    }

    /** the commands received since the stand-in was started */
    public List<byte[]> commands() {
        // A copy, so the caller can iterate without holding the synchronized list's lock.
        return new ArrayList<byte[]>(commands);
    }

    /** Stops the stand-in: the port stays, the logger is silent. */
    public void stopLogger() throws InterruptedException {
        if (thread != null) {
            thread.interrupt();
            // If the thread has not ended after 2 s, it is dropped without further waiting.
            thread.join(2000);
            thread = null;
        }
    }

    /** the program's end of the pty pair */
    public String port() {
        return port;
    }

    /** a field of the stand-in's state (read under its lock) */
    public Object state(String name) throws Exception {
        Field f = logger.getClass().getDeclaredField(name);
        f.setAccessible(true);
        synchronized (logger) {
            return f.get(logger);
        }
    }

    /** calls a method of the stand-in without arguments under its lock, e.g. "now" */
    public Object call(String name) throws Exception {
        Method m = method(logger.getClass(), name);
        synchronized (logger) {
            return m.invoke(logger);
        }
    }

    private static Object construct(Class<?> type, Class<?> param, Object arg) throws Exception {
        Constructor<?> c = type.getDeclaredConstructor(param);
        c.setAccessible(true);
        return c.newInstance(arg);
    }

    private static Method method(Class<?> type, String name, Class<?>... params) throws Exception {
        Method m = type.getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }

    public void close() throws Exception {
        stopLogger();
        socat.destroy();
        socat.waitFor();
    }
}
