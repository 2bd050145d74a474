/*
 * Opens surahs 1, 9 and 10 from the contents and checks where the basmala sits in the loaded text.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ReadTest
{
    static final String FIRST_VERSE = "1.Platzhalter.";

    @Test
    public void fireOpensTheSurahWithItsBasmalaAndGoesBack() throws Exception
    {
        QuranCanvas reader = Phone.startOnContents();
        Phone.press(Canvas.FIRE);
        assertEquals(1, QuranCanvas.view);
        // In surah 1 the basmala is numbered as verse 1, so verse 2 follows it.
        assertTrue(QuranCanvas.chapterText.startsWith("1." + QuranCanvas.basmala + "2."));
        assertTrue(reader.pageText.startsWith("1.Im Namen Allahs"));
        Phone.press(Canvas.FIRE);
        assertEquals(0, QuranCanvas.view);

        for (int surah = 1; surah < 9; surah++)
            Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        assertEquals(9, QuranCanvas.lastSurah);
        assertTrue("surah 9 has no basmala", QuranCanvas.chapterText.startsWith(FIRST_VERSE));

        Phone.press(Canvas.FIRE);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        assertEquals(10, QuranCanvas.lastSurah);
        // Surah 10 carries the basmala unnumbered, before its first verse.
        assertTrue(QuranCanvas.chapterText.startsWith(QuranCanvas.basmala + FIRST_VERSE));
    }
}
