/*
 * Read-only view of one licensed item: its id, description, quantities, validity window and
 * configuration node.
 */
package com.ixnemex.license;

import com.ixnemex.util.config.tree.ConfigNode;

import java.util.Date;

public interface 
LicenseItem 
{

	public String      getId();
	public String	   getDescription();
	public int		   getQuantity();
	public int		   getReservedQuantity();
	public Date		   getNotBefore();
	public Date		   getNotAfter();
	public ConfigNode  getNode();

} // LicenseItem
