package com.ixnemex.mgmt.log;

import com.ixnemex.util.config.tree.ConfigNode;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;

/** instantiates the various subclasses of loggers as needed.
  * Logger initialization requires a config node that identifies
  * the sort of logger desired, such as :
  * <pre>
  *   <logger>
  *      <type>syslog</type>
  *      <host>localhost</host>
  *      <port>3031</port>
  *   </logger>
  * </pre>
  *
  * The <b>type</b> key idenfies which of the Logger subclasses are desired,
  * and impacts the other keys used.  A type starting with <b>java:</b>
  * names the logger class directly.
  */
public class LoggerFactory
{
        //-------------------------------------------
        // keys used in config data
        //-------------------------------------------
        
    protected static final String theType = "type";

    protected static final String theDynamicTypeFlag = "java:";

    protected static Hashtable theTypeToLoggerTable = new Hashtable();

    static
    {
        // The three stream types share one class; StreamLogger itself reads the type to pick
        // stderr, stdout or a socket.
        theTypeToLoggerTable.put("file",     FileLogger.class);
        theTypeToLoggerTable.put("stderr",   StreamLogger.class);
        theTypeToLoggerTable.put("stdout",   StreamLogger.class);
        theTypeToLoggerTable.put("stream",   StreamLogger.class);
        theTypeToLoggerTable.put("syslog",   SysLogger.class);
        theTypeToLoggerTable.put("critical", CriticalLogger.class);
    }

    public LoggerFactory(ConfigNode config) {}

        /** gets a logger object built on the specified spec.
         */
    public static Logger getLogger(ConfigNode config)
      throws Exception
    {
        // Lower-casing lets the table lookup ignore case, but getMandatoryItem fails before this
        // line when the type key is missing.
        String type = config.getMandatoryItem(theType).toLowerCase();
        Class loggerType = (Class) theTypeToLoggerTable.get(type);

            // if it's dynamic, handle this
            //
        if (type.startsWith(theDynamicTypeFlag))
        {
            // Reads the type again without lower-casing because Java class names are
            // case-sensitive; only the prefix check uses the lower-cased copy.
            String name = config.get(theType).substring(theDynamicTypeFlag.length());
            try
            {
                loggerType = Class.forName(name);
            }
            catch (ClassNotFoundException cnfe)
            {
                throw new IllegalArgumentException("Failure in " + config.getFullKey() + ": Class not found: " + name);
            }
        }

            // do we have a valid logger type?
        if (loggerType == null)
        {
            throw new IllegalArgumentException(
                "Failure in " + config.getFullKey() +
                ": Unknown logger type: " + type);
        }

            // now instantiate the logger
            //
        Constructor constructor = loggerType.getConstructor(
                    new Class[] { ConfigNode.class });

        // Every logger class must have a public constructor taking a single ConfigNode; a class
        // without one makes getConstructor throw NoSuchMethodException.
        return (Logger) constructor.newInstance(new Object [] {config});
    }

        /** static init for logging factory uses the configuration passed
         *  in to interpret the types  used within the configuration
         */
    public static void init(ConfigNode config)
    {
            // ensure we have some data
            //
        if (config == null) return;

            // let the logger do it
            //
        Logger.init(config);

            // do any mappings of logger types to their classes.
            // if there are none, all other aspects of the logger factory are defaults.
            //
        if (config.getNode("logger") == null) return;

        Enumeration nodes = config.getNode("logger").children();
        while (nodes.hasMoreElements())
        {
            ConfigNode node  = (ConfigNode) nodes.nextElement();
            String name  = node.getKey().toLowerCase();
            String value = node.getValue();

            try
            {
                // Entries under "logger" map a type name to a class name and replace any built-in
                // entry of the same name; the first class that cannot be loaded stops the loop,
                // and the entries before it stay registered.
                theTypeToLoggerTable.put(name, Class.forName(value));
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("Error in " + node.getFullKey() + ": Failed to find class " + value);
            }
        }
    }

}
