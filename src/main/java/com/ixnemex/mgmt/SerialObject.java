package com.ixnemex.mgmt;

import java.io.Serializable;

/**
 * The SerialObject is a substitute for Object that complies with the required
 * Serializable interface, i.e. it may be transferred over the wire.
 *
 */
public class SerialObject implements Serializable {
}
