package com.ibm.gs.util.dto;

/**
 * The first level of a {@link Query}: the instances of a class (or one instance, by its URI)
 * that match a criterion.
 */
public class RootNode {

	private String rootNodeURI = null;
	private String rootCriterion = null;
	private String[] properties = null;
	private boolean hide = false;

	/** @return the class URI, or the URI of one instance */
	public String getRootNodeURI() {
		return rootNodeURI;
	}

	/** @param rootNodeURI the class URI, or the URI of one instance */
	public void setRootNodeURI(String rootNodeURI) {
		this.rootNodeURI = rootNodeURI;
	}

	/** @return the criterion the instances match */
	public String getRootCriterion() {
		return rootCriterion;
	}

	/** @param rootCriterion the criterion the instances match */
	public void setRootCriterion(String rootCriterion) {
		this.rootCriterion = rootCriterion;
	}

	/** @return the names of the properties to return, all when null */
	public String[] getProperties() {
		return properties;
	}

	/** @param properties the names of the properties to return */
	public void setProperties(String[] properties) {
		this.properties = properties;
	}

	/** @return whether this level is hidden */
	public boolean isHide() {
		return hide;
	}

	/** @param hide whether this level is hidden */
	public void setHide(boolean hide) {
		this.hide = hide;
	}
}
