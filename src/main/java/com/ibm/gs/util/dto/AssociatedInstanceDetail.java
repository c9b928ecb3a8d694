package com.ibm.gs.util.dto;

/**
 * The instances reached from one instance through one association.
 */
public class AssociatedInstanceDetail {

	private String associationURI = null;
	private InstanceDetail[] associatedInstances = null;

	/** @return the URI of the association */
	public String getAssociationURI() {
		return associationURI;
	}

	/** @param associationURI the URI of the association */
	public void setAssociationURI(String associationURI) {
		this.associationURI = associationURI;
	}

	/** @return the instances reached */
	public InstanceDetail[] getAssociatedInstances() {
		return associatedInstances;
	}

	/** @param associatedInstances the instances reached */
	public void setAssociatedInstances(InstanceDetail[] associatedInstances) {
		this.associatedInstances = associatedInstances;
	}
}
