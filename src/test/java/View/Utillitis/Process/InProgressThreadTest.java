/*
 * Checks that the progress dialog shown by an InProgressThread ends its animation thread whether
 * the window is closed by a user event or disposed in code. Only the user close should pass the
 * dialog to the stop callback. Each test snapshots the live threads, builds the InProgressThread
 * and finds the new animation thread. It then starts the thread, waits for the dialog, closes it
 * on the event thread and waits up to two seconds for the animation to finish.
 */
package View.Utillitis.Process;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Fixtures;

class InProgressThreadTest {

    @BeforeAll
    static void home() {
        Fixtures.freshHome();
    }

    @Test
    void closingTheDialogStopsTheProcessAndItsAnimation() throws Exception {
        AtomicReference<ProcessInProgressDialog> stopped = new AtomicReference<>();
        ProcessInProgressDialog dialog = showAndClose(stopped,
                d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertSame(dialog, stopped.get());
    }

    @Test
    void disposingTheDialogInCodeEndsItsAnimationWithoutStoppingTheProcess() throws Exception {
        AtomicReference<ProcessInProgressDialog> stopped = new AtomicReference<>();
        showAndClose(stopped, ProcessInProgressDialog::dispose);
        // dispose() sends no WINDOW_CLOSING, so the callback must not run and the reference stays
        // null.
        assertNull(stopped.get());
    }

    /** Shows the dialog through an InProgressThread, closes it on the event thread; its animation must end. */
    private static ProcessInProgressDialog showAndClose(AtomicReference<ProcessInProgressDialog> stopped,
            Consumer<ProcessInProgressDialog> close) throws InterruptedException {
        // The snapshot is taken before construction, so any thread started by the constructor or
        // by start() counts as new.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        InProgressThread progress = new InProgressThread(stopped::set);
        // The lookup runs before progress.start(), so the animation thread must already exist once
        // construction is done.
        Thread animation = animation(before);
        progress.start();
        ProcessInProgressDialog dialog = Fixtures.waitForWindow(ProcessInProgressDialog.class, d -> true);
        Fixtures.onEdt(() -> close.accept(dialog));
        // The join is bounded at 2000 ms, so a thread that never ends fails the assertion instead
        // of hanging the test.
        animation.join(2000);
        assertFalse(animation.isAlive());
        return dialog;
    }

    /**
     * The dialog's animation thread: one started since before whose run is the dialog's code (the frame above
     * Thread.run), so the event thread, which runs the dialog's code only while it updates the bar, is not taken.
     */
    private static Thread animation(Set<Thread> before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                StackTraceElement[] stack = e.getValue();
                // The length check keeps index length-2 in range. The "$" prefix matches only
                // nested or anonymous classes inside the dialog.
                if (!before.contains(e.getKey()) && stack.length > 1 && stack[stack.length - 2].getClassName()
                        .startsWith(ProcessInProgressDialog.class.getName() + "$")) {
                    return e.getKey();
                }
            }
            // 100 polls at 20 ms give the thread about two seconds to appear.
            Thread.sleep(20);
        }
        throw new AssertionError("no animation thread");
    }
}
