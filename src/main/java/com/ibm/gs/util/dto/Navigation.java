package com.ibm.gs.util.dto;

/**
 * One level of a {@link Query} below the root: the instances of a class, reached by an
 * association from the previous level, that match a criterion.
 */
public class Navigation {

	private String associationType = null;
	private String associationURI = null;
	private String navCriterion = null;
	private String[] properties = null;
	private boolean hide = false;

	/** @return the class URI of the instances reached */
	public String getAssociationType() {
		return associationType;
	}

	/** @param associationType the class URI of the instances reached */
	public void setAssociationType(String associationType) {
		this.associationType = associationType;
	}

	/** @return the URI of the association followed */
	public String getAssociationURI() {
		return associationURI;
	}

	/** @param associationURI the URI of the association followed */
	public void setAssociationURI(String associationURI) {
		this.associationURI = associationURI;
	}

	/** @return the criterion the instances reached match */
	public String getNavCriterion() {
		return navCriterion;
	}

	/** @param navCriterion the criterion the instances reached match */
	public void setNavCriterion(String navCriterion) {
		this.navCriterion = navCriterion;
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
