/*
 * Key store event that carries only its source object.
 */
package com.ixnemex.security.interfaces;

public class KeyStoreEvent extends java.util.EventObject
{

	public KeyStoreEvent(Object source)
	{
		super(source);
	}
}
