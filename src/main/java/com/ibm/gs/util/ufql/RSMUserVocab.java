package com.ibm.gs.util.ufql;

/**
 * The vocabulary that maps the names used in prebuilt queries to those of the Generic Service.
 */
public interface RSMUserVocab {

	/**
	 * @param name a name used in the queries
	 * @return the name it maps to, or null
	 */
	String translateAtt(String name);

	/**
	 * @param name a name used in the queries
	 * @param defaultValue returned when the name is not mapped
	 * @return the name it maps to, or defaultValue
	 */
	String translateAtt(String name, String defaultValue);
}
