/*
 * Provides a JComboBox subclass, with a demo main, that every constructor gives a fixed 21-pixel
 * height and an unbounded width. After that setup, its first child component is recolored to the
 * system control color.
 */
package com.ixnemex.util.gui.components;

import java.awt.Component;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JiD2ComboBox extends javax.swing.JComboBox {
    public JiD2ComboBox() {
        super();
        initialize();
    }

    public JiD2ComboBox(Object[] items) {
        super(items);
        initialize();
    }

    public JiD2ComboBox(Vector items) {
        super(items);
        initialize();
    }

    public JiD2ComboBox(ComboBoxModel aModel) {
        super(aModel);
        initialize();
    }

    protected void initialize() {
        setName("JiD2ComboBox");
        // Width runs from 0 to 32767 while height is pinned at 21, so a BoxLayout along X
        // stretches the box across the row without making it taller.
        setMinimumSize(new java.awt.Dimension(0, 21));
        setPreferredSize(new java.awt.Dimension(32767, 21));
        setMaximumSize(new java.awt.Dimension(32767, 21));
        setBackground(SystemColor.window);
        postinit(this);
    }

    public static void main(String args[]) {
        JFrame frame = new JFrame();
        JiD2ComboBox box = new JiD2ComboBox();
        JPanel bigPanel = new JPanel();

        JPanel vertPanel = new JPanel();
        vertPanel.setLayout(new BoxLayout(vertPanel, BoxLayout.X_AXIS));

        vertPanel.add(box);

        bigPanel.setLayout(new BoxLayout(bigPanel, BoxLayout.Y_AXIS));
        bigPanel.add(vertPanel);

        frame.getContentPane().add(bigPanel);
        frame.setSize(200, 200);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                System.exit(0);
            };
        });
        frame.setVisible(true);
    }

    /**
     * Recolors whatever component the look and feel placed as the box's first child;
     * getComponent(0) throws ArrayIndexOutOfBoundsException if the box has no children yet.
     */
    public static void postinit(JComboBox box) {
        Component boxEditor = box.getComponent(0);
        boxEditor.setBackground(SystemColor.control);
    }
}
