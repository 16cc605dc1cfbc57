package com.ixnemex.security.provider;

import java.security.SecureRandom;

/**
 * The random source of the toolkit: the JDK's default SecureRandom.
 */
public class SecureRandomImpl extends SecureRandom
{
}
