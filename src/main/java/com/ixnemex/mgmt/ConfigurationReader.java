package com.ixnemex.mgmt;

import com.ixnemex.util.app.CommandLine;
import com.ixnemex.util.app.SwitchMisplacedException;
import com.ixnemex.util.config.tree.ConfigFile;
import com.ixnemex.util.config.tree.ConfigNode;

import java.util.Enumeration;
import java.util.Vector;

/**
	Reads the management configuration of a program.  The agent's settings come from a tree
	configuration file; switches on the command line (e.g. "-log.1.type stdout") override the
	file's values, and the words that are not switches are handed back to the program.

	The static read runs before the agent exists, so it cannot tell anybody about a file it
	could not read: it then returns null, and the agent starts with its default configuration.
	A ConfigurationReader made for the broadcasters concentrator, once the agent and its loggers
	are up, reads the file again and reports through the concentrator where the configuration
	came from, or why it could not be read.
*/
public class ConfigurationReader
	{
	public static final String theConfigurationRead = "id2.mgmt.configurationRead";
	public static final String theConfigurationNotRead = "id2.mgmt.configurationNotRead";


/**
	Reads the configuration file again and reports the outcome as a notification of the
	concentrator.
*/
	public ConfigurationReader(BroadcastersConcentrator theConcentrator, String configFileName, String[] args, String[] remainingArgs)
		{
		// Both types go into the concentrator's table before either is fired. Their {0} and {1}
		// match the two-element arrays passed below.
		theConcentrator.myNotificationTable.put(theConfigurationRead, new ID2Notification(theConcentrator,
			"oper", 1, theConfigurationRead,
			"Agent configuration read from {0}, command line switches: {1}", theConcentrator.getObjectName()));
		theConcentrator.myNotificationTable.put(theConfigurationNotRead, new ID2Notification(theConcentrator,
			"oper", 4, theConfigurationNotRead,
			"Could not read the agent configuration from {0}, the default configuration is used: {1}", theConcentrator.getObjectName()));

		// The file is read here only to report the outcome; its contents are discarded.
		try {
			readFile(configFileName);
			CommandLine commandLine = parse(args);
			// A null or unparsable command line is reported as "none".
			theConcentrator.fireNotification(theConfigurationRead,
				new Object[] {configFileName, (commandLine == null) ? "none" : commandLine.getSwitches().toString()});
			}
		catch(Exception e)
			{
			// Any failure, a null file name included, is reported rather than thrown.
			theConcentrator.fireNotification(theConfigurationNotRead, new Object[] {configFileName, e.toString()});
			}
		}

/**
	Returns the agent configuration: the file's contents, with each switch of args setting the
	key of its name to its value.  The words of args that are not switches or their values are
	copied, in order, into remainingArgs as far as it has room.
	@return the configuration, or null if the file cannot be read
*/
	public static ConfigNode getAgentConfiguration(String configFileName, String[] args, String[] remainingArgs)
		{
		// The arguments are copied before the file is read, so remainingArgs is filled even when
		// this returns null.
		CommandLine commandLine = parse(args);
		if(commandLine != null && remainingArgs != null)
			{
			Vector arguments = commandLine.getArguments();
			// Arguments beyond remainingArgs' length are dropped; unused slots keep their old
			// values.
			for(int i = 0; i < arguments.size() && i < remainingArgs.length; i++)
				remainingArgs[i] = (String)arguments.elementAt(i);
			}

		ConfigNode configuration;
		try {
			configuration = readFile(configFileName);
			}
		catch(Exception e)
			{
			return null;
			}

		// Switches are applied after reading the file, so the command line overrides it.
		if(commandLine != null)
			{
			Enumeration switches = commandLine.getSwitches().elements();
			while(switches.hasMoreElements())
				{
				String name = (String)switches.nextElement();
				configuration.set(name, commandLine.get(name));
				}
			}
		return configuration;
		}

	// the command line, or null if there is none or it cannot be parsed
	protected static CommandLine parse(String[] args)
		{
		if(args == null)
			return null;
		try {
			return new CommandLine(args);
			}
		catch(SwitchMisplacedException e)
			{
			// A misplaced switch discards the whole command line: no switches apply and no
			// arguments are copied.
			return null;
			}
		}

	// the root of the configuration file; unlike new ConfigFile(name), a missing or bad file throws
	protected static ConfigNode readFile(String configFileName) throws Exception
		{
		// A null name fails here like an unreadable file would.
		if(configFileName == null)
			throw new IllegalArgumentException("no configuration file given");
		ConfigFile file = new ConfigFile();
		file.setCaseIgnore();
		file.read(configFileName);
		return file.getNode();
		}
	}
