package com.ixnemex.mgmt.log;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.mgmt.ID2Notification;
import com.ixnemex.text.format.MessageFormat;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.ConfigNodeWithDefault;

import java.text.SimpleDateFormat;
import java.util.Hashtable;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public abstract class Logger
    extends Broadcaster
    implements NotificationListener
{
        //------------------------------------
        // abstract methods
        //------------------------------------

    public abstract void handleNotification(Notification notification, Object handback);


    //------------------------------------
    // instance variables
    //------------------------------------

    protected SimpleDateFormat myDateFormat;   // formats timestamps
    protected boolean myRemoveCRs;             // removes CR/NL from message
    protected boolean myRemoveGmt;             // removes the "GMT" text from date string
    protected boolean myTruncateLongFills;     // truncates oversize templated strings
    protected String mySourceFormat;           // how the source is displayed
    protected MessageFormat myMessageFormat;   // how the complete message is formatted
    protected int myClassFill;              // the length of the class name
    protected int mySeverityFill;              // the length of the severity string

        //-------------------------------------------
        // Config keys
        //-------------------------------------------
        
    protected static final String theRemoveCr        = "format.removeCr";
    protected static final String theFields          = "format.fields";
    protected static final String theDateFormat      = "format.date";
    protected static final String theRemoveGmt       = "format.date.removegmt";
    protected static final String theClassFill       = "format.class.fill";
    protected static final String theFillTruncate    = "format.fill.truncate";
    protected static final String theSeverityFill    = "format.severity.fill";
    protected static final String theSourceDisplay  = "format.source";

        //-------------------------------------------
        // configuration and formats
        //-------------------------------------------

        // the key for which of the properties of the notification's object name
        // to use in the display
        //
    protected static final String theDisplayName = "displayName";

        // The value that identifies sourceFormat as wanting the Notification.ObjectName display
        //
    protected static final String theFullSource = "full";

        // the GMT string found in timestamps
        //
    protected static final String theGMT = "GMT";

        // the default configuration for the logger,
        // unless the application's main has a replacement
        //
    protected static ConfigNode theDefaultLoggerFormat = new ConfigNode();

    static {

        theDefaultLoggerFormat.set(theRemoveCr, "false");                               // CRLF stuff
        theDefaultLoggerFormat.set(theFields, "{date} {class} {severity} {message} {source}");
        theDefaultLoggerFormat.set(theDateFormat, "yy-MM-dd HH:mm:ss z");               // 00-05-12 22:05:18 GMT
        theDefaultLoggerFormat.set(theRemoveGmt, "true");
        theDefaultLoggerFormat.set(theClassFill, "8");                                  // just long enough for standard classes
        theDefaultLoggerFormat.set(theSeverityFill, "8");                               // just long enough for Critical

        theDefaultLoggerFormat.set(theFillTruncate, "false");                           // explicitly *do* allow oversize prepends
        theDefaultLoggerFormat.set(theSourceDisplay, theDisplayName);                   // instead of full OBj name
    }

    /**
     * Every CR and NL is replaced by this one character, so a CRLF pair becomes two of them.
     */
    protected char theCharToReplaceCR = '/';

    //------------------------------------
    // constructors
    //------------------------------------

        /** initializes this logger with the default formatting
         */
    public Logger()
    {
        this(new ConfigNode());
    }

        /** initializes the formatting of this logger from the configuration
         */
    public Logger(ConfigNode config)
    {
        // Keys missing from config fall back to theDefaultLoggerFormat as it stands when this
        // constructor runs, so Logger.init must come before any logger is built for its defaults
        // to take effect.
        ConfigNode configuration = new ConfigNodeWithDefault(config, theDefaultLoggerFormat);

        myClassFill = configuration.getInt(theClassFill, 8);
        myDateFormat = new SimpleDateFormat(configuration.get(theDateFormat));
        myMessageFormat = new MessageFormat(configuration.get(theFields));
        myRemoveCRs     = configuration.getBoolean(theRemoveCr, false);
        myRemoveGmt     = configuration.getBoolean(theRemoveGmt, true);
        mySeverityFill  = configuration.getInt(theSeverityFill, 8);
        mySourceFormat = configuration.get(theSourceDisplay);
        myTruncateLongFills = configuration.getBoolean(theFillTruncate, false);

        // The logger's name is built from the configuration node's key, so two loggers under the
        // same key get the same name.
        super.init(new StringBuffer("Logger #").append(configuration.getKey()).toString());
    }
    
        // stretches the supplied string out to the specified number of characters.
        //
    protected String fillTo(String value, int count)
    {
            // sometimes things just dont work..
            //
        if (count < 1) throw new IllegalArgumentException("Must fill to at least 1");

            // if no need to change size, dont, except for truncating
            //
        if (value.length() >= count)
            return myTruncateLongFills ? value.substring(0, count-1) : value;

        // Pads only count - length - 1 spaces, so a short value ends one short of count; "ab"
        // filled to 8 comes back 7 characters long. A value at or over count is cut to count - 1
        // characters only when truncation is on.
        StringBuffer result = new StringBuffer(value);
        for (int i = 1; i < count - value.length(); i++)
        {
            result.append(' ');
        }
        return result.toString();
    }

        /** * generate the class name text for this notification.
         */
    public String formatClass(Notification notification)
    {
        // Non-ID2 notifications get an empty class, which is still padded so the columns line up.
        String result = "";
        if (notification instanceof ID2Notification)
        {
            ID2Notification id2 = (ID2Notification) notification;
            result += id2.getNotificationClass();
            if (id2.getNotificationSubClass() != null)
                result += "." + id2.getNotificationSubClass();
        }

        return fillTo(result, myClassFill);
    }

        /** generate the complete text of the notification
         */
    public String formatFullText(Notification notification)
    {
        // The keys put here are the only names the {field} template in format.fields can refer to;
        // a template naming any other field gets no value from this table.
        Hashtable fields = new Hashtable();
        fields.put("date", formatTimeStamp(notification));
        fields.put("class", formatClass(notification));
        fields.put("severity", formatSeverity(notification));
        fields.put("message",  formatMessage(notification));

        // The thread is the one delivering the notification, not the one that raised it.
        fields.put("thread", Thread.currentThread().getName());
        fields.put("source", formatSource(notification));

        return myMessageFormat.format(fields);
    }

        /** generate the notification's message text,
         *  optionally replacing CR/NL characters.
         */
    public String formatMessage(Notification notification)
    {
        String text = notification.getMessage();
        if (myRemoveCRs)
        {
            // Only has an effect when format.removeCr is true; a null message would throw here,
            // but only with that option on.
            text = text.replace('\r', theCharToReplaceCR);
            text = text.replace('\n', theCharToReplaceCR);
        }
        return text;
    }

        /** generate the notification's severity as a string 
         */
    public String formatSeverity(Notification notification)
    {
        String result = "";
        if (notification instanceof ID2Notification)
            result = ((ID2Notification) notification).getSeverityAsString();
        return fillTo(result, mySeverityFill);
    }

        /** identifies the software that generated this notification
         */
    public String formatSource(Notification notification)
    {
        if (notification instanceof ID2Notification)
        {
            ObjectName source = ((ID2Notification) notification).getObjectName();

                // use the whole name if thats what we're supposed to do,
                // and of course handle the default if the key isnt there
                //
            if (mySourceFormat.equals(theFullSource))
                return source.toString();

            String result =  source.getPropertyValue(mySourceFormat);
            return result == null ? source.toString() : result;
        }

        // otherwise used generated type
        //
        return notification.getType();
    }

        /** generate the notification's timestamp as a string,
         *  optionally removing the GMT indicator.
         */
    public String formatTimeStamp(Notification notification)
    {
        String result = myDateFormat.format(notification.getTimeStamp());

        if (myRemoveGmt == true)
        {
            int index = 0;
            // Removes every "GMT", not just the first, and leaves the spaces around it in place;
            // with the default pattern, "00-05-12 22:05:18 GMT" becomes "00-05-12 22:05:18 " with
            // a trailing space.
            while ((index = result.indexOf(theGMT)) != -1)
                result = new String(result.substring(0, index) + result.substring(index + theGMT.length()));
        }

        return result;
    }

    public static void init(ConfigNode config)
    {
        // Replaces the whole default table only when the config carries a "format" node; any other
        // non-null config leaves the built-in defaults in place.
        if (config != null && config.getNode("format") != null)
            theDefaultLoggerFormat = config;
    }

}
