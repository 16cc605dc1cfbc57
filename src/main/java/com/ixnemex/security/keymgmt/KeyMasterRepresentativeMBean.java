/*
 * Declares no attributes or operations, so the representative exposes none through this interface.
 */
package com.ixnemex.security.keymgmt;

public interface KeyMasterRepresentativeMBean
{
}
