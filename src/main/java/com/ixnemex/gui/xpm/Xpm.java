package com.ixnemex.gui.xpm;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// reads pixmaps in the XPM (version 3) text format
public class Xpm
{
  // the colour keys looked for in a colour line, in order of preference
  protected static final String[]  theColorKeys = { "c", "g", "g4", "m" };
  
  /**
   * Builds the image described by the text of an XPM file: the quoted strings hold the values
   * line ("width height colours chars-per-pixel"), one line per colour and then one line per row
   * of pixels. "None" is transparent.
   */
  public static Image XpmToImage (String xpm)
    throws IOException
  {
    // Only quoted strings count; the C declaration around them and any comments are ignored.
    Vector lines = quotedStrings(xpm);
    if (lines.size() < 1)
      throw new IOException("XPM: no values line");
    
    StringTokenizer values = new StringTokenizer((String)lines.elementAt(0));
    int width, height, colors, cpp;
    // The RuntimeException covers both a non-number and fewer than four tokens. Tokens after the
    // fourth are ignored.
    try {
      width = Integer.parseInt(values.nextToken());
      height = Integer.parseInt(values.nextToken());
      colors = Integer.parseInt(values.nextToken());
      cpp = Integer.parseInt(values.nextToken());
    }
    catch (RuntimeException exc)
    {
      throw new IOException("XPM: bad values line: " + lines.elementAt(0));
    }
    // This guarantees the colour lines and rows indexed below exist. Strings after the last row
    // are ignored.
    if (width <= 0 || height <= 0 || cpp <= 0 || lines.size() < 1 + colors + height)
      throw new IOException("XPM: " + (lines.size() - 1) + " lines for " + colors + " colours and " + height + " rows");
    
    Hashtable colorTable = new Hashtable();
    for (int i = 1; i <= colors; i++)
    {
      String line = (String)lines.elementAt(i);
      if (line.length() < cpp)
        throw new IOException("XPM: bad colour line: " + line);
      // The key is the first cpp characters. With cpp 2, "a. c #ff0000" maps "a." to the spec " c
      // #ff0000". A repeated key replaces the earlier one.
      colorTable.put(line.substring(0, cpp), Integer.valueOf(parseColor(line.substring(cpp))));
    }
    
    // Pixels are stored row by row, at index y * width + x.
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++)
    {
      String row = (String)lines.elementAt(1 + colors + y);
      // Characters beyond width * cpp are ignored.
      if (row.length() < width * cpp)
        throw new IOException("XPM: row " + y + " is too short");
      for (int x = 0; x < width; x++)
      {
        Integer argb = (Integer)colorTable.get(row.substring(x * cpp, (x + 1) * cpp));
        if (argb == null)
          throw new IOException("XPM: unknown pixel in row " + y + ": " + row.substring(x * cpp, (x + 1) * cpp));
        pixels[y * width + x] = argb.intValue();
      }
    }
    
    // ARGB keeps the zero alpha of "None" pixels.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    image.setRGB(0, 0, width, height, pixels, 0, width);
    return image;
  }
  
  // the contents of the C strings of the file, comments skipped
  protected static Vector quotedStrings (String xpm)
  {
    Vector result = new Vector();
    int i = 0;
    while (i < xpm.length())
    {
      char c = xpm.charAt(i);
      if (c == '/' && xpm.startsWith("/*", i))
      {
        int end = xpm.indexOf("*/", i + 2);
        // An unterminated comment swallows the rest of the text.
        i = (end < 0) ? xpm.length() : end + 2;
      }
      else if (c == '"')
      {
        StringBuffer s = new StringBuffer();
        // An unterminated string runs to the end and is still kept. Comment markers inside a
        // string stay text.
        for (i++; i < xpm.length() && xpm.charAt(i) != '"'; i++)
        {
          // a backslash takes the next character as it is
          if (xpm.charAt(i) == '\\' && i + 1 < xpm.length())
            i++;
          s.append(xpm.charAt(i));
        }
        result.addElement(s.toString());
        // This steps over the closing quote.
        i++;
      }
      else
        i++;
    }
    return result;
  }
  
  // the ARGB value of the colour specification that follows the pixel characters
  protected static int parseColor (String spec)
    throws IOException
  {
    // pairs of key and colour; a colour name may hold spaces, so it runs up to the next key
    Hashtable byKey = new Hashtable();
    StringTokenizer words = new StringTokenizer(spec);
    String key = null;
    StringBuffer color = new StringBuffer();
    while (words.hasMoreTokens())
    {
      String word = words.nextToken();
      // A key word starts a new pair only once the previous key has a colour. So " s border c
      // light blue" gives s = "border" and c = "light blue", while in "c g" the word "g" is the
      // colour.
      if (isKey(word) && (key == null || color.length() > 0))
      {
        if (key != null)
          byKey.put(key, color.toString());
        key = word;
        color = new StringBuffer();
      }
      else
      {
        if (color.length() > 0)
          color.append(' ');
        color.append(word);
      }
    }
    if (key != null)
      byKey.put(key, color.toString());
    
    // Preference follows theColorKeys, not the order within the line.
    for (int i = 0; i < theColorKeys.length; i++)
    {
      String value = (String)byKey.get(theColorKeys[i]);
      if (value != null)
        return colorValue(value);
    }
    throw new IOException("XPM: no colour in: " + spec);
  }
  
  protected static boolean isKey (String word)
  {
    for (int i = 0; i < theColorKeys.length; i++)
      if (theColorKeys[i].equals(word))
        return true;
    // "s" ends the preceding colour but is never used as one.
    return word.equals("s");
  }
  
  protected static int colorValue (String value)
    throws IOException
  {
    // This is fully transparent, alpha 0.
    if (value.equalsIgnoreCase("None"))
      return 0;
    if (value.startsWith("#"))
    {
      String hex = value.substring(1);
      // #RGB, #RRGGBB, #RRRGGGBBB and #RRRRGGGGBBBB: the first two digits of each part are kept
      if (hex.length() == 0 || hex.length() % 3 != 0)
        throw new IOException("XPM: bad colour: " + value);
      // n is the number of digits per component. "#f0a" gives ff, 00, aa, i.e. 0xffff00aa.
      // "#12345678abcd" keeps 12, 56 and ab.
      int n = hex.length() / 3;
      try {
        int rgb = 0;
        for (int i = 0; i < 3; i++)
        {
          String part = hex.substring(i * n, (i + 1) * n);
          int v = (n == 1) ? Integer.parseInt(part + part, 16) : Integer.parseInt(part.substring(0, 2), 16);
          rgb = (rgb << 8) | v;
        }
        // Hex colours are always opaque.
        return 0xff000000 | rgb;
      }
      catch (NumberFormatException exc)
      {
        throw new IOException("XPM: bad colour: " + value);
      }
    }
    // named colours: those that java.awt.Color names
    try {
      // "light gray" is looked up as Color.LIGHT_GRAY. Names that Color lacks end in the catch
      // below.
      Field field = Color.class.getField(value.replace(' ', '_').toUpperCase());
      return ((Color)field.get(null)).getRGB();
    }
    catch (Exception exc)
    {
      throw new IOException("XPM: unknown colour name: " + value);
    }
  }
}
