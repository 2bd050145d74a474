/*
 * Checks that # and * step the reader's color tone up and down, clamped to 1 to 6.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ToneTest
{
    @Test
    public void hashAndStarStepTheToneWithinOneToSix() throws Exception
    {
        QuranCanvas reader = Phone.startOnContents();
        Phone.press(Canvas.FIRE);
        assertEquals(2, reader.colorTone);
        for (int press = 0; press < 5; press++)
            Phone.key(Canvas.KEY_POUND);
        // Five presses from 2 would reach 7; the tone stops at 6, and six * presses stop at 1.
        assertEquals(6, reader.colorTone);
        for (int press = 0; press < 6; press++)
            Phone.key(Canvas.KEY_STAR);
        assertEquals(1, reader.colorTone);
    }
}
