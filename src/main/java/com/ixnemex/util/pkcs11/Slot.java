/*
 * Models one PKCS11 slot: its id, a hardware flag taken from the slot flags, its description, and
 * a list of Token objects. The constructor adds the first Token from the same SlotInfo, and
 * addToken appends more, so list position is the token index.
 */
package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.crypto.pkcs11.SlotInfo;

import java.util.Enumeration;
import java.util.Vector;

public class Slot
{
	
	protected Pkcs11 myP11;
	protected Vector myTokens;
	protected int mySlotId;
	protected boolean myHardware;
	protected String myDescription;
	
	public Slot (int slotId, SlotInfo info)
	{
		this.myTokens = new Vector();
		this.mySlotId = slotId;
		this.myHardware = (info.flags() & 4) != 0;	// CKF_HW_SLOT
		this.myDescription = info.slotDescription();
		this.myTokens.addElement (new Token(this.mySlotId, info));
	}
	
	/**
	 * The slotId given here goes only to the new Token; this slot's own id stays unchanged.
	 */
	public void addToken (int slotId, SlotInfo info)
	{
		Token t = new Token (slotId, info);
		this.myTokens.addElement(t);
	}

	public String getDescription ()
	{
		return this.myDescription;
	}

	public int getId ()
	{
		return this.mySlotId;
	}
	
	public Token getToken (int tokenId)
	{
		// Index 0 is the constructor's token; an index past the end makes Vector throw
		// ArrayIndexOutOfBoundsException.
		return (Token) this.myTokens.elementAt(tokenId);
	}
	
	public Enumeration tokens ()
	{
		return this.myTokens.elements();
	}
	
	public String toString ()
	{
		String result = "";
		result += "Slot: " + this.mySlotId + " " +
		(this.myHardware ? "(hard)" : "(soft)");
		if (this.myDescription != null)
		{
			result += "\nDesc.: " + this.myDescription;
		}
		if (this.myTokens != null)
		{
			Enumeration tokenEnumeration = this.myTokens.elements();
			int tokenId = 0;
			while (tokenEnumeration.hasMoreElements())
			{
				// This counter follows list order, so each printed number is the index getToken
				// takes.
				result += "\n\nTOKEN " + tokenId;
				tokenId++;
				Token t =(Token) tokenEnumeration.nextElement();
				result += t.toString();
			}
		}
		return result;
	}
}
