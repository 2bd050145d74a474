package main;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

// Starts the MIDlet in MicroEmulator's headless host and works its keys and commands as a user would.
class Phone
{
    static QuranCanvas start() throws Exception
    {
        // With the system class loader the MIDlet's classes are the ones the tests load, so its
        // static fields are the ones they read.
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "main.PocketDerHeiligeKoran"});
        // Polls up to 100 times at 50 ms, about five seconds.
        for (int wait = 0; current() != PocketDerHeiligeKoran.readerCanvas; wait++)
        {
            if (wait == 100)
                throw new AssertionError("the MIDlet did not show the reader");
            Thread.sleep(50);
        }
        // Runs the pending first paint before any test reads the reader's state.
        host().serviceRepaints();
        return PocketDerHeiligeKoran.readerCanvas;
    }

    // Starts the MIDlet and leaves the splash with a key.
    static QuranCanvas startOnContents() throws Exception
    {
        QuranCanvas reader = start();
        press(Canvas.DOWN);
        return reader;
    }

    static Displayable current()
    {
        // The instance is null before start-up and after the MIDlet has ended.
        return PocketDerHeiligeKoran.instance == null ? null : Display.getDisplay(PocketDerHeiligeKoran.instance).getCurrent();
    }

    static DisplayAccess host()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    // Presses the key of a game action (UP, FIRE, ...) on the shown canvas and waits for its repaint.
    static void press(int gameAction) throws InterruptedException
    {
        // Key codes differ between devices, so the canvas is asked for the code of the action.
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    static void key(int keyCode) throws InterruptedException
    {
        host().keyPressed(keyCode);
        settle();
    }

    // The host queues input events: wait until it has handled them and repainted.
    static void settle() throws InterruptedException
    {
        final Object done = new Object();
        // The lock is taken before callSerially, so the notify cannot come before the wait; the
        // wait gives up after 5 seconds instead of hanging.
        synchronized (done)
        {
            host().getDisplay().callSerially(() -> {
                synchronized (done)
                {
                    done.notify();
                }
            });
            done.wait(5000);
        }
        host().serviceRepaints();
    }

    // The commands the displayable shows; MIDP keeps them out of its public API.
    static Command command(Displayable displayable, String label) throws Exception
    {
        // getCommands is not public, so it is made accessible; null is returned when no command
        // has the label.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Enumeration e = ((Vector) commands.invoke(displayable)).elements(); e.hasMoreElements(); )
        {
            Command command = (Command) e.nextElement();
            if (command.getLabel().equals(label))
                return command;
        }
        return null;
    }

    // Chooses a command of the shown screen.
    static void fire(String label) throws Exception
    {
        host().commandAction(command(current(), label), current());
        settle();
    }
}
