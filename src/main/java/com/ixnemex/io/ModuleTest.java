/*
 * Builds a JUnit suite that checks each codec through four stream wrappers, plus one socket test
 * for InputStreamWatcher. suite() makes random data of lengths 0 to 34 and computes the expected
 * encoding separately for Base64, hex, PEM and URL codecs. It adds one ModuleTest per operation
 * for each pair. Each instance holds a codec, the original and encoded data and an operation id,
 * and runTest dispatches on that id to a static helper. Each helper pipes data through
 * transferData and checks the result with compareData. The four tests made for one data and codec
 * pair share a single codec object, so any state the codec keeps carries from one test to the next
 * in run order.
 */
package com.ixnemex.io;

import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.HexConv;
import com.ixnemex.util.types.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Random;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Helps the test of module generically.
 */
public class ModuleTest extends TestCase
{

    // members

    protected Decoder myDecoder;

    /**
     * Set only when the codec implements Encoder, otherwise null; the same rule applies to
     * myDecoder, and a codec implementing both sets both.
     */
    protected Encoder myEncoder;

    byte [] myOrigData;

    byte [] myEncodedData;
    
    /**
     * Index into theOperationName and the branch chosen in runTest; it must be 0 to 3, since the
     * constructor looks up the name before storing it.
     */
    int myOperation;

    // operation ids
    
    public final static int theDecodeInput = 0;

    public final static int theEncodeInput = 1;

    public final static int theDecodeOutput = 2;

    public final static int theEncodeOutput = 3;

    /**
     * Order must match the id constants above, because both the constructor and suite() index this
     * array by operation id.
     */
    protected final static String[] theOperationName = 
            {"DecodeInput","EncodeInput","DecodeOutput","EncodeOutput"};

    // constructor

    /**
     * Ctor.
     */
    public ModuleTest(int theOp, Object codec, byte [] origData, byte [] encodedData)
    {
        // Builds a readable test name, for example "EncodeInput, com.ixnemex.io.HexCodec, original
        // data size = 3"; an operation outside 0 to 3 throws here from the array lookup.
        super(theOperationName[theOp]+", "+codec.getClass().getName()+", original data size = "+origData.length);
        if (codec instanceof Encoder)
            myEncoder = (Encoder)codec;
        if (codec instanceof Decoder)
            myDecoder = (Decoder)codec;
        myOrigData = origData;
        myEncodedData = encodedData;
        myOperation = theOp;
    }

    // public interface
    
    public static void compareData(byte [] original, byte [] expected)
    {
        // The message prints both arrays as hex, so a failure with random input shows the exact
        // bytes that differ.
        assertTrue("\nGot : "+HexConv.toHexString(original)+"\nWant: "+HexConv.toHexString(expected),
                ByteArray.equals(original, expected));
    }
    
    // utility
    
    /**
     * InputStreamWatcher #1.
     */
    public static TestCase inputStreamWatcherTest()
    {
        return new TestCase("InputStreamWatcher #1")
            {
                public void runTest()
                throws 
                Exception
                {
                    StringBuffer report = new StringBuffer();
                    
                    // cause currentThread to have correct name
                    Thread.currentThread().setName("Consumer");
                    // Port 0 lets the system choose a free port, which the producer reads back
                    // through getLocalPort.
                    final ServerSocket server = new ServerSocket(0);
                    
                    {
                        // producer sends the message in small random chunks
                        new Thread("Producer")
                            {
                                /**
                                 * Thread run method.
                                 */
                                public void run()
                                {
                                    try
                                    {
                                        Socket s =
                                            new Socket("localhost", server.getLocalPort());
                                        Random r = new Random();
                                        String text =
                                            "Hello this is a message that is to be sent sporadically from a producer thread to a consumer thread";
                                        byte[] buf = text.getBytes();
                                        int index = 0;
                                        while ( index < buf.length )
                                        {
                                            // A pause of 1 to 100 ms between writes makes the
                                            // consumer receive the message in separate pieces
                                            // rather than one block.
                                            Thread.sleep(1 + r.nextInt(100));
                                            // Chunks hold 0 to 4 bytes, capped at the message end;
                                            // for example, index 10 and nextInt 3 gives n = 13 and
                                            // writes bytes 10 to 12, while nextInt 0 writes
                                            // nothing and the loop just sleeps again.
                                            int n = Math.min(buf.length, index + r.nextInt(5));
                                            s.getOutputStream().write(buf, index, n-index);
                                            index = n;
                                        }
                                        // Closing the socket gives the consumer end of stream,
                                        // which ends its read loop.
                                        s.close();
                                    }
                                    catch (Exception e)
                                    {
                                        // A producer failure is only printed here; the consumer's
                                        // assertions on count and content are what report it.
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                    }
                    
                    // normal consumer code
                    {
                        Socket s = server.accept();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The final assertion requires every byte read through the watcher to also
                        // reach out, in order.
                        InputStream in = new InputStreamWatcher(s.getInputStream(), out);
                        
                        int ch;
                        int count = 0;
                        // Reads one byte at a time until read returns -1, counting each byte.
                        while ((ch=in.read()) >= 0)
                            ++count;
                        s.close();
                        assertTrue(count==
                            "Hello this is a message that is to be sent sporadically from a producer thread to a consumer thread".length());
                        assertTrue(ByteArray.equals(
                            "Hello this is a message that is to be sent sporadically from a producer thread to a consumer thread".getBytes(),
                            out.toByteArray()));
                    }
                }                
            };        
    }

    /**
     * Test variations.
     */
    public void runTest()
    {
        switch (myOperation)
        {
            case theDecodeInput:
                testDecoderInputStream(myDecoder, myOrigData, myEncodedData);
                break;
            case theEncodeInput:
                testEncoderInputStream(myEncoder, myOrigData, myEncodedData);
                break;
            case theDecodeOutput:
                testDecoderOutputStream(myDecoder, myOrigData, myEncodedData);
                break;
            case theEncodeOutput:
                testEncoderOutputStream(myEncoder, myOrigData, myEncodedData);
                break;
            default:
                // Only reachable if myOperation is changed after construction, since the
                // constructor rejects ids outside the name array.
                fail("operation "+myOperation+" not supported");
        }
    }
        
    public static Test suite()
    {
        TestSuite suite = new TestSuite();
        
        // add input stream watcher test
        suite.addTest(inputStreamWatcherTest());
        
        // add codec tests
        
        Random r = new Random();
        // Seeding from the clock gives new data on each run; compareData shows the failing bytes
        // in hex so a failure can still be traced.
        r.setSeed(System.currentTimeMillis());
        // Lengths 0 to 34 include empty input and every remainder of length mod 3, which decides
        // Base64 padding.
        for (int n = 0; n < 35; ++n)
        {
            byte[] origData = new byte[n];
            r.nextBytes(origData);
            for (int i = 0; i < 4; ++i)
            {
                Object codec = null;
                byte[] encodedData = null;
                switch (i)
                {
                    case 0: // Base64 codec
                        codec = new Base64Codec();
                        encodedData = Base64.encode(origData);
                        break;
                    case 1: // Hex codec
                        codec = new HexCodec();
                        encodedData = HexConv.toHexString(origData).getBytes();
                        break;
                    case 2:
                        codec = new PemCodec("THIS IS A TEST");
                        // The expected PEM text is built by hand here rather than by PemCodec, so
                        // the codec is checked against an independent result.
                        String buf = "-----BEGIN THIS IS A TEST-----\r\n";
                        String str = new String(Base64.encode(origData));
                        // Splits the Base64 text into 64-character CRLF lines; 34 bytes give 48
                        // characters, so every generated case has at most one body line.
                        while (str.length() >= 64) {
                            buf += (str.substring(0,64)+"\r\n");
                            str = str.substring(64);
                        }
                        // Empty data gives no body line, so the BEGIN line is followed directly by
                        // the END line.
                        if (str.length() > 0)
                            buf += (str+"\r\n");
                        buf += "-----END THIS IS A TEST-----\r\n";
                        encodedData = buf.getBytes();
                        break;
                    case 3: // URL codec
                        codec = new UrlCodec();
                        // Random bytes are read as ISO-8859-1 both here and in UrlCodec.encode, one
                        // char per byte, so expected and actual text share the same conversion.
                        encodedData = URLEncoder.encode(new String(origData, java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.ISO_8859_1).getBytes();
                        break;
                    default:
                        // do nothing
                        break;
                }
                // All four operations receive the same codec instance, not a new one per test.
                for (int op = 0; op < theOperationName.length; ++op)
                {
                    suite.addTest(new ModuleTest(op, codec, origData, encodedData));
                }
            }
        }

        // add pem codec test with input length multiple of three
        for (int op = 0; op < theOperationName.length; ++op)
            suite.addTest(new ModuleTest(op, new PemCodec("HELLO"), new byte [6], 
                "-----BEGIN HELLO-----\r\nAAAAAAAA\r\n-----END HELLO-----\r\n".getBytes()));
        
        return suite;
    }

    /**
     * Test that a decoder input stream works.
     */
    public static void testDecoderInputStream(Decoder decoder, byte [] origData, byte [] encodedData)
    {
        // create decoder input stream
        try {
            // Reading from this stream decodes encodedData, so the collected bytes must equal
            // origData.
            InputStream in = new DecoderInputStream(decoder, 
                    new ByteArrayInputStream(encodedData));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // transferData closes out; the comparison follows the close so nothing is still held
            // in the stream.
            transferData(in, out);
            ModuleTest.compareData(out.toByteArray(), origData);
        }
        catch (Exception e) {
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            // The stack trace becomes the failure message, so an exception inside a codec shows
            // where it was thrown.
            e.printStackTrace(new PrintWriter(errOut));
            fail(new String(errOut.toByteArray()));
        }
    }
    
    /**
     * Test that a decoder output stream works.
     */
    public static void testDecoderOutputStream(Decoder decoder, byte [] origData, byte [] encodedData)
    {
        // create decoder output stream
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Here decoding happens as bytes are written; the close inside transferData comes
            // before the comparison, so any output produced on close is included.
            transferData(new ByteArrayInputStream(encodedData), 
                    new DecoderOutputStream(decoder, out));
            ModuleTest.compareData(out.toByteArray(), origData);
        }
        catch (Exception e) {
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            e.printStackTrace(new PrintWriter(errOut));
            fail(new String(errOut.toByteArray()));
        }
    }
    
    /**
     * Test that an encoder input stream works.
     */
    public static void testEncoderInputStream(Encoder encoder, byte [] origData, byte [] encodedData)
    {
        // create encoder stream
        try {
            // Reading from this stream encodes origData, so the collected bytes must equal
            // encodedData.
            InputStream in = new EncoderInputStream(encoder, 
                    new ByteArrayInputStream(origData));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transferData(in, out);
            ModuleTest.compareData(out.toByteArray(), encodedData);
        }
        catch (Exception e) {
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            e.printStackTrace(new PrintWriter(errOut));
            fail("\n"+new String(errOut.toByteArray()));
        }
    }
    
    /**
     * Test that an encoder output stream works.
     */
    public static void testEncoderOutputStream(Encoder encoder, byte [] origData, byte [] encodedData)
    {
        // create encoder stream
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Mirror of the encoder input test: writing origData into the wrapper must leave
            // exactly encodedData in out once transferData has closed it.
            transferData(new ByteArrayInputStream(origData), 
                    new EncoderOutputStream(encoder, out));
            ModuleTest.compareData(out.toByteArray(), encodedData);
        }
        catch (Exception e) {
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(errOut);
            e.printStackTrace(writer);
            // PrintWriter buffers its text, so it is flushed here before errOut is read for the
            // failure message.
            writer.flush();
            fail(new String(errOut.toByteArray()));
        }
    }
    
    /**
     * Copies data from given input to given output, then closes the output.
     */
    public static void transferData(InputStream in, OutputStream out)
    throws
    IOException
    {
        int ch;
        // Copies one byte per call, so a wrapper sees its input in single bytes; read returns -1
        // only at end of stream.
        while ((ch = in.read()) >= 0)
            out.write(ch);
        out.flush();
        // Only the output is closed, since closing is where a wrapper can emit final data; the
        // input is left open.
        out.close();        
    }
}
