package com.ixnemex.mgmt;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.NoSuchBroadcasterException;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
	Broadcaster is the class of which all Representative classes subclass.  Each class can put its notification templates in a resource file named after the class with the suffix .notifications.  readNotificationTemplatesFromResource(String resourceName) looks for such files in the resource dirs or the classpath, for this class and each superclass below Broadcaster, and parses the Notification descriptors into ID2Notifications.  A broadcaster can also register and unregister notificationListeners to which it will send ID2Notifications.
*/
public class Broadcaster implements NotificationBroadcaster
      {
      /**
       * Listeners are kept in registration order. Filters and handbacks are keyed by listener, and
       * a missing entry means none.
       */
      protected Vector myNotificationListeners = new Vector();
      protected Hashtable myNotificationFilters = new Hashtable();
      protected Hashtable myHandbackTable = new Hashtable();
      protected ObjectName myObjectName;
      protected Hashtable myNotificationTable = new Hashtable();
      protected int myNumberOfNotificationsEmitted;
      protected String myNotificationContext;
	
	protected static final String theDefaultNotification="id2.defaultNotification";

	protected static final String theNotificationsSuffix = ".notifications";
	
	// initialised in init
	protected String myCouldNotParseNotification;
	protected String myCouldNotReadFromResource;


    /**
     * Adding a listener twice is ignored, so a second call cannot replace its filter or handback.
     */
    public synchronized void addNotificationListener
	(NotificationListener listener, NotificationFilter filter, Object handback)
		{
            if(!myNotificationListeners.contains(listener))
				{
				myNotificationListeners.addElement(listener);
				if(filter!=null)
					myNotificationFilters.put(listener, filter);
			    if (handback != null)
					myHandbackTable.put(listener, handback);
				}
		}

	/**
		fills in this Notifications missing fields from the description found for type in myNotificationTable
	*/
	public synchronized Notification assembleNotification(String type, Object[] objs)
		{
		ID2Notification desc;
		ID2Notification answer = new ID2Notification(this);
		if (myNotificationTable.containsKey(type)) 
			desc = ((ID2Notification)myNotificationTable.get(type));
		else 
            {
			// An unknown type gets a placeholder template. It is cached, so later calls with the
			// same type reuse it.
			desc = new ID2Notification(this, 
				"oper",
				3,
				type,
				type + ": " + (objs==null?"":"{0}")+" (Missing template)",
				myObjectName);
			myNotificationTable.put(type, desc);
			// promote objs to objs[]
			if(objs!=null)
				objs = new Object[]{objs};
			}
		answer.setSource(this);
		answer.setNotificationClass(desc.getNotificationClass());
		answer.setSeverity(desc.getSeverity());
		answer.setNotificationSubClass(desc.getNotificationSubClass());
		answer.setType(desc.getType());
		answer.setUserData(objs);
		answer.setMessage(desc.getMessage());
		answer.setObjectName(desc.getObjectName());
		answer.setTimeStamp(new Date());
		// Sequence numbers start at 1 and rise once per assembled notification, under this
		// object's lock.
		myNumberOfNotificationsEmitted++;
		answer.setSequenceNumber(myNumberOfNotificationsEmitted);
		answer.composeMessage(objs);
		return answer;
		}

	protected void createResourceReadingNotifications()
		{
		// Only added when absent, so templates already present for these keys are kept.
		if(!myNotificationTable.containsKey(myCouldNotParseNotification))
			myNotificationTable.put(myCouldNotParseNotification, new ID2Notification(this,
				"oper", 4, myCouldNotParseNotification,
				"Failed to parse notification: {0}", myObjectName));
		if(!myNotificationTable.containsKey(myCouldNotReadFromResource))
			myNotificationTable.put(myCouldNotReadFromResource, new ID2Notification(this,
				"oper", 4, myCouldNotReadFromResource,
				"Failed to read from resource {0} : {1}", myObjectName));
		}

	public void fireNotification(String type, Object[] objs)
		{
		forwardNotification(assembleNotification(type, objs));
		}

	public void forwardNotification(Notification notification)
		{
            Vector localListeners;
            synchronized(this)
                {
                	// The copy is taken under the lock, and listeners are called outside it. This
                	// lets a listener add or remove listeners during delivery.
                	localListeners = (Vector)myNotificationListeners.clone();
                }

		Object thisHandback;
		NotificationListener thisListener;

		for(int i=0; i< localListeners.size(); i++)
			{
			// get the listener and the handback for this listener
			thisListener = (NotificationListener)localListeners.elementAt(i);

			// is there a filter?
			NotificationFilter thisFilter = (NotificationFilter)myNotificationFilters.get(thisListener);

			// if there is no filter for this listener or one exists and is true
			if(thisFilter == null || thisFilter.isNotificationEnabled(notification))
				{
				thisHandback = myHandbackTable.get(thisListener);

				// and broadcast, The arguments to the message are the message object and the handback
				thisListener.handleNotification(notification, thisHandback);
				}
            }
		}

	public String generateUniqueIdString()
		{
		// Seeded from the clock, so two calls in the same millisecond return the same id. The id
		// is ten lowercase letters, since 97 is 'a'.
		Random rand = new Random(System.currentTimeMillis());
		char rc;
		String theID = new String();
		for(int i= 0; i< 10; i++)
		    {
		    rc = (char)(rand.nextInt(26)+97);
		    theID = new String(theID)+rc;
		    }
		return theID;
		}

	/** returns the InputStream to the given resource, can handle both jars and class directories */
	protected static InputStream getInputStreamForResource(Class cl, String fileName)
		{
		// is there a special resource dir?
		String resourceDir = System.getProperty("Broadcaster.ResourceDir");
		InputStream stream = (InputStream)null;
		// if resource dir is specified then this overides other methods
		if(resourceDir != null)
			{
			File f = (File)null;
			StringTokenizer tokenizer = new StringTokenizer(resourceDir, ";");
			// now loop trough each dir
			while(tokenizer.hasMoreTokens())
				{
				try{ f = new File(tokenizer.nextToken(), fileName);
					// if we found this resource, return it
					if(f.exists())
						return (InputStream)new FileInputStream(f);
					}catch(IOException e){ continue; }
				}
			// cant find it return null
			return (InputStream)null;
			}

		// see if we can find it in a jar using the classloader
		if(cl != null)
		    if(cl.getClassLoader() != null)
   			    stream = cl.getClassLoader().getResourceAsStream(fileName);
		if(stream != null)
			return stream;
		// finally use system class loader
		return ClassLoader.getSystemResourceAsStream(fileName);
		}

     	public String getLocalHost()
		{
		String name = null;
		// Falls back from host name to IP address to "Unknown".
		try{ name = InetAddress.getLocalHost().getHostName(); }
			catch(UnknownHostException e)
				{
				// try the IP address, if unknown, hard code unknown fallback
				try{	name = InetAddress.getLocalHost().getHostAddress();}
					catch(Exception x)
						{ name="Unknown"; }
				}
			catch(java.lang.SecurityException s){ name="Unknown"; }
		return name;
		}

	/**
	
		provides a set of notifications which may be fired by the MBean. Notifications providedmay not be the only notifications fired.
		
		Note: There is no requirement to provide a set of notifications here, but if your MBean contains attributes that you might want to subscribe to then they must be provided here.
		
		@return an array of notifications. Each notification is represented by an MBeanNotificationInfo instance. Can return null (no notification)
		*/

    public MBeanNotificationInfo[] getNotificationInfo()
    	{
    	return null;
    	}

	public void init(String broadcastingName)
		{
		String type = this.getClass().getName();
		// Reduced to the simple class name, with a trailing "Representative" removed. For example,
		// FooRepresentative gives type=Foo.
		int lastDot = type.lastIndexOf(".");
		if(lastDot > 0)
			type = type.substring(lastDot+1);
		
		if(type.endsWith("Representative"))
			type = type.substring(0, type.length() - "Representative".length());
		
		this.init(new ObjectName(null, "type=" + type + ",displayName=" + broadcastingName));
		}

	public void init(ObjectName objectName)
		{
		this.myObjectName = objectName;
		// uid and host are added to the object name to tell instances apart.
		this.myObjectName.addProperties("uid=" + generateUniqueIdString());
		this.myObjectName.addProperties("host=" + getLocalHost());
		
		Agent theAgent = Agent.getInstance();
		String domain = objectName.getDomain();
		// With no domain on the name, the agent's domain is used, or "default" when there is none.
		if(null == domain)
			{
			if(null != theAgent)
				domain = theAgent.getDomain();
			
			if(null == domain)
				domain = "default";
			
			objectName.setDomain(domain);
			}
		// These two keys must be set before templates are read, because
		// createResourceReadingNotifications uses them.
		myCouldNotParseNotification = domain + ".broadcaster.couldNotParseNotification";
		myCouldNotReadFromResource = domain + ".broadcaster.couldNotReadFromResource";
		
		// Creates a default agent when none exists. This runs after the domain lookup above, so
		// that lookup could not use it.
		if(null == theAgent)
			{
			try{	Agent.init(null);
				}
			catch(NoSuchBroadcasterException e){}
			}
		
		MBeanServer theMBeanServer = MBeanServer.getInstance();
		try {
			// A name that is already registered is ignored.
			theMBeanServer.registerMBean(this, this.myObjectName);
			}
		catch(InstanceAlreadyExistsException e) {}
		}
	
	/** reads lines from given file, assumes that this is a proper notification descriptor such as those used in the xx.xx.notifications file, if another format then override
	@param fileReader the bufferedReader to read the file from
	@return the next notification in the file
	@exception IOException if the stream cannot be read
	@exception ParseException if the next token in the stream not correctly formatted according to the notification syntax
	@exception EOFException if no more notifications left in stream 
	*/
	protected ID2Notification readNextNotification(BufferedReader fileReader) throws IOException, ParseException, EOFException
		{
		String originatorType = (String)null, line = (String)null, nt = (String)null;
		int severity = -1;
		ID2Notification notification;
		
		// read notifications types and format until we get the first non comment, non blank, line
		// skip over comments and blank lines
		do	{ 	line = fileReader.readLine();
				// End of stream is signalled to the caller as EOFException.
				if((line == null)) throw new EOFException();
				}while((line.length() < 3) || (line.startsWith(";")));
		// tokenize this line
		StringTokenizer tokenizer = new StringTokenizer(line,", ");
		// get the type, originator and severity
		try	
			{ 	String typeField = tokenizer.nextToken();
				// The first token names a public field of this class, whose value is the
				// notification type.
				Field f = this.getClass().getField(typeField);
				// name of notification type field   <serviceStatus>
				nt = (String)f.get(this);
				// if this field wasnt initalised then initalise it now with default constructor.
				if(nt == (String)null)
					{	typeField = typeField.substring(3,4).toLowerCase() + typeField.substring(4);
						nt = new String(myNotificationContext+"."+typeField);
						f.set(this, nt); }
				
                originatorType = tokenizer.nextToken();
				String severityLevel = ID2Notification.getClass(originatorType);
				String severityName = tokenizer.nextToken();
				severity = ID2Notification.getSeverity(severityLevel, severityName);
				}
		catch(NoSuchElementException e)
			{ throw new ParseException(line, 0); }
		catch(NoSuchSeverityLevelException e)
			{ throw new ParseException("no such severity level: " + line, 0); }
		catch(NoSuchFieldException e)
			{ throw new ParseException("cannot find notification type: " + line, 0); }
		catch(IllegalAccessException e)
			{ throw new ParseException(line, 0); }
		catch(NoSuchOperationalTypeException e)
			{ throw new ParseException("no such operational type: " + line, 0); }
		
		// now forget about this first line and get the next non blank line
		do  {   line = (String)null;
                line = fileReader.readLine();
                if((line == null)) throw new EOFException();
                }while(line.equals("") || line.startsWith(";"));

		// the notification text is the line
		notification = new ID2Notification(this, originatorType, severity, nt, line, myObjectName);
		return notification;
		}
		
/**
	resourceName is the name of an extra resource to try first, may be null
*/
	public void readNotificationTemplatesFromResource(String resourceName)
		{
		String fileNamePrefix = "";
		String fileName = (String)null;
		createResourceReadingNotifications();
		InputStream uncastedResource = (InputStream)null;
		BufferedReader fileReader = (BufferedReader)null;

		// construct file to read from
		Class cls = this.getClass();
		String typeName = cls.getName();
		
		// find first dot from the end
		int dot = typeName.lastIndexOf(".");
		if(dot < 0)
			myNotificationContext = cls.getName();
		else
			// context is the class name apart from last part
			myNotificationContext = cls.getName().substring(0, dot);
		// if this class has public static final String theNotiticationContext then use it rather than calculating class prefix.
		try{ myNotificationContext = (String)cls.getDeclaredField("theNotificationContext").get(this);}catch(Exception e){}

		// try this class and all its superclasses up to but not including com.ixnemex.mgmt.Broadcaster
		while(cls.getName().equals("com.ixnemex.mgmt.Broadcaster") == false)
			{
			boolean successfullRead = false;
			String classFileName = cls.getName();
			String[] fileNames = new String[(resourceName == null)?3:4];
			// create names of files to try in order
			int i = 0;
			if(resourceName != null)
				fileNames[i++] = resourceName;
				
			if(classFileName.lastIndexOf('.') > 0)
				fileNames[i++] = new String(classFileName.substring(classFileName.lastIndexOf(".")+1)+theNotificationsSuffix);
			if(classFileName.lastIndexOf('.') > 0)
				fileNames[i++] = new String(fileNamePrefix+classFileName.replace('.', '/')+theNotificationsSuffix);
			// if none of above works, then try this
			fileNames[i++] = new String(fileNamePrefix+classFileName+theNotificationsSuffix);

			// now try all our names to find the file
			i = 0;
			while((i < fileNames.length) && (successfullRead == false))
				{
				fileName = fileNames[i];
				uncastedResource = getInputStreamForResource(cls, fileName);
				if(uncastedResource != null)
					{
					// create buffered input stream to speed up file reading
					fileReader = new BufferedReader(new InputStreamReader(uncastedResource));
					// The first stream found ends the search at this class level, even if none of
					// its entries parse.
					successfullRead = true;
					while(true)
						{
						try{
							ID2Notification notification = readNextNotification(fileReader);
							// we can add this notification unless there is one there of this name already
							if(myNotificationTable.containsKey(notification.getType()) == false)
								myNotificationTable.put(notification.getType(), notification);
						    } catch(ParseException e)
								{
								// producing a critical notification
								fireNotification(myCouldNotParseNotification, new Object[]{e.toString()});
								// A malformed entry is reported and skipped, and reading continues
								// with the next one.
								continue;
								}
							catch(EOFException e)
								{
								break;
								}
							catch(IOException e)
								{
	            	    		// producing a critical notification
	        	        		fireNotification(myCouldNotReadFromResource, new Object[]{fileName, e.toString()});
								break;
								}
						    }
					}
					
				i++;
				}
			// Reported once per class level, naming the last file name tried.
			if(successfullRead == false)
				{
				// producing a critical notification
	        	fireNotification(myCouldNotReadFromResource, new Object[]{fileName, "Failed to obtain input stream for "+fileName});
				}
			cls = cls.getSuperclass();
			}
		}

	/** relays a notification via a given broadcaster. Defer to relay method and uses given broadcasters source field
		@param broadcaster the broadcaster to relay through
		@param type the notification type of the broadcaster that this notification is intended for
		@param objs the lainguage replacement parameter arguments
	*/
	public void relayNotification(Broadcaster broadcaster, String type, Object[] objs)
		{
		// Built from this broadcaster's templates, but delivered to the given broadcaster's
		// listeners with that broadcaster as source.
		Notification not = assembleNotification(type, objs);
		if(not instanceof ID2Notification)
			((ID2Notification)not).setSource(broadcaster);
		// broadcast
		broadcaster.forwardNotification(not);
		}

    public void removeAllNotificationListeners()
        {
        // Listeners are removed one at a time through removeNotificationListener, so each one's
        // filter and handback go with it.
        while(true)
            {
        	if(myNotificationListeners.size()>0)
                removeNotificationListener((NotificationListener)myNotificationListeners.get(0));
			else
				break;
                 }
    	}

    public synchronized void removeNotificationListener(NotificationListener listener)
		{
            if(myNotificationListeners.contains(listener))
				{
				myNotificationListeners.removeElement(listener);
				myNotificationFilters.remove(listener);
				myHandbackTable.remove(listener);
				}
            }
	}
