/*
 * A Swing panel for editing a span of time in seven numeric fields, years through seconds, each
 * followed by a text label, with a pair of spin buttons at the right. When a field gains focus it
 * becomes the current unit, and the spin buttons step that unit up or down. Each caret update in a
 * field rebuilds a TimeSpan from the included fields. When that span differs from the last
 * recorded one, it is recorded and the registered TimeSpanModifierListener chain is notified. The
 * set...NotIncluded setters drop a unit by collapsing its field, clearing its compMask slot and
 * choosing a new current unit, so getTime, setTime and setEnabled skip it.
 */
package com.ixnemex.util.gui.components;

import com.ixnemex.util.time.TimeSpan;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Child components are built lazily by the private get methods and cached in the ivj fields. Every
 * internal access goes through those getters, so a child is created the first time anything asks
 * for it, and later calls return the same instance.
 */
public class TimeSpanModifier extends JPanel {
    private JiD2DateUnitPanel ivjDays = null;
    private JPanel ivjFieldPanel = null;
    private JiD2DateUnitPanel ivjHours = null;
    private JiD2DateUnitPanel ivjMinutes = null;
    private JiD2DateUnitPanel ivjMonths = null;
    private JiD2DateUnitPanel ivjSeconds = null;
    private JiD2SpinButtons ivjSpinButtons = null;
    private JiD2DateUnitPanel ivjWeeks = null;
    private JiD2DateUnitPanel ivjYears = null;
    private JiD2Label ivjDHind = null;
    private JiD2Label ivjHMind = null;
    private JiD2Label ivjMSind = null;
    private JiD2Label ivjWDind = null;
    private JiD2Label ivjYMind = null;
    private boolean fieldHoursIncluded = false;
    /**
     * The unit the spin buttons and goBactToOld act on. It stays null until a field gains focus or
     * findAndSetFirst runs, and those actions return early while it is null.
     */
    private JiD2DateUnitPanel fieldCurrentUnit = null;
    private JiD2Label ivjMWind = null;
    /**
     * There is one exclusion flag per unit. A true flag makes getTime, setTime and setEnabled
     * leave that unit alone. The flags are changed only through the matching setters, which also
     * clear the unit's compMask slot.
     */
    private boolean fieldYearsNotIncluded = false;
    private boolean fieldMonthsNotIncluded = false;
    private boolean fieldWeeksNotIncluded = false;
    private boolean fieldDaysNotIncluded = false;
    private boolean fieldHoursNotIncluded = false;
    private boolean fieldMinutesNotIncluded = false;
    private boolean fieldSecondsNotIncluded = false;
    private JiD2Label ivjSind = null;
    /**
     * Inclusion mask indexed years 0, months 1, weeks 2, days 3, hours 4, minutes 5, seconds 6,
     * where 1 means included and 0 means excluded. These indices match the switch in
     * findAndSetFirst, the setId2UnitType values given to the unit panels, and the slot each
     * set...NotIncluded setter clears.
     */
    private int[] compMask = {1,1,1,1,1,1,1};
    /**
     * Starts as an all-zero span. Until setTime is called, a caret update therefore notifies
     * listeners only once some included field reads a nonzero value.
     */
    private TimeSpan fieldLastRecordedTime = new TimeSpan(0, 0, 0, 0, 0, 0, 0);
    protected transient Vector aTimeSpanModifierListener;
    /**
     * Head of the listener chain built by TimeSpanModifierListenerEventMulticaster. It starts
     * null, and fireTimeCaretUpdate returns at once while it is null.
     */
    protected transient TimeSpanModifierListener fieldTimeSpanModifierListenerEventMulticaster = null;

    /**
     * Only this constructor calls initialize. The other three pass their arguments to JPanel and
     * neither add the fields and spin buttons nor wire their listeners.
     */
    public TimeSpanModifier() {
        super();
        initialize();
    }

    public TimeSpanModifier(LayoutManager layout) {
        super(layout);
    }

    public TimeSpanModifier(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public TimeSpanModifier(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * The multicaster returns a new chain head that replaces the field, so listeners are kept as
     * one combined object rather than in a collection.
     */
    public void addTimeSpanModifierListener(TimeSpanModifierListener newListener) {
        fieldTimeSpanModifierListenerEventMulticaster = TimeSpanModifierListenerEventMulticaster.add(fieldTimeSpanModifierListenerEventMulticaster, newListener);
    }

    /**
     * Setting minimum, preferred and maximum size to 0x0 makes a BoxLayout give the component no
     * width. The component stays in its parent, so its position among the other children is kept.
     */
    public void collapsUnit(JComponent collapseMe) {
        Dimension NewSize = new Dimension(0,0);
        collapseMe.setMaximumSize(NewSize);
        collapseMe.setMinimumSize(NewSize);
        collapseMe.setPreferredSize(NewSize);
    }

    /**
     * Each connEtoC method forwards one child event to a handler inside a try block. A Throwable
     * from the handler goes to handleException instead of back into the child component's event
     * dispatch. C1 to C7 set the focused unit as current, C8 and C9 serve the spin buttons, and
     * C10 to C16 handle caret updates.
     */
    private void connEtoC1(EventObject arg) {
        try {
            years_FocusGained(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Passes a fresh event sourced at this panel rather than the incoming one. fireTimeCaretUpdate
     * ignores its argument, so this gives the same result as C11 to C16.
     */
    private void connEtoC10(EventObject arg) {
        try {
            fireTimeCaretUpdate(new EventObject(this));
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC11(EventObject arg) {
        try {
            fireTimeCaretUpdate(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC12(EventObject arg) {
        try {
            fireTimeCaretUpdate(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC13(EventObject arg) {
        try {
            fireTimeCaretUpdate(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC14(EventObject arg) {
        try {
            fireTimeCaretUpdate(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC15(EventObject arg) {
        try {
            fireTimeCaretUpdate(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC16(EventObject arg) {
        try {
            fireTimeCaretUpdate(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC2(EventObject arg) {
        try {
            months_FocusGained(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC3(EventObject arg) {
        try {
            weeks_FocusGained(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC4(EventObject arg) {
        try {
            days_FocusGained(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC5(EventObject arg) {
        try {
            hours_FocusGained(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC6(EventObject arg) {
        try {
            minutes_FocusGained(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC7(EventObject arg) {
        try {
            seconds_FocusGained(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC8(EventObject arg) {
        try {
            upButtonActionPerformed(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    private void connEtoC9(EventObject arg) {
        try {
            downButtonActionPerformed(arg);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Makes the days field the current unit, so the next spin-button press steps days.
     */
    public void days_FocusGained(EventObject e) {
        setCurrentUnit(getDays());
    }

    /**
     * Does nothing when no unit is current.
     */
    public void downButtonActionPerformed(EventObject e) {
        if (getCurrentUnit() == null)
            return;
        // Loads the unit's value from its current text first, so the decrement starts from what
        // the field shows, including digits typed since the last step.
        getCurrentUnit().setValue(getCurrentUnit().getID2DateUnitText());
        getCurrentUnit().decrementValue();
    }

    /**
     * Picks the first included unit in compMask order and makes it current. For example, with
     * years and months excluded the mask is {0,0,1,1,1,1,1}, j becomes 2 and weeks is selected.
     */
    public void findAndSetFirst() {
        // Stays past the last index when no unit is included, so nothing is selected
        int j = compMask.length;
        for (int i = 0; i < compMask.length; ++i) {
            if (compMask[i] == 1) {
                j = i;
                break;
            }
        }
        // When every slot is 0, j equals 7, no case matches and the current unit is left as it
        // was.
        switch (j) {
            case 0:  setCurrentUnit(getYears());
                     break;
            case 1:  setCurrentUnit(getMonths());
                     break;
            case 2:  setCurrentUnit(getWeeks());
                     break;
            case 3:  setCurrentUnit(getDays());
                     break;
            case 4:  setCurrentUnit(getHours());
                     break;
            case 5:  setCurrentUnit(getMinutes());
                     break;
            case 6:  setCurrentUnit(getSeconds());
                     break;
        }
    }

    /**
     * The argument is not used. Listeners always receive a new event whose source is this panel.
     * With no listeners registered, the method returns before recording, so the last recorded time
     * changes only through setTime or a fired update.
     */
    protected void fireTimeCaretUpdate(EventObject newEvent) {
        if (fieldTimeSpanModifierListenerEventMulticaster == null)
            return;
        // For example, suppose the last recorded span is all zero and the user types 5 into
        // minutes. getTime then yields minutes 5, hasTimeChanged finds years through hours equal
        // and minutes differing, and the span is recorded and sent. A second caret update with the
        // same text finds no difference and fires nothing.
        TimeSpan time = getTime();
        if (hasTimeChanged(time) == false) { // Only trigger event if new time is not the same as last recorded time by application
            return;
        }
        // Recording before notifying means a listener that triggers another caret update sees the
        // new span as already recorded and does not cause a repeat event.
        setLastRecordedTime(time);
        EventObject tempEvent = new EventObject(this);
        fieldTimeSpanModifierListenerEventMulticaster.timeCaretUpdate(tempEvent);
    }

    public JiD2DateUnitPanel getCurrentUnit() {
        return fieldCurrentUnit;
    }

    /**
     * Unlike the other units, days gets a number document capped at three digits and a fixed 23x17
     * size, with the same minimum, preferred and maximum, so BoxLayout neither stretches nor
     * shrinks it.
     */
    private JiD2DateUnitPanel getDays() {
        if (ivjDays == null) {
            try {
                JiD2NumberDocument aDocument = new JiD2NumberDocument();
                aDocument.setDigitLimit(3);
                ivjDays = new JiD2DateUnitPanel();
                ivjDays.setName("Days");
                ivjDays.setAlignmentY(0.4F);
                ivjDays.setMaximumSize(new Dimension(23, 17));
                // Type 3 matches days' slot in compMask. Each unit panel gets the index of its own
                // slot, 0 for years through 6 for seconds.
                ivjDays.setId2UnitType(3);
                ivjDays.setPreferredSize(new Dimension(23, 17));
                ivjDays.setDateUnitFieldDocument(aDocument);
                ivjDays.setID2DateUnitText("00");
                ivjDays.setMinimumSize(new Dimension(23, 17));
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDays;
    }

    public boolean getDaysNotIncluded() {
        return fieldDaysNotIncluded;
    }

    /**
     * Each unit label gets equal minimum, preferred and maximum widths so the row keeps a fixed
     * layout. setRequestFocusEnabled(false) stops a mouse click from moving focus to the label, so
     * the current unit is not disturbed.
     */
    private JiD2Label getDHind() {
        if (ivjDHind == null) {
            try {
                ivjDHind = new JiD2Label();
                ivjDHind.setName("DHind");
                ivjDHind.setAlignmentY(0.4F);
                ivjDHind.setText("days  ");
                ivjDHind.setIconTextGap(0);
                ivjDHind.setMaximumSize(new Dimension(33, 17));
                ivjDHind.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjDHind.setPreferredSize(new Dimension(33, 17));
                ivjDHind.setAlignmentX(0.5F);
                ivjDHind.setMinimumSize(new Dimension(33, 17));
                ivjDHind.setHorizontalAlignment(SwingConstants.CENTER);
                ivjDHind.setRequestFocusEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDHind;
    }

    /**
     * The field panel holds all fourteen unit and label components in one horizontal BoxLayout
     * row. initialize then places that row beside the spin buttons.
     */
    private JPanel getFieldPanel() {
        if (ivjFieldPanel == null) {
            try {
                ivjFieldPanel = new JPanel();
                ivjFieldPanel.setName("FieldPanel");
                ivjFieldPanel.setOpaque(true);
                // ivjFieldPanel is already assigned here, so the nested getFieldPanel call returns
                // this same panel instead of building another one.
                ivjFieldPanel.setLayout(new BoxLayout(getFieldPanel(), BoxLayout.X_AXIS));
                ivjFieldPanel.setAlignmentY(0.5F);
                ivjFieldPanel.setBackground(SystemColor.window);
                // Children go in as pairs, each unit field followed by its label, from years to
                // seconds. The set...NotIncluded setters remove only the field and leave the
                // collapsed label in place.
                getFieldPanel().add(getYears(), getYears().getName());
                getFieldPanel().add(getYMind(), getYMind().getName());
                getFieldPanel().add(getMonths(), getMonths().getName());
                getFieldPanel().add(getMWind(), getMWind().getName());
                getFieldPanel().add(getWeeks(), getWeeks().getName());
                getFieldPanel().add(getWDind(), getWDind().getName());
                getFieldPanel().add(getDays(), getDays().getName());
                getFieldPanel().add(getDHind(), getDHind().getName());
                getFieldPanel().add(getHours(), getHours().getName());
                getFieldPanel().add(getHMind(), getHMind().getName());
                getFieldPanel().add(getMinutes(), getMinutes().getName());
                getFieldPanel().add(getMSind(), getMSind().getName());
                getFieldPanel().add(getSeconds(), getSeconds().getName());
                getFieldPanel().add(getSind(), getSind().getName());
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFieldPanel;
    }

    private JiD2Label getHMind() {
        if (ivjHMind == null) {
            try {
                ivjHMind = new JiD2Label();
                ivjHMind.setName("HMind");
                ivjHMind.setAlignmentY(0.4F);
                ivjHMind.setText("hours  ");
                ivjHMind.setIconTextGap(0);
                ivjHMind.setMaximumSize(new Dimension(39, 17));
                ivjHMind.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjHMind.setPreferredSize(new Dimension(39, 17));
                ivjHMind.setAlignmentX(0.5F);
                ivjHMind.setMinimumSize(new Dimension(39, 17));
                ivjHMind.setHorizontalAlignment(SwingConstants.CENTER);
                ivjHMind.setRequestFocusEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHMind;
    }

    /**
     * Hours, minutes, months, seconds, weeks and years set only name, text, alignment and unit
     * type, so their sizing comes from JiD2DateUnitPanel itself.
     */
    private JiD2DateUnitPanel getHours() {
        if (ivjHours == null) {
            try {
                ivjHours = new JiD2DateUnitPanel();
                ivjHours.setName("Hours");
                ivjHours.setID2DateUnitText("00");
                ivjHours.setAlignmentY(0.4F);
                ivjHours.setId2UnitType(4);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHours;
    }

    public boolean getHoursNotIncluded() {
        return fieldHoursNotIncluded;
    }

    /**
     * This is the span that fireTimeCaretUpdate compares against. It is set by setTime and by each
     * fired update.
     */
    public TimeSpan getLastRecordedTime() {
        return fieldLastRecordedTime;
    }

    private JiD2DateUnitPanel getMinutes() {
        if (ivjMinutes == null) {
            try {
                ivjMinutes = new JiD2DateUnitPanel();
                ivjMinutes.setName("Minutes");
                ivjMinutes.setID2DateUnitText("00");
                ivjMinutes.setAlignmentY(0.4F);
                ivjMinutes.setId2UnitType(5);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMinutes;
    }

    public boolean getMinutesNotIncluded() {
        return fieldMinutesNotIncluded;
    }

    private JiD2DateUnitPanel getMonths() {
        if (ivjMonths == null) {
            try {
                ivjMonths = new JiD2DateUnitPanel();
                ivjMonths.setName("Months");
                ivjMonths.setID2DateUnitText("00");
                ivjMonths.setAlignmentY(0.4F);
                ivjMonths.setId2UnitType(1);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMonths;
    }

    public boolean getMonthsNotIncluded() {
        return fieldMonthsNotIncluded;
    }

    private JiD2Label getMSind() {
        if (ivjMSind == null) {
            try {
                ivjMSind = new JiD2Label();
                ivjMSind.setName("MSind");
                ivjMSind.setAlignmentY(0.4F);
                ivjMSind.setText("mins  ");
                ivjMSind.setIconTextGap(0);
                ivjMSind.setMaximumSize(new Dimension(34, 17));
                ivjMSind.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjMSind.setPreferredSize(new Dimension(34, 17));
                ivjMSind.setAlignmentX(0.5F);
                ivjMSind.setMinimumSize(new Dimension(34, 17));
                ivjMSind.setHorizontalAlignment(SwingConstants.CENTER);
                ivjMSind.setRequestFocusEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMSind;
    }

    private JiD2Label getMWind() {
        if (ivjMWind == null) {
            try {
                ivjMWind = new JiD2Label();
                ivjMWind.setName("MWind");
                ivjMWind.setAlignmentY(0.4F);
                ivjMWind.setText("months  ");
                ivjMWind.setIconTextGap(0);
                ivjMWind.setMaximumSize(new Dimension(49, 17));
                ivjMWind.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjMWind.setPreferredSize(new Dimension(49, 17));
                ivjMWind.setAlignmentX(0.5F);
                ivjMWind.setMinimumSize(new Dimension(49, 17));
                ivjMWind.setHorizontalAlignment(SwingConstants.CENTER);
                ivjMWind.setRequestFocusEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMWind;
    }

    private JiD2DateUnitPanel getSeconds() {
        if (ivjSeconds == null) {
            try {
                ivjSeconds = new JiD2DateUnitPanel();
                ivjSeconds.setName("Seconds");
                ivjSeconds.setID2DateUnitText("00");
                ivjSeconds.setAlignmentY(0.4F);
                ivjSeconds.setId2UnitType(6);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSeconds;
    }

    public boolean getSecondsNotIncluded() {
        return fieldSecondsNotIncluded;
    }

    private JiD2Label getSind() {
        if (ivjSind == null) {
            try {
                ivjSind = new JiD2Label();
                ivjSind.setName("Sind");
                ivjSind.setAlignmentY(0.4F);
                ivjSind.setText("secs  ");
                ivjSind.setIconTextGap(0);
                ivjSind.setMaximumSize(new Dimension(34, 17));
                ivjSind.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjSind.setPreferredSize(new Dimension(34, 17));
                ivjSind.setAlignmentX(1.0F);
                ivjSind.setMinimumSize(new Dimension(34, 17));
                ivjSind.setHorizontalAlignment(SwingConstants.CENTER);
                ivjSind.setRequestFocusEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSind;
    }

    private JiD2SpinButtons getSpinButtons() {
        if (ivjSpinButtons == null) {
            try {
                ivjSpinButtons = new JiD2SpinButtons();
                ivjSpinButtons.setName("SpinButtons");
                ivjSpinButtons.setAlignmentX(0.5F);
                ivjSpinButtons.setAlignmentY(0.5F);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSpinButtons;
    }

    /**
     * Builds a new span on each call. An excluded unit keeps the 0 from the constructor, so with
     * minutes excluded, fields showing 1 hour and 30 minutes give hours 1 and minutes 0.
     */
    public TimeSpan getTime() {
        TimeSpan temp = new TimeSpan(0,0,0,0,0,0,0);

        if (! getYearsNotIncluded()) 
            temp.setYears(getYears().getValue());
        if (! getMonthsNotIncluded()) 
            temp.setMonths(getMonths().getValue());
        if (! getWeeksNotIncluded()) 
            temp.setWeeks(getWeeks().getValue());
        if (! getDaysNotIncluded()) 
            temp.setDays(getDays().getValue());
        if (! getHoursNotIncluded()) 
            temp.setHours(getHours().getValue());
        if (! getMinutesNotIncluded()) 
            temp.setMinutes(getMinutes().getValue());
        if (! getSecondsNotIncluded()) 
            temp.setSeconds(getSeconds().getValue());
        return temp;
    }

    private JiD2Label getWDind() {
        if (ivjWDind == null) {
            try {
                ivjWDind = new JiD2Label();
                ivjWDind.setName("WDind");
                ivjWDind.setAlignmentY(0.4F);
                ivjWDind.setText(" weeks  ");
                ivjWDind.setIconTextGap(0);
                ivjWDind.setMaximumSize(new Dimension(47, 17));
                ivjWDind.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjWDind.setPreferredSize(new Dimension(47, 17));
                ivjWDind.setAlignmentX(0.5F);
                ivjWDind.setMinimumSize(new Dimension(47, 17));
                ivjWDind.setHorizontalAlignment(SwingConstants.CENTER);
                ivjWDind.setRequestFocusEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjWDind;
    }

    private JiD2DateUnitPanel getWeeks() {
        if (ivjWeeks == null) {
            try {
                ivjWeeks = new JiD2DateUnitPanel();
                ivjWeeks.setName("Weeks");
                ivjWeeks.setID2DateUnitText("00");
                ivjWeeks.setAlignmentY(0.4F);
                ivjWeeks.setId2UnitType(2);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjWeeks;
    }

    public boolean getWeeksNotIncluded() {
        return fieldWeeksNotIncluded;
    }

    /**
     * Years takes type 0, the first slot in compMask, which findAndSetFirst tries first.
     */
    private JiD2DateUnitPanel getYears() {
        if (ivjYears == null) {
            try {
                ivjYears = new JiD2DateUnitPanel();
                ivjYears.setName("Years");
                ivjYears.setAlignmentY(0.4F);
                ivjYears.setId2UnitType(0);
                ivjYears.setID2DateUnitText("00");
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjYears;
    }

    public boolean getYearsNotIncluded() {
        return fieldYearsNotIncluded;
    }

    private JiD2Label getYMind() {
        if (ivjYMind == null) {
            try {
                ivjYMind = new JiD2Label();
                ivjYMind.setName("YMind");
                ivjYMind.setAlignmentY(0.4F);
                ivjYMind.setIconTextGap(0);
                ivjYMind.setHorizontalTextPosition(SwingConstants.CENTER);
                ivjYMind.setMinimumSize(new Dimension(38, 17));
                ivjYMind.setRequestFocusEnabled(false);
                ivjYMind.setText("years  ");
                ivjYMind.setMaximumSize(new Dimension(38, 17));
                ivjYMind.setPreferredSize(new Dimension(36, 17));
                ivjYMind.setAlignmentX(0.5F);
                // Only the years label sets its font explicitly, as a plain 12-point dialog font.
                ivjYMind.setFont(new Font("dialog", 0, 12));
                ivjYMind.setHorizontalAlignment(SwingConstants.CENTER);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjYMind;
    }

    /**
     * Delegates to the current unit's goBackToOld and does nothing when no unit is current.
     */
    public void goBactToOld() {
        if (getCurrentUnit() == null)
            return;
        getCurrentUnit().goBackToOld();
    }

    private void handleException(Throwable exception) {
    }

    /**
     * Compares the new span with the last recorded one field by field, from years to seconds, and
     * returns true at the first nonzero difference. For example, last 0y 0m 0w 2d and new 0y 0m 0w
     * 3d give a days difference of 1, so it returns true without checking hours. It returns false
     * when the last recorded span is null or all seven fields match.
     */
    public boolean hasTimeChanged(TimeSpan newTimeSpan) {
        TimeSpan current = getLastRecordedTime();
        int change = 0;
        if (current == null)
            return false;
        // Check years
        change = newTimeSpan.getYears() - current.getYears();
        if (change != 0)
            return true;
        // Check months
        change = newTimeSpan.getMonths() - current.getMonths();
        if (change != 0)
            return true;
        // Check weeks
        change = newTimeSpan.getWeeks() - current.getWeeks();
        if (change != 0)
            return true;
        // Check Days
        change = newTimeSpan.getDays() - current.getDays();
        if (change != 0)
            return true;
        // Check Hours
        change = newTimeSpan.getHours() - current.getHours();
        if (change != 0)
            return true;
        // Check Minutes
        change = newTimeSpan.getMinutes() - current.getMinutes();
        if (change != 0)
            return true;
        // Check Seconds
        change = newTimeSpan.getSeconds() - current.getSeconds();
        if (change != 0)
            return true;
        return false;
    }

    public void hours_FocusGained(EventObject e) {
        setCurrentUnit(getHours());
    }

    /**
     * Each unit panel gets two listeners: one whose field-focus-gained handler makes that unit
     * current, and one whose caret-update handler calls fireTimeCaretUpdate. The spin buttons get
     * two listeners, one for each button. Every other callback is left empty.
     */
    private void initConnections() throws Exception {
        getYears().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject e){};
            public void DateUnitFieldFocusGained(EventObject evt) {
                connEtoC1(evt);
            }
            public void DateUnitFieldFocusLost(EventObject evt){};
            public void DateUnitFocusLost(EventObject evt){};
        });
        getMonths().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject e){};
            public void DateUnitFieldFocusGained(EventObject evt) {
                connEtoC2(evt);
            }
            public void DateUnitFieldFocusLost(EventObject evt){};
            public void DateUnitFocusLost(EventObject evt){};
        });
        getWeeks().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject e){};
            public void DateUnitFieldFocusGained(EventObject evt) {
                connEtoC3(evt);
            }
            public void DateUnitFieldFocusLost(EventObject evt){};
            public void DateUnitFocusLost(EventObject evt){};
        });
        getDays().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject e){};
            public void DateUnitFieldFocusGained(EventObject evt) {
                connEtoC4(evt);
            }
            public void DateUnitFieldFocusLost(EventObject evt){};
            public void DateUnitFocusLost(EventObject evt){};
        });
        getHours().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject e){};
            public void DateUnitFieldFocusGained(EventObject evt) {
                connEtoC5(evt);
            }
            public void DateUnitFieldFocusLost(EventObject evt){};
            public void DateUnitFocusLost(EventObject evt){};
        });
        getMinutes().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject e){};
            public void DateUnitFieldFocusGained(EventObject evt) {
                connEtoC6(evt);
            }
            public void DateUnitFieldFocusLost(EventObject evt){};
            public void DateUnitFocusLost(EventObject evt){};
        });
        getSeconds().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject e){};
            public void DateUnitFieldFocusGained(EventObject evt) {
                connEtoC7(evt);
            }
            public void DateUnitFieldFocusLost(EventObject evt){};
            public void DateUnitFocusLost(EventObject evt){};
        });
        // Only the up-button callback is active here. The down button is handled by the next
        // listener.
        getSpinButtons().addJiD2SpinButtonsListener(new JiD2SpinButtonsListener() { 
            public void iD2DownActionPerformed(EventObject e){};
            public void iD2DownButtonActionPerformed(EventObject e){};
            public void iD2UpActionPerformed(EventObject e){};
            public void iD2UpButtonActionPerformed(EventObject evt) {
                connEtoC8(evt);
            }
        });
        getSpinButtons().addJiD2SpinButtonsListener(new JiD2SpinButtonsListener() { 
            public void iD2DownActionPerformed(EventObject e){};
            public void iD2DownButtonActionPerformed(EventObject evt) {
                connEtoC9(evt);
            }
            public void iD2UpActionPerformed(EventObject e){};
            public void iD2UpButtonActionPerformed(EventObject e){};
        });
        // Each caret listener below reports through fireTimeCaretUpdate, so any text change in any
        // unit can produce a listener event.
        getYears().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject evt) {
                connEtoC10(evt);
            }
            public void DateUnitFieldFocusGained(EventObject e){};
            public void DateUnitFieldFocusLost(EventObject e){};
            public void DateUnitFocusLost(EventObject e){};
        });
        getMonths().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject evt) {
                connEtoC11(evt);
            }
            public void DateUnitFieldFocusGained(EventObject e){};
            public void DateUnitFieldFocusLost(EventObject e){};
            public void DateUnitFocusLost(EventObject e){};
        });
        getWeeks().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject evt) {
                connEtoC12(evt);
            }
            public void DateUnitFieldFocusGained(EventObject e){};
            public void DateUnitFieldFocusLost(EventObject e){};
            public void DateUnitFocusLost(EventObject e){};
        });
        getDays().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject evt) {
                connEtoC13(evt);
            }
            public void DateUnitFieldFocusGained(EventObject e){};
            public void DateUnitFieldFocusLost(EventObject e){};
            public void DateUnitFocusLost(EventObject e){};
        });
        getHours().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject evt) {
                connEtoC14(evt);
            }
            public void DateUnitFieldFocusGained(EventObject e){};
            public void DateUnitFieldFocusLost(EventObject e){};
            public void DateUnitFocusLost(EventObject e){};
        });
        getMinutes().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject evt) {
                connEtoC15(evt);
            }
            public void DateUnitFieldFocusGained(EventObject e){};
            public void DateUnitFieldFocusLost(EventObject e){};
            public void DateUnitFocusLost(EventObject e){};
        });
        getSeconds().addJiD2DateUnitPanelListener(new JiD2DateUnitPanelListener() { 
            public void DateUnitCaretUpdate(EventObject evt) {
                connEtoC16(evt);
            }
            public void DateUnitFieldFocusGained(EventObject e){};
            public void DateUnitFieldFocusLost(EventObject e){};
            public void DateUnitFocusLost(EventObject e){};
        });
    }

    /**
     * Runs only from the no-argument constructor. The field panel and spin buttons are added
     * before initConnections, which also relies on the getters' cached instances, so the wired
     * components are the ones shown.
     */
    private void initialize() {
        try {
            setName("TimeSpanModifier");
            setOpaque(true);
            // Borrows the border of a fresh JComboBox, so the panel is drawn with the combo box
            // border of the current look and feel.
            setBorder((new JComboBox()).getBorder());
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            setBackground(SystemColor.window);
            // main uses this size to size its demo frame.
            setSize(433, 19);
            add(getFieldPanel(), getFieldPanel().getName());
            add(getSpinButtons(), getSpinButtons().getName());
            initConnections();
        }
        catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Returns the enabled state of the first included unit it checks, in the order years, months,
     * days, hours, minutes, seconds. If none of those is included it returns false.
     */
    public boolean isEnabled() {
        if (! getYearsNotIncluded())
            return getYears().isEnabled();
        if (! getMonthsNotIncluded())
            return getMonths().isEnabled();
        if (! getDaysNotIncluded())
            return getDays().isEnabled();
        if (! getHoursNotIncluded())
            return getHours().isEnabled();
        if (! getMinutesNotIncluded())
            return getMinutes().isEnabled();
        if (! getSecondsNotIncluded())
            return getSeconds().isEnabled();
        return false;
    }

    /**
     * Demo entry point that shows one default modifier in a frame sized from the panel's preset
     * size and exits the JVM when the window closes.
     */
    public static void main(String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            TimeSpanModifier aTimeSpanModifier;
            aTimeSpanModifier = new TimeSpanModifier();
            frame.setContentPane(aTimeSpanModifier);
            frame.setSize(aTimeSpanModifier.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.setVisible(true);
        }
        catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    public void minutes_FocusGained(EventObject e) {
        setCurrentUnit(getMinutes());
    }

    public void months_FocusGained(EventObject e) {
        setCurrentUnit(getMonths());
    }

    /**
     * Replaces the chain head with the one the multicaster returns after taking this listener out.
     */
    public void removeTimeSpanModifierListener(TimeSpanModifierListener newListener) {
        fieldTimeSpanModifierListenerEventMulticaster = TimeSpanModifierListenerEventMulticaster.remove(fieldTimeSpanModifierListenerEventMulticaster, newListener);
    }

    public void seconds_FocusGained(EventObject e) {
        setCurrentUnit(getSeconds());
    }

    /**
     * The change event goes out through the standard Component firePropertyChange, which skips
     * firing when old and new are equal and non-null.
     */
    public void setCurrentUnit(JiD2DateUnitPanel newValue) {
        JiD2DateUnitPanel oldValue = fieldCurrentUnit;
        fieldCurrentUnit = newValue;
        firePropertyChange("currentUnit", oldValue, newValue);
    }

    /**
     * A true value clears compMask slot 3, collapses the days field and its label, removes the
     * field from the row and then picks the first unit still included as current. The property
     * change fires whatever the value.
     */
    public void setDaysNotIncluded(boolean newValue) {
        boolean oldValue = fieldDaysNotIncluded;
        fieldDaysNotIncluded = newValue;
        if (newValue) {
            compMask[3] = 0;
            collapsUnit(getDays());
            collapsUnit(getDHind());
            getFieldPanel().remove(getDays());
            // This runs after the mask is cleared, so days can no longer be chosen. If days was
            // current, the current unit moves to the first remaining unit.
            findAndSetFirst();
       }
       firePropertyChange("daysNotIncluded", new Boolean(oldValue), new Boolean(newValue));
    }

    /**
     * Enables or disables only the included units and their labels. Excluded units keep whatever
     * state they had. The spin buttons follow the same flag.
     */
    public void setEnabled(boolean enable) {
        if (! getYearsNotIncluded()) {
            getYears().setEnabled(enable);
            getYMind().setEnabled(enable);
        }
        if (! getMonthsNotIncluded()) {
            getMonths().setEnabled(enable);
            getMWind().setEnabled(enable);
        }
        if (! getWeeksNotIncluded()) {
            getWeeks().setEnabled(enable);
            getWDind().setEnabled(enable);
        }
        if (! getDaysNotIncluded()) {
            getDays().setEnabled(enable);
            getDHind().setEnabled(enable);
        }
        if (! getHoursNotIncluded()) {
            getHours().setEnabled(enable);
            getHMind().setEnabled(enable);
        }
        if (! getMinutesNotIncluded()) {
            getMinutes().setEnabled(enable);
            getMSind().setEnabled(enable);
        }
        if (! getSecondsNotIncluded()) {
            getSeconds().setEnabled(enable);
            getSind().setEnabled(enable);
        }
        // Switches the row background between the window and control system colors, so a disabled
        // row looks like an inactive control.
        if (enable)
            getFieldPanel().setBackground(SystemColor.window);
        else
            getFieldPanel().setBackground(SystemColor.control);
        getSpinButtons().setID2UpButtonEnabled(enable);
        getSpinButtons().setID2DownButtonEnabled(enable);
    }

    public void setHoursNotIncluded(boolean newValue) {
        boolean oldValue = fieldHoursNotIncluded;
        fieldHoursNotIncluded = newValue;
        if (newValue) {
            compMask[4] = 0;
            collapsUnit(getHours());
            collapsUnit(getHMind());
            getFieldPanel().remove(getHours());
            findAndSetFirst();
        }
        firePropertyChange("hoursNotIncluded", new Boolean(oldValue), new Boolean(newValue));
    }

    /**
     * Replaces the span used by hasTimeChanged and reports the change as the lastRecordedTime
     * property.
     */
    public void setLastRecordedTime(TimeSpan newValue) {
        TimeSpan oldValue = fieldLastRecordedTime;
        fieldLastRecordedTime = newValue;
        firePropertyChange("lastRecordedTime", oldValue, newValue);
    }

    public void setMinutesNotIncluded(boolean newValue) {
        boolean oldValue = fieldMinutesNotIncluded;
        fieldMinutesNotIncluded = newValue;
        if (newValue) {
            compMask[5] = 0;
            collapsUnit(getMinutes());
            collapsUnit(getMSind());
            getFieldPanel().remove(getMinutes());
            findAndSetFirst();
        }
        firePropertyChange("minutesNotIncluded", new Boolean(oldValue), new Boolean(newValue));
    }

    public void setMonthsNotIncluded(boolean newValue) {
        boolean oldValue = fieldMonthsNotIncluded;
        fieldMonthsNotIncluded = newValue;
        if (newValue) {
            compMask[1] = 0;
            collapsUnit(getMonths());
            collapsUnit(getMWind());
            getFieldPanel().remove(getMonths());
            findAndSetFirst();
        }
        firePropertyChange("monthsNotIncluded", new Boolean(oldValue), new Boolean(newValue));
    }

    public void setSecondsNotIncluded(boolean newValue) {
        boolean oldValue = fieldSecondsNotIncluded;
        fieldSecondsNotIncluded = newValue;
        if (newValue) {
            compMask[6] = 0;
            collapsUnit(getSeconds());
            collapsUnit(getSind());
            getFieldPanel().remove(getSeconds());
            findAndSetFirst();
        }
        firePropertyChange("secondsNotIncluded", new Boolean(oldValue), new Boolean(newValue));
    }

    /**
     * A null span is ignored. Otherwise each included unit's text is set from the matching field
     * of the span, and excluded units are left untouched.
     */
    public void setTime(TimeSpan time) {
        if (time == null)
            return;
        if (! getYearsNotIncluded()) 
            getYears().setID2DateUnitText(time.getYears());
        if (! getMonthsNotIncluded()) 
            getMonths().setID2DateUnitText(time.getMonths());
        if (! getWeeksNotIncluded()) 
            getWeeks().setID2DateUnitText(time.getWeeks());
        if (! getDaysNotIncluded()) 
            getDays().setID2DateUnitText(time.getDays());
        if (! getHoursNotIncluded()) 
            getHours().setID2DateUnitText(time.getHours());
        if (! getMinutesNotIncluded()) 
            getMinutes().setID2DateUnitText(time.getMinutes());
        if (! getSecondsNotIncluded()) 
            getSeconds().setID2DateUnitText(time.getSeconds());
        // Records the whole span, including values for excluded units. hasTimeChanged compares all
        // seven fields, while getTime reports 0 for excluded ones, so the two can differ when an
        // excluded unit holds a nonzero value here.
        setLastRecordedTime(time);
    }

    public void setWeeksNotIncluded(boolean newValue) {
        boolean oldValue = fieldWeeksNotIncluded;
        fieldWeeksNotIncluded = newValue;
        if (newValue) {
            compMask[2] = 0;
            collapsUnit(getWeeks());
            collapsUnit(getWDind());
            getFieldPanel().remove(getWeeks());
            findAndSetFirst();
        }
        firePropertyChange("weeksNotIncluded", new Boolean(oldValue), new Boolean(newValue));
    }

    /**
     * A true value clears compMask slot 0, collapses the years field and its label, removes the
     * field from the row and selects the first unit still included. The property change fires
     * whatever the value.
     */
    public void setYearsNotIncluded(boolean newValue) {
        boolean oldValue = fieldYearsNotIncluded;
        fieldYearsNotIncluded = newValue;
        int NewSize = 0;
        if (newValue) {
            compMask[0] = 0;
            collapsUnit(getYears());
            collapsUnit(getYMind());
            getFieldPanel().remove(getYears());
            findAndSetFirst();
        }
        firePropertyChange("yearsNotIncluded", new Boolean(oldValue), new Boolean(newValue));
    }

    /**
     * Does nothing when no unit is current.
     */
    public void upButtonActionPerformed(EventObject e) {
        if (getCurrentUnit() == null)
            return;
        // Loads the value from the current text first, so the increment starts from what the field
        // shows.
        getCurrentUnit().setValue(getCurrentUnit().getID2DateUnitText());
        getCurrentUnit().incrementValue();
    }

    public void weeks_FocusGained(EventObject e) {
        setCurrentUnit(getWeeks());
    }

    public void years_FocusGained(EventObject e) {
        setCurrentUnit(getYears());
    }
}
