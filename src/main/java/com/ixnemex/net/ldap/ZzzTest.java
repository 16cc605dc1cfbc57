/*
 * Runs a numbered series of LDAP test cases read from the "ldap" node of a config file, whose path
 * comes from the ldap.config system property. main finds the range of numbered child nodes,
 * narrows it by optional range.min and range.max settings, and passes each existing node to
 * doLdapSession. doLdapSession builds an LdapURL, opens a session through LdapSessionFactory,
 * performs the node's operation and prints the outcome.
 */
package com.ixnemex.net.ldap;

import com.ixnemex.file.FileUtil;
import com.ixnemex.mgmt.Agent;
import com.ixnemex.security.util.HexConv;
import com.ixnemex.util.config.tree.ConfigFile;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.NumberedNodeFilter;
import com.ixnemex.util.types.FilteringEnumerator;

import java.util.Enumeration;

public class ZzzTest {

  protected static void doLdapSession (ConfigNode nodeWithData)
      throws Exception { // utility function

    System.out.println (nodeWithData);

    // The URL string sets protocol, host, port and base DN; the binddn, password and version keys
    // then override it, and setVersion throws for anything other than 2 or 3.
    LdapURL lurl = new LdapURL(nodeWithData.get("url"));

    lurl.setBindName(nodeWithData.get("binddn"));
    lurl.setPassword(nodeWithData.get("password"));
    lurl.setVersion(Integer.parseInt(nodeWithData.get("version")));

    LdapSession session = LdapSessionFactory.getInstance().getSession(lurl);
    String action = nodeWithData.get("operation");
    String entry = nodeWithData.get("entry");
    String attribute = nodeWithData.get("attribute");
    Object value = nodeWithData.get("value");

    // A value such as "file:/tmp/photo.jpg" is replaced by what FileUtil.readFile returns for the
    // path after the five-character prefix.
    if (value != null && value.toString().startsWith("file:")){
      value = FileUtil.readFile(value.toString().substring(5));
    }

    String result = null;

    // Actions match case-insensitively; get, searchbase, getattr, list and remove run without a
    // value, while add and modify need one.
    if (action.equalsIgnoreCase("get")) {
      value = session.getAttributeValue(entry, attribute, nodeWithData.getBoolean("binary", false));
      if (value == null) {
        System.out.println ("<null>");
      }
      else {
        if (value instanceof byte[]) {
          System.out.println ("Binary data returned");
          String str = HexConv.toHexString((byte[]) value);
          // A 100-byte result prints as its first 9 hex characters followed by "... (100 bytes)".
          value = str.substring(0, Math.min(9, str.length())) + "... (" +
                  (((byte[]) value).length) + " bytes)";
        }
        else {
          System.out.println ("String data returned");
        }
        System.out.println (value.toString());
      }
    }
    else if (action.equalsIgnoreCase("searchbase")) {
      // nothing to do
    }
    else if (action.equalsIgnoreCase("getattr")) {
      LdapSession.printAttributes(session.getAttributes(entry));
    }
    else if (action.equalsIgnoreCase("list")) {
      LdapSession.printNamingEnumeration(session.listLdapObject(entry, attribute));
    }
    else if (action.equalsIgnoreCase("remove")) {
      session.deleteAttributeValue(entry, attribute, value);
    }
    else {

      if (value == null) {
        throw new Exception ("Missing attribute value for action " + action);
      }
      else if (action.equalsIgnoreCase("add")) {
        session.addAttributeValue(entry, attribute, value);
      }
      else if (action.equalsIgnoreCase("modify")) {
        session.replaceAttribute(entry, attribute, value);
      }
      else {
        throw new Exception ("Unknown action : " + action);
      }
    }
  } // doLdapSession

  public static void main (String[] args) {
    // The config file is the setting ldap.config; its default is the first commit's path.
    ConfigNode top = new ConfigFile(System.getProperty("ldap.config", "C:\\temp\\y.conf")).getNode("ldap");
    // Starting from the extreme values lets the first numbered node set both bounds; with no
    // numbered nodes, minNo stays above maxNo and no test runs.
    int minNo = Integer.MAX_VALUE;
    int maxNo = Integer.MIN_VALUE;

    // find the range to check

    Enumeration numbers = new FilteringEnumerator(
        top.children(), new NumberedNodeFilter());

    while (numbers.hasMoreElements()) {
      int no = Integer.parseInt(((ConfigNode)numbers.nextElement()).getKey());

      minNo = Math.min(minNo, no);
      maxNo = Math.max(maxNo, no);
    }

    // The settings can only narrow the range: with nodes 1 to 10, range.min=3 gives 3 to 10, but
    // range.min=0 leaves it at 1.
    minNo = Math.max(minNo, top.getInt("range.min", minNo));
    maxNo = Math.min(maxNo, top.getInt("range.max", maxNo));

    try {Agent.init(null);} catch (Exception e) {}

    for (int i = minNo; i <= maxNo; i++) {
      ConfigNode oneTest = top.getNode(String.valueOf(i));

      // Gaps in the numbering are skipped.
      if (oneTest != null) {
        try {
          doLdapSession(oneTest);
          System.out.println("...OK");
        }
        catch (Throwable e) {
          e.printStackTrace();
        }

        System.out.println ("\n");
      }
    }
  }
}
