package com.ibm.gs.util.dto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One instance found by the Generic Service: its properties, name to value, and the instances
 * associated with it at the next level.
 */
public class InstanceDetail {

	private Map<String, String> properties = new LinkedHashMap<String, String>();
	private AssociatedInstanceDetail associations = null;

	/** @return the properties, name to value */
	public Map<String, String> getProperties() {
		return properties;
	}

	/** @param properties the properties, name to value */
	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	/**
	 * @param name the name of a property
	 * @return its value, or null when the instance does not carry it
	 */
	public String getPropertyValue(String name) {
		return properties.get(name);
	}

	/** @return the instances associated at the next level, or null */
	public AssociatedInstanceDetail getAssociations() {
		return associations;
	}

	/** @param associations the instances associated at the next level */
	public void setAssociations(AssociatedInstanceDetail associations) {
		this.associations = associations;
	}
}
