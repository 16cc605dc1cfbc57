package com.ixnemex.util.app;

import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.Base64;
import com.ixnemex.util.config.ConfigFile;
import com.ixnemex.util.explain.RuntimeExplanation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.security.Security;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** The following arguments must always be defined: /installation. */
public abstract class KillerApp {
  /** Installation directory. Defaults to the current directory. */
  protected File myInstallDir;
  /** Home directory. */
  protected File myHomeDir;
  /** The loaded configuration file. Loaded on first use. */
  protected ConfigFile myConfigFile;
  /** The loaded local profile configuration file. Loaded on first use. */
  protected ConfigFile myProfileFile;
  /** Have we already initialized some common things? */
  protected static boolean myInit = false;
  /** "Splash" panel and logo. */
  static protected Window theSplash;
  /** Title bar icon. */
  static protected Image theTitleBarImage;

  /** Build a KillerApp. */
  public KillerApp() {
  }

  /** Close any "Splash" window (i.e. usually display the real application
   *  window. */
  public static void closeSplash() {
    // Calling this more than once is harmless, because the field is cleared after dispose.
    if (theSplash == null) return;
    // Disposing the hidden owner Frame disposes the splash too, and lets AWT shut down.
    theSplash.getOwner().dispose();
    theSplash = null;
  }

  /** Configuration directory (named "config"). */
  protected static File configDirFromHomeDir (File home) {
    return new File (home, "config");
  }

  /** The configuration directory. No existence check is performed.
   * No canonical form is given. */
  public File getConfigDir() {
    return configDirFromHomeDir(getHomeDir());
  }

  /** Get the loaded configuration file, trying to load it if it exists or
   * creating a virgin empty ConfigFile if it does not exists or of it could
   * not be read. */
  public ConfigFile getConfigFile() {
    if (myConfigFile == null) {
      // Try to find it
      File configFileFile = getConfigFileFile();
      if (isConfigFileExisting()) {
        // YES!
        try {
          myConfigFile = ConfigFile.open(configFileFile);
        } catch (Exception exn) {
          // That's tough luck
          myConfigFile = new ConfigFile();
        }
      } else {
        // Who cares?
        myConfigFile = new ConfigFile();
      }
    }
    return myConfigFile;
  }

  /** The file where session configuration is stored, located in the
   * configuration directory. */
	public File getConfigFileFile () {
    return new File (getConfigDir(), "client.conf");
	}

  /** Return a location for a window based on a diagonal relationship to another. */
  public static Point getDiagonalLocation(Window socket, Window point) {
    if (point == null) return new Point();
    // The location is cloned so that the offsets below never change the other window's Point.
    Point location = (Point) point.getLocationOnScreen().clone();
    double nX = location.getX() + 20.0D;
    double nX2 = location.getX() - 20.0D;
    double nY = location.getY() + 20.0D;
    double nY2 = location.getY() - 20.0D;

    // Each axis prefers +20. If that would put the window past the screen edge it falls back to
    // -20, and if that is negative it is clamped to the screen edge. Example: screen width 1024,
    // window width 400, other window at x=610: dX=624, 630>624, so 590 is used.
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    double dX = dim.getWidth() - socket.getWidth();
    double dY = dim.getHeight() - socket.getHeight();

    if(nX <= dX) {
      // don't need to offset
    }
    else if(nX2 >= 0) {
      // hurrah!
      nX = nX2;
    }
    else {
      // nX is already greater than dX here, so min() yields dX, flush with the right edge. The
      // result can still be negative if the window is wider than the screen.
      nX = Math.min(nX, dX);
    }

    if(nY <= dY) {
      // don't need to offset
    }
    else if(nY2 >= 0) {
      // hurrah!
      nY = nY2;
    }
    else {
      nY = Math.min(nY, dY);
    }

    return new Point((int) nX, (int) nY);
  }

  /** Command/Action performed once the Window has been closed and before the
   * VM is closed (if required).<BR>
   * Save local profile (window location).
   * @return true if the VM may be closed, false otherwise. */
  public boolean prepareToClose() {
    saveSetup();
    return true;
  }

  /** The directory containing the installation. A call to setInstallDir()
   *  must be made at least once. May not be null.*/
  public File getInstallDir() {
    if (myInstallDir != null) return myInstallDir;
    throw new RuntimeException ("Uninitialized InstallDir");
  }

  /** Get the local profile, trying to load it if it exists or
   * creating a virgin empty ConfigFile if it does not exists or if it could
   * not be read. */
  protected ConfigFile getProfileFile() {
    if (myProfileFile == null) {
      // Try to find it
      File profileFileFile =
        new File (getConfigDir(), getProfileFileName());
      if (profileFileFile.exists() && !profileFileFile.isDirectory() &&
        profileFileFile.canRead()){
        // YES!
        try {
          myProfileFile = ConfigFile.open(profileFileFile);
        } catch (Exception exn) {
          // That's tough luck
          myProfileFile = new ConfigFile();
        }
      } else {
        // Who cares?
        myProfileFile = new ConfigFile();
      }
    }
    return myProfileFile;
  }

  /** Name of the local profile file, built from {@link #getProfileName()}. */
  protected String getProfileFileName() {
    // With the default null profile name this would give "nullprofile.conf". Callers return early
    // when getProfileName() is null, so it is not reached that way.
    return getProfileName() + "profile.conf";
  }

  /** Name of the local profile. Override this method to name the profile
   * file. It may return null which is the default behaviour of KillerApp. */
  protected String getProfileName() {
    return null;
  }

  /** Display a panel to the side of another location. */
  public static Point getSideLocation(Window socket, Window point) {
    if (point == null) return new Point();
    Point location = (Point) point.getLocationOnScreen().clone();
    // This tries the right side first, with a 10 px gap, then the left side. Vertically it keeps
    // the same top, clamped so the bottom stays on screen.
    double nX = location.getX() + point.getWidth() + 10.0D;
    double nX2 = location.getX() - socket.getWidth() - 10.0D;
    double nY = location.getY();

    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    double dX = dim.getWidth() - socket.getWidth();
    double dY = dim.getHeight() - socket.getHeight();
    nY = Math.min(nY, dY);
    if(nX <= dX) {
      // don't need to offset
    }
    else if(nX2 >= 0) {
      // hurrah!
      nX = nX2;
    }
    else {
      nX = Math.min(nX, dX);
    }

    return new Point((int) nX, (int) nY);
  }

  /** The splash icon. This implementation returns an empty icon. */
  protected static Icon getSplash() {
    return new ImageIcon();
  }

  /** Get the icon in the titlebar of windows. */
  protected static ImageIcon getTitleBarIcon() {
    return new ImageIcon (Base64.decode (
      "R0lGODdhDQAMAPcAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////////////////////////////////////zMz8/8zMzMzMz8zMzMzMz8zMzMAAA8AMAAzMz8zAwMzMz8zAwMAAA8AMAMzMz8zAwAzMz8zAzMAAA8AMDMzMz8zMzMz8/8zM210aSggcG1iLi4qOyliaQAAAABvJGlOgAAAIQAAaAAAZAAAAGlMnGlMvAAAAQAACAAACGlhUG5pdAAAAAAACGlhUABEggAHAAAAAGlMpABvJGlNEAAAIQAAaAAAZAAAAGlM7GlMoAAAAQAACAAACGlhUG5pdAAAAAAAAGlNtAAwRgAAAAAHLmlM0ETAAgPoAAAUAAAAAAACAAAQAAARADBGAAAHAGlNcGlNLAAHNkmILAAAAAAM6GlM4AAAAAAAAGlNdAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAHLmlNQAAAAAAAAAAAAAPT0GlNnAAAAAAAAGlNqEmILAAAAGlNtAAAAEmILGlNwAAHMmlNoGlNzAAAAGlN5GlN2AAAAAAAAGlN5AAAAAAAAGlN8AAHLmlNsAAAAAAAAAAAAGlOCAAAAAAAAGlOEGlMwGlOBGlOHGlMcGlOEAAAAGlKkGlONAAAAAAAAGlOQGlOVAAAAGlOTAAAAAAAAGlOWAAAAAAAAGlOZGlOIGlObGlOcAANEGlOeAAAAAAKIAAAAGlOiETAAgPoAAAUAP//AP///wAQ/wARAESCAAAAAAAAAAAHLmlMoAAAAAAHNmlO4GlOpAAHKmlO8AAAAGlOtAAHKmlPAAAAAGlO6EmILAAAAAAAAAAAAEoJXP///wAAAEzs7Ezs7CBlbW10aSggcG1iLi4qOyliaWIuKjEAcG9DICByb210aSggcG1iLi4qOyliaWIuKjIAcEMgNnJvbHRpQiBwYWIuKio7cGJpZC4qAABwbWItNEIgdGFtdCooIHBtYmQuKgApYgAAAGlPmEmLZAALvCH5BAAAAAAALAAAAAANAAwAAAgzAAEMGDhQIMEBBg8mJAigocGHDhUKbHhQIUOJERlmLHixYsGJCx0+/Eix4kKPHE2qVBgQADs="
      .getBytes()));
  }

  /** Initialization that must be done before using the application. May use
   * <code>getInstallDir</code>. */
  protected void initialize (CommandLine av) {
    // myInit is static, so the defaults are set only once per JVM, even across spawned instances.
    // The later steps run for every instance.
    if (!myInit) {
      initializeDefaults();
    }
    // The order matters: the install dir comes from the command line before configuration, and
    // configuration is loaded before the icons and the saved window bounds that read it.
    myInit = true;
    initializeFromCommandLine (av);
    initializeConfiguration();
    initializeIcons();
    initializeSetup();
  }

  /** Nothing has been loaded yet. You should initialize your files. */
  protected void initializeConfiguration() {
  }

  /** Called only once, when a KillerApp is used for the first time. Sets a
   * default temporary directory, installs the ID2 provider and the platform
   * look and feel. */
  protected void initializeDefaults() {
    // The default temporary directory is set only when the property is absent, so an existing
    // value is never overwritten.
    if( System.getProperty("java.io.tmpdir" ) == null)
      System.getProperties().put("java.io.tmpdir","C:\\");

    // Insert ID2 provider
    Security.addProvider(new ID2());
    platformLookAndFeel();
  }

  /** Initialization done right after <code>initializeDefaults</code>. */
  protected void initializeFromCommandLine(CommandLine av) {
    setInstallDir (installDirFromCommandLine(av));
  }

  /** Initialize the window icons. */
  protected void initializeIcons() {
    Image img = getTitleBarIcon().getImage();
    JOptionPane.getRootFrame().setIconImage(img);
    JFrame frame = getWindow();
    if (frame != null) {
      frame.setIconImage (img);
    }
  }

  /** Initialization done right after the initialization of configuration files. */
  protected void initializeSetup() {
    // Without a profile name nothing is restored, which matches saveSetup.
    if (getProfileName() == null) return;
    JFrame win = getWindow();
    if (win != null) {
      ConfigFile setup = getProfileFile();
      Rectangle r = win.getBounds();
      int x = setup.getInt("Top Left X", r.x);
      int y = setup.getInt("Top Left Y", r.y);
      int w = setup.getInt("Width", r.width);
      int h = setup.getInt("Height", r.height);
      // Negative values are incorrect
      if (x < 0) x = r.x;
      if (y < 0) y = r.y;
      if (w < 0) w = r.width;
      if (h < 0) h = r.height;
      win.setBounds (x, y, w, h);
    }
  }

  /**
   * A little convenience function to strip setups like "A:" from the file filter.
   *
   * @param fileName the file name to be scrubbed or not.
   * @return the File object, or an empty File when it lies on "A:".
   */
  public File initializeSetupFileFilter(String fileName) {
    File file = new File(fileName);
    // substring(0,2) assumes the absolute path has at least two characters. An absolute path does.
    if (file.getAbsolutePath().substring(0,2).equalsIgnoreCase("A:")) file = new File ("");
    return file;
  }

  /** Return the installation directory as deduced from the command line
   * argument <b>/installation</b>.<BR>
   * This method is called by <code>initialize()</code> to define the
   * installation directory. */
  protected static File installDirFromCommandLine (CommandLine av) {
    // A missing /installation makes get() return null, and new File(null) throws
    // NullPointerException.
    return new File  (new File (av.get("installation")).getAbsolutePath());
  }

  /** Is the config file actually existing? No other check is
   * done (e.g. the file may be locked, and be effectively unusable). */
  protected boolean isConfigFileExisting() {
    File configFileFile = getConfigFileFile();
    return configFileFile.exists() && !configFileFile.isDirectory() &&
      configFileFile.canRead();
  }

  /**
   * Main method that opens the splash screen and closes it after five
   * seconds.
   */
  public static void main(String[] args) throws Exception {
    openSplash (getSplash());
    Thread.sleep(5000);
    closeSplash();
  }

  /** Open a "splash" window. This window is only closed when closeSplash() is
   * called. */
  protected static void openSplash (Icon logo) {
    // Only one splash at a time: a second call is ignored until closeSplash().
    if (theSplash != null) return;
    // The owner Frame is never shown. The splash needs a Frame only as a parent for Window.
    theSplash = new Window(new Frame());
    theSplash.setSize(logo.getIconWidth(), logo.getIconHeight());
    theSplash.setBackground( Color.black );
    JPanel content = new JPanel(new BorderLayout());
    content.setBackground(Color.black);
    content.add(new JLabel(logo));
    theSplash.add (content);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    theSplash.setLocation(
      (screenSize.width-theSplash.getSize().width)/2,
      (screenSize.height-theSplash.getSize().height)/2
    );
    theSplash.show();
  }

    /** Registers the platform default look and feel in the UIManager.*/
    public static void platformLookAndFeel() {
        String lafClassName = UIManager.getSystemLookAndFeelClassName();
        String osName = System.getProperties().getProperty("os.name").toLowerCase();
        // The Windows look and feel is replaced by BetterWindowsLookAndFeel on every Windows
        // version except XP. A failure to install it becomes an Error, which is not caught as an
        // Exception.
        if(osName.indexOf("windows xp") == -1
          && lafClassName.endsWith("WindowsLookAndFeel"))
          lafClassName = "com.ixnemex.util.app.BetterWindowsLookAndFeel";
        try {

            UIManager.setLookAndFeel(lafClassName);
        } catch(Exception e) {
            throw new Error(e.toString());
        }
    }

  /** Retrieve the application home directory, i.e. the main data directory. */
  public abstract File getHomeDir();

  /** "Pivot" panel. */
  public abstract JFrame getWindow();

  /** Save local profile (window location). */
  protected void saveSetup () {
    if (getProfileName() == null) return;
    // A new file is built from the current window state, and saveSetup(ConfigFile) puts only the
    // window bounds into it.
    ConfigFile configFile =
      ConfigFile.newFile(new File (getConfigDir(), getProfileFileName()));
    saveSetup (configFile);
    try {
      configFile.save();
    } catch (IOException exn) {
      throw new RuntimeExplanation (exn, "Could not save session profile");
    }
  }

  /** Save any necessary configuration information. */
  protected void saveSetup (ConfigFile setup) {
    if (getWindow() != null) {
      // A top-level frame's location is already in screen coordinates, even when it is not showing.
      setup.put ("Top Left X", getWindow().getLocation().x);
      setup.put ("Top Left Y", getWindow().getLocation().y);
      setup.put ("Width", getWindow().getSize().width);
      setup.put ("Height", getWindow().getSize().height);
    }
  }

  /** Place a window diagonally to this application window.
   * @param socket The newly created window to be located
   * @return true when the location lies within this application window. */
  public boolean setDiagonalLocation (Window socket) {
    if (getWindow() == null) return false;
    Point location = getDiagonalLocation (socket,getWindow());
    socket.setLocation(location);
    // The diagonal point is 20 px from the corner, so this is usually true, meaning the new window
    // overlaps the application window.
    return (getWindow().getBounds().contains(location));
  }

  /** Set the installation directory. In some cases, the installation directory
   *  is the same than the home directory, but not always. If no directory is
   *  given, the current directory is set.
   */
  protected File setInstallDir (File dir) {
    myInstallDir = dir==null? new File (new File("").getAbsolutePath()) : dir;
    return myInstallDir;
  }

  /** Plugin to the side of this window if possible.
   * @param socket The newly created window to be located. No check is
   * performed to ensure that this window actually exists.
   * @return true when the side location lies outside this application
   * window. */
  public boolean setSideLocation (Window socket) {
    if (getWindow() == null) return false;
    Point location = getSideLocation (socket,getWindow());
    socket.setLocation(location);
    return (!getWindow().getBounds().contains(location));
  }

  /** Try to find a location for socket that does not hide the current
   * application. */
  public void setSmartLocation (Window socket) {
    // The side position is used only if its corner falls outside the application window. Otherwise
    // the diagonal offset is used.
    if (setSideLocation(socket)) return;
    setDiagonalLocation(socket);
  }

  /** Show help for you. The topic lets you navigate in some hierarchy. */
  public void showYourHelp (String topic) {
    JOptionPane.showMessageDialog (getWindow(),
      "Sorry, no help provided for this application.");
  }

  /** Duplicate.
   */
  public KillerApp spawn() {
    try {
      // The path is one argument, so a path with spaces stays whole.
      CommandLine cmdLine = new CommandLine(new String[] {CommandLine.theSwitchPrefix.charAt(0) + "installation",
          getInstallDir().getPath()});
      // newInstance needs a public no-argument constructor in the concrete subclass.
      KillerApp result = (KillerApp) getClass().newInstance();
      result.initialize (cmdLine);
      return result;
    } catch (Exception exn) {
      throw new RuntimeExplanation (exn, "Rats");
    }
  }

  /** Register the command line with <code>TheCommandLine</code> if needed and
   *  pass it to <code>initialize</code>. */
  public void start(CommandLine args) {
    // The first command line registered wins. Later starts, such as spawned instances, do not
    // replace it.
    if (TheCommandLine.getInstance() == null) {
      TheCommandLine.setArgs(args);
    }
    // Set up environment
    initialize (args);
  }
}
