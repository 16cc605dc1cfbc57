package com.ixnemex.security.util;

/**
 * Base64 encoding and decoding for the security packages; the code is in
 * {@link com.ixnemex.util.conv.Base64}.
 */
public class Base64 extends com.ixnemex.util.conv.Base64
{
}
