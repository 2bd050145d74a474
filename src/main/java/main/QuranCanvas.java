package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class QuranCanvas
    extends Canvas implements CommandListener
{

    private Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private Command menuCommand = new Command("Menu", Command.SCREEN, 1);

    // The height of the canvas in pixels.
    int canvasHeight;

    // The width of the canvas in pixels.
    int canvasWidth;

    int lineHeight;
    int i; // Current line index.
    int textX = 5; // Initial X position, pixels.
    int textY; // Current Y position, pixels.
    int pageNo = 0; // The number of page to print selected surah name.
    int lastPageNo; // Last page number used to print surah names.
    int j; // Line count.
    int lineWidth; // Line width in pixels.
    int k; // Character index.
    int reservedValue;
    static int chapterPage = 0; // Which page of the chapter we are on.
    static int chapterPageCount; // Total number of chapter pages.
    static int linesPerPage; // Lines per displayed page of any chapter.
    static int lastSurah = 115; // The number of the chapter we last used; 115 means none yet.
    static int scrollOffset = 0; // Number of pixels to scroll down.
    static int view = 0; // What we are viewing - the table of contents or a chapter.
    static int savedChapter; // The number of the bookmarked chapter.
    static int savedPage; // The page number of the bookmarked page.
    static int selectedSurah; // The number of the chapter we have selected to view.
    static int maxCharactersPerPage = 0; // Characters per page of any chapter.
    static int fontAndTone = 12; // Tens digit selects the font, units digit the color tone.
    String fontString; // Text measured or drawn on the current line.
    String pageText; // The current page of the chapter as a string.
    String referenceText; // The contents of 57.dat, used to measure characters per page.
    static String chapterText; // The entire current chapter as a string.
    static String saveBookmark = "0"; // A string that remembers which page we are bookmarking.
    static String savedText = "0"; // The string we are saving to the record store.
    Font font; // The font we use for displaying the Quran with.
    Image markerImage; // Holds the a.png image file.
    Image splashImage; // Holds the cm.png image file.
    Image splashBottomImage; // Holds the chd.png image file.
    Display display;
    // The list of text colors. Colors are paired by index with highlightColors; index 0 is unused
    // because the color tone runs from 1 to 6.
    int[] textColors = {0, 0xffffff, 0xd2d2d2, 0xaaaaaa, 0x828282, 0x5a5a5a, 0x3c3c3c};
    // The list of colors used to highlight the selected line and verse numbers.
    int[] highlightColors = {0, 0xffff00, 0xffff00, 0xc8c800, 0xc8c800, 0x969600, 0x6e6e00};
    int colorTone = 1; // Color tone index into the color lists.
    static boolean readBookmark = false; // True means read the bookmark record store, false means write to it.
    static boolean splashMode = true; // True means the splash screen is on.
    static boolean readSettings = true; // True means read the config record store, false means write to it.
    static boolean colorChange = false;
    static RecordStore bookmarkStore;
    static RecordStore settingsStore;
    int pageCharIndex;
    int pageEnd;
    int continuesFlag;
    boolean afterDigit;
    static String[] chapterNames =
        {"Al-F\u00e1t\u00edha (Die \u00d6ffnung)", "Al-Baqarah (Die Kuh)",
            "Al-\u00ccmr\u00e1n (Das Haus \u00ccmr\u00e1ns)", "An-Nis\u00e1a (Die Frauen)",
            "Al-M\u00e1\u00edda (Der Tisch)", "Al-An\u00e0am (Das Vieh)", "Al-Ar\u00e1f (Die H\u00f6hen)",
            "Al-Anf\u00e1l (Die Verderblichkeit des Krieges)", "Al-Tauba (Die Reue)", "Y\u00fcnus (Jonas)", "H\u00fcd",
            "Y\u00fcsuf (Joseph)", "Al-R\u00e0d (Der Donner)", "Ibr\u00e1h\u00edm (Abraham)",
            "Al-Hijr (Der steinige Teil)", "An-Nahl (Die Biene)", "Al-Isr\u00e1 (Die Nachtwanderung)",
            "Al-Kahf (Die H\u00f6hle)", "Maryam (Maria)", "T\u00e1-h\u00e1", "Al-Anbiy\u00e1a (Die Propheten)",
            "Al-Hajj (Die Pilgerfahrt)", "Al-M\u00fcmin\u00fcn (Die Gl\u00e4ubigen)", "An-N\u00fcr (Das Licht)",
            "Al-Furq\u00e1n (Das Kennzeichen)", "Ash-Shu\u00e0r\u00e1a (Die Dichter)", "An-Naml (Die Ameisen)",
            "Al-Qasas (Die Erz\u00e4hlung)", "Al-\u00c0nkab\u00fct (Die Spinne)", "Ar-R\u00fcm (Die R\u00f6mer)",
            "Luqm\u00e1n (Der Weise)", "As-Sajdah (Die Anbetung)", "Al-Ahz\u00e1b (Die Verb\u00fcndeten)",
            "Sab\u00e1 (Die Stadt)", "F\u00e1tir (Der Ausgangspunkt der Sch\u00f6pfung)",
            "Y\u00e1-S\u00edn (J\u00e1-S\u00edn)", "As-S\u00e1ff\u00e1t (Jene eingereiht in R\u00e4nge)", "S\u00e1d",
            "Az-Zumar (Die Gruppen)", "Al-M\u00fcmin (Der Gl\u00e4ubige)", "Fussilat", "Ash-Sh\u00fcra (Die Beratung)",
            "Az-Zukhruf (Der Goldschmuck)", "Ad-Dukh\u00e1n (Der Rauch)", "Al-J\u00e1thiya (Das Beugen des Knies)",
            "Al-Ahq\u00e1f", "Muhammad", "Al-Fath (Der Sieg)", "Al-Hujur\u00e1t (Die Wohnungen)", "Q\u00e1f",
            "Az-Z\u00e1riy\u00e1t (Die Winde der Zerstreuung)", "At-T\u00fcr (Der Berg)", "An-Najm (Der Stern)",
            "Al-Qamar (Der Mond)", "Ar-Rahm\u00e1n (Der Gnadenvolle)",
            "Al-W\u00e1qi\u00e1 (Das unvermeidliche Ereignis)", "Al-Had\u00edd (Das Eisen)",
            "Al-Muj\u00e1dala (Die flehende Frau)", "Al-Hashr (Die Versammlung)",
            "Al-Mumtahana (Die zu untersuchende Frau)", "As-Saff (Das Schlachtfeld)",
            "Al-Jumu\u00e1 (Die Freitagsversammlung)", "Al-Mun\u00e1fiq\u00fcn (Die Heuchler)",
            "At-Tag\u00e1bun (Wechselseitige Ab- und Zunahme)", "At-Talaq (Die Trennung)",
            "At-Tahr\u00edm (Verbotene Sache)", "Al-Mulk (Die Herrschaft)", "Al-Qalam/N\u00fcn (Der Stift)",
            "Al-H\u00e1qqa (Die wirkliche Realit\u00e4t)", "Al-M\u00e0\u00e1rij (Die Wege des Aufstiegs)",
            "N\u00fch (Noah)", "Al-Jinn (Der Dschinn)", "Al-Muzzammil (Der in Gew\u00e4nder Gekleidete)",
            "Al-Muddaththir (Der Verh\u00fcllte)", "Al-Qiy\u00e1mah (Die Auferstehung)",
            "Ad-Dahr/Al-Ins\u00e1n (Der Mensch)", "Al-Mursal\u00e1t (Die Davongesandten)", "An-Nabaa (Der Ereignis)",
            "An-N\u00e1zi\u00e0\u00e1t (Die Ausreisser)", "\u00c0basa (Der die Stirn runzelt)",
            "At-Takw\u00edr (Der Zusammenklappende)", "Al-Infit\u00e1r (Der Spaltet)",
            "Al-Mutaffif\u00edn (Betruegerische Handlung)", "Al-Inshiq\u00e1q (Der Zerfleischende)",
            "Al-Bur\u00fcj (Die Burgen)", "At-T\u00e1riq (Der n\u00e4chtliche Besucher)",
            "Al-Al\u00e1 (Der Allerh\u00f6chste)", "Al-G\u00e1shiya (Das Umwerfende Ereignis)",
            "Al-Fajr (Die Morgend\u00e4mmerung)", "Al-Balad (Die Stadt)", "Ash-Shams (Die Sonne)",
            "Al-Lail (Die Nacht)", "Ad-Dhuh\u00e1 (Der glorreiche Morgen)", "Al-Inshir\u00e1h (Die Verbreitung)",
            "At-T\u00edn (Die Feige)", "Al-\u00c1laq (Der Blutklumpen)", "Al-Qadr (Die kraftvolle Nacht)",
            "Al-Baiyina (Der klare Beweis)", "Az-Zalzalah (Die Zuckung)", "Al-\u00c0diy\u00e1t (Die Laufenden)",
            "Al-Q\u00e1r\u00eca (Der Tag des Geschreis)", "At-Tak\u00e1thur (Die Anh\u00e4ufung)", "Al-\u00c0sr",
            "Al-Humaza (Der Skandal\u00f6se H\u00e4ndler)", "Al-F\u00edl (Der Elefant)", "Quraish",
            "Al-M\u00e1\u00fcn (Bed\u00fcrfnisse der Nachbarn)", "Al-Kauthar (Der \u00dcberfluss)",
            "Al-K\u00e1fir\u00fcn (Die Ungl\u00e4ubigen)", "An-Nasr (Die Hilfe)", "Al-Lahab (Der Palmenfasern)",
            "Al-Ikhl\u00e1s (Reinheit des Vertra\u00fcns)", "Al-Falaq (Die Morgend\u00e4mmerung)",
            "An-N\u00e1s (Die Menschheit)"};
    // German translation of the basmala, which is the invocation to use at the
    // start of anything.
    static String basmala = "Im Namen Allahs,des Gn\u00e4digen,des Barmherzigen. ";

    // The constructor.
    public QuranCanvas()
    {
        syncSettings();

        // The units digit of the saved setting picks the color scheme, the tens digit picks the
        // font in paint.
        colorTone = fontAndTone % 10;

        setCommandListener(this);
        addCommand(exitCommand);
        canvasHeight = getHeight();
        canvasWidth = getWidth();

        // If we can find and read the image files, create the image objects.
        try
        {
            markerImage = Image.createImage("/images/a.png");
            splashImage = Image.createImage("/images/cm.png");
            splashBottomImage = Image.createImage("/images/chd.png");
        }
        // Otherwise, display an error message saying they are missing.
        catch (Exception e)
        {
            showError("Cannot find images.");
        }
    }

    // Read or write the bookmarks record store.
    public static void syncBookmark()
    {
        try
        {
            bookmarkStore = RecordStore.openRecordStore("SK", true);
        }
        catch (Exception e)
        {
        }

        // Read the saved bookmark.
        if (readBookmark == true)
        {
            try
            {
                // The bookmark record holds, in order, chapter, bookmark string, page and saved
                // text; writing must keep the same order.
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(bookmarkStore.getRecord(1)));
                savedChapter = input.readInt();
                saveBookmark = input.readUTF();
                savedPage = input.readInt();
                savedText = input.readUTF();
            }

            // Catching potential errors and just clearing the bookmark if there is one.
            catch (Exception invalidRecord)
            {
                savedChapter = 0;
                saveBookmark = "0";
                savedPage = 0;
                savedText = "0";
            }
        }
        // Otherwise write the bookmark.
        else
        {
            try
            {
                // Creating an output stream for writing to the bookmarks record store.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(output);
                dos.writeInt(savedChapter);
                dos.writeUTF(saveBookmark);
                dos.writeInt(savedPage);
                dos.writeUTF(savedText);
                byte[] output_bytes = output.toByteArray();
                try
                {
                    // Record 1 is overwritten when it exists; on a new store it does not, so it is
                    // added instead.
                    bookmarkStore.setRecord(1, output_bytes, 0, output_bytes.length);
                }

                // If the record does not exist yet, add it.
                catch (InvalidRecordIDException noRecord)
                {
                    bookmarkStore.addRecord(output_bytes, 0, output_bytes.length);
                }
                catch (Exception e)
                {
                }
            }
            catch (Exception e)
            {
            }
        }
        try
        {
            bookmarkStore.closeRecordStore();
        }
        catch (Exception recordStoreNotOpenException)
        {
        }
    }

    // Sync the settings with the record store.
    public static void syncSettings()
    {
        try
        {
            settingsStore = RecordStore.openRecordStore("YB", true);
        }
        catch (Exception e)
        {
        }
        if (readSettings == true)
        {
            try
            {
                // The settings record holds the color number then savedText, read and written in
                // that order; any failure falls back to scheme 12.
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(settingsStore.getRecord(1)));
                fontAndTone = input.readInt();
                savedText = input.readUTF();
            }
            catch (Exception e)
            {
                fontAndTone = 12;
            }
        }
        else
        {
            try
            {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(output);
                dos.writeInt(fontAndTone);
                dos.writeUTF(savedText);
                byte[] bytes = output.toByteArray();
                try
                {
                    settingsStore.setRecord(1, bytes, 0, bytes.length);
                }
                catch (InvalidRecordIDException noRecord)
                {
                    settingsStore.addRecord(bytes, 0, bytes.length);
                }
                catch (Exception e)
                {
                }
            }
            catch (Exception e)
            {
            }
        }
        try
        {
            settingsStore.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }

    void init()
    {
    }

    void destroy()
    {
    }

    public void commandAction(Command cmd, Displayable dis) //called when a command is selected
    {
        if (cmd == exitCommand)
            PocketDerHeiligeKoran.quitApp();

        if (cmd == menuCommand)
        {
            Display.getDisplay(PocketDerHeiligeKoran.instance).setCurrent(PocketDerHeiligeKoran.menuCanvas);
        }
    }

    public void keyPressed(int keyCode) //called when a key is pressed
    {
        // The first key press only leaves the splash screen and adds the menu command; it does not
        // act as navigation.
        if (splashMode)
        {
            splashMode = false;
            addCommand(menuCommand);
            repaint();
            return;
        }
        switch (getGameAction(keyCode)) //handle the game action mapped to the key
        {
        case UP:
            if (view == 0)
            {
                if (scrollOffset > 0)
                {
                    scrollOffset = scrollOffset - lineHeight - 1;
                }
                else
                {
                    // When the last page is full (114 divides evenly), wrapping back from the
                    // first page lands on its bottom row; otherwise the bottom row of the short
                    // last page is used.
                    if (pageNo > 0 || 114 % linesPerPage == 0)
                    {
                        scrollOffset = (linesPerPage - 1) * (lineHeight + 1);
                        if (pageNo > 0)
                            --pageNo;

                        else
                            pageNo = lastPageNo;
                    }
                    else
                    {
                        // The short last page holds 114 % linesPerPage rows, so its bottom row
                        // offset is one less than that count in row heights.
                        scrollOffset = (114 % linesPerPage - 1) * (lineHeight + 1);
                        pageNo = lastPageNo;
                    }
                }
            }
            else
            {
                if (chapterPage > 0)
                {
                    --chapterPage;
                }
            }
            repaint();
            return;

        case LEFT:
            if (view == 0)
            {
                if (pageNo > 0)
                {
                    --pageNo;
                }
                else
                {
                    pageNo = lastPageNo;
                }
            }
            else
            {
                if (chapterPage - 10 >= 0)
                {
                    chapterPage = chapterPage - 10;
                }
            }
            repaint();
            return;

        case FIRE:
            if (view == 0)
            {
                view = 1;
            }
            else
            {
                view = 0;
            }
            repaint();
            return;

        case RIGHT:
            if (view == 0)
            {
                ++pageNo;
                if (pageNo > lastPageNo)
                    pageNo = 0;
            }
            else
            {
                // Only jump ten pages when that stays before the last page; near the end RIGHT
                // does nothing.
                if (chapterPage + 10 < chapterPageCount - 1)
                {
                    chapterPage = chapterPage + 10;
                }
            }
            repaint();
            return;

        case DOWN:
            if (view == 0)
            {
                // On a short last page DOWN must stop at its last real row before wrapping to page
                // zero.
                if (pageNo < lastPageNo || 114 % linesPerPage == 0)
                {
                    if (scrollOffset < (linesPerPage - 1) * (lineHeight + 1))
                    {
                        scrollOffset = scrollOffset + lineHeight + 1;
                    }
                    else
                    {
                        scrollOffset = 0;
                        ++pageNo;
                        if (pageNo > lastPageNo)
                            pageNo = 0;
                    }
                }
                else
                {
                    if (scrollOffset < (114 % linesPerPage - 1) * (lineHeight + 1))
                    {
                        scrollOffset = scrollOffset + lineHeight + 1;
                    }
                    else
                    {
                        scrollOffset = 0;
                        ++pageNo;
                        if (pageNo > lastPageNo)
                        {
                            pageNo = 0;
                        }
                    }
                }
            }
            else
            {
                // On the last page DOWN moves on to the next surah's first page, stopping at surah
                // 114.
                if (chapterPage < chapterPageCount - 1)
                {
                    ++chapterPage;
                }
                else
                {
                    if (selectedSurah < 114)
                    {
                        ++selectedSurah;
                        chapterPage = 0;
                    }
                }
            }
            repaint();
            break;

        default:

            switch (keyCode)
            {
            case KEY_POUND:
                // Color scheme indexes stay within 1 to 6 to match the color lists.
                if (colorTone < 6)
                {
                    ++colorTone;
                    repaint();
                }
                break;

            case KEY_STAR:
                if (colorTone > 1)
                {
                    --colorTone;
                    repaint();
                }
                break;
            }
        }
    }

    protected void paint(Graphics graphics) //called when the screen is drawn
    {
        // Paint the canvas black before we do anything else.
        graphics.setColor(0);
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);

        // If we are in splash mode, set the background to white.
        if (splashMode)
        {
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, canvasWidth, canvasHeight);
        }

        if ((fontAndTone / 10) == 1)
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        if ((fontAndTone / 10) == 2)
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

        if ((fontAndTone / 10) == 3)
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        if ((fontAndTone / 10) == 4)
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        if ((fontAndTone / 10) == 5)
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);

        graphics.setFont(font);

        if (!splashMode)
        {
            lineHeight = font.getHeight();
            // Each row takes lineHeight plus one pixel of spacing, and two pixels are kept at the
            // top; with a 176 pixel screen and 13 pixel font this gives 174 / 14 = 12 rows.
            linesPerPage = (canvasHeight - 2) / (lineHeight + 1);

            if (view == 0)
            {
                if (114 % linesPerPage == 0)
                {
                    lastPageNo = 114 / linesPerPage - 1;
                }
                else
                {
                    lastPageNo = 114 / linesPerPage;
                }
                i = 0;
                textY = 2;

                // Clamp the highlight so it never sits below the last listed surah when the last
                // table page is short, for example 114 lines over 10 per page leaves 4 on the last
                // page, so offset stops at 3 rows.
                if (pageNo == lastPageNo && scrollOffset > (114 % linesPerPage - 1) * (lineHeight + 1))
                {
                    scrollOffset = (114 % linesPerPage - 1) * (lineHeight + 1);
                }

                graphics.drawImage(markerImage, 0, lineHeight / 2 + 1 + scrollOffset, Graphics.VCENTER | Graphics.LEFT);

                // Surah numbers are 1-based: row = scrollOffset / (lineHeight + 1), plus
                // linesPerPage per earlier page, plus one.
                selectedSurah = (scrollOffset / (lineHeight + 1)) + linesPerPage * pageNo + 1;

                while (i < linesPerPage && (i + linesPerPage * pageNo) < 114)
                {
                    if (i == scrollOffset / (lineHeight + 1))
                    {
                        graphics.setColor(highlightColors[colorTone]);
                    }
                    else
                    {
                        graphics.setColor(textColors[colorTone]);
                    }

                    graphics.drawString("" + (i + linesPerPage * pageNo + 1) + " " +
                                        chapterNames[(i + linesPerPage * pageNo)], textX, textY, Graphics.TOP | Graphics.LEFT);
                    textY = textY + lineHeight + 1;
                    ++i;
                }
            }
            else
            {
                // See if the selected surah differs from the one loaded last.
                if (selectedSurah != lastSurah)
                {
                    // If we are not resuming bookmarked page, set chapter page
                    // to the first one.
                    if (readBookmark != true)
                    {
                        chapterPage = 0;
                    }
                    // Otherwise, set bookmark to false so we don't restore the
                    // bookmark again.
                    else
                    {
                        readBookmark = false;
                    }

                    // Read the verses for the surah as a string.
                    try
                    {

                        InputStream input_file = this.getClass().getResourceAsStream("/data/" + selectedSurah + ".dat");
                        StringBuffer output = new StringBuffer();
                        int current_byte;
                        while ((current_byte = input_file.read()) != -1)
                        {
                            output.append((char) current_byte);
                        }
                        input_file.close();
                        chapterText = output.toString();
                    }
                    // If we cannot find the file, display an error message.
                    catch (Exception e)
                    {
                        showError("Cannot find files.");
                    }

                    // The first time a surah is shown, measure how many
                    // characters fit on a page, using the text of 57.dat as
                    // a sample, so it can be used with all the surahs.
                    if (lastSurah == 115)
                    {
                        // Try to open 57.dat file and read it as a string.
                        try
                        {
                            InputStream input_file = this.getClass().getResourceAsStream("/data/57.dat");
                            StringBuffer output = new StringBuffer();
                            int current_byte;
                            while ((current_byte = input_file.read()) != -1)
                            {
                                output.append((char) current_byte);
                            }
                            input_file.close();
                            referenceText = output.toString();
                        }
                        // Catching errors.
                        catch (Exception e)
                        {
                            showError("Dosya bulunamad\u0131.");
                        }

                        // Find how many lines there are per page, and in each
                        // page, how many characters there are.
                        j = 0;
                        k = 0;
                        // Looping through each line in the page.
                        while (j < linesPerPage - 1)
                        {
                            lineWidth = 0;
                            fontString = "";
                            // Keep adding one character at a time until the
                            // string is as wide as the screen.
                            while (lineWidth < canvasWidth - 2)
                            {
                                // Characters are added one at a time until the line reaches the
                                // screen width minus two pixels; the character that overflowed is
                                // pushed back by the decrement below and not counted.
                                fontString = fontString + referenceText.substring(k, k + 1);
                                lineWidth = font.stringWidth(fontString);
                                ++k;
                            }
                            --k;
                            // Add the characters in that line to characters per page.
                            maxCharactersPerPage = maxCharactersPerPage + fontString.length() - 1;
                            ++j;
                        }
                        // So that it does not go for a line too long.
                        maxCharactersPerPage = maxCharactersPerPage - 6;
                    }

                    // Remember the newly loaded surah number.
                    lastSurah = selectedSurah;

                    // Surah 1 gets "1." before the basmala and surah 9 gets no basmala; all others
                    // get it prepended.
                    if (lastSurah == 1)
                    {
                        // For surah one only, add "1." before the basmala.
                        chapterText = "1." + basmala + chapterText;
                    }
                    else if (lastSurah != 9)
                    {
                        // If the current surah is not the ninth one, add
                        // the basmala in front of it.
                        chapterText = basmala + chapterText;
                    }

                    // Calculate how many total pages are there in the chapter.
                    if (chapterText.length() % maxCharactersPerPage == 0)
                    {
                        chapterPageCount = chapterText.length() / maxCharactersPerPage;
                    }
                    else
                    {
                        chapterPageCount = chapterText.length() / maxCharactersPerPage + 1;
                    }
                }

                // Pages are fixed character slices of chapterText; the last one runs only to the
                // end of the text.
                if ((chapterPage + 1) * maxCharactersPerPage < chapterText.length())
                {
                    pageText = chapterText.substring(
                        chapterPage * maxCharactersPerPage,
                        (chapterPage + 1) * maxCharactersPerPage);
                }
                else
                {
                    pageText = chapterText.substring(
                        chapterPage * maxCharactersPerPage,
                        chapterText.length());
                }

                j = 0;
                k = 0;
                graphics.setColor(textColors[colorTone]);

                pageCharIndex = 0;
                pageEnd = 0;
                continuesFlag = 0;
                afterDigit = false;

                while (j < linesPerPage - 1)
                {
                    lineWidth = 0;
                    while (true)
                    {
                        fontString = pageText.substring(pageCharIndex, pageCharIndex + 1);
                        // A character is drawn only if it fits within six pixels of the right
                        // edge, which leaves room for the scroll bar.
                        if (lineWidth + font.stringWidth(fontString) > canvasWidth - 6)
                            break;

                        // A space at the start of a line is skipped so wrapped lines do not begin
                        // indented.
                        if (lineWidth != 0 || !" ".equals(fontString))
                        {
                            if (afterDigit)
                            {
                                graphics.setColor(highlightColors[colorTone]);
                                afterDigit = false;
                                colorChange = true;
                            }
                            // Digits (verse numbers) are highlighted.
                            if ('0' <= fontString.charAt(0) &&
                                fontString.charAt(0) <= '9')
                            {
                                graphics.setColor(highlightColors[colorTone]);
                                afterDigit = true;
                            }
                            graphics.drawString(fontString, lineWidth + 2, (j + continuesFlag) * (lineHeight + 1) + 2, Graphics.TOP | Graphics.LEFT);
                            lineWidth += font.stringWidth(fontString);
                        }

                        ++pageCharIndex;
                        if (pageCharIndex == pageText.length())
                        {
                            pageEnd = 1;
                            break;
                        }
                        if (colorChange)
                        {
                            graphics.setColor(textColors[colorTone]);
                            colorChange = false;
                        }
                    }
                    if (pageEnd == 1)
                    {
                        break;
                    }
                    ++j;
                    // When the text reaches the reserved bottom line, drawing goes on there and
                    // continuesFlag stops the chapter name being drawn over it.
                    if (j == linesPerPage - 1)
                    {
                        continuesFlag = 1; // Keep drawing on the bottom line.
                        --j;
                    }
                }

                graphics.setColor(0x3c3c3c);
                graphics.fillRect(canvasWidth - 2, 0, canvasWidth - 1, canvasHeight - lineHeight - 4);

                int barDivide;
                int barPageN;
                // The scroll bar thumb is the track height over the page count; with too many
                // pages the thumb is grouped over four or eight pages so it stays more than a few
                // pixels tall.
                if ((canvasHeight - lineHeight - 4) / chapterPageCount > 6)
                {
                    barDivide = (canvasHeight - lineHeight - 4) / chapterPageCount;
                    barPageN = chapterPage;
                }
                else
                {

                    if ((canvasHeight - lineHeight - 4) / (chapterPageCount / 4) > 5)
                    {
                        barDivide = (canvasHeight - lineHeight - 4) / (chapterPageCount / 4);
                        barPageN = chapterPage / 4;
                    }
                    else
                    {
                        barDivide = (canvasHeight - lineHeight - 4) / (chapterPageCount / 8);
                        barPageN = chapterPage / 8;
                    }
                }

                graphics.setColor(highlightColors[colorTone]);

                // Draw the bar itself down the right hand side of the screen.
                // If we have not reached the end of the chapter, draw it
                // normally.
                if (chapterPageCount != chapterPage + 1)
                {
                    graphics.drawLine(canvasWidth - 2, barDivide * barPageN,
                                      canvasWidth - 2, barDivide * (barPageN + 1));
                    graphics.drawLine(canvasWidth - 1, barDivide * barPageN,
                                      canvasWidth - 1, barDivide * (barPageN + 1));
                }
                // On the last page, draw it at the bottom of the track.
                else
                {
                    graphics.drawLine(canvasWidth - 2, canvasHeight - lineHeight - 4 - barDivide,
                                      canvasWidth - 2, canvasHeight - lineHeight - 4);
                    graphics.drawLine(canvasWidth - 1, canvasHeight - lineHeight - 4 - barDivide,
                                      canvasWidth - 1, canvasHeight - lineHeight - 4);
                }

                // Set the color to bluish here.
                graphics.setColor(150, 150, 255);

                // If the text did not run into the bottom line, draw the
                // separator and the chapter name there.
                if (continuesFlag == 0)
                {
                    graphics.drawLine(0, canvasHeight - lineHeight - 3, canvasWidth, canvasHeight - lineHeight - 3);
                    graphics.drawString(chapterNames[lastSurah - 1], 2, canvasHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
                }

                // Set to black
                graphics.setColor(0x000000);

                // Wipe the area where the page counter is drawn.
                graphics.fillRect(canvasWidth - 12 - font.stringWidth("" + (chapterPage + 1) + "/" + chapterPageCount),
                                  canvasHeight - lineHeight - 2, canvasWidth, canvasHeight);

                // Now set the color to green.
                graphics.setColor(0x0b400);

                // Print how many pages there are in this chapter.
                graphics.drawString("/" + chapterPageCount, canvasWidth - 10, canvasHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);

                // Now set the color to a bright green.
                graphics.setColor(0x1eff1e);

                // Print what page of the chapter they are reading to left of that count.
                graphics.drawString("" + (chapterPage + 1), canvasWidth - 10 - font.stringWidth("/" + chapterPageCount), canvasHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }

        // If it is in splash mode, draw the splash images.
        else
        {
            graphics.drawImage(splashImage, canvasWidth / 2 + 3, canvasHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(splashBottomImage, canvasWidth / 2, canvasHeight - 10, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    private final void showError(String text)
    {
        Alert alert = new Alert("Error", text, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        Display.getDisplay(PocketDerHeiligeKoran.instance).setCurrent(alert);
    }

}
