package main;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class SettingsForm extends Form implements CommandListener, ItemStateListener {

    static TextField pageInputField;
    String title;
    int pageNumber;
    int settingCode;
    ChoiceGroup fontChoice = new ChoiceGroup("Font Type", ChoiceGroup.EXCLUSIVE, new String[]{"Small", "Bold Small", "Middle", "Bold Middle", "Large"}, null);
    ChoiceGroup colorToneChoice = new ChoiceGroup("Text Color Tone", ChoiceGroup.EXCLUSIVE, new String[]{"Full Light", "Very Light", "Light", "Medium", "Dark", "Very Dark"}, null);
    static boolean nightMode = false;
    static boolean pendingSave = false;
    static boolean visibleFlag = true;

    public SettingsForm() {
        super("Settings");
        try {
            initForm();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void initForm() throws Exception {
        this.setCommandListener(this);
        this.setItemStateListener(this);
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.addCommand(new Command("Ok", Command.OK, 1));
        // The stored value encodes the font in its tens digit and the color tone in its units digit, both 1-based.
        fontChoice.setSelectedIndex(QuranCanvas.fontAndTone / 10 - 1, true);
        colorToneChoice.setSelectedIndex(QuranCanvas.fontAndTone % 10 - 1, true);
        this.append(fontChoice);
        this.append(colorToneChoice);
        this.append("Not= Use Star and Pound key for changing text color tone while reading.");
    }

    public void itemStateChanged(Item item) {
    }

    public void commandAction(Command c, Displayable s) {
        if (c.getCommandType() == Command.BACK) {
            Display.getDisplay(PocketDerHeiligeKoran.instance).setCurrent(PocketDerHeiligeKoran.menuCanvas);
        }
        if (c.getCommandType() == Command.OK) {
            // Resetting readSettings before syncSettings lets the new fontAndTone value be applied on
            // the next read.
            QuranCanvas.readSettings = false;
            // Inverse of the decoding in initForm: the chosen font index goes to the tens digit
            // and the tone index to the units, both 1-based. For example, "Bold Middle" (3) with
            // "Light" (2) gives 43.
            QuranCanvas.fontAndTone = (fontChoice.getSelectedIndex() + 1) * 10 + colorToneChoice.getSelectedIndex() + 1;
            QuranCanvas.syncSettings();
            // The saved chapter and page are cleared to zero and readBookmark is turned off before
            // syncBookmark, so the saved position is persisted in that reset state.
            QuranCanvas.savedChapter = 0;
            QuranCanvas.savedPage = 0;
            QuranCanvas.readBookmark = false;
            QuranCanvas.syncBookmark();
            // OK ends the application instead of going back to the menu.
            PocketDerHeiligeKoran.quitApp();
        }
    }
}
