/*
 * Represents one admission entry as a DER SEQUENCE of an optional GeneralName authority, an
 * optional NamingAuthority and a required array of ProfessionInfo. On decode, each optional field
 * is recognised by its leading tag; on encode, it is written only when non-null, in the same
 * order, so a round trip keeps which fields were present. The authority goes through the explicit
 * tagging calls under Asn.theConstructedContext, while the naming authority goes through decodeEx
 * and encodeEx under 1342177281. The paired calls on each side must use the same tag for the bytes
 * to read back.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.GeneralName;

///////////////////////////////////////////////////////////////////////////////
public class AdmissionInfo extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected GeneralName myAdmissionAuthority; 
  protected NamingAuthority myNamingAuthority;
  protected AsnArray myProfessionInfos; // of ProfessionInfo

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public AdmissionInfo() {super(Asn.theTagSequence);}
  public AdmissionInfo(DerDecode decode) throws AsnException {super(Asn.theTagSequence); decode(decode);}
  public AdmissionInfo(GeneralName admissionAuthority, NamingAuthority namingAuthority, ProfessionInfo[] professionInfos) 
  {
    super(Asn.theTagSequence);
    myAdmissionAuthority = admissionAuthority;
    myNamingAuthority = namingAuthority;
    myProfessionInfos = new AsnArray(professionInfos, Asn.theTagSequence);
  }

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decodeInner(DerDecode decode) throws AsnException
 {
   // optional admission authority
   if (decode.isTag(Asn.theConstructedContext))
   {
     // The instance is created empty and then filled by decodeExplicit, using the same tag that
     // encodeInner passes to encodeExplicit.
     myAdmissionAuthority = new GeneralName();
     myAdmissionAuthority.decodeExplicit(decode, Asn.theConstructedContext);
   }

   // optional naming authority
   if (decode.isTag(1342177281))
   {
     // encodeInner writes this same tag value, 1342177281, so changing one side without the other
     // breaks the round trip.
     myNamingAuthority = new NamingAuthority(); 
     myNamingAuthority.decodeEx(decode,1342177281);
   }
   // The profession infos are required and always follow the optional fields.
   myProfessionInfos = new AsnArray(decode,
                                    ProfessionInfo.class,
                                    Asn.theTagSequence);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    if (null != myAdmissionAuthority) length += myAdmissionAuthority.encodeExplicit(encode,Asn.theConstructedContext);
    if (null != myNamingAuthority) length += myNamingAuthority.encodeEx(encode,1342177281);
    // Written unconditionally and last. It stays null after the no-argument constructor, so it
    // must be set before encoding.
    length += myProfessionInfos.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public GeneralName getAdmissionAuthority(){return(myAdmissionAuthority);}
  public NamingAuthority getNamingAuthority(){return(myNamingAuthority);}
  public ProfessionInfo[] getProfessionInfos() 
    {
      // Yields null, not an empty array, when the list is absent or holds no entries.
      ProfessionInfo[] professioninfos = null;
      if (null != myProfessionInfos && 0 != myProfessionInfos.size())
      {
        professioninfos = new ProfessionInfo[myProfessionInfos.size()];
        myProfessionInfos.copyInto(professioninfos);
      }
      return(professioninfos);
    }
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setAdmissionAuthority(GeneralName admissionAuthority){myAdmissionAuthority = admissionAuthority;}
  public void setNamingAuthority(NamingAuthority namingAuthority){myNamingAuthority = namingAuthority;}
  public void setProfessionInfos(ProfessionInfo[] infos){myProfessionInfos = new AsnArray(infos, Asn.theTagSequence);}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("AdmissionAuthority=").append(myAdmissionAuthority);
    buffer.append(",\n  NamingAuthority=").append(myNamingAuthority);
    buffer.append(",\n  ProfessionInfos=").append(myProfessionInfos);
    return(buffer.toString());
  }
}
