/*
 * Provides a JButton subclass whose no-argument constructor applies a fixed 70 by 21 pixel size, a
 * 2-pixel margin and placeholder text; the other constructors keep JButton's defaults, and main
 * shows one button alone in a frame.
 */
package com.ixnemex.util.gui.components;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;

public class JiD2Button extends JButton {
    private void handleException(Throwable exception) {
    }

    public JiD2Button() {
        super();
        initialize();
    }

    public JiD2Button(String text) {
        super(text);
    }

    public JiD2Button(String text, Icon icon) {
        super(text, icon);
    }

    public JiD2Button(Icon icon) {
        super(icon);
    }

    /**
     * Minimum, preferred and maximum sizes are all 70x21, so layout managers that honor these
     * hints keep the button at that size; the 80-wide setSize only holds until such a layout runs.
     */
    private void initialize() {
        try {
            setName("JiD2Button");
            setText("iD2JButton");
            setMaximumSize(new java.awt.Dimension(70, 21));
            setPreferredSize(new java.awt.Dimension(70, 21));
            setSize(80, 21);
            setMinimumSize(new java.awt.Dimension(70, 21));
            setMargin(new java.awt.Insets(2, 2, 2, 2));
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
 * Starts the application.
 * @param args an array of command-line arguments
 */
    public static void main(java.lang.String[] args) {
        try {
            JFrame ivjFrame = new JFrame();
            JiD2Button aJiD2Button;
            aJiD2Button = new JiD2Button();
            ivjFrame.setContentPane(aJiD2Button);
            // The frame takes the button's own size, 80x21 from initialize, so the window opens at
            // that size with its decorations included.
            ivjFrame.setSize(aJiD2Button.getSize());
            ivjFrame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            ;
            ivjFrame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of com.ixnemex.util.gui.components.JiD2Button");
            exception.printStackTrace(System.out);
        }
    }
}
