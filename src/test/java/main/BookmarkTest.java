/*
 * Drives the menu's bookmark rows through the running MIDlet: a missing bookmark, saving page 2 of
 * surah 2, returning to it from surah 3 and from a later page of surah 2, then opening surah 3
 * again.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class BookmarkTest
{
    // Opens the menu with the reader's Menu command, unless it is shown, and chooses a row with the keys.
    static void menu(int row) throws Exception
    {
        if (Phone.current() == PocketDerHeiligeKoran.readerCanvas)
            Phone.fire("Menu");
        assertSame(PocketDerHeiligeKoran.menuCanvas, Phone.current());
        // selectedItem keeps its row between openings and DOWN wraps over the four rows, so this
        // loop reaches any row from wherever the last choice left it.
        while (PocketDerHeiligeKoran.menuCanvas.selectedItem != row)
            Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
    }

    @Test
    public void goToBookmarkRestoresTheSavedSurahAndPage() throws Exception
    {
        QuranCanvas reader = Phone.startOnContents();
        menu(2);
        assertSame("with no bookmark the menu stays", PocketDerHeiligeKoran.menuCanvas, Phone.current());
        assertFalse(QuranCanvas.readBookmark);
        menu(0);
        assertSame(reader, Phone.current());

        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE); // surah 2
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.DOWN);
        menu(1);
        menu(0);
        Phone.press(Canvas.FIRE);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE); // surah 3
        // Saving set readBookmark false, so opening surah 3 starts at its first page.
        assertEquals(0, QuranCanvas.chapterPage);

        menu(2);
        assertSame(reader, Phone.current());
        assertEquals(2, QuranCanvas.lastSurah);
        assertEquals(2, QuranCanvas.chapterPage);

        Phone.press(Canvas.DOWN);
        // Surah 2 is open now, so chooseItem sets the page directly and clears readBookmark.
        menu(2);
        assertEquals("the bookmark of the open surah", 2, QuranCanvas.chapterPage);

        Phone.press(Canvas.FIRE);
        Phone.press(Canvas.FIRE); // surah 3 again
        assertEquals(3, QuranCanvas.lastSurah);
        assertEquals("after the bookmark a surah opens at its first page", 0, QuranCanvas.chapterPage);
    }
}
