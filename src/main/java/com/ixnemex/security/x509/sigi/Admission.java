/*
 * Holds an admission as a DER SEQUENCE: an optional GeneralName authority followed by a required
 * array of AdmissionInfo entries, each itself a SEQUENCE. Decoding and encoding walk the two
 * fields in the same order. The byte constructor fills both fields at once, while the other
 * constructors and the setters build them for a later encode. The infos live in an AsnArray and
 * are copied into a new array on each get.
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
public class Admission extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected GeneralName myAdmissionAuthority;
  /**
   * Stays null after the no-argument constructor until it is decoded or set. encodeInner reads it
   * without a null check, so it must be filled before encoding.
   */
  protected AsnArray myAdmissionInfos; // of AdmissionInfo

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public Admission() {super(Asn.theTagSequence);}
  public Admission(byte[] bytes) throws AsnException {super(Asn.theTagSequence); decode(new DerDecode(bytes));}
  public Admission(GeneralName admissionAuthority, AdmissionInfo[] admissionInfos) 
  {
    super(Asn.theTagSequence);
    myAdmissionAuthority = admissionAuthority;
    myAdmissionInfos = new AsnArray(admissionInfos, Asn.theTagSequence);
  }

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decodeInner(DerDecode decode) throws AsnException
  {
    // optional admission authority
    if (!decode.isTag(Asn.theTagSequence)) myAdmissionAuthority = new GeneralName(decode);
    // The authority counts as present only when the next tag differs from the array tag. The infos
    // array is required and is always read last.
    myAdmissionInfos = new AsnArray(decode, AdmissionInfo.class, Asn.theTagSequence);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    // The authority is left out when null, matching the optional read in decodeInner. The returned
    // total counts only the bytes actually written.
    if (null != myAdmissionAuthority) length += myAdmissionAuthority.encode(encode);
    length += myAdmissionInfos.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public GeneralName getAdmissionAuthority(){return(myAdmissionAuthority);}
  public AdmissionInfo[] getAdmissionInfos() 
    {
      // Returns null rather than a zero-length array when the infos are absent or empty; for
      // example, an array decoded with zero entries yields null, so callers must check for null.
      AdmissionInfo[] admissioninfos = null;
      if (null != myAdmissionInfos && 0 != myAdmissionInfos.size())
      {
        admissioninfos = new AdmissionInfo[myAdmissionInfos.size()];
        myAdmissionInfos.copyInto(admissioninfos);
      }
      return(admissioninfos);
    }
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setAdmissionAuthority(GeneralName admissionAuthority){myAdmissionAuthority = admissionAuthority;}
  public void setAdmissionInfos(AdmissionInfo[] infos){myAdmissionInfos = new AsnArray(infos, Asn.theTagSequence);}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("AdmissionAuthority=").append(myAdmissionAuthority).append(",\n AdmissionInfos=").append(myAdmissionInfos);
    return(buffer.toString());
  }
}
