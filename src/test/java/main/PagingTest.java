/*
 * Opens surah 2 and checks the page keys: DOWN and UP step one page, RIGHT and LEFT jump ten, and
 * DOWN on a surah's last page opens the next surah.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PagingTest
{
    @Test
    public void keysTurnPagesAndDownOnTheLastOpensTheNextSurah() throws Exception
    {
        Phone.startOnContents();
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        int length = QuranCanvas.chapterText.length();
        // The page count is the length divided by maxCharactersPerPage, rounded up: 2501
        // characters at 250 per page give (2501 + 249) / 250 = 11 pages.
        assertEquals((length + QuranCanvas.maxCharactersPerPage - 1) / QuranCanvas.maxCharactersPerPage, QuranCanvas.chapterPageCount);
        assertTrue("surah 2 spans more than eleven pages", QuranCanvas.chapterPageCount > 11);

        Phone.press(Canvas.DOWN);
        assertEquals(1, QuranCanvas.chapterPage);
        Phone.press(Canvas.UP);
        // The second UP on page 0 leaves the page there.
        Phone.press(Canvas.UP);
        assertEquals(0, QuranCanvas.chapterPage);
        Phone.press(Canvas.RIGHT);
        assertEquals(10, QuranCanvas.chapterPage);
        Phone.press(Canvas.RIGHT);
        assertEquals("no ten-page jump onto or past the last page", 10, QuranCanvas.chapterPage);
        Phone.press(Canvas.LEFT);
        Phone.press(Canvas.LEFT);
        assertEquals(0, QuranCanvas.chapterPage);

        while (QuranCanvas.chapterPage < QuranCanvas.chapterPageCount - 1)
            Phone.press(Canvas.DOWN);
        Phone.press(Canvas.DOWN);
        assertEquals(3, QuranCanvas.lastSurah);
        assertEquals(0, QuranCanvas.chapterPage);

        Phone.press(Canvas.FIRE); // back to the contents, still on surah 2
        Phone.press(Canvas.UP);
        // UP twice wraps the selection from surah 2 through 1 to 114.
        Phone.press(Canvas.UP);
        Phone.press(Canvas.FIRE);
        Phone.press(Canvas.DOWN);
        assertEquals("DOWN on the last page of surah 114 stays", 114, QuranCanvas.lastSurah);
    }
}
