package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

// The menu shown by the reader's Menu command: back to the reader, the bookmark and the settings.
public class MenuCanvas
    extends Canvas
{

    /**
     * The row order is the index chooseItem switches on, so reordering the labels changes what
     * each row does.
     */
    static String[] menuItems = {"Back to Reading", "Save Bookmark", "Go to Bookmark", "Settings"};
    int selectedItem = 0; // The highlighted row.

    protected void paint(Graphics graphics) //called when the screen is drawn
    {
        // Drawn in the reader's look: black background, its font and the current tone's colors.
        QuranCanvas reader = PocketDerHeiligeKoran.readerCanvas;
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setFont(reader.font);
        int lineHeight = graphics.getFont().getHeight();
        for (int row = 0; row < menuItems.length; ++row)
        {
            if (row == selectedItem)
            {
                graphics.setColor(reader.highlightColors[reader.colorTone]);
            }
            else
            {
                graphics.setColor(reader.textColors[reader.colorTone]);
            }
            // Rows start 2 pixels down with a 1-pixel gap; with a 14-pixel font, row 2 is drawn at
            // y = 32.
            graphics.drawString(menuItems[row], reader.textX, 2 + row * (lineHeight + 1), Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPressed(int keyCode) //called when a key is pressed
    {
        switch (getGameAction(keyCode))
        {
        case UP:
            // Adding the length first keeps the sum non-negative, since Java's % keeps the sign:
            // UP on row 0 gives (0 + 3) % 4 = 3, not -1.
            selectedItem = (selectedItem + menuItems.length - 1) % menuItems.length;
            break;

        case DOWN:
            selectedItem = (selectedItem + 1) % menuItems.length;
            break;

        case FIRE:
            chooseItem();
            break;
        }
        // Repaints after any key, including keys with no game action.
        repaint();
    }

    void chooseItem()
    {
        Display display = Display.getDisplay(PocketDerHeiligeKoran.instance);
        switch (selectedItem)
        {
        case 0:
            display.setCurrent(PocketDerHeiligeKoran.readerCanvas);
            break;

        case 1:
            // Bookmark the open surah and its page; 115 means no surah has been opened yet.
            if (QuranCanvas.lastSurah < 115)
            {
                QuranCanvas.savedChapter = QuranCanvas.lastSurah;
                QuranCanvas.savedPage = QuranCanvas.chapterPage;
                // With readBookmark false, syncBookmark stores the bookmark; with it true, as in
                // case 2, it reads it back.
                QuranCanvas.readBookmark = false;
                QuranCanvas.syncBookmark();
            }
            break;

        case 2:
            QuranCanvas.readBookmark = true;
            QuranCanvas.syncBookmark();
            // A failed read leaves chapter 0, which means there is no bookmark: stay on the menu.
            if (QuranCanvas.savedChapter == 0)
            {
                QuranCanvas.readBookmark = false;
                break;
            }
            // paint keeps the page, and clears readBookmark, only when it loads another surah.
            QuranCanvas.readBookmark = QuranCanvas.savedChapter != QuranCanvas.lastSurah;
            QuranCanvas.selectedSurah = QuranCanvas.savedChapter;
            QuranCanvas.chapterPage = QuranCanvas.savedPage;
            // View 1 shows the surah's pages rather than the contents.
            QuranCanvas.view = 1;
            display.setCurrent(PocketDerHeiligeKoran.readerCanvas);
            break;

        case 3:
            display.setCurrent(PocketDerHeiligeKoran.settingsForm);
            break;
        }
    }
}
