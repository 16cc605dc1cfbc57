/*
 * Presents a date and time as a row of editable numeric unit fields (year, month, day, hour,
 * minute, second) with separator labels and a pair of spin buttons, and reads or writes the whole
 * value as a GregorianCalendar. Focus on a unit field makes it the current unit, and the spin
 * buttons then step only that unit, undoing the step if it yields an impossible day of month.
 * Every caret update from a unit field goes through fireTimeCaretUpdate. That method compares the
 * shown value with the last recorded calendar, reverts the current unit on an invalid date, and
 * otherwise records the value and notifies registered CalendarModifierListeners. Flags can drop
 * the date, the time or the seconds from the layout and from the computed calendar, and child
 * components are built lazily by their getters, wired only by the no-argument constructor.
 */
package com.ixnemex.util.gui.components;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a calander modifier class, which is to show all fields of a Calendar
 */

public class CalendarModifier extends JPanel {
	/**
	 * Guards fireTimeCaretUpdate against starting a second revert while one is running; being
	 * static, the guard is shared by every CalendarModifier instance, not held per panel.
	 */
	private static boolean alreadyInCorrection = false; 

	/**
	 * Child components are created on first use by the matching private getter, so code inside
	 * this class reads them through the getters rather than the fields, which stay null until
	 * then.
	 */
	private JiD2DateUnitPanel ivjYear = null;
	private JPanel ivjDatePanel = null;
	private JiD2DateUnitPanel ivjDay = null;
	private JPanel ivjFieldPanel = null;
	private JLabel ivjHMind = null;
	private JiD2DateUnitPanel ivjHour = null;
	private JLabel ivjMDind = null;
	private JiD2DateUnitPanel ivjMinute = null;
	private JiD2DateUnitPanel ivjMonth = null;
	private JLabel ivjMSind = null;
	private JiD2DateUnitPanel ivjSeconds = null;
	private JPanel ivjTimePanel = null;
	private JLabel ivjYMind = null;



	//the button that increment/decrement the units
	private JiD2SpinButtons ivjSpinButtons = null;

	//the flag that indicates wether the date is included
	private boolean fieldDateNotIncluded = false;
	/**
	 * Empty fixed-size label placed between the date panel and the time panel as a spacer; it is
	 * removed when either the date or the time is excluded.
	 */
	private JLabel ivjDTind = null;
	//the flag that indicates wether the time is included
	private boolean fieldTimeNotIncluded = false;
	//the current unit whose value will be spined
	private JiD2DateUnitPanel fieldCurrentUnit = null;

	/**
	 * Starts as the current time in the default zone at construction; fireTimeCaretUpdate and
	 * setDateTime replace it, and hasChanged compares the shown fields against it.
	 */
	private GregorianCalendar fieldLastRecordedDateTime = new GregorianCalendar();

	//the listener
	protected transient CalendarModifierListener fieldCalendarModifierListenerEventMulticaster = null;
	/**
	 * Zone used by the no-argument getDateTime; setDateTime overwrites it with the zone of the
	 * calendar it is given.
	 */
	private TimeZone fieldTimeZone = TimeZone.getDefault();
	// the flag that indicates whether the seconds is included
	private boolean fieldSecondsNotIncluded = false;

	/**
	 * Only this constructor calls initialize, which builds the child components, applies the
	 * layout and registers the internal listeners.
	 */
	public CalendarModifier() {
		super();
		initialize();
	}

	/**
	 * Calls only the JPanel constructor; no unit fields, spin buttons or listeners are set up
	 * here.
	 */
	public CalendarModifier(java.awt.LayoutManager layout) {
		super(layout);
	}

	public CalendarModifier(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CalendarModifier(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}


	/** 
		Adds the specified CalendarModifierListener object to the listener.
    */

	public void addCalendarModifierListener(CalendarModifierListener newListener) {
		// The multicaster returns a new chain head, so the field must be reassigned; with a null
		// head the result is just the new listener.
		fieldCalendarModifierListenerEventMulticaster = CalendarModifierListenerEventMulticaster.add(fieldCalendarModifierListenerEventMulticaster, newListener);
	}



	/**
		Collapses the given component if set 'not included'.
	 */
	public void collapsUnit(JComponent u) {
		// A 0x0 maximum, minimum and preferred size makes the enclosing BoxLayout give the
		// component no space, so it disappears without being made invisible.
		Dimension zz = new Dimension(0, 0);
		u.setMaximumSize(zz);
		u.setMinimumSize(zz);
		u.setPreferredSize(zz);
	}


	/**
	 * Each connEtoC method forwards one child event to a handler of this class inside a catch of
	 * Throwable; since handleException has an empty body, any exception thrown by the handler is
	 * discarded and the event is lost silently. This one handles focus gained by the year field.
	 */
	private void connEtoC1(java.util.EventObject arg1) {
		try {
			this.yearFocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	/**
	 * Caret update from the month field; all caret-update bridges end in fireTimeCaretUpdate,
	 * which does not read its argument, so the event source makes no difference.
	 */
	private void connEtoC10(java.util.EventObject arg1) {
		try {
			this.fireTimeCaretUpdate(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Caret update from the day field, forwarded to fireTimeCaretUpdate under the same
	 * discard-on-exception rule.
	 */
	private void connEtoC11(java.util.EventObject arg1) {
		try {
			this.fireTimeCaretUpdate(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Caret update from the hour field, forwarded to fireTimeCaretUpdate.
	 */
	private void connEtoC12(java.util.EventObject arg1) {
		try {
			this.fireTimeCaretUpdate(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	/**
	 * Caret update from the minute field, forwarded to fireTimeCaretUpdate.
	 */
	private void connEtoC13(java.util.EventObject arg1) {
		try {
			this.fireTimeCaretUpdate(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Caret update from the seconds field, forwarded to fireTimeCaretUpdate.
	 */
	private void connEtoC14(java.util.EventObject arg1) {
		try {
			this.fireTimeCaretUpdate(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	/**
	 * Focus gained by the month field, which makes month the unit the spin buttons act on.
	 */
	private void connEtoC2(java.util.EventObject arg1) {
		try {
			this.monthFocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Focus gained by the day field, which makes day the current unit.
	 */
	private void connEtoC3(java.util.EventObject arg1) {
		try {
			this.dayFocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Focus gained by the hour field, which makes hour the current unit.
	 */
	private void connEtoC4(java.util.EventObject arg1) {
		try {
			this.hourFocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Focus gained by the minute field, which makes minute the current unit.
	 */
	private void connEtoC5(java.util.EventObject arg1) {
		try {
			this.minuteFocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Focus gained by the seconds field; secondsFocusGained ignores it while seconds are excluded.
	 */
	private void connEtoC6(java.util.EventObject arg1) {
		try {
			this.secondsFocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	/**
	 * Up spin button pressed: steps the current unit up through upButtonActionPerformed.
	 */
	private void connEtoC7(java.util.EventObject arg1) {
		try {
			this.upButtonActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Down spin button pressed: steps the current unit down through downButtonActionPerformed.
	 */
	private void connEtoC8(java.util.EventObject arg1) {
		try {
			this.downButtonActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Caret update from the year field; it passes a new event sourced from this panel instead of
	 * the child event, which fireTimeCaretUpdate does not read anyway.
	 */
	private void connEtoC9(java.util.EventObject arg1) {
		try {
			this.fireTimeCaretUpdate(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Called on focus gained by the day field, so later spin clicks change the day.
	 */
	public void dayFocusGained(java.util.EventObject ev) {
		setCurrentUnit(getDay());
	}


	/**
	 * Does nothing until a unit has been made current; initConnections sets the year as the first
	 * current unit.
	 */
	public void downButtonActionPerformed(java.util.EventObject ev) {
		if (getCurrentUnit() == null) {
			return;
		}

		// Copies the typed text into the unit's numeric value first, so the step starts from what
		// the user sees even if it was typed and not yet committed.
		getCurrentUnit().setValue(getCurrentUnit().getID2DateUnitText());
		getCurrentUnit().decrementValue();
		// Validation uses the whole shown date; for example stepping the month from 04 to 03 with
		// day 31 shown gives 31 March, which is valid and kept, while a step leading to 31 in a
		// 30-day month is undone by the opposite step.
		if (!isDateCorrect()) {
			getCurrentUnit().incrementValue();
		}

	}


	/**
		Fires the TimeCaretUpdate event.
		When the caret is moved but the time has not been changed, 
		such as when the focus is gained by a time unit, the listener is not fired.
		An incorrect date makes the current unit go back to its old value.
	 */
	protected void fireTimeCaretUpdate(java.util.EventObject e) {
		// Ends here when year through second equal the last recorded value, so focus changes and
		// caret moves that leave the value unchanged notify no one and validate nothing.
		if (!hasChanged(getDateTime())) {
			return;
		}

		// On an invalid date the current unit reverts to its earlier value and nothing is recorded
		// or fired; the flag makes a call that arrives while the revert is under way skip this
		// branch instead of starting another revert.
		if (!isDateCorrect() && !alreadyInCorrection) {
			alreadyInCorrection = true;
			goBactToOld();
			alreadyInCorrection = false;
			return;
		}

		// Recorded before listeners run, so a listener that reads getLastRecordedDateTime sees the
		// value it is being told about.
		setLastRecordedDateTime(getDateTime());

		if (fieldCalendarModifierListenerEventMulticaster == null) {
			return;
		}

		// Listeners receive a fresh event whose source is this panel, not the unit field that
		// moved.
		java.util.EventObject e1 = new java.util.EventObject(this);

		fieldCalendarModifierListenerEventMulticaster.timeCaretUpdate(e1);
	}


	/**
	 * Unit that the spin buttons act on; set by the focus handlers and by the include flags, and
	 * may be null only if set so by a caller.
	 */
	public JiD2DateUnitPanel getCurrentUnit() {
		return fieldCurrentUnit;
	}


	/**
	 * When true, the date fields are ignored by getDateTime, isDateCorrect, setDateTime and
	 * setEnabled.
	 */
	public boolean getDateNotIncluded() {
		return fieldDateNotIncluded;
	}

	/**
	 * Return the ivjDatePanel property value.
	 * @return JPanel
	 */
	private JPanel getDatePanel() {
		// The layout is built with getDatePanel(), which returns the field already assigned above,
		// so the nested call does not recurse.
		if (ivjDatePanel == null) {
			try {
				ivjDatePanel = new javax.swing.JPanel();
				ivjDatePanel.setName("DatePanel");
				ivjDatePanel.setOpaque(true);
				ivjDatePanel.setLayout(new javax.swing.BoxLayout(getDatePanel(), javax.swing.BoxLayout.X_AXIS));
				ivjDatePanel.setAlignmentY(0.4f);
				ivjDatePanel.setBackground(java.awt.SystemColor.window);
				ivjDatePanel.setAlignmentX(0.0f);
				// Children are added left to right as year, "-", month, "-", day; the separator
				// labels use fixed sizes so the fields stay in a compact row.
				getDatePanel().add(getYear(), getYear().getName());
				getDatePanel().add(getYMind(), getYMind().getName());
				getDatePanel().add(getMonth(), getMonth().getName());
				getDatePanel().add(getMDind(), getMDind().getName());
				getDatePanel().add(getDay(), getDay().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDatePanel;
	}


        /**
                Returns the entire time packed in a "GregorianCalendar" object, using 
                the time zone of this component, which can be set. 
                If the date is set not included, the date part is set with year, month 
                        and day 0; if the time is set not included, the time is set to midnight. 
        */

	public GregorianCalendar getDateTime() {
		// Built from the current time in the component's zone, so the millisecond field keeps the
		// present value; hasChanged ignores milliseconds, so this does not cause spurious change
		// events.
		GregorianCalendar x = new GregorianCalendar(getTimeZone());

                // The month field shows 1 to 12 while Calendar months start at 0, so a shown 03 is
                // stored as 2, which is Calendar.MARCH.
                if (!getDateNotIncluded()) 
                	x.set(getYear().getValue(), getMonth().getValue() - 1, getDay().getValue());
                else 
                        x.set(0, 0, 0);

                // Seconds are forced to 0 when they are excluded, so two values that differ only
                // in a hidden seconds field compare as equal.
                if (!getTimeNotIncluded()) {
                        x.set(Calendar.HOUR_OF_DAY, getHour().getValue());
                        x.set(Calendar.MINUTE, getMinute().getValue());
                        
                        if (!getSecondsNotIncluded()) 
                                x.set(Calendar.SECOND, getSeconds().getValue());
                        else 
                                x.set(Calendar.SECOND, 0);
                        
                }
                else {
                        x.set(Calendar.HOUR_OF_DAY, 0);
                        x.set(Calendar.MINUTE, 0);
                        x.set(Calendar.SECOND, 0);                        
                }
                
                return x;
                
	}


        /**
                Returns the entire time packed in a "GregorianCalendar" object, using the 
                time zone specified.  The date part may be included or not regarding to 
                the value of field dateNotIncluded.  
                If the date is set not included, the date part is set with year, month 
                        and day 0; if the time is set not included, the time is set to midnight. 
        */

	public GregorianCalendar getDateTime(TimeZone tz) {
		// Fields are assigned in the given zone, so the same shown fields denote different
		// instants for different zones; they are not converted from the component's own zone.
		GregorianCalendar x = new GregorianCalendar(tz);
		GregorianCalendar y = new GregorianCalendar(tz);

                if (!getDateNotIncluded()) 
                	x.set(getYear().getValue(), getMonth().getValue() - 1, getDay().getValue());
                else 
                        x.set(0, 0, 0);
                
                if (!getTimeNotIncluded()) {
                        x.set(Calendar.HOUR_OF_DAY, getHour().getValue());
                        x.set(Calendar.MINUTE, getMinute().getValue());
                        
                        if (!getSecondsNotIncluded()) 
                                x.set(Calendar.SECOND, getSeconds().getValue());
                        else 
                                x.set(Calendar.SECOND, 0);
                
                }
                else {
                        x.set(Calendar.HOUR_OF_DAY, 0);
                        x.set(Calendar.MINUTE, 0);
                        x.set(Calendar.SECOND, 0);                        
                }
                
                // Copying the instant into a second calendar of the same zone returns an object
                // whose fields are recomputed from that instant.
                y.setTime(x.getTime());
                return y;
                
	}


	/**
	 * Return the ivjDay property value.
	 * @return JiD2DateUnitPanel
	 */
	private JiD2DateUnitPanel getDay() {
		// Each unit panel gets a fixed 17x17 size so BoxLayout cannot stretch it; the default text
		// 01 is the first day of a month.
		if (ivjDay == null) {
			try {
				ivjDay = new com.ixnemex.util.gui.components.JiD2DateUnitPanel();
				ivjDay.setName("Day");
				ivjDay.setAlignmentY(0.0f);
				ivjDay.setMaximumSize(new java.awt.Dimension(17, 17));
				ivjDay.setId2UnitType(9);
				ivjDay.setPreferredSize(new java.awt.Dimension(17, 17));
				ivjDay.setID2DateUnitText("01");
				ivjDay.setAlignmentX(0.0f);
				ivjDay.setMinimumSize(new java.awt.Dimension(17, 17));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDay;
	}


	/**
	 * Return the ivjDTind property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getDTind() {
		// Empty label with a fixed 4x15 size used only as a gap between the date and time panels.
		if (ivjDTind == null) {
			try {
				ivjDTind = new javax.swing.JLabel();
				ivjDTind.setName("DTind");
				ivjDTind.setAlignmentY(0.4f);
				ivjDTind.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
				ivjDTind.setVerticalAlignment(javax.swing.SwingConstants.TOP);
				ivjDTind.setMinimumSize(new java.awt.Dimension(4, 15));
				ivjDTind.setOpaque(false);
				ivjDTind.setText("");
				ivjDTind.setBackground(java.awt.SystemColor.window);
				ivjDTind.setMaximumSize(new java.awt.Dimension(4, 15));
				ivjDTind.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
				ivjDTind.setPreferredSize(new java.awt.Dimension(4, 15));
				ivjDTind.setAlignmentX(0.0f);
				ivjDTind.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDTind;
	}

	/**
	 * Return the ivjFieldPanel property value.
	 * @return JPanel
	 */
	private JPanel getFieldPanel() {
		// Top-level row of the fields: date panel, gap, time panel; like the other container
		// getters, the BoxLayout takes the already assigned field, so the self call does not
		// recurse.
		if (ivjFieldPanel == null) {
			try {
				ivjFieldPanel = new javax.swing.JPanel();
				ivjFieldPanel.setName("FieldPanel");
				ivjFieldPanel.setOpaque(true);
				ivjFieldPanel.setLayout(new javax.swing.BoxLayout(getFieldPanel(), javax.swing.BoxLayout.X_AXIS));
				ivjFieldPanel.setAlignmentY(0.5f);
				ivjFieldPanel.setBackground(java.awt.SystemColor.window);
				ivjFieldPanel.setAlignmentX(0.0f);
				getFieldPanel().add(getDatePanel(), getDatePanel().getName());
				getFieldPanel().add(getDTind(), getDTind().getName());
				getFieldPanel().add(getTimePanel(), getTimePanel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFieldPanel;
	}

	/**
	 * Return the ivjHMind property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getHMind() {
		// Fixed-size ":" label between hour and minute; setEnabled changes its colour to show the
		// enabled state.
		if (ivjHMind == null) {
			try {
				ivjHMind = new javax.swing.JLabel();
				ivjHMind.setName("HMind");
				ivjHMind.setAlignmentY(0.0f);
				ivjHMind.setText(":");
				ivjHMind.setMaximumSize(new java.awt.Dimension(3, 15));
				ivjHMind.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				ivjHMind.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
				ivjHMind.setPreferredSize(new java.awt.Dimension(3, 15));
				ivjHMind.setAlignmentX(0.0f);
				ivjHMind.setVerticalAlignment(javax.swing.SwingConstants.TOP);
				ivjHMind.setMinimumSize(new java.awt.Dimension(3, 15));
				ivjHMind.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHMind;
	}

	/**
	 * Return the ivjHour property value.
	 * @return JiD2DateUnitPanel
	 */
	private JiD2DateUnitPanel getHour() {
		// Hour starts at 00; getDateTime stores its value in HOUR_OF_DAY, so it is read as a
		// 24-hour clock value.
		if (ivjHour == null) {
			try {
				ivjHour = new com.ixnemex.util.gui.components.JiD2DateUnitPanel();
				ivjHour.setName("Hour");
				ivjHour.setAlignmentY(0.0f);
				ivjHour.setMaximumSize(new java.awt.Dimension(17, 17));
				ivjHour.setId2UnitType(4);
				ivjHour.setPreferredSize(new java.awt.Dimension(17, 17));
				ivjHour.setID2DateUnitText("00");
				ivjHour.setAlignmentX(0.0f);
				ivjHour.setMinimumSize(new java.awt.Dimension(17, 17));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHour;
	}



	/**
	 * Returns the stored calendar object itself, so changes made to it by a caller affect later
	 * hasChanged results.
	 */
	public GregorianCalendar getLastRecordedDateTime() {
		return fieldLastRecordedDateTime;
	}

	/**
	 * Return the ivjMDind property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getMDind() {
		// Fixed-size "-" label between month and day.
		if (ivjMDind == null) {
			try {
				ivjMDind = new javax.swing.JLabel();
				ivjMDind.setName("MDind");
				ivjMDind.setAlignmentY(0.0f);
				ivjMDind.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				ivjMDind.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
				ivjMDind.setMinimumSize(new java.awt.Dimension(4, 15));
				ivjMDind.setOpaque(false);
				ivjMDind.setText("-");
				ivjMDind.setBackground(java.awt.SystemColor.window);
				ivjMDind.setMaximumSize(new java.awt.Dimension(4, 15));
				ivjMDind.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
				ivjMDind.setPreferredSize(new java.awt.Dimension(4, 15));
				ivjMDind.setAlignmentX(0.0f);
				ivjMDind.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMDind;
	}

	/**
	 * Return the ivjMinute property value.
	 * @return JiD2DateUnitPanel
	 */
	private JiD2DateUnitPanel getMinute() {
		// Minute starts at 00 and uses the same fixed size as the other two-digit units.
		if (ivjMinute == null) {
			try {
				ivjMinute = new com.ixnemex.util.gui.components.JiD2DateUnitPanel();
				ivjMinute.setName("Minute");
				ivjMinute.setAlignmentY(0.0f);
				ivjMinute.setMaximumSize(new java.awt.Dimension(17, 17));
				ivjMinute.setId2UnitType(5);
				ivjMinute.setPreferredSize(new java.awt.Dimension(17, 17));
				ivjMinute.setID2DateUnitText("00");
				ivjMinute.setAlignmentX(0.0f);
				ivjMinute.setMinimumSize(new java.awt.Dimension(17, 17));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMinute;
	}


	/**
	 * Return the ivjMonth property value.
	 * @return JiD2DateUnitPanel
	 */
	private JiD2DateUnitPanel getMonth() {
		// Month starts at 01, which getDateTime turns into Calendar.JANUARY.
		if (ivjMonth == null) {
			try {
				ivjMonth = new com.ixnemex.util.gui.components.JiD2DateUnitPanel();
				ivjMonth.setName("Month");
				ivjMonth.setAlignmentY(0.0f);
				ivjMonth.setMaximumSize(new java.awt.Dimension(17, 17));
				ivjMonth.setId2UnitType(8);
				ivjMonth.setPreferredSize(new java.awt.Dimension(17, 17));
				ivjMonth.setID2DateUnitText("01");
				ivjMonth.setAlignmentX(0.0f);
				ivjMonth.setMinimumSize(new java.awt.Dimension(17, 17));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMonth;
	}

	/**
	 * Return the ivjMSind property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getMSind() {
		// Fixed-size ":" label between minute and seconds; collapsed along with the seconds field
		// when seconds are excluded.
		if (ivjMSind == null) {
			try {
				ivjMSind = new javax.swing.JLabel();
				ivjMSind.setName("MSind");
				ivjMSind.setAlignmentY(0.0f);
				ivjMSind.setText(":");
				ivjMSind.setMaximumSize(new java.awt.Dimension(3, 15));
				ivjMSind.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				ivjMSind.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
				ivjMSind.setPreferredSize(new java.awt.Dimension(3, 15));
				ivjMSind.setAlignmentX(0.0f);
				ivjMSind.setVerticalAlignment(javax.swing.SwingConstants.TOP);
				ivjMSind.setMinimumSize(new java.awt.Dimension(3, 15));
				ivjMSind.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMSind;
	}

	/**
	 * Return the ivjSeconds property value.
	 * @return JiD2DateUnitPanel
	 */
	private JiD2DateUnitPanel getSeconds() {
		// Seconds start at 00; the field is read only while both time and seconds are included.
		if (ivjSeconds == null) {
			try {
				ivjSeconds = new com.ixnemex.util.gui.components.JiD2DateUnitPanel();
				ivjSeconds.setName("Seconds");
				ivjSeconds.setAlignmentY(0.0f);
				ivjSeconds.setMaximumSize(new java.awt.Dimension(17, 17));
				ivjSeconds.setId2UnitType(5);
				ivjSeconds.setPreferredSize(new java.awt.Dimension(17, 17));
				ivjSeconds.setID2DateUnitText("00");
				ivjSeconds.setAlignmentX(0.0f);
				ivjSeconds.setMinimumSize(new java.awt.Dimension(17, 17));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeconds;
	}


	/**
	 * When true, seconds are read as 0, not written by setDateTime, not focusable as current unit
	 * and not enabled by setEnabled.
	 */
	public boolean getSecondsNotIncluded() {
		return fieldSecondsNotIncluded;
	}

	/**
	 * Return the ivjSpinButtons property value.
	 * @return JiD2SpinButtons
	 */
	private JiD2SpinButtons getSpinButtons() {
		// Placed after the field panel in the component row; its up and down button events are
		// wired in initConnections.
		if (ivjSpinButtons == null) {
			try {
				ivjSpinButtons = new com.ixnemex.util.gui.components.JiD2SpinButtons();
				ivjSpinButtons.setName("SpinButtons");
				ivjSpinButtons.setAlignmentX(0.0f);
				ivjSpinButtons.setAlignmentY(0.5f);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSpinButtons;
	}



	/**
	 * When true, getDateTime gives midnight and setDateTime and setEnabled skip the hour, minute
	 * and seconds fields.
	 */
	public boolean getTimeNotIncluded() {
		return fieldTimeNotIncluded;
	}

	/**
	 * Return the ivjTimePanel property value.
	 * @return JPanel
	 */
	private JPanel getTimePanel() {
		// Children are hour, ":", minute, ":", seconds from left to right.
		if (ivjTimePanel == null) {
			try {
				ivjTimePanel = new javax.swing.JPanel();
				ivjTimePanel.setName("TimePanel");
				ivjTimePanel.setOpaque(true);
				ivjTimePanel.setLayout(new javax.swing.BoxLayout(getTimePanel(), javax.swing.BoxLayout.X_AXIS));
				ivjTimePanel.setAlignmentY(0.4f);
				ivjTimePanel.setBackground(java.awt.SystemColor.window);
				ivjTimePanel.setAlignmentX(0.0f);
				getTimePanel().add(getHour(), getHour().getName());
				getTimePanel().add(getHMind(), getHMind().getName());
				getTimePanel().add(getMinute(), getMinute().getName());
				getTimePanel().add(getMSind(), getMSind().getName());
				getTimePanel().add(getSeconds(), getSeconds().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTimePanel;
	}

	public TimeZone getTimeZone() {
		return fieldTimeZone;
	}


	/**
	 * Return the ivjYear property value.
	 * @return JiD2DateUnitPanel
	 */
	private JiD2DateUnitPanel getYear() {
		// Year gets a number document limited to four digits and a wider 30x17 fixed size, unlike
		// the two-digit units.
		if (ivjYear == null) {
			try {
				JiD2NumberDocument doc = new JiD2NumberDocument();
				doc.setDigitLimit(4);
				
				ivjYear = new com.ixnemex.util.gui.components.JiD2DateUnitPanel();
				ivjYear.setName("Year");
				ivjYear.setOpaque(true);
				ivjYear.setAlignmentY(0.0f);
				ivjYear.setBackground(java.awt.SystemColor.window);
				ivjYear.setMaximumSize(new java.awt.Dimension(30, 17));
				ivjYear.setId2UnitType(7);
				ivjYear.setPreferredSize(new java.awt.Dimension(30, 17));
				ivjYear.setID2DateUnitText("2000");
                ivjYear.setDateUnitFieldDocument(doc);
				ivjYear.setAlignmentX(0.0f);
				ivjYear.setMinimumSize(new java.awt.Dimension(30, 17));

                // Repeated after setDateUnitFieldDocument so the default year is written into the
                // newly installed document.
                ivjYear.setID2DateUnitText("2000");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjYear;
	}

	/**
	 * Return the ivjYMind property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getYMind() {
		// Fixed-size "-" label between year and month.
		if (ivjYMind == null) {
			try {
				ivjYMind = new javax.swing.JLabel();
				ivjYMind.setName("YMind");
				ivjYMind.setAlignmentY(0.0f);
				ivjYMind.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				ivjYMind.setVerticalAlignment(javax.swing.SwingConstants.TOP);
				ivjYMind.setMinimumSize(new java.awt.Dimension(4, 15));
				ivjYMind.setOpaque(false);
				ivjYMind.setText("-");
				ivjYMind.setBackground(java.awt.SystemColor.window);
				ivjYMind.setMaximumSize(new java.awt.Dimension(4, 15));
				ivjYMind.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
				ivjYMind.setPreferredSize(new java.awt.Dimension(4, 15));
				ivjYMind.setAlignmentX(0.0f);
				ivjYMind.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjYMind;
	}


	/**
	 * Returns the value of the "currentUnit" field back to its old value.
         */
         
	public void goBactToOld() {
                // No current unit means there is nothing to restore, so the call is ignored.
                if (getCurrentUnit() == null) 
                        return;
                
                getCurrentUnit().goBackToOld();
        }



	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Checks whether the given date time differs from the last recorded one.
	 */
	public boolean hasChanged(GregorianCalendar gc) {
		// Compares only the fields shown by the component, year through second; milliseconds and
		// the calendars' zones are not compared.
		GregorianCalendar gc1 = getLastRecordedDateTime();
		// Checks run from the largest unit down and return at the first difference; for example
		// 10:15:30 against 10:15:31 differs only in SECOND and returns true at the last check.
		if (gc.get(Calendar.YEAR) != gc1.get(Calendar.YEAR)) {
			return true;
		}
		
		if (gc.get(Calendar.MONTH) != gc1.get(Calendar.MONTH)) {
			return true;
		}
		
		if (gc.get(Calendar.DAY_OF_MONTH) != gc1.get(Calendar.DAY_OF_MONTH)) {
			return true;
		}
		
		if (gc.get(Calendar.HOUR_OF_DAY) != gc1.get(Calendar.HOUR_OF_DAY)) {
			return true;
		}
		
		if (gc.get(Calendar.MINUTE) != gc1.get(Calendar.MINUTE)) {
			return true;
		}
		
		if (gc.get(Calendar.SECOND) != gc1.get(Calendar.SECOND)) {
			return true;
		}

		return false;
	}

	/**
	 * Called on focus gained by the hour field, so later spin clicks change the hour.
	 */
	public void hourFocusGained(java.util.EventObject ev) {
		setCurrentUnit(getHour());
	}

	/**
	 * initConnections
	 */
	private void initConnections() throws java.lang.Exception {

		// Year is the current unit until a field gains focus, so the spin buttons work before any
		// field has been clicked.
		setCurrentUnit(getYear());

		// Each unit panel receives two listeners: one reacting only to focus gained, which moves
		// the current unit, and one reacting only to caret updates, which drives
		// fireTimeCaretUpdate; the other callbacks are left empty.
		getYear().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {
				connEtoC1(e);
			};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getMonth().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {
				connEtoC2(e);
			};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getDay().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {
				connEtoC3(e);
			};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getHour().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {
				connEtoC4(e);
			};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getMinute().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {
				connEtoC5(e);
			};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getSeconds().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {
				connEtoC6(e);
			};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		// The up and down buttons are wired by two separate listeners, each reacting to only one
		// button event.
		getSpinButtons().addJiD2SpinButtonsListener(new com.ixnemex.util.gui.components.JiD2SpinButtonsListener() {
			public void iD2DownActionPerformed(java.util.EventObject e) {};
			public void iD2DownButtonActionPerformed(java.util.EventObject e) {};
			public void iD2UpActionPerformed(java.util.EventObject e) {};
			public void iD2UpButtonActionPerformed(java.util.EventObject e) {
				connEtoC7(e);
			};
		});
		getSpinButtons().addJiD2SpinButtonsListener(new com.ixnemex.util.gui.components.JiD2SpinButtonsListener() {
			public void iD2DownActionPerformed(java.util.EventObject e) {};
			public void iD2DownButtonActionPerformed(java.util.EventObject e) {
				connEtoC8(e);
			};
			public void iD2UpActionPerformed(java.util.EventObject e) {};
			public void iD2UpButtonActionPerformed(java.util.EventObject e) {};
		});
		getYear().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {
				connEtoC9(e);
			};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getMonth().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {
				connEtoC10(e);
			};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getDay().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {
				connEtoC11(e);
			};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getHour().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {
				connEtoC12(e);
			};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getMinute().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {
				connEtoC13(e);
			};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
		getSeconds().addJiD2DateUnitPanelListener(new com.ixnemex.util.gui.components.JiD2DateUnitPanelListener() {
			public void DateUnitCaretUpdate(java.util.EventObject e) {
				connEtoC14(e);
			};
			public void DateUnitFieldFocusGained(java.util.EventObject e) {};
			public void DateUnitFieldFocusLost(java.util.EventObject e) {};
			public void DateUnitFocusLost(java.util.EventObject e) {};
		});
	}

	/**
	 * Initializes the component and its connections.
	 */
	private void initialize() {
			// Any failure during setup is passed to handleException, which ignores it, leaving the
			// panel partly built.
			try {
					setName("CalendarModifier");
					setOpaque(true);

		            // A new combo box is created only to copy its border, so the panel takes the
		            // combo-box border of the current look and feel.
		            JComboBox combo = new javax.swing.JComboBox();
					setBorder(combo.getBorder());

					setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
					setAlignmentY(0.0f);
					setBackground(java.awt.SystemColor.window);
					setAlignmentX(0.0f);
		 			setSize(160, 24);
					// The field row comes first and the spin buttons second, so the buttons sit to
					// the right of the fields.
					add(getFieldPanel(), getFieldPanel().getName());
					add(getSpinButtons(), getSpinButtons().getName());
			// Listeners are added last, after every child has been created and placed by the
			// getters above.
			initConnections();
			} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
			}
	}

	/**
	 * Check if the date is valid(correct)
	 */
	public boolean isDateCorrect() {
		int yy = 0,
		    mm = 0,
		    dd = 0;

		// With the date excluded there is nothing to validate, so any shown values count as
		// correct.
		if (!getDateNotIncluded()) {
			yy = getYear().getValue();
			mm = getMonth().getValue();
			dd = getDay().getValue();
		}
		else {
			return true;
		}

		// Only the upper bound of the day is tested; for example 2023-02-29 gives mm 2,
		// isLeapYear(2023) false, limit 28, and 29 is rejected.
		switch (mm) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				if (dd <= 31) {
					return true;
				}
				break;

			case 4:
			case 6:
			case 9:
			case 11:
				// The test dd < 31 accepts at most 30 days for April, June, September and
				// November.
				if (dd < 31) {
					return true;
				}
				break;

			case 2:
				if (dd <= (isLeapYear(yy) ? 29 : 28)) {
					return true;
				}
				break;

			// A month outside 1 to 12 falls through to false, so it counts as an incorrect date.
			default:
				break;
		}

		return false;
	}

	/**
	 * Judge whether the given year is leap.
	 */
	
	public static boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years; 1900 is divisible by 4 and by 100 but not
		// by 400, so it is not.
		return (year % 4 == 0) && ((year % 100) != 0 || (year % 400) == 0);
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Stand-alone demo that shows one CalendarModifier in a 200x200 frame; closing the window
		// ends the process.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.setBackground(java.awt.SystemColor.blue);
			CalendarModifier aCalendarModifier = new com.ixnemex.util.gui.components.CalendarModifier();
			frame.getContentPane().add(aCalendarModifier);
			frame.setSize(200, 200);
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}


	/**
	 * Called on focus gained by the minute field, so later spin clicks change the minute.
	 */
	public void minuteFocusGained(java.util.EventObject ev) {
		setCurrentUnit(getMinute());
	}


	/**
	 * Called on focus gained by the month field, so later spin clicks change the month.
	 */
	public void monthFocusGained(java.util.EventObject ev) {
		setCurrentUnit(getMonth());
	}


	/**

		Removes the specified CalendarModifierListener object from the listener.

	 */

	public void removeCalendarModifierListener(CalendarModifierListener newListener) {

		// Reassigns the chain head returned by the multicaster; it becomes null again once the
		// last listener has been removed.
		fieldCalendarModifierListenerEventMulticaster = 

						CalendarModifierListenerEventMulticaster.remove(fieldCalendarModifierListenerEventMulticaster, newListener);

	}

	public void secondsFocusGained(java.util.EventObject ev) {

		// While seconds are excluded the current unit is left unchanged, so the spin buttons keep
		// acting on the previously chosen unit.
		if (!getSecondsNotIncluded()) 
			setCurrentUnit(getSeconds());
                
	}


	/**

		Sets the current Unit whose value will be directly affected by the click of increment/decrement
    
	 */

	public void setCurrentUnit(JiD2DateUnitPanel u) {

		// The old value is kept only to report it in the "currentUnit" property change event.
		JiD2DateUnitPanel oldValue = fieldCurrentUnit;

		fieldCurrentUnit = u;

		firePropertyChange("currentUnit", oldValue, u);

	}




	/**
		Sets the dateNotIncluded flag.  
		Also collaps the relavant components if set not included. 
	*/

   	public void setDateNotIncluded(boolean v) {
		boolean oldValue = fieldDateNotIncluded;
		fieldDateNotIncluded = v;

		// Besides collapsing the date panel and gap, the current unit moves to hour so the spin
		// buttons no longer point at a hidden date field.
		if (v) {
			collapsUnit(getDatePanel());
			collapsUnit(getDTind());
			getFieldPanel().remove(getDatePanel());
			getFieldPanel().remove(getDTind());
			setCurrentUnit(getHour());
		}

		// Bound property event; PropertyChangeSupport does not fire it when the old and new flags
		// are equal.
		firePropertyChange("dateNotIncluded", new Boolean(oldValue), new Boolean(v));
	}




    /**
            Method to set the date time to the given value.
            Skipped the fields which has been set "not included".
     */

	public void setDateTime(GregorianCalendar gc) {
		// Zone is taken first so the getDateTime call at the end builds its calendar in the same
		// zone as gc.
		setTimeZone(gc.getTimeZone());

                if (!getDateNotIncluded()) {
                        getYear().setID2DateUnitText(gc.get(Calendar.YEAR));
                        // Calendar months start at 0, so MONTH is shown plus one;
                        // Calendar.DECEMBER (11) is shown as 12.
                        getMonth().setID2DateUnitText(gc.get(Calendar.MONTH) + 1);
                        getDay().setID2DateUnitText(gc.get(Calendar.DAY_OF_MONTH));
                }

                if (!getTimeNotIncluded()) {
                        getHour().setID2DateUnitText(gc.get(Calendar.HOUR_OF_DAY));
                        getMinute().setID2DateUnitText(gc.get(Calendar.MINUTE));
                        if (!getSecondsNotIncluded()) 
                                getSeconds().setID2DateUnitText(gc.get(Calendar.SECOND));
                }

                // Recording the value just written means later caret updates that leave these
                // fields unchanged notify no listener.
                setLastRecordedDateTime(getDateTime());
	}



        /**
                Enables/disables all the included fields and the spin buttons. 
         */
    
	public void setEnabled(boolean v) {
		// The date panel background is set here whether or not the date is included, then set
		// again below when it is.
		if (v) {
			getDatePanel().setBackground(SystemColor.window);
                }
		else {
			getDatePanel().setBackground(SystemColor.control);
		}


		// Only included units are enabled or disabled, so a hidden field keeps its state, and
		// separators switch between the active and inactive caption colours.
		if (!getDateNotIncluded()) {
			getYear().setEnabled(v);
			getMonth().setEnabled(v);
			getDay().setEnabled(v);
			
			if (v) {
				getYMind().setForeground(SystemColor.activeCaption);
				getMDind().setForeground(SystemColor.activeCaption);
			         
				getDatePanel().setBackground(SystemColor.window);
				getFieldPanel().setBackground(SystemColor.window);
			}
			else {
				getYMind().setForeground(SystemColor.inactiveCaption);
				getMDind().setForeground(SystemColor.inactiveCaption);
			         
				getDatePanel().setBackground(SystemColor.control);
				getFieldPanel().setBackground(SystemColor.control);
			}
		}
		
		
		if (!getTimeNotIncluded()) {
			getHour().setEnabled(v);
			getMinute().setEnabled(v);
			if (!getSecondsNotIncluded()) {
				getSeconds().setEnabled(v);
                        }

			if (v) {
				// enable the time panel
				getTimePanel().setBackground(SystemColor.window);
					getHMind().setForeground(SystemColor.activeCaption);
					if (!getSecondsNotIncluded()) {
						getMSind().setForeground(SystemColor.activeCaption);
                                        }
			}
			else {
				// disable the time panel
					getTimePanel().setBackground(SystemColor.control);
					getHMind().setForeground(SystemColor.inactiveCaption);
					if (!getSecondsNotIncluded()) {
						getMSind().setForeground(SystemColor.inactiveCaption);
                                        }
			}
		}
                
		// The spin buttons follow v in every case, whatever the include flags are.
		getSpinButtons().setEnabled(v);

		// Layout and painting are redone so the changed colours and enabled states show at once.
		revalidate();
		repaint();
	}



	/**
	 * Stores the given object itself; fireTimeCaretUpdate and setDateTime pass newly built
	 * calendars here.
	 */
	public void setLastRecordedDateTime(GregorianCalendar v) {
		GregorianCalendar oldValue = fieldLastRecordedDateTime;

		fieldLastRecordedDateTime = v;

		firePropertyChange("lastRecordedDateTime", oldValue, v);
	}


	/**
		Sets the secondsNotIncluded flag. Also collapses 
		  the seconds field and the label "M:S" if v is true.
	 */
	public void setSecondsNotIncluded(boolean v) {

		boolean oldValue = fieldSecondsNotIncluded;
                
		fieldSecondsNotIncluded = v;

		// Collapses the seconds field and its ":" separator to zero size, so the time row ends
		// after the minute.
		if (v) {
			collapsUnit(getSeconds());
			collapsUnit(getMSind());
                        
			getFieldPanel().remove(getSeconds());
			getFieldPanel().remove(getMSind());
		}

		firePropertyChange("secondsNotIncluded", new Boolean(oldValue), new Boolean(v));
                
	}


	/**
	 * Set the timeNotIncluded flag. Also collaps the relavant components if set 'not included'.
	 */
	public void setTimeNotIncluded(boolean v) {

		boolean oldValue = fieldTimeNotIncluded;
                
		fieldTimeNotIncluded = v;

		// Besides collapsing the time panel and gap, the current unit moves to year so the spin
		// buttons no longer point at a hidden time field.
		if (v) {
			collapsUnit(getTimePanel());
			collapsUnit(getDTind());
			getFieldPanel().remove(getDTind());
			getFieldPanel().remove(getTimePanel());
			setCurrentUnit(getYear());
		}

		firePropertyChange("timeNotIncluded", new Boolean(oldValue), new Boolean(v));

	}


	/**
		Set the time zone to be used to create dateTime. 
	 */

	public void setTimeZone(TimeZone tz) {
		// Changing the zone does not touch the shown fields; only calendars built later by
		// getDateTime use it.
		TimeZone oldValue = fieldTimeZone;
		fieldTimeZone = tz;

		firePropertyChange("timeZone", oldValue, tz);
	}

	/**
	 * Mirror of downButtonActionPerformed: syncs the value from the shown text, steps up, and
	 * steps back down when the resulting date fails isDateCorrect, for example day 28 to 29 in
	 * February 2023.
	 */
	public void upButtonActionPerformed(java.util.EventObject ev) {
		if (getCurrentUnit() == null) {
			return;
		}

		getCurrentUnit().setValue(getCurrentUnit().getID2DateUnitText());
		getCurrentUnit().incrementValue();
		if (!isDateCorrect()) {
			getCurrentUnit().decrementValue();
		}

	}

	/**
	 * Called on focus gained by the year field, so later spin clicks change the year.
	 */
	public void yearFocusGained(java.util.EventObject ev) {
		setCurrentUnit(getYear());
	}

}
