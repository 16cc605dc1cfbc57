/*
 * Keeps a table of PKCS#11 slots, keyed by lowercased slot description, alongside an INI
 * configuration file that declares slots as SLOT sections. Every constructor reads the file's raw
 * bytes, parses it with load(), then builds the table with initialize(). addSlot queues a new
 * section, rewrites the file as the saved bytes plus the queued sections, reparses it and restarts
 * the library so the table is rebuilt. remove deletes a matching section through the parsed
 * config, saves it, re-reads the bytes and clears the queue, so later saves start from the updated
 * file.
 */
package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.crypto.pkcs11.SlotInfo;
import com.ixnemex.file.FileUtil;
import com.ixnemex.file.ReadAll;
import com.ixnemex.util.config.tree.ConfigFile;
import com.ixnemex.util.config.tree.ConfigFileParsingException;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.IniFileSyntax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class SlotTable
{
    protected String myFileName;

    /**
     * Byte snapshot that save() writes back before appending queued sections; only the
     * constructors and remove() refresh it.
     */
    protected byte[] myFileContent;

    protected ConfigFile myId2CboxIni;

    /**
     * Several slot IDs that report the same description share one Slot, as extra tokens.
     */
    protected Hashtable mySlots; //Slot

    /**
     * Passed to every Pkcs11 constructor; it stays null unless the two-argument constructor sets
     * it.
     */
    protected String myLibName;

    protected Pkcs11 myP11;

    /**
     * Description to section text not yet in myFileContent; adding the same description twice
     * replaces its pending text.
     */
    protected Hashtable myAddedInis = new Hashtable();

    public SlotTable() throws Pkcs11Exception,IOException,ConfigFileParsingException
    {
        // Tried in order, and the loop stops at the first existing file because myFileName is then
        // non-null.
        String[] candidates={
            System.getProperty("ID2CBOX")
            , "C:\\Program Files\\SmartTrust\\SmartTrust Personal\\Config\\SmartPersonal.ini"
            , "C:\\Program Files\\iD2\\Cryptographic Library\\iD2CBox.ini"
            };
            
        for(int i=0;i<candidates.length && myFileName==null;i++)
            {
                // An unset system property yields null, so that candidate is skipped.
                if(candidates[i]==null) continue;
                if(new File(candidates[i]).exists())
                    {    
                        myFileName=candidates[i];
                        myFileContent=ReadAll.fromFile(myFileName);
                        load();
                        initialize();
                    }
            }
        if(myFileName==null)
            throw new IOException("Cannot find INI file for Personal");
    }

    public SlotTable(String id2cbox)
        throws IOException,ConfigFileParsingException,Pkcs11Exception
    {
        myFileName=id2cbox;
        myFileContent=ReadAll.fromFile(myFileName);
        load();
        initialize();
    }

    public SlotTable(String id2cbox,String libName)
        throws IOException,ConfigFileParsingException,Pkcs11Exception
    {
        myFileName=id2cbox;
        myFileContent=ReadAll.fromFile(myFileName);
        load();
        // Set after load() but before initialize(), the first place the library name is used.
        myLibName=libName;
        initialize();
    }

    public Slot addSlot(String description,String password)
        throws IOException, Pkcs11Exception
    {
        int slot_id = nextAvailableSlot();
        StringBuffer sb=new StringBuffer();

        //[SLOT1]
        //Setting=2s9ysw55ve

        sb
            .append( "\n[SLOT" ).append( slot_id ).append( "]" ).append("\n")
            .append( "Setting=" ).append( description ).append("\n")
            ;

        String newLinesForId2Box=sb.toString();

        // Kept until remove() clears it, so every later save() appends this section again onto the
        // original bytes.
        myAddedInis.put(description,newLinesForId2Box);
        // Save, reparse, then restart: the reparse lets nextAvailableSlot see this section on the
        // next call.
        save();
        try{load();}catch(ConfigFileParsingException ex)
            {throw new IOException("unable to parse config file");}

        reinitialize();

        // Lookup is lowercased; null comes back if no slot reports this description after the
        // restart.
        return getSlot(description);
    }

    public Slot getSlot(String description)
        {
            return (Slot)mySlots.get(description.toLowerCase());
        }

    public void initialize() throws Pkcs11Exception
    {
        // The table is rebuilt from scratch, and any earlier library instance is finalized before
        // a new one is made.
        mySlots=new Hashtable();

        if(myP11!=null)
            myP11.doFinalize();

        myP11= new Pkcs11(myLibName);

        int[] slots=myP11.getSlots(false);
        for(int i=0;i<slots.length;i++)
        {
            // Slot ID 1000 is left out of the table.
            if(slots[i]==1000)
                continue;
            SlotInfo slotInfo=new SlotInfo(myP11);
            slotInfo.get(slots[i]);
            String slotDescription=slotInfo.slotDescription().toLowerCase();
            // Example: IDs 3 and 4 both describing "Reader A" give one Slot built from 3, with 4
            // added as a token.
            Slot slot=(Slot)mySlots.get(slotDescription);
            if(slot==null)
            {
                slot=new Slot(slots[i],slotInfo);
                mySlots.put(slotDescription,slot);
            }
            else
            {
                slot.addToken(slots[i],slotInfo);
            }
        }
    }

    protected void load() throws Pkcs11Exception,IOException,ConfigFileParsingException
    {
        myId2CboxIni=new ConfigFile();
        myId2CboxIni.setSyntax( new IniFileSyntax() );
        myId2CboxIni.setCaseIgnore();
        myId2CboxIni.read(myFileName);
    }

    protected int nextAvailableSlot()
    {
        Enumeration sections=myId2CboxIni.sections();
        Hashtable existingSections=new Hashtable();

        // Section names are lowercased, so "SLOT100" and "slot100" count as the same.
        while(sections.hasMoreElements()){
            ConfigNode cn=(ConfigNode) sections.nextElement();
            existingSections.put(cn.getKey().toLowerCase(),cn.getKey().toLowerCase());
        }

        // Numbering starts at 100 and takes the first unused number upward; with slot100 and
        // slot101 present the result is 102, and lower-numbered sections are ignored.
        int i=100;
        while( existingSections.contains("slot"+i))
            {i++;}

        return i;
    }

    protected void reinitialize() throws Pkcs11Exception
    {
        if(myP11==null)
            {
                myP11= new Pkcs11(myLibName);
            }
        // The count includes the final call that returned non-zero: results 0, 0, 5 give a count
        // of 3.
        int cFinalizeCount=1;
        while(myP11.cFinalize()==0)
                cFinalizeCount=cFinalizeCount+1;

        if(System.getProperty("DEBUG")!=null)
            System.out.println("cFinalize: "+cFinalizeCount+" times");

        // Clearing myP11 keeps initialize() from calling doFinalize on the instance just
        // finalized.
        myP11=null;
        initialize();
    }

    public void remove(Slot slot)throws IOException,Pkcs11Exception
    {
        remove(slot,true);
    }

    public void remove(Slot slot,boolean reinitialize)
        throws IOException, Pkcs11Exception
    {
        Enumeration sections=myId2CboxIni.sections();
        while(sections.hasMoreElements())
        {
            ConfigNode section = (ConfigNode)sections.nextElement();
            String sectionName=section.getKey();

            if( sectionName
                .toUpperCase()
                .startsWith("SLOT") )
                {
                    // Only sections whose name starts with SLOT, in any case, are compared, and
                    // the first whose setting matches the description ignoring case is removed.
                    String setting=section.get("setting");

                    if(setting.equalsIgnoreCase(slot.getDescription()))
                        {
                            myId2CboxIni.remove(sectionName);
                            break;
                        }
                }
        }
        // Written even when no section matched.
        myId2CboxIni.save();
        // Re-reading the saved bytes and clearing the queue stops a later save() from restoring
        // the removed section or appending it twice.
        myFileContent=ReadAll.fromFile(myFileName);
        myAddedInis.clear();

        if(reinitialize)
            reinitialize();
    }

    public void save() throws IOException
    {
        // Overwrites the file with the bytes read at construction or after the last removal. Every pending section is then
        // appended on each save, in Hashtable order, which is not defined.
        FileUtil.writeFile( myFileName, myFileContent, true );//OVERWRITE FILE

        // Opened in append mode, so the queued sections follow the bytes just written.
        FileOutputStream outputStream=new FileOutputStream(myFileName,true);

        Enumeration addedSections=myAddedInis.elements();
        while(addedSections.hasMoreElements())
        {
            outputStream.write( ( ((String)addedSections.nextElement()) ).getBytes());
        }
        // One platform line separator ends the file after all queued sections.
        outputStream.write(System.getProperty("line.separator").getBytes());

        outputStream.close();
    }

    public Enumeration slots(){ return mySlots.elements(); }

    public String toString()
    {
        // Each slot is preceded by a newline; with no slots the result is an empty string.
        String retVal="";
        Enumeration slots=mySlots.elements();

        while(slots.hasMoreElements())
        {
            retVal=new StringBuffer()
                .append(retVal)
                .append("\n")
                .append(slots.nextElement().toString())
                .toString();

        }
        return retVal;
    }
}
