/*
 * Encodes a naming authority as a DER SEQUENCE of three optional fields: an object identifier, an
 * IA5String URL and a text string. Decoding probes the next tag for each field in turn, and
 * encoding writes only the non-null ones in the same order, so a round trip keeps which fields
 * were present. The string setters turn null into an absent field.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnIa5String;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

///////////////////////////////////////////////////////////////////////////////
public class NamingAuthority extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected AsnObjectIdentifier myId;
  protected AsnIa5String myUrl;
  protected AsnString myText;

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public NamingAuthority() {super(Asn.theTagSequence);}
  public NamingAuthority(AsnObjectIdentifier id, String url, String text) 
  {
    super(Asn.theTagSequence);
    myId = id;
    // The setters are used instead of direct assignment so that a null url or text leaves that
    // field absent.
    setUrl(url);
    setText(text);
  }
  public NamingAuthority(DerDecode decode) throws AsnException {super(Asn.theTagSequence); decode(decode);}

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decodeInner(DerDecode decode) throws AsnException
  {
    // Universal tags 6 and 22 identify OBJECT IDENTIFIER and IA5String. Each check looks only at
    // the next element, so the fields must arrive in this order.
    if (decode.isTag(6))
      myId = new AsnObjectIdentifier(decode);
    if (decode.isTag(22))
      myUrl = new AsnIa5String(decode);
    // Any remaining non-zero tag is taken as the text, whatever string type it carries.
    if (0 != decode.tag())
      myText = new AsnString(decode);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    if (null != myId) length += myId.encode(encode);
    if (null != myUrl) length += myUrl.encode(encode);
    if (null != myText) length += myText.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public AsnObjectIdentifier getId(){return(myId);}
  public String getText(){return(null != myText ? myText.getString() : null);}
  public String getUrl(){return(null != myUrl ? myUrl.getString() : null);}
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setId(AsnObjectIdentifier id){myId = id;}
  public void setText(String text){myText = null != text ? new AsnString(text) : null;}
  public void setUrl(String url){myUrl = null != url ? new AsnIa5String(url) : null;}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Id=").append(myId);
    buffer.append(", Url=").append(myUrl);
    buffer.append(", Text=").append(myText);
    return(buffer.toString());
  }
}
