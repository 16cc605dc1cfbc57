/*
 * Exercises the license manager by hand: it sets up a default agent and a security provider,
 * configures LicenseManager from an inline text, registers and reserves quantities for local
 * Licensee classes, then keeps the process running. testReader separately checks how
 * LicenseReader.assembleLicense merges two license nodes.
 */
package com.ixnemex.license;

import com.ixnemex.mgmt.Agent;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.util.config.tree.ConfigFile;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.StringReader;
import java.security.Security;
import java.util.Vector;

public class LicenseTest
{
	public static void main(String[] args)
	{
	try {
		// With a null node, Agent.init builds a default setup with domain "default" and one stderr
		// logger.
		Agent.init(null);

                Security.addProvider(new ID2());
		LicenseManager theInstance = LicenseManager.getInstance();
		
		// The warn values are ISO 8601 durations, from one month (P1M) down to one minute (PT1M).
		String config = "license.directory=e:/java/license\n"+
			"license.warn.1=P1M\n"+
			"license.warn.2=P1W\n"+
			"license.warn.3=P1D\n"+
			"license.warn.4=PT1H\n"+
			"license.warn.5=PT1M\n";
		
		ConfigFile cf = new ConfigFile(new StringReader(config));
		// Only the subtree under "license" is handed to the manager.
		theInstance.init(cf.getNode().getNode("license"));

		class lic implements Licensee
			{
			// implements Licensee
			public void licenseExpired(String licID){ System.out.println("License expired for lic. ID: "+licID); }
			public String getLicenseeName() { return "testLic name"; }
			}
		lic lice = new lic();
		theInstance.registerLicensee("secretkey.3des",lice);

		theInstance.reserveQuantity("kalle.anka",new lic(),5);

		class SVEN implements Licensee
			{
			// implements Licensee
			public void licenseExpired(String licID){ System.out.println("License expired for SVEN: ID: "+licID); }
			public String getLicenseeName() { return "SVENs NAME"; }
			}
		theInstance.reserveQuantity("kalle.anka",new SVEN(),2);
		
		class license implements Licensee
			{
			// implements Licensee
			public void licenseExpired(String licID){ System.out.println("License expired for license: ID: "+licID);System.exit(0); }
			public String getLicenseeName() { return "SVENs NAME"; }
			}
		theInstance.reserveQuantity("license",new license(),2);



		theInstance.reserveQuantity("secretkey.3des",lice,2);
		theInstance.reserveQuantity("secretkey.3des",lice,3);

		// The endless sleep keeps the main thread, and so the process, alive for expiry callbacks.
		while(true)
			{
			Thread.sleep(1500);
			Thread.sleep(1500);
			}

	    } catch(Exception e) {  e.printStackTrace();}
    }

	public static void testReader() throws Exception
		{
		//Testa LicReading
		LicenseReader reader = new LicenseReader();
		ConfigNode ln1 = new ConfigNode();
		ln1.set("license.id","acme-1");
		ln1.setInt("a.quantity",4);
		ln1.setInt("b.quantity",3);
		ConfigNode ln2 = new ConfigNode();
		ln2.set("license.id","acme-2");
		ln2.set("license.updates","acme-1");
		ln2.setInt("a.quantity.add",2);
		ln2.setInt("b.quantity",6);

		Vector v = new Vector();
		v.add(ln2);
		v.add(ln1);

		// ln2 updates acme-1, so the checks expect a.quantity = 4 + 2 = 6 and b.quantity replaced
		// by 6.
		ConfigNode l = reader.assembleLicense(v, new ConfigNode());
		if (l.getInt("a.quantity",0)!=6) throw new Exception("a.quantity");
		if (l.getInt("b.quantity",0)!=6) throw new Exception("a.quantity");
		}
	

	
}
