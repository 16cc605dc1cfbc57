/*
 * Pairs an issuer name with an optional AuthorityInfoAccess locator; SingleRequest serializes it
 * into a service locator extension value. It can be decoded from raw bytes or a DerDecode stream,
 * or built from a name with or without a locator. encodeInner writes the name and then writes the
 * locator only when one is set.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.pkix.AuthorityInfoAccess;

/**
  Class for 'ServiceLocator' syntax objects.

  <pre>
  -- Local Definitions
  ServiceLocator ::= SEQUENCE {
     name           Name,
     locator        AuthorityInfoAccessSyntax}
  </pre>
 **/


public class ServiceLocator
  extends AsnObject
  implements AsnArrayElem
{
  protected Name myIssuer;
  protected AuthorityInfoAccess myLocator; // Optional
  
public
ServiceLocator()

{
  this(Asn.theTagSequence);
} 

public
ServiceLocator(byte[] original)
   throws AsnException

{
  // Wraps the bytes in a DerDecode and runs the decoding constructor, so malformed input raises
  // AsnException.
  this(new DerDecode(original));
}

public
ServiceLocator(int t)

{
  super(t);
}

protected
ServiceLocator(int t,byte[] v)

{
  super(t,v);
}

public
ServiceLocator(DerDecode d)
  throws AsnException

{
  this();

  this.decode(d);
}

public
ServiceLocator(Name name)

{
   this();

   myIssuer = name;
}

public
ServiceLocator(Name name,
	       AuthorityInfoAccess aia)

{
   this();

   myIssuer = name;
   myLocator = aia;
}

public void
decodeInner(DerDecode d)
   throws AsnException

{
   myIssuer = new Name(d);
   // After the name, a locator is read only when the next element carries the sequence tag;
   // otherwise the field stays null and nothing more is consumed.
   if(d.isTag(Asn.theTagSequence))
   {
     myLocator = new AuthorityInfoAccess(d);
   }
}

public int 
encodeInner(DerEncode e) 
   throws AsnException

{
   int result=0;

   result+=myIssuer.encode(e);

   if(null != myLocator)
   {
      result+=myLocator.encode(e);
   }

   return(result);
}


public Name 
getIssuer()

{
  return(myIssuer);
}

public AuthorityInfoAccess 
getLocator()

{
  return(myLocator);
}

public String 
toString()

{
  String result = "";

  result += "\nissuer: "+myIssuer;

  if(null != myLocator)
  {
    result += "\nlocator: "+myLocator;
  }

  return(result);
}

};
// class ServiceLocator
