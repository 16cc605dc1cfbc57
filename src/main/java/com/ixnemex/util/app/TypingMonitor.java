package com.ixnemex.util.app;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

/**
 * KeyListener that
 *   . limits the number of characters that can be typed in the JTextcomponent,
 *   . unlocks the AltGr key.
 */

public class TypingMonitor extends KeyAdapter {
    int myLimit= -1;

/*
    Lifecycle
*/

public TypingMonitor()
{
}

public TypingMonitor (int limit)
{
    setLimit (limit);
}

/*
    Logic
*/

public void keyTyped (KeyEvent e)
{
    unlockAltGr (e);
    limit       (e);
}

public void limit (KeyEvent e)
{
    // A limit of -1 means unlimited.
    if (myLimit == -1)
        return;
    // The source must be a JTextComponent, or the cast fails.
    JTextComponent c= (JTextComponent)e.getSource();
    // The check runs before the typed character is inserted, so the text can reach at most myLimit
    // characters.
    if (c.getText().length() >= myLimit) {
        Toolkit.getDefaultToolkit().beep();
        e.consume();
    }
}

public void setLimit (int i)
{
    myLimit= i;
}

public void setLimit (Integer i)
{
    // A null Integer turns the limit off.
    myLimit= i==null ? -1 : i.intValue();
}

public void unlockAltGr (KeyEvent e)
{
    // Ctrl+Alt, as AltGr is reported
    if (e.getModifiers() == 10)
        e.setModifiers (0);
}

}
