/*
 * Checks that the splash has no Menu command, that the first key only leaves it, and that Exit
 * ends the app.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest
{
    @Test
    public void firstKeyLeavesTheSplashForTheContents() throws Exception
    {
        QuranCanvas reader = Phone.start();
        assertTrue(QuranCanvas.splashMode);
        assertNull(Phone.command(reader, "Menu"));

        Phone.press(Canvas.DOWN);
        assertFalse(QuranCanvas.splashMode);
        assertEquals(0, QuranCanvas.view);
        // The first key is used up by leaving the splash, so DOWN does not move the selection off
        // surah 1.
        assertEquals("the first key does not move the selection", 1, QuranCanvas.selectedSurah);
        assertNotNull(Phone.command(reader, "Menu"));
    }

    @Test
    public void exitEndsTheApp() throws Exception
    {
        Phone.start();
        Phone.fire("Exit");
        assertNull(PocketDerHeiligeKoran.instance);
    }
}
