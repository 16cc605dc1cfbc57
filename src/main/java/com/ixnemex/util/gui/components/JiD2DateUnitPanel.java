/*
 * Shows one integer date unit in a single borderless, centered text field and keeps that number
 * within a range chosen by a unit type. The nested IvjEventHandler watches the field and turns its
 * caret, focus, key and document events into JiD2DateUnitPanelListener callbacks or a panel
 * property change. Up and down arrows step the value with wrap-around, and losing focus
 * range-checks the typed text and rewrites it padded. Limits treat the minimum as inclusive and
 * the maximum as exclusive. A listener can call goBackToOld during a callback to undo the pending
 * arrow step or focus-lost edit, through a flag shared by all instances.
 */
package com.ixnemex.util.gui.components;

import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

public class JiD2DateUnitPanel extends javax.swing.JPanel implements DateUnitModifiable {
    /**
     * Current number: setValue and setID2DateUnitText store it without a range check, while
     * checkSanityAndSetValue, incrementValue and decrementValue apply the limits.
     */
    private int myValue;
    private int myMaxLimit;
    private int myMinLimit;
    /**
     * Undo request set by goBackToOld and cleared once an arrow-key or focus-lost handler acts on
     * it. Because it is static, a request made for one panel is consumed by whichever panel
     * handles an arrow key or focus loss next.
     */
    protected static boolean backToOld = false;
    private JTextField ivjDateUnitField = null;
    /**
     * Null with no listeners, the listener itself with one, otherwise the head of a multicaster
     * chain; add and remove replace it with the head they return.
     */
    protected transient JiD2DateUnitPanelListener fieldJiD2DateUnitPanelListenerEventMulticaster = null;
    /**
     * One handler object serves all four listener kinds that initConnections registers on the
     * field.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private int fieldId2UnitType = 0;

    /**
     * Forwards only events whose source is the date field. Key release and typing are ignored, and
     * of the property changes only "document" is passed on.
     */
    class IvjEventHandler implements java.awt.event.FocusListener, java.awt.event.KeyListener, java.beans.PropertyChangeListener, javax.swing.event.CaretListener {
        public void caretUpdate(javax.swing.event.CaretEvent e) {
            if (e.getSource() == JiD2DateUnitPanel.this.getDateUnitField())
                connEtoC2(e);
        }

        public void focusGained(java.awt.event.FocusEvent e) {
            if (e.getSource() == JiD2DateUnitPanel.this.getDateUnitField())
                connEtoC3(e);
        }

        public void focusLost(java.awt.event.FocusEvent e) {
            if (e.getSource() == JiD2DateUnitPanel.this.getDateUnitField())
                connEtoC4(e);
        }

        public void keyPressed(java.awt.event.KeyEvent e) {
            if (e.getSource() == JiD2DateUnitPanel.this.getDateUnitField())
                connEtoC5(e);
        }

        public void keyReleased(java.awt.event.KeyEvent e) {
        }

        public void keyTyped(java.awt.event.KeyEvent e) {
        }

        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            if ((evt.getSource() == JiD2DateUnitPanel.this.getDateUnitField()) && (evt.getPropertyName().equals("document")))
                connEtoC1(evt);
        }
    }



    public JiD2DateUnitPanel() {
        super();
        initialize();
    }

    /**
     * Like the no-argument constructor, this calls initialize(); the final limits and the recorded
     * type come from setId2UnitType.
     */
    public JiD2DateUnitPanel(int aType) {
        super();
        initialize();
        // setId2UnitType below sets both limits for every type, so these values do not survive;
        // for aType 3 the maximum ends as 366, not 100.
        switch (aType) {
        case 3 :
            setMaxLimit(100);
            setMinLimit(0);
            break;
        case 4 :
            setMaxLimit(60);
            setMinLimit(0);
            break;
        case 5 :
            setMaxLimit(60);
            setMinLimit(0);
            break;
        default :
            {
                // do nothing
            }
        };
        setId2UnitType(aType);

    }

    /**
     * This constructor and the other layout or buffering constructors skip initialize, so no field
     * is added and no listener is wired. Limits and type stay 0 until setId2UnitType is called.
     */
    public JiD2DateUnitPanel(LayoutManager layout) {
        super(layout);
    }

    public JiD2DateUnitPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public JiD2DateUnitPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Appends to the chain, so the new listener is notified after those already added.
     */
    public void addJiD2DateUnitPanelListener(JiD2DateUnitPanelListener newListener) {
        fieldJiD2DateUnitPanelListenerEventMulticaster = JiD2DateUnitPanelListenerEventMulticaster.add(fieldJiD2DateUnitPanelListenerEventMulticaster, newListener);
    }

    /**
 * Sets the value, falling back to the minimum limit when it is out of range.
 * @param value int
 */
    public void checkSanityAndSetValue(int value) {
        // The maximum is exclusive: with limits [0, 13), 13 becomes 0 and 12 is kept. With both
        // limits 0, as after the no-argument constructor, every value becomes 0.
        if ((value < getMinLimit()) || (value >= getMaxLimit())) {
            setValue(getMinLimit());
            return;
        }
        setValue(value);
    }

    public void checkSanityAndSetValue(String valueString) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text; the callers
        // in this class replace empty text with "0" first.
        checkSanityAndSetValue(Integer.parseInt(valueString));
    }

    private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
        try {
            // Re-publishes the field's document swap as the panel property dateUnitFieldDocument,
            // passing the old and new documents.
            this.firePropertyChange("dateUnitFieldDocument", arg1.getOldValue(), arg1.getNewValue());
            return;
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(javax.swing.event.CaretEvent arg1) {
        // Each connection method catches any Throwable from its call and passes it to
        // handleException, so a listener's failure does not propagate back to the event source.
        try {
            this.fireDateUnitCaretUpdate(new EventObject(this));
            return;
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(java.awt.event.FocusEvent arg1) {
        try {
            this.fireDateUnitFieldFocusGained(new EventObject(this));
            return;
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(java.awt.event.FocusEvent arg1) {
        try {
            this.fireDateUnitFieldFocusLost(new EventObject(this));
            return;
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(java.awt.event.KeyEvent arg1) {
        try {
            this.dateUnitField_KeyPressed(arg1);
            return;
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public void dateUnitField_ActionEvents() {
        System.out.println("dateUnitField_ActionEvents()");
        return;
    }

    public void dateUnitField_CaretUpdate(javax.swing.event.CaretEvent e) {
        // Empty text counts as 0 before the range check, which then stores the minimum if 0 lies
        // outside the limits.
        String dateField = getID2DateUnitText();
        if (dateField.length() == 0) {
            dateField = String.valueOf(0);
        }
        this.checkSanityAndSetValue(dateField);
        return;
    }

    public void dateUnitField_FocusLost(java.awt.event.FocusEvent e) {
        // Only re-pads the displayed text; the stored value is unchanged.
        String parsedUnitText = this.parseUnitText(getDateUnitField().getText());
        getDateUnitField().setText(parsedUnitText);
        return;
    }

    /**
 * Arrow keys step the value; if goBackToOld() was requested meanwhile, the step is undone.
 */
    public void dateUnitField_KeyPressed(java.awt.event.KeyEvent e) {
        boolean arrow = false;
        boolean up = true;
        if (e.getKeyCode() == KeyEvent.VK_UP) {
            this.incrementValue();
            arrow = true;
            // up is cleared on the up arrow and stays true on the down arrow, so the undo branch
            // below decrements after an up step and increments after a down step.
            up = false;
        }
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            this.decrementValue();
            arrow = true;
        }
        if (arrow) {
            // Listeners are told before the undo check, so a listener that rejects the new value
            // can call goBackToOld here and have the step reversed at once.
            this.fireDateUnitCaretUpdate(new EventObject(this));
        }
        if (backToOld && arrow ) {
            if (up == true) {
                incrementValue();
            } else {
                decrementValue();
            }
            backToOld = false;
        }
        return;
    }

    public void dateUnitKeyPressed(java.awt.event.KeyEvent e) {
    }

    public void decrementValue() {
        // Wraps only when the value lands exactly one below the minimum; with limits [0, 24), 0
        // steps to -1 and then to 23.
        myValue--;
        if (myValue == (getMinLimit() - 1)) {
            myValue = getMaxLimit() - 1;
        }
        // The display is written through setText directly, not through setID2DateUnitText, because
        // myValue is already updated.
        String dateField = String.valueOf(myValue);
        String parsedUnitText = this.parseUnitText(dateField);
        getDateUnitField().setText(parsedUnitText);
    }

    protected void fireDateUnitCaretUpdate(EventObject e) {
        if (fieldJiD2DateUnitPanelListenerEventMulticaster == null) {
            return;
        }
        fieldJiD2DateUnitPanelListenerEventMulticaster.DateUnitCaretUpdate(e);
    }

    protected void fireDateUnitFieldFocusGained(EventObject e) {
        if (fieldJiD2DateUnitPanelListenerEventMulticaster == null) {
            return;
        }
        fieldJiD2DateUnitPanelListenerEventMulticaster.DateUnitFieldFocusGained(e);
    }

    protected void fireDateUnitFieldFocusLost(EventObject newEvent) {
        // Keeps the value from before the edit so that a goBackToOld request can restore both text
        // and value.
        int old = getValue();
        String dateField = getID2DateUnitText();
        if (dateField.length() == 0) {
            dateField = String.valueOf(0);
        }
        this.checkSanityAndSetValue(dateField);
        // make sure it looks OK
        this.setID2DateUnitText(parseUnitText(getValue()));
        // setID2DateUnitText(int) also resets myValue, so the undo restores the number as well as
        // the text before listeners are notified.
        if (backToOld) {
            setID2DateUnitText(parseUnitText(old));
            backToOld = false;
        }
        // The range check and padding run even when no listener is registered.
        if (fieldJiD2DateUnitPanelListenerEventMulticaster == null) {
            return;
        }
        fieldJiD2DateUnitPanelListenerEventMulticaster.DateUnitFieldFocusLost(newEvent);
    }

    protected void fireDateUnitFocusLost(EventObject e) {
        if (fieldJiD2DateUnitPanelListenerEventMulticaster == null) {
            return;
        }
        fieldJiD2DateUnitPanelListenerEventMulticaster.DateUnitFocusLost(e);
    }

    /**
 * Return the DateUnitField property value.
 * @return javax.swing.JTextField
 */
    private javax.swing.JTextField getDateUnitField() {
        // Creates the field on first use; every other method reaches it through here, so the field
        // exists even for constructors that skip initialize.
        if (ivjDateUnitField == null) {
            try {
                ivjDateUnitField = new javax.swing.JTextField();
                ivjDateUnitField.setName("DateUnitField");
                ivjDateUnitField.setAlignmentY(0.0f);
                ivjDateUnitField.setColumns(2);
                ivjDateUnitField.setSelectionEnd(0);
                ivjDateUnitField.setMinimumSize(new java.awt.Dimension(50, 17));
                ivjDateUnitField.setMargin(new java.awt.Insets(0, 0, 0, 0));
                ivjDateUnitField.setBorder(null);
                ivjDateUnitField.setBackground(SystemColor.window);
                ivjDateUnitField.setMaximumSize(new java.awt.Dimension(50, 17));
                ivjDateUnitField.setPreferredSize(new java.awt.Dimension(20, 17));
                // parseUnitText casts the document back to JiD2NumberDocument to read its digit
                // limit, so any document set later must be of that type or the cast throws
                // ClassCastException.
                JiD2NumberDocument aMaskedDoc = new JiD2NumberDocument();
                ivjDateUnitField.setDocument(aMaskedDoc);
                ivjDateUnitField.setAlignmentX(0.0f);
                ivjDateUnitField.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDateUnitField;
    }

    public Document getDateUnitFieldDocument() {
        return getDateUnitField().getDocument();
    }

    public String getID2DateUnitText() {
        return getDateUnitField().getText();
    }

    /**
 * @return int
 */
    public int getId2UnitType() {
        return fieldId2UnitType;
    }

    public int getMaxLimit() {
        return myMaxLimit;
    }

    public int getMinLimit() {
        return myMinLimit;
    }

    public int getValue() {
        return myValue;
    }

    public void goBackToOld() {
        backToOld = true;
    }

    private void handleException(Throwable exception) {
    }

    public void incrementValue() {
        myValue++;
        // The maximum is exclusive: with limits [1, 13), 12 steps to 13, which wraps to 1.
        if (myValue >= this.getMaxLimit()) {
            myValue = this.getMinLimit();
        }
        try {
            String dateField = String.valueOf(myValue);
            String parsedUnitText = this.parseUnitText(dateField);
            getDateUnitField().setText(parsedUnitText);
        } catch (Exception e) {
            System.out.println("Bad Exception: ");
            e.printStackTrace();
        }
    }

    private void initConnections() throws java.lang.Exception {
        // Called from initialize after the field is added to the panel; each registration uses the
        // same handler object.
        getDateUnitField().addCaretListener(ivjEventHandler);
        getDateUnitField().addFocusListener(ivjEventHandler);
        getDateUnitField().addKeyListener(ivjEventHandler);
        getDateUnitField().addPropertyChangeListener(ivjEventHandler);
    }

    /**
 * Initialize the class.
 */
    private void initialize() {
        try {
            setName("JiD2DateUnitPanel");
            setLayout(new java.awt.BorderLayout());
            setMaximumSize(new java.awt.Dimension(20, 17));
            setPreferredSize(new java.awt.Dimension(20, 17));
            setAlignmentX(0.0f);
            // The setSize of 22x19 is larger than the fixed 20x17 hints; main sizes its frame from
            // this setSize value.
            setSize(22, 19);
            setMinimumSize(new java.awt.Dimension(20, 17));
            add(getDateUnitField(), "Center");
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The enabled state lives on the text field. setEnabled below never calls the superclass, so
     * what is reported is not the panel's own JComponent flag.
     */
    public boolean isEnabled() {
        return getDateUnitField().isEnabled();
    }

    /**
 * Starts the application.
 * @param args an array of command-line arguments
 */
    public static void main(java.lang.String[] args) {
        try {
            JFrame ivjFrame;
            ivjFrame = new JFrame();
            JiD2DateUnitPanel aDateUnitPanel;
            aDateUnitPanel = new JiD2DateUnitPanel();
            ivjFrame.setContentPane(aDateUnitPanel);
            ivjFrame.setSize(aDateUnitPanel.getSize());
            ivjFrame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            ;
            ivjFrame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
 * Pads the unit text with a leading zero when it is shorter than the document's digit limit.
 */
    protected String parseUnitText(int value) {
        return parseUnitText(String.valueOf(value));
    }

    protected String parseUnitText(String dateField) {
        // Adds at most one zero: with a digit limit of 4, "7" becomes "07". Text already at or
        // over the limit is returned as is.
        int digitLimit = ((JiD2NumberDocument) this.getDateUnitFieldDocument()).getDigitLimit();
        String prepadding = "";
        if (dateField.length() < digitLimit) {
            prepadding = "0";
        }
        return new String(prepadding + dateField);
    }

    public void removeJiD2DateUnitPanelListener(JiD2DateUnitPanelListener newListener) {
        fieldJiD2DateUnitPanelListenerEventMulticaster = JiD2DateUnitPanelListenerEventMulticaster.remove(fieldJiD2DateUnitPanelListenerEventMulticaster, newListener);
    }

    public void setDateUnitFieldDocument(Document aDocument) {
        getDateUnitField().setDocument(aDocument);
    }

    public void setEnabled(boolean flag) {
        // The background follows the state: window color when enabled, control color when
        // disabled.
        getDateUnitField().setEnabled(flag);
        if (flag) {
            getDateUnitField().setBackground(SystemColor.window);
        } else {
            getDateUnitField().setBackground(SystemColor.control);
        }
    }

    public synchronized void setID2DateUnitText(int value) {
        // The text is padded, but the value is stored unchanged, even if it lies outside the
        // limits.
        String strVal = parseUnitText(value);
        getDateUnitField().setText(strVal);
        setValue(value);
    }

    public synchronized void setID2DateUnitText(String value) {
        // The text is shown exactly as given. setValue then parses it, so empty or non-numeric
        // text throws NumberFormatException after the field has already changed.
        getDateUnitField().setText(value);
        setValue(value);
    }

    /**
 * Sets the unit type and adjusts the value limits to match it.
 */
    public void setId2UnitType(int s) {
        int oldValue = fieldId2UnitType;
        fieldId2UnitType = s;
        // The property change fires before the limits are updated, so a listener reacting to
        // id2UnitType still sees the previous type's limits.
        firePropertyChange("id2UnitType", new Integer(oldValue), new Integer(s));

        // Each case sets both limits, minimum inclusive and maximum exclusive: type 0 gives [0,
        // 100), 7 gives [1900, 10000), 9 gives [1, 32), and any unlisted type gives [0, 1000). The
        // current value is not re-checked against the new range.
        switch (s) {
        case 0 :
            setMaxLimit(100);
            setMinLimit(0);
            break;
        case 1 :
            setMaxLimit(13);
            setMinLimit(0);
            break;
        case 2 :
            setMaxLimit(53);
            setMinLimit(0);
            break;
        case 3 :
            setMaxLimit(366);
            setMinLimit(0);
            break;
        case 4 :
            setMaxLimit(24);
            setMinLimit(0);
            break;
        case 5 :
            setMaxLimit(60);
            setMinLimit(0);
            break;
        case 6 :
            setMaxLimit(60);
            setMinLimit(0);
            break;
        case 7 :
            setMaxLimit(10000);
            setMinLimit(1900);
            break;
        case 8 :
            setMaxLimit(13);
            setMinLimit(1);
            break;
        case 9 :
            setMaxLimit(32);
            setMinLimit(1);
            break;
        default :
            setMaxLimit(1000);
            setMinLimit(0);
            break;
        };
    }

    public void setMaxLimit(int newMax) {
        myMaxLimit = newMax;
    }

    public void setMinLimit(int newMin) {
        myMinLimit = newMin;
    }

    public void setValue(int value) {
        myValue = value;
    }

    public void setValue(String valueString) {
        myValue = Integer.parseInt(valueString);
    }

}
