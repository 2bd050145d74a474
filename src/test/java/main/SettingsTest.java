/*
 * Saves a bookmark, opens the settings, leaves them with Back, then picks a font and tone and ends
 * the app with Ok, reading the stored setting and bookmark back afterwards.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SettingsTest
{
    @Test
    public void okStoresFontAndToneClearsTheBookmarkAndEndsTheApp() throws Exception
    {
        Phone.startOnContents();
        Phone.press(Canvas.FIRE);
        BookmarkTest.menu(1);
        // With readBookmark true, syncBookmark reads the stored bookmark instead of writing one.
        QuranCanvas.readBookmark = true;
        QuranCanvas.syncBookmark();
        assertEquals("a bookmark is saved", 1, QuranCanvas.savedChapter);
        BookmarkTest.menu(3);
        SettingsForm settings = PocketDerHeiligeKoran.settingsForm;
        assertSame(settings, Phone.current());
        assertEquals(0, settings.fontChoice.getSelectedIndex());
        assertEquals(1, settings.colorToneChoice.getSelectedIndex());
        Phone.fire("Back");
        assertSame(PocketDerHeiligeKoran.menuCanvas, Phone.current());

        // The menu still has row 3 selected, so FIRE reopens the settings.
        Phone.press(Canvas.FIRE);
        settings.fontChoice.setSelectedIndex(3, true); // Bold Middle
        settings.colorToneChoice.setSelectedIndex(2, true); // Light
        Phone.fire("Ok");
        assertNull("Ok ends the app", PocketDerHeiligeKoran.instance);

        // What the next start reads: the new setting, and no bookmark.
        QuranCanvas.readSettings = true;
        // The value is changed first, so 43 can only come from the read.
        QuranCanvas.fontAndTone = 12;
        QuranCanvas.syncSettings();
        assertEquals(43, QuranCanvas.fontAndTone);
        QuranCanvas.readBookmark = true;
        QuranCanvas.syncBookmark();
        assertEquals(0, QuranCanvas.savedChapter);
    }
}
