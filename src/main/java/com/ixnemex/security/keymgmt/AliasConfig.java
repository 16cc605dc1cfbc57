/*
 * Merges the KeyKeeperConfig entries that share one alias into a single view. add is called once
 * per config and tracks which config to use, whether all supplied PINs agree, and the pretexts
 * collected along the way. getPin then returns the shared PIN or, when PINs are missing or
 * disagree, asks the user through GuiDialog.
 */
package com.ixnemex.security.keymgmt;

import java.util.Enumeration;
import java.util.Vector;

public class AliasConfig 
{
	protected String myAlias;
	protected String myPin;
	protected boolean samePin = true;
	protected boolean hasActiveKeeper = false;
	protected KeyKeeperConfig myKeeperConfig;
	protected Vector  myPretexts = new Vector();
	
	
	public AliasConfig(String alias) 
	{
		myAlias = alias;
	}

	public void add(KeyKeeperConfig kkConfig) throws KeyMasterException
	{
		// The first config added is the fallback. An active keeper replaces it below, and a second
		// active keeper for the same alias is rejected.
		if ( myKeeperConfig == null )
			myKeeperConfig = kkConfig;
		
		String pin = kkConfig.getPin();
		if ( pin != null )
		{
			if ( myPin != null && !pin.equals(myPin) )
				samePin = false;
			if ( myPin == null )
				myPin = pin;
		}

		if ( kkConfig.isActiveKeyKeeper() )
		{
			if ( hasActiveKeeper )
				throw new KeyMasterException("More than one active keeper defined for alias ["+myAlias+"]");
			hasActiveKeeper = true;
			myKeeperConfig = kkConfig;
		}
		myPretexts.addElement(kkConfig.getPretext());
		
	}

	public Vector getExcuses() 
	{
		Vector excuses = new Vector();
		Enumeration en = myPretexts.elements();
		while ( en.hasMoreElements() )
		{
			excuses.addElement(((Pretext)en.nextElement()).getExplanation());
		}
		return excuses;
	}

	
	public KeyKeeperConfig getKeyKeeperConfig() 
	{
		return myKeeperConfig;
	}

	public String getPin(boolean askUser) throws KeyMasterException
	{
		// With pins "1234" then "5678", samePin is false, so getPin(false) returns null even
		// though myPin holds "1234".
		if ( myPin != null && samePin )
		{
			return myPin;
		}
		else
		{
			if ( askUser )
			{
				try 
				{
					myPin = 
						(new GuiDialog()).getPin(myAlias, getExcuses(), 3);
					samePin = true;
					
				}
				catch ( Exception e )
				{
					throw new KeyMasterException(e.getMessage());
				}
			}
			else 
				return null;
		}
		return myPin;
	}

	public Enumeration getPretexts() 
	{
		return myPretexts.elements();
	}
}
