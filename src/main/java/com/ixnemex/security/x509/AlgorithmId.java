package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.util.TypeIdentifier;

/**
 * An algorithm identifier with its optional parameters.
 * <pre>
 * AlgorithmIdentifier ::= SEQUENCE {
 *    algorithm   OBJECT IDENTIFIER,
 *    parameters  ANY DEFINED BY algorithm OPTIONAL }
 * </pre>
 * The parameters are typed by the TypeIdentifier that Oid registers for the algorithm; the text
 * of an AlgorithmId is the algorithm's name, such as "SHA-1", as the JCA asks for it.
 */
public class AlgorithmId extends AsnObject
{
    protected AsnObjectIdentifier myOid;
    protected AsnObject myParameter;

    public static final AlgorithmId theRsaEncryption = new AlgorithmId(Oid.theRsaEncryption);
    public static final AlgorithmId theSha1WithRsaEncryption = new AlgorithmId(Oid.theSha1WithRsaEncryption);
    public static final AlgorithmId theSha256WithRsaEncryption = new AlgorithmId(Oid.theSha256WithRsaEncryption);

    public AlgorithmId()
    {
        super(Asn.theTagSequence);
    }

    /**
     * An algorithm registered with a plain AsnObject parameter type gets that parameter, such as
     * the NULL of RSA; any other parameter is left for the caller to set.
     */
    public AlgorithmId(AsnObjectIdentifier oid)
    {
        super(Asn.theTagSequence);
        setOid(oid);
    }

    public AlgorithmId(AsnObjectIdentifier oid, AsnObject parameter)
    {
        super(Asn.theTagSequence);
        setOid(oid);
        myParameter = parameter;
    }

    public AlgorithmId(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public AlgorithmId(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * Parameters of a registered type are decoded by it; others keep the class of their tag.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        myOid = AsnObjectIdentifier.getInstance(derdecode);
        myParameter = null;
        TypeIdentifier parameterType = myOid.getTypeIdentifier();
        if(null != parameterType)
        {
            myParameter = parameterType.newInstance(derdecode);
        } else
        if(0 != derdecode.tag())
        {
            myParameter = myOid.getSyntaxInstance();
            if(null == myParameter)
                myParameter = AsnObject.newInstance(derdecode.tag());
            myParameter.decode(derdecode);
        }
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        int length = myOid.encode(derencode);
        if(null != myParameter)
            length += myParameter.encode(derencode);
        return length;
    }

    public AsnObjectIdentifier getOid()
    {
        return myOid;
    }

    public AsnObject getParameter()
    {
        return myParameter;
    }

    /**
     * The identifier is replaced by the instance registered with Oid, which carries the name and
     * the parameter type.
     */
    public void setOid(AsnObjectIdentifier oid)
    {
        myOid = null == oid ? null : Oid.getOid(oid);
        TypeIdentifier parameterType = null == myOid ? null : myOid.getTypeIdentifier();
        if(null != parameterType && AsnObject.class == parameterType.syntax())
            myParameter = new AsnObject(parameterType.tag());
    }

    public void setParameter(AsnObject parameter)
    {
        myParameter = parameter;
    }

    public String toString()
    {
        return null == myOid ? "" : myOid.getName();
    }
}
