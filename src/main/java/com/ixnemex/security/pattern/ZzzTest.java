/*
 * Tests certificate pattern matching: each test builds a fresh X509CertificateImpl in memory, sets
 * a serial number, a subject DN or key usage and extended key usage extensions, then parses
 * pattern strings with CertificatePatternFactory and checks whether each matches. A wrong result
 * throws an Exception whose message names the failed check. The tests share no state, and main
 * runs them in sequence so that the first failure stops the rest.
 */
package com.ixnemex.security.pattern;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.KeyUsage;
import com.ixnemex.security.x509.Rfc1779;
import com.ixnemex.security.x509.X509;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.security.x509.X509ExtensionImpl;
import com.ixnemex.security.x509.pkix.Pkix;

import java.math.BigInteger;

public class ZzzTest
{
    public static void main(String[] args)
    {
        try {
            testSerialNumber();
            testDn();
            testKeyUsage();
            testExtendedKeyUsage();
            // Reached only when all four tests finish without throwing; any failure goes to the
            // catch and prints its stack trace instead.
            System.out.println("Done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testDn() throws Exception {
        X509CertificateImpl c = new X509CertificateImpl();

        // The same subject is used by every check below except the escaping one, which swaps it
        // briefly.
        c.setSubject(Rfc1779.toDn("cn=Adam Bertil 1,c=SE"));


        // test same in different case
        if(!(CertificatePatternFactory.getCertificatePattern("subject=cn=adaM berTiL 1,c=sE")).match(c))
            throw new Exception("dn case insensitivity");

        // ok, but are we sure that we haven't messed up like "dn=cn=" ...
        if(!(CertificatePatternFactory.getCertificatePattern("dn=cn=Adam Bertil 1,c=SE")).match(c))
            throw new Exception("dn #1");

        // A value with no wildcard that differs from the stored cn must not match.
        if((CertificatePatternFactory.getCertificatePattern("dn=cn=adame")).match(c))
            throw new Exception("dn cn=abcde");

        // Naming one attribute is enough to match, even though the subject also holds c=SE.
        if(!(CertificatePatternFactory.getCertificatePattern("cn=adam bertil 1")).match(c))
            throw new Exception("cn=adam bertil 1");

        // wildcard ?
        if(!(CertificatePatternFactory.getCertificatePattern("cn=adam*")).match(c))
            throw new Exception("cn wildcard #1");
        // Wildcards at both ends match a word in the middle of the value.
        if(!(CertificatePatternFactory.getCertificatePattern("cn=*bertil*")).match(c))
            throw new Exception("cn wildcard #2");
        // A wildcard between fixed text matches the characters in between.
        if(!(CertificatePatternFactory.getCertificatePattern("cn=adam*1")).match(c))
            throw new Exception("cn wildcard #3");

        {
            // test with oid of c
            String oid_c = Rfc1779.getOid("c").getString();

            // The attribute type is given as a dotted OID rather than "c", and the value "se"
            // differs in case from the stored "SE".
            if(!(CertificatePatternFactory.getCertificatePattern(oid_c+"=se")).match(c))
                throw new Exception("c as oid");
        }

        // learn that subject can be omitted like
        if(!(CertificatePatternFactory.getCertificatePattern("cn=Adam Bertil 1,c=SE")).match(c))
            throw new Exception("implicit 'subject=' #1");

        // test escaping
        c.setSubject(Rfc1779.toDn("cn=Adam Bertil 1\\,c=SE"));
        // The Java literal \\ yields one backslash, which escapes the comma in both the DN and the
        // pattern.
        if(!(CertificatePatternFactory.getCertificatePattern("cn=Adam Bertil 1\\,c=SE")).match(c))
            throw new Exception("implicit 'subject=' #2");
        // Restores the plain subject so that the last check runs against the unescaped DN.
        c.setSubject(Rfc1779.toDn("cn=Adam Bertil 1,c=SE"));

        // A bare wildcard value with no attribute type must still match the subject.
        if(!(CertificatePatternFactory.getCertificatePattern("*Adam*")).match(c))
            throw new Exception("implicit 'subject=' #3");
    }

    public static void testExtendedKeyUsage() throws Exception {
        X509CertificateImpl c = new X509CertificateImpl();

        c.setSubject(Rfc1779.toDn("cn=Adam Bertil 1,c=SE"));
        c.setExtensions(new X509ExtensionImpl());
        // With an empty extension set there is no EKU extension, so no OID can match.
        if((CertificatePatternFactory.getCertificatePattern("extendedKeyUsage=1.2.3.4")).match(c))
            throw new Exception ("EKU not exising");

        // Adds an EKU extension whose SEQUENCE of OIDs is empty, which must not match either.
        c.getExtensions().addElement(new Extension(X509.theExtendedKeyUsage,new AsnArray(
            AsnObjectIdentifier.class,Asn.theTagSequence).toByteArray()));

        if((CertificatePatternFactory.getCertificatePattern("extendedKeyUsage=1.2.3.4")).match(c))
            throw new Exception ("EKU exising but empty");

        // Replaces the extension set so that the empty EKU is gone before a populated one is
        // added.
        c.setExtensions(new X509ExtensionImpl());
        AsnArray eku=new AsnArray(AsnObjectIdentifier.class,Asn.theTagSequence);
        eku.addElement(Pkix.theKpOCSPSigning);
        c.getExtensions().addElement(new Extension(X509.theExtendedKeyUsage, eku.toByteArray()));
        // Uses the short key "eku" and the dotted OID string.
        if(!(CertificatePatternFactory.getCertificatePattern("eku="+Pkix.theKpOCSPSigning.getString())).match(c))
            throw new Exception ("OID by string");
        // The same OID matched by its name instead of its number.
        if(!(CertificatePatternFactory.getCertificatePattern("extendedKeyUsage="+Pkix.theKpOCSPSigning.getName())).match(c))
            throw new Exception ("OID by name");
    }

    public static void testKeyUsage() throws Exception {
        X509CertificateImpl c=new X509CertificateImpl();

        c.setSubject(
            Rfc1779.toDn("cn=Adam Bertil 1,c=SE"));
        c.setExtensions(
            new X509ExtensionImpl());
        // The extension starts with only bit 0 set.
        c.getExtensions().addElement(
            new Extension(X509.theKeyUsage,
                          new KeyUsage(new boolean[]{true}).toByteArray()));

        KeyUsage ku=c.getExtensions().getKeyUsage();
        // Only bit 1 is set now; the matches below expect this change to reach the certificate
        // through the object returned by getKeyUsage.
        ku.setBitValues(new boolean[]{ false, true});


        if(!(CertificatePatternFactory.getCertificatePattern("keyUsage="+KeyUsage.theNames[1])).match(c))
            throw new Exception("keyusage #1");

        // Both the key and the bit name are given in mixed or upper case.
        if(!(CertificatePatternFactory.getCertificatePattern("keYuSage="+KeyUsage.theNames[1].toUpperCase())).match(c))
            throw new Exception("keyusage case insensitivity");

        // set only bit 0, expected to match "*signature"
        int bit = 0;
        // An array of length bit + 1 = 1 holds just index 0, so only bit 0 is set.
        boolean[] bits = new boolean[bit + 1];
        bits[bit] = true;

        ku.setBitValues(bits);

        // Bit 0's name is expected to end in "signature".
        if(!(CertificatePatternFactory.getCertificatePattern("keyusage=*signature")).match(c))
            throw new Exception("keyusage regexp #1");
    }

    public static void testSerialNumber() throws Exception {
        X509CertificateImpl c=new X509CertificateImpl();


        c.setSerialNumber(new AsnInteger(1234));
        // Plain digits are read as decimal: 1234.
        if(!(CertificatePatternFactory.getCertificatePattern("serialnumber=1234")).match(c))
            throw new Exception("serialnumber=1234");


        // Hex A0 is 160; the pattern "A0" must match it, so a value with hex letters is read as
        // hex.
        c.setSerialNumber(new AsnInteger(Integer.parseInt("A0",16)));
        if(!(CertificatePatternFactory.getCertificatePattern("serialnumber=A0")).match(c))
            throw new Exception("serialnumber=A0");


        c.setSerialNumber(new AsnInteger(Integer.parseInt("1234",16)));
        // The 0x prefix forces hex: 0x1234 is 4660, not 1234.
        if(!(CertificatePatternFactory.getCertificatePattern("serialnumber=0x1234")).match(c))
            throw new Exception("serialnumber=0x1234");

        {
            // 50 digits exceed the range of int and long, so the value goes through BigInteger.
            String number="12345678901234567890123456789012345678901234567890";
            c.setSerialNumber(new AsnInteger(new BigInteger(number)));
            if(!(CertificatePatternFactory.getCertificatePattern("serialnumber="+number)).match(c))
                throw new Exception("larger than int");
        }


        // A certificate with no serial number set must not match serialnumber=0.
        if((CertificatePatternFactory.getCertificatePattern("serialnumber=0")).match(new X509CertificateImpl()))
            throw new Exception("serialnumber=0");

        // The factory must reject an empty value while parsing; the catch sets the flag and
        // finally fails the test if no such exception was thrown.
        boolean thrown=false;
        try {
            CertificatePatternFactory.getCertificatePattern("serialnumber=");
        }
        catch(CertificatePatternFactoryException e)

            {
                thrown=true;
            }
        finally {
            if(!thrown)
                throw new Exception("serialnumber=");
        }


        thrown=false;
        try {
            // "fjuk" is neither decimal nor hex, so parsing must throw.
            CertificatePatternFactory.getCertificatePattern("serialnumber=fjuk");
        }
        catch(CertificatePatternFactoryException e)

            {
                thrown=true;
            }
        finally {
            if(!thrown)
                throw new Exception("serialnumber=fjuk");
        }
    }
}
