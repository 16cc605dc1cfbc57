/*
 * Presents a ConfigNode subtree as a UTF-8 byte stream of lines of the form "path=value", with
 * ";binary" or ";vector" after the path for byte[] and Vector values. read serves bytes from the
 * current inner PushbackInputStream. When that stream runs dry, changeState moves on through the
 * key, "=", the value and a line feed, then through one nested ConfigNodeInputStream per child,
 * whose path is this node's path plus its key. For a null-keyed root whose child a holds "x", the
 * output is "(null).a=x\n".
 */
package com.ixnemex.util.config.tree;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ConfigNodeInputStream extends InputStream
{
    ConfigNode myNode;
    /**
     * Current stage, which changeState advances in the order of the constants below; a node
     * without a value goes straight from theInitial to theChildren.
     */
    protected int myState;
    protected static final int theInitial = 0;
    protected static final int theKey = 1;
    protected static final int theEquals = 2;
    protected static final int theValue = 3;
    protected static final int theValueLF = 4;
    protected static final int theChildren = 5;
    protected static final int theChildrenLF = 6;
    protected static final int theFinish = 7;
    protected static final String theEqualString = "=";
    protected static final String theLfString = "\n";
    protected static final String theEncoding = "UTF8";
    /**
     * Stream for the current stage; it is null between stages so that the next stage builds its
     * own.
     */
    PushbackInputStream myInnerStream;
    Enumeration myChildren;
    /**
     * Keys of the ancestors above myNode; this node's key is appended when its own line and its
     * children's paths are built.
     */
    Vector myPath;

    /**
     * Starts from pNode's parent path, so each line carries pNode's full dotted key.
     */
    public ConfigNodeInputStream(ConfigNode pNode)
    {
        this(ConfigNode.dottedString2Vector(pNode.getPath()), pNode);
    }

    public ConfigNodeInputStream(Vector pPath, ConfigNode pNode)
    {
        myPath = pPath;
        myNode = pNode;
        myChildren = pNode.children();
    }

    /**
     * Checks the stages in order within one call, so when a stage is exhausted the next one's
     * stream is built and peeked at in the same call.
     */
    protected void changeState()
    {
        try
        {
            if (myState == theInitial)
            {
                if (myNode.getValueObject() == null)
                {
                    myState = theChildren;
                } else
                {
                    myState = theKey;
                }
            }
            if (myState == theKey)
            {
                if (myInnerStream == null)
                {
                    String suffix = "";
                    if (myNode.getValueObject() instanceof byte[])
                    {
                        suffix = ";binary";
                    } else if (myNode.getValueObject() instanceof Vector)
                    {
                        suffix = ";vector";
                    }
                    Vector thisPath = (Vector) myPath.clone();
                    thisPath.addElement(myNode.getKey());
                    String innerString = join(thisPath, ".") + suffix;
                    myInnerStream = new PushbackInputStream(new ByteArrayInputStream(innerString.getBytes(theEncoding)));
                }
                int b;
                // Peeks at one byte: if there is one it is pushed back for read to take, and end
                // of data moves on to the next stage.
                if ((b = myInnerStream.read()) != -1)
                {
                    myInnerStream.unread(b);
                } else
                {
                    myState = theEquals;
                    myInnerStream = null;
                }
            }
            if (myState == theEquals)
            {
                if (myInnerStream == null)
                {
                    myInnerStream = new PushbackInputStream(new ByteArrayInputStream(theEqualString.getBytes(theEncoding)));
                }
                int b;
                if ((b = myInnerStream.read()) != -1)
                {
                    myInnerStream.unread(b);
                } else
                {
                    myState = theValue;
                    myInnerStream = null;
                }
            }
            if (myState == theValue)
            {
                if (myInnerStream == null)
                {
                    if (myNode.getValueObject() instanceof byte[])
                    {
                        // byte[] values go through ByteArrayB64InputStream and Vector values
                        // through VectorInputStream; any other value type throws
                        // IllegalArgumentException.
                        myInnerStream = new PushbackInputStream(new ByteArrayB64InputStream((byte[]) myNode.getValueObject()));
                    } else if (myNode.getValueObject() instanceof Vector)
                    {
                        myInnerStream = new PushbackInputStream(new VectorInputStream((Vector) myNode.getValueObject(), theEncoding));
                    } else if (myNode.getValueObject() instanceof String)
                    {
                        myInnerStream = new PushbackInputStream(new ByteArrayInputStream(myNode.getValue().getBytes(theEncoding)));
                    } else
                    {
                        throw new IllegalArgumentException("ConfigNode value object of type " + myNode.getValueObject().getClass().getName() + " not supported");
                    }
                }
                int b;
                if ((b = myInnerStream.read()) != -1)
                {
                    myInnerStream.unread(b);
                } else
                {
                    myState = theValueLF;
                    myInnerStream = null;
                }
            }
            if (myState == theValueLF)
            {
                if (myInnerStream == null)
                {
                    myInnerStream = new PushbackInputStream(new ByteArrayInputStream(theLfString.getBytes(theEncoding)));
                }
                int b;
                if ((b = myInnerStream.read()) != -1)
                {
                    myInnerStream.unread(b);
                } else
                {
                    myState = theChildren;
                    myInnerStream = null;
                }
            }
            if (myState == theChildren)
            {
                if (myInnerStream == null)
                {
                    if (myChildren != null)
                    {
                        if (myChildren.hasMoreElements())
                        {
                            // Each child becomes a nested stream whose path ends with this node's
                            // key, so its lines carry the full dotted key.
                            ConfigNode nextNode = (ConfigNode) myChildren.nextElement();
                            Vector thisPath = (Vector) myPath.clone();
                            thisPath.addElement(myNode.getKey());
                            myInnerStream = new PushbackInputStream(new ConfigNodeInputStream(thisPath, nextNode));
                        }
                    }
                }
                if (oneMore())
                {
                } else
                {
                    // An empty child stream, or the end of one, leads to the next child or to
                    // theFinish; with the state left at theChildren and no inner stream, the next
                    // read builds the following child's stream.
                    if ((myChildren == null) || (! myChildren.hasMoreElements()))
                    {
                        myState = theFinish;
                    }
                    else
                    {
                        myState = theChildren;
                    }
                    myInnerStream = null;
                }
            }
            if (myState == theChildrenLF)
            {
                if (myInnerStream == null)
                {
                    myInnerStream = new PushbackInputStream(new ByteArrayInputStream(theLfString.getBytes(theEncoding)));
                }
                int b;
                if ((b = myInnerStream.read()) != -1)
                {
                    myInnerStream.unread(b);
                } else
                {
                    if ((myChildren == null) || (! myChildren.hasMoreElements()))
                    {
                        myState = theFinish;
                    } else
                    {
                        myState = theChildren;
                    }
                    myInnerStream = null;
                    changeState();
                }
            }
        }
        catch (IOException e)
        {
            // An I/O failure while building or peeking ends the stream, so read then returns -1.
            myState = theFinish;
        }
    }

    /**
     * Prints a null first element, as for a root's key, as "(null)", and joins the elements with
     * separator, so [null, "a"] gives "(null).a".
     */
    protected static String join(Vector pVector, String separator)
    {
        String result = "";
        Enumeration e = pVector.elements();
        if (e.hasMoreElements())
        {
            String element = (String) e.nextElement();
            if (element == null)
            {
                element = ConfigNode.theNullKey;
            }
            result += element;
        }
        while (e.hasMoreElements())
        {
            result += separator + e.nextElement().toString();
        }
        return result;
    }

    /**
     * Reports whether the current stage has a byte ready, pushing the peeked byte back; having no
     * stream or hitting an IOException counts as no.
     */
    protected boolean oneMore()
    {
        int b;
        if (myInnerStream == null) return false;
        try
        {
            if ((b = myInnerStream.read()) == -1)
            {
                return false;
            }
            else
            {
                myInnerStream.unread(b);
                return true;
            }
        }
        catch (IOException e)
        {
        }
        return false;
    }

    /**
     * Returns the next byte of the current stage; otherwise it advances the state and tries again,
     * recursing once per step until a byte is found or theFinish yields -1.
     */
    public int read() throws IOException
    {
        if (oneMore())
        {
            return myInnerStream.read();
        }
        else
        {
            changeState();
            if (myState == theFinish)
            {
                return -1;
            }
            return read();
        }
    }
}
