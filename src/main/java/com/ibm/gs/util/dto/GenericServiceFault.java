package com.ibm.gs.util.dto;

/**
 * A fault of the Generic Service itself, as opposed to a query that did not succeed.
 */
public class GenericServiceFault extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public GenericServiceFault(String message) {
		super(message);
	}
}
