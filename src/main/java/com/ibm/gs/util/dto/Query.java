package com.ibm.gs.util.dto;

/**
 * A query for the Generic Service: a root node and the navigations walked from it, level by level.
 */
public class Query {

	private RootNode root = null;
	private Navigation[] navigations = null;

	/** @return the root node */
	public RootNode getRoot() {
		return root;
	}

	/** @param root the root node */
	public void setRoot(RootNode root) {
		this.root = root;
	}

	/** @return the navigations, in the order they are walked */
	public Navigation[] getNavigations() {
		return navigations;
	}

	/** @param navigations the navigations, in the order they are walked */
	public void setNavigations(Navigation[] navigations) {
		this.navigations = navigations;
	}
}
