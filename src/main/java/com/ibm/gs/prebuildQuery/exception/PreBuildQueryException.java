package com.ibm.gs.prebuildQuery.exception;

/**
 * A prebuilt query that could not be read or filled in: its type (such as
 * "InvalidQueryIDException"), a message and a detail.
 */
public class PreBuildQueryException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String type;
	private final String detail;

	/**
	 * @param type the kind of failure, such as "InvalidQueryIDException"
	 * @param message what went wrong
	 * @param detail more on what went wrong
	 */
	public PreBuildQueryException(String type, String message, String detail) {
		super(message);
		this.type = type;
		this.detail = detail;
	}

	/** @return the kind of failure */
	public String getType() {
		return type;
	}

	/** @return more on what went wrong */
	public String getDetail() {
		return detail;
	}
}
