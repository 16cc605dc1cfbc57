package com.ixnemex.util.gui.components;

/**
 * A date unit field whose value can be stepped up and down, as CalendarModifier's spin buttons
 * do with its current unit. Each step wraps around at the unit's limits.
 */
public interface DateUnitModifiable {
	/**
	 * Steps the value down by one.
	 */
	public void decrementValue();
	/**
	 * Steps the value up by one.
	 */
	public void incrementValue();
}
