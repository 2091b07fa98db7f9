package com.zenrilix.support;

import java.io.InputStream;

/**
 * Holds a shared static stream and JSON text, the string starting empty.
 */
public class JSONParser {
	
	static InputStream is = null;
	static String json = "";
}
