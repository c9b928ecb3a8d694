package com.ibm.gs.util.dto;

/**
 * The Generic Service's answer to one {@link Query}: the instances of its first level, with the
 * levels below them as their associations.
 */
public class QueryResponse {

	private boolean success = false;
	private boolean moreToCome = false;
	private InstanceDetail[] instances = null;

	/** @return whether the query succeeded */
	public boolean isSuccess() {
		return success;
	}

	/** @param success whether the query succeeded */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/** @return whether more instances follow in another response */
	public boolean isMoreToCome() {
		return moreToCome;
	}

	/** @param moreToCome whether more instances follow in another response */
	public void setMoreToCome(boolean moreToCome) {
		this.moreToCome = moreToCome;
	}

	/** @return the instances found */
	public InstanceDetail[] getInstances() {
		return instances;
	}

	/** @param instances the instances found */
	public void setInstances(InstanceDetail[] instances) {
		this.instances = instances;
	}
}
