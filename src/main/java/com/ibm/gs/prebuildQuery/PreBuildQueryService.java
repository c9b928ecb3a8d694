package com.ibm.gs.prebuildQuery;

import com.ibm.gs.prebuildQuery.exception.PreBuildQueryException;
import com.ibm.gs.util.dto.GenericServiceFault;
import com.ibm.gs.util.dto.QueryResponse;

/**
 * Runs the prebuilt query with the given id, its filters filled with the given values in order
 * (tagName1, tagName2, ...), against the Generic Service.
 */
public interface PreBuildQueryService {

	/**
	 * @return one response per query of the prebuilt query, with the whole instance hierarchy
	 */
	QueryResponse[] getHierarchicalInstances(String id, String[] filters)
			throws PreBuildQueryException, GenericServiceFault;

	/**
	 * @return one response per query of the prebuilt query, with only the leaves of the hierarchy
	 */
	QueryResponse[] getLeafInstances(String id, String[] filters)
			throws PreBuildQueryException, GenericServiceFault;

	/**
	 * @return the first response of {@link #getHierarchicalInstances}, or null
	 */
	QueryResponse getSingleHierarchicalInstance(String id, String[] filters)
			throws PreBuildQueryException, GenericServiceFault;

	/**
	 * @return the first response of {@link #getLeafInstances}, or null
	 */
	QueryResponse getSingleLeafInstances(String id, String[] filters)
			throws PreBuildQueryException, GenericServiceFault;
}
