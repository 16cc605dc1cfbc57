package com.ixnemex.security.util;

/**
 * Hexadecimal encoding and decoding for the security packages; the code is in
 * {@link com.ixnemex.util.conv.HexConv}.
 */
public class HexConv extends com.ixnemex.util.conv.HexConv
{
}
