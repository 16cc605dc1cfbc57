/*
 * Models a choice among three alternatives, each carried under its own context tag: an enumerated
 * age, a FullAgeAtCountry sequence, or a GeneralizedTime birth date. myType holds the low byte of
 * the tag and selects which concrete AsnObject sits in myValue. decode sets both from the incoming
 * tag, the setters set both together, and encode rebuilds the tag from myType. The typed getters
 * check myType first and return 0 or null for the other alternatives.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnGeneralizedTime;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.util.Date;

///////////////////////////////////////////////////////////////////////////////
public class DeclarationOfMajority extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected int myType;
  protected AsnObject myValue;

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public DeclarationOfMajority() {super(0);}
  public DeclarationOfMajority(byte[] bytes) throws AsnException {super(0); decode(new DerDecode(bytes));}
  public DeclarationOfMajority(FullAgeAtCountry type){super(0); myType = theFullAgeAtCountry; myValue = type;}
  public DeclarationOfMajority(int type){super(0); setNotYoungerThan(type);}
  public DeclarationOfMajority(Date type){super(0); setDateOfBirth(type);}

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decode(DerDecode decode) throws AsnException
  {
    myTag = decode.tag();
    // Keeps only the tag number, so myType matches the constants below; for example, 1342177281 &
    // 0xff gives 1 and 1073741826 & 0xff gives 2.
    myType = (myTag & 0x000000ff);
    switch(myTag)
    {
     case 1342177281 : // [1] FullAgeAtCountry
       myValue = new FullAgeAtCountry(); break;
     case 1073741826 : // [2] GeneralizedTime
       myValue = new AsnGeneralizedTime(); break;
     case Asn.theClassContext : // [0] EnumInteger
       myValue = new AsnEnumInteger(); break;
     default :
       // Any other tag is kept as an opaque value. Its low byte still lands in myType, and encode
       // later throws if that byte is above 2.
       myValue = new AsnAny();
    }
    // Passes the full tag just read, the same form that encode rebuilds.
    myValue.decodeEx(decode,myTag); 
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encode(DerEncode encode) throws AsnException
  {
    int tag = 0;
    switch(myType)
    {
     // Only FullAgeAtCountry adds 0x10000000, giving Asn.theClassContext + Asn.theConstructed + 1 = 1342177281, the
     // value decode matches. Type 2 gives 1073741826.
     case 1 : tag = 0x10000000; break;
     case 0 :
     case 2 : break;
     // Rejects alternatives that came through the default decode branch, such as a [5] value,
     // instead of writing a tag that decode would not map back.
     default : throw new AsnException("Invalid type ("+myType+") in DeclarationOfMajority");
    }
    return(myValue.encodeEx(encode, Asn.theClassContext + tag + myType));
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public Date getDateOfBirth(){return(2 == myType ? ((AsnTime)myValue).getTime() : null);}
  public FullAgeAtCountry getFullAgeAtCountry(){return(1 == myType ? (FullAgeAtCountry)myValue : null);}

  /**
   * Returns 0 both for an age of zero and when another alternative is held, so check getType to
   * tell them apart.
   */
  public int getNotYoungerThan()
    {
      int age = 0;
      if (0 == myType)
      {
        age = ((AsnEnumInteger)myValue).getInt();
      }
      return(age);
    }

  public int getType(){return(myType);}
  public AsnObject getValueObject(){return(myValue);}
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setDateOfBirth(Date date)
  {
    myType = 2;
    AsnGeneralizedTime time = new AsnGeneralizedTime();
    time.setPrecision(8);
    time.setTime(date);
    myValue = time; 
  }
  public void setFullAgeAtCountry(FullAgeAtCountry full)
  {
    myType = 1;
    myValue = full;
  }
  public void setNotYoungerThan(int age)
  {
    myType = 0;
    myValue = new AsnEnumInteger(age);
  }
  
  /**
   * These values are the myType codes and also the indexes into theNames. The setters and encode
   * rely on 0, 1 and 2 keeping this order.
   */
  public final static int theNotYoungerThan      = 0;
  public final static int theFullAgeAtCountry = 1;
  public final static int theDateOfBirth          = 2;

  public static final String[] theNames = new String [] {
    "NotYoungerThan", "FullAgeAtCountry", "DateOfBirth" };
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    String string = null;
    // Types past the name table, such as one taken from an unknown tag, print as their number in
    // brackets.
    if (myType < theNames.length)
      string = theNames[myType] + "=" + myValue;
    else
      string = "[" + myType + "]=" + myValue;
    return(string);
  }
}
