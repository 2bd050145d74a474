/*
 * Checks that arrow keys on the contents move the surah selection and wrap at both ends.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ContentsTest
{
    @Test
    public void keysMoveTheSelectionAndWrap() throws Exception
    {
        Phone.startOnContents();
        Phone.press(Canvas.DOWN);
        assertEquals(2, QuranCanvas.selectedSurah);
        Phone.press(Canvas.UP);
        assertEquals(1, QuranCanvas.selectedSurah);
        Phone.press(Canvas.UP);
        assertEquals("UP on surah 1 wraps to the last row of the short last page", 114, QuranCanvas.selectedSurah);
        Phone.press(Canvas.DOWN);
        assertEquals(1, QuranCanvas.selectedSurah);

        Phone.press(Canvas.RIGHT);
        // RIGHT moves the selection a whole page, linesPerPage surahs, further.
        assertEquals(1 + QuranCanvas.linesPerPage, QuranCanvas.selectedSurah);
        Phone.press(Canvas.LEFT);
        Phone.press(Canvas.LEFT);
        // If linesPerPage were 10, 114 % 10 = 4 and the last page would start at 114 - 4 + 1 =
        // 111.
        assertEquals("LEFT on the first page wraps to the last", 114 - 114 % QuranCanvas.linesPerPage + 1, QuranCanvas.selectedSurah);
    }
}
