package com.ixnemex.util.modules;

/**
 * Implemented by classes that can provide a short,
 * displayable name for themselves.
 */
public interface NamedModule {
	/**
	 * Returns a displayable, short name for the
	 * class implementing this.
	 */
	public String getDisplayName ();
}
