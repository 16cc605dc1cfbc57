package com.ixnemex.security.keymgmt;

import com.ixnemex.mgmt.Agent;
import com.ixnemex.net.protocol.Handler;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.util.config.tree.ConfigFile;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.File;
import java.security.Security;

public class ZzzTest {

	public static void main(String [] args) {
		try {
         // Management agent first, then the provider and URL handler, before the KeyMaster loads
         // its configuration.
         Agent.init(null);
			// add the provider and the protocol handler
			Security.addProvider(new ID2());
         Handler.install();
			
			KeyMaster keyMaster = KeyMaster.getInstance();
			// The config file and the stop file are the settings keymaster.config and
			// keymaster.stop; their defaults are the first commit's paths.
			ConfigFile cf = new ConfigFile(System.getProperty("keymaster.config", "c:\\keymaster.conf"));
			ConfigNode cn = cf.getNode("servant.keymaster");
			keyMaster.init(cn);
			keyMaster.login();
			// Polls every 5 seconds and logs out once the marker file exists.
			while(!((new File(System.getProperty("keymaster.stop", "C:\\stop"))).exists())) {
				Thread.sleep(5000);
			}
			keyMaster.logout();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Exits explicitly so that renewal threads started by login() cannot keep the JVM alive.
		System.exit(0);
	}
	
}
