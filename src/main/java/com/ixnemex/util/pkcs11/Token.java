/*
 * Models one slot's token: its removable and present flags come from SlotInfo, and its keys and
 * certificates are gathered from a session into Pkcs11KeyPair objects grouped by an ID attribute.
 * The constructor runs initialize(), which opens a session, logs in if a PIN is stored, and
 * searches public keys, private keys and then certificates, feeding each result to processObjects.
 * loginUser opens a fresh session, logs in and collects private keys again. newKeyPair generates a
 * pair in the current session and adds it to the same map.
 */
package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.AttributeInteger;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.crypto.pkcs11.Session;
import com.ixnemex.crypto.pkcs11.SlotInfo;
import com.ixnemex.crypto.pkcs11.TokenInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Token
{
    protected Pkcs11 myP11;

    protected int mySlotId;

    protected boolean myRemoveable;

    protected boolean myPresent;

    protected String myLabel;

    protected Session mySession;

    protected Vector myObjects;

    /**
     * The ObjId lookup here decides whether an object starts a new pair or joins an existing one.
     */
    protected Hashtable myKeyPairs;

    /**
     * Set by loginUser; when present, initialize() logs in with it before searching.
     */
    protected String myPin;

    public Token(){}

    public Token(int slotId,SlotInfo slotInfo)
    {
        this();
        mySlotId=slotId;
        // removable device flag
        myRemoveable=(slotInfo.flags()&2)
            !=0?true:false;
        // token present flag
        myPresent=(slotInfo.flags()&1)
            !=0?true:false;

        // Failures are dropped, so a Token is still built when no session can be opened;
        // myKeyPairs may then be null, which keyPairs() handles.
        try{
            initialize();
        }catch(Pkcs11Exception pkcs11Exception){}
    }

    protected void collectPrivateKeys()throws Pkcs11Exception
    {
        Attribute[] privateKeyTemplate=new Attribute[1];
        // Searches on attribute 0 with value 3, the same template initialize() uses for private
        // keys.
        privateKeyTemplate[0]=new AttributeInteger
            (0,3);
        processObjects(findObjects(mySession,privateKeyTemplate));
    }

    protected ObjectHandle[] findObjects(Session finderSession,Attribute[] template)
        throws Pkcs11Exception
    {
        // The search is started with the template on the given session and all matches are
        // returned from the next call.
        finderSession.findObjectsInit(template);
        return finderSession.findObjects();
    }

    protected void initialize()throws Pkcs11Exception
    {
        // The library, session and map are created only when missing, so repeated calls reuse the
        // same session.
        if(myP11==null)
            myP11= new Pkcs11();
        if(mySession==null)
        {
            mySession=new Session(myP11,mySlotId);
            mySession.open();
        }
        if(myKeyPairs==null)
            myKeyPairs=new Hashtable();
        if(myPin!=null)
        {
            mySession.loginUser(myPin);
        }
        // Search order matters: the first object seen for an ID creates the pair and later ones
        // are linked into it, so pairs are built around public keys where they exist.
        Attribute[] publicKeyTemplate=new Attribute[1];
        publicKeyTemplate[0]=new AttributeInteger
            (0,2);
        ObjectHandle[] pubKeyHandles=findObjects(mySession,publicKeyTemplate);
        processObjects(pubKeyHandles);
        Attribute[] privateKeyTemplate=new Attribute[1];
        privateKeyTemplate[0]=new AttributeInteger
            (0,3);
        ObjectHandle[] priKeyHandles=findObjects(mySession,privateKeyTemplate);
        processObjects(priKeyHandles);
        Attribute[] certificateTemplate=new Attribute[1];
        certificateTemplate[0]=new AttributeInteger
            (0,1);
        ObjectHandle[] certificateHandles=findObjects(mySession,certificateTemplate);
        processObjects(certificateHandles);
    }

    public Enumeration keyPairs(){
        if(myKeyPairs==null) return new Vector().elements();
        return myKeyPairs.elements();
    }

    public void loginUser(String userPin)throws Pkcs11Exception
    {
        if(myP11==null)
            myP11= new Pkcs11();
        // Unlike initialize(), this always replaces the current session with a new one.
        mySession=new Session(myP11,mySlotId);
        mySession.open();
        try{
            // The PIN is stored before the attempt, so it is kept even when login fails.
            mySession.loginUser(myPin=userPin);
        }
        catch(Pkcs11Exception pkcs11Exception)
        {
            if(pkcs11Exception.getCode()!=256)
                throw pkcs11Exception; //user already logged in - continue
        }
        // Private keys are searched again in the logged-in session; any whose ID already has a
        // pair are linked into it.
        collectPrivateKeys();
    }

    public Pkcs11KeyPair newKeyPair(int keySize,String keyPairLabel)throws Pkcs11Exception
    {
        Pkcs11KeyPair keyPair=
            new Pkcs11KeyPair(mySession);
        // The pair is stored under the ObjId returned by generation, so keyPairs() lists it
        // straight away.
        ObjId key=keyPair.generateRSAKeyPair
            (mySlotId,keySize,keyPairLabel);
        myKeyPairs.put(key,keyPair);
        return keyPair;
    }

    protected void processObjects(ObjectHandle[] handles)
        throws Pkcs11Exception
        {
            for(int i=0;i<handles.length;i++)
            {
                Attribute[]  ownedTemplate = new Attribute[1];
                // Attribute 258 supplies the grouping ID; objects whose value is null are skipped.
                ownedTemplate[0] = new Attribute(258);
                handles[i].getAttributeValue(ownedTemplate);
                ObjId id=new ObjId(ownedTemplate[0].getValue());
                if(id.getValue()==null) continue;
                Pkcs11KeyPair keyPair=(Pkcs11KeyPair)myKeyPairs.get(id);
                if(keyPair==null)
                {
                    keyPair=new Pkcs11KeyPair(mySession,handles[i]);
                    myKeyPairs.put(id,keyPair);
                }
                else
                {
                    keyPair.linkObject(Pkcs11Object.wrap(handles[i]));
                }
            }
        }

    public String toString()
    {
        String retVal="";
        try{
            retVal=new StringBuffer().append(retVal)
                .append("\nRemovable: ")
                .append(myRemoveable?"yes":"no")
                .toString()
                ;
            retVal=new StringBuffer().append(retVal)
                .append("\nPresent: ")
                .append(myPresent?"yes":"no")
                .toString()
                ;
            if(myPresent)
            {
                // Token details are read through a new Pkcs11 instance, not myP11.
                TokenInfo tokenInfo=new TokenInfo(new Pkcs11());
                tokenInfo.get(mySlotId);
                retVal=new StringBuffer().append(retVal)
                    .append("\n")
                    .append(tokenInfo.toString())
                    .toString()
                    ;
                Enumeration keyPairs=keyPairs();
                retVal=new StringBuffer().append(retVal)
                    .append("\nkey pairs:")
                    .toString()
                    ;
                // Each key pair goes on its own line after the "key pairs:" header.
                while(keyPairs.hasMoreElements())
                    retVal=new StringBuffer().append(retVal)
                        .append("\n")
                        .append(keyPairs.nextElement())
                        .toString()
                        ;
            }
        }
        catch(Pkcs11Exception pkcs11Exception)
        {
            // On failure the text built so far is kept and the exception text is appended.
            retVal=new StringBuffer().append(retVal)
                .append("\n")
                .append(pkcs11Exception.toString())
                .toString()
                ;
        }
        return retVal;
    }
}
