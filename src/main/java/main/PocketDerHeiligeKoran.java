package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

//A mobile app showing The Holy Quran
public class PocketDerHeiligeKoran extends MIDlet {

  //Reader Canvas
  static QuranCanvas readerCanvas;
  //Menu Canvas
  static MenuCanvas menuCanvas;
  //Settings Form
  static SettingsForm settingsForm;
  //instance
  static PocketDerHeiligeKoran instance;

  //constructor
  public PocketDerHeiligeKoran() {
    // The static instance lets the canvases reach the display and quit the app; the reader canvas
    // is built first, so its settings are loaded before the others are made.
    instance = this;
    //instaniating the main canvas
    readerCanvas = new QuranCanvas();
    //instaniating the menu canvas
    menuCanvas = new MenuCanvas();
    //instaniating the settings form
    settingsForm = new SettingsForm();
  }

  public void startApp() {
    Display.getDisplay(instance).setCurrent(readerCanvas);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
  }

  public static void quitApp() {
    instance.destroyApp(true);
    instance.notifyDestroyed();
    // The instance is cleared after notifyDestroyed, so nothing may use it after quitting.
    instance = null;
  }

}
