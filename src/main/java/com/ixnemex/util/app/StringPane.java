package com.ixnemex.util.app;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextPane;

/** Read-only, transparent text pane for readable hints, as opposed to a
 *  JLabel which would have to be formatted as HTML whenever the text is
 *  too long. */
public class StringPane extends JTextPane {
  /** Standard 200 pixel wide creation. */
  public StringPane (String text) {
    this(text, 200);
  }
  /** Standard creation. */
  public StringPane (String text, int width) {
    this (text, width, new Font("dialog", Font.PLAIN, 12));
  }

  /** Everything is customizable. */
  public StringPane (String text, int width, Font theFont) {
    super();
    setOpaque(false);
    setMargin (new Insets(10,10,10,10));
    setFont (theFont);
    setText (text);
    setEditable(false);
    // Height is 35 px per estimated line, assuming about 3 px per character. Example: width 200
    // gives 66 characters per line, so 100 characters give 35*(1+1)=70. A width below 3 divides by
    // zero.
    setPreferredSize(new Dimension(width, 35*(1+text.length()/(width/3))));
    setDisabledTextColor(getForeground());
    // Being disabled makes it read-only and non-focusable. The line above keeps the normal text
    // colour instead of the greyed one.
    setEnabled(false);
  }
}
