/*
 * Management bean for the key master, registered under the domain below with type KeyMaster and
 * this host's IP address, and holding the configuration node it was given.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.util.config.tree.ConfigNode;

import java.net.InetAddress;

import javax.management.ObjectName;

public class KeyMasterRepresentative extends Broadcaster implements KeyMasterRepresentativeMBean
{
  protected ConfigNode myConfigNode;

  public KeyMasterRepresentative(ConfigNode config)
    throws KeyMasterException
  {
    super();
    // A missing configuration becomes an empty node, so getConfigNode never returns null.
    if (config == null)
      config = new ConfigNode();
    myConfigNode = config;

    String domain = "id2.st";
    try {
      String host = InetAddress.getLocalHost().getHostAddress();
      init(new ObjectName(domain + ":type=KeyMaster, host="+host));
    } catch(Exception e) {
      throw new KeyMasterException("Unable to initialize KeyMaster representative: "+e.getMessage());
    }
  }

  public ConfigNode getConfigNode()
  {
    return myConfigNode;
  }
}
