/*
 * Listener interface whose single notify method receives a KeyStoreEvent.
 */
package com.ixnemex.security.interfaces;

public interface KeyStoreListener extends java.util.EventListener
{

	public abstract void notify(KeyStoreEvent ev);
}
