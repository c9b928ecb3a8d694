package com.ibm.gs.prebuildQuery.dto;

import com.ibm.gs.util.dto.Query;

/**
 * A prebuilt query read from the XML file, with its filter values filled in.
 */
public class PreBuildQuery {

	private Query[] query = null;
	private boolean useSequence = false;

	/** @return the queries, one per queryRequest element */
	public Query[] getQuery() {
		return query;
	}

	/** @param query the queries, one per queryRequest element */
	public void setQuery(Query[] query) {
		this.query = query;
	}

	/** @return whether the levels are fetched one at a time per instance */
	public boolean isUseSequence() {
		return useSequence;
	}

	/** @param useSequence whether the levels are fetched one at a time per instance */
	public void setUseSequence(boolean useSequence) {
		this.useSequence = useSequence;
	}
}
