package com.ibm.iif.ims.adapt.config;

import java.util.HashMap;

/**
 * Stand-in for the framework's adapter configuration: the parameters of a context are read from
 * the system properties named "context.parameter".
 */
public class RsmConfig {

	/**
	 * @param context the name of the context, such as "GenericServiceConfig"
	 * @return its parameters, name to value; empty when none is set
	 */
	public HashMap<String, String> getContextParameters(String context) {
		HashMap<String, String> params = new HashMap<String, String>();
		String prefix = context + ".";
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith(prefix)) {
				params.put(name.substring(prefix.length()), System.getProperty(name));
			}
		}
		return params;
	}
}
