/*
 * Renders an X.509 certificate as one line of text. The certificate can be a parsed
 * X509Certificate or its encoded bytes. The line has the form "subject (issuer, serial=...,
 * SHA-1=...)", with the serial and the SHA-1 digest of the encoding both written in hex. Bytes are
 * first decoded through a CertificateFactory. If decoding fails with a CertificateException, the
 * result is a new buffer holding "<not a cert>" followed by the bytes in hex, and the caller's
 * buffer is not appended to.
 */
package com.ixnemex.text.format;

import com.ixnemex.util.conv.HexConv;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class CertificateFormat extends Format {
    
    public static Format getInstance(String regex){
        return new CertificateFormat();
    }
   
    public StringBuffer format(Object pdu, StringBuffer sb, FieldPosition pos)
    {
        try {
            X509Certificate cert = null;
            if (pdu instanceof X509Certificate) {
                cert = (X509Certificate) pdu;
            } 
            else if (pdu instanceof byte[]) {
                try {
                    // Asks for the factory from the provider named "iD2" specifically, so decoding
                    // depends on that provider being registered.
                    CertificateFactory certFact = CertificateFactory.getInstance("X509", "iD2");
                    cert = (X509Certificate) certFact.generateCertificate(new ByteArrayInputStream((byte[]) pdu));
                } 
                catch(CertificateEncodingException ce){ 
                } 
                catch(NoSuchProviderException ce){ 
                }
            }
            else {
                throw new IllegalArgumentException("Argument must be X509Certificate or byte[]");
            }
    		sb.append(cert.getSubjectDN());
    		sb.append(" (");
    		sb.append(cert.getIssuerDN());
    		sb.append(", serial=");
    		// toByteArray gives the minimal two's-complement form, so a serial of 128 becomes the
    		// two bytes 0x00 0x80 before hex conversion.
    		sb.append(HexConv.toHexString(cert.getSerialNumber().toByteArray()));
            sb.append(", SHA-1=");
    		sb.append(HexConv.toHexString(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())));
    		sb.append(")");
            return sb;
		}
        catch (CertificateException e) {
            return new StringBuffer("<not a cert>"+HexConv.toHexString((byte[]) pdu));
		}
        catch(NoSuchAlgorithmException e){
            throw new RuntimeException(e.toString());
        }
   }
   
   public java.lang.Object parseObject(String source, ParsePosition pos) { return null; }; 
}
