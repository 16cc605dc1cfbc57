/*
 * Turns one configuration node into a registered key. The node value is the subject pattern, an
 * optional "pin" entry gives the PIN, and an optional "usage" entry lists key usages.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.CertificateSelector;
import com.ixnemex.security.x509.KeyUsage;
import com.ixnemex.util.config.tree.ConfigNode;

import java.util.StringTokenizer;
import java.util.Vector;

public class KeyCollector
{

	public static void addKey(ConfigNode configNode)
	{
		KeyUsage keyUsage;
		// Without a usage entry the first name in KeyUsage.theNames is used; otherwise the
		// comma-separated names are trimmed, so "a, b" gives "a" and "b".
		if(configNode.get("usage") == null)
		{
			keyUsage = new KeyUsage(new String[] {
				KeyUsage.theNames[0]
			});
		} else
		{
			StringTokenizer stringtokenizer = new StringTokenizer(configNode.get("usage"), ",");
			Vector vector = new Vector();
			while(stringtokenizer.hasMoreTokens()) 
				vector.addElement(stringtokenizer.nextToken().trim());
	
			vector.trimToSize();
			String as[] = new String[vector.size()];
			vector.copyInto(as);
			keyUsage = new KeyUsage(as);
		}
		DefaultCertificateProvider defaultProvider = new DefaultCertificateProvider();
		PinDialog pindialog = new PinDialog(new ProviderPinTrier(defaultProvider));
		Object certificateSelector = null;
		// Without a configured PIN, the PIN is asked for through a PinDialog.
		if(configNode.get("pin") != null)
			certificateSelector = new FirstMatchCertificateSelector(configNode.getValue(), configNode.get("pin"), keyUsage.getBitValues());
		else
			certificateSelector = new FirstMatchCertificateSelector(configNode.getValue(), pindialog, keyUsage.getBitValues());
		((CertificateSelector) (certificateSelector)).perform(defaultProvider);
	}

}
