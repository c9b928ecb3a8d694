/*
 * Answers prebuilt-query requests by id and positional filter values: the filters become tagName
 * keys, the shared helper turns them into Query objects, and GenericServiceHelper runs those
 * queries either in sequence or in one call. The leaf variants then flatten each successful
 * response's association tree in place. The single variants return only the first response.
 */
package com.ibm.gs.prebuildQuery;

import com.ibm.gs.helper.GenericServiceHelper;
import com.ibm.gs.prebuildQuery.dto.PreBuildQuery;
import com.ibm.gs.prebuildQuery.exception.PreBuildQueryException;
import com.ibm.gs.prebuildQuery.util.XMLPreBuildQueryHelper;
import com.ibm.gs.util.dto.GenericServiceFault;
import com.ibm.gs.util.dto.Query;
import com.ibm.gs.util.dto.QueryResponse;

import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Queries the GenericService searching instances according to prebuilt queries
 * identified by id and the filter tags specified
 * 
 */

public class XMLPreBuildQueryService implements PreBuildQueryService {

    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2007, 2008.";
    private final static Logger logger = Logger.getLogger(XMLPreBuildQueryService.class.getName());
    
    /**
     * Static, so one helper is created lazily by getQueryHelper on first use and then shared by
     * every instance of this service.
     */
    private static XMLPreBuildQueryHelper helper = null;
        
    private static XMLPreBuildQueryHelper getQueryHelper() throws PreBuildQueryException {
    	if (helper == null) {
    		helper = new XMLPreBuildQueryHelper();
    	}
    	
    	return helper;
    }
    
	public Query getQuery(String id, String[] filters)
			throws PreBuildQueryException, GenericServiceFault {
	    
		logger.info("getQuery::start");
		logger.info("******************getQuery***************************************"); 
		logger.info("id: " + id); 
		if (filters != null) for(String f : filters){logger.info("filters: "+f);}
		logger.info("******************getQuery***************************************"); 
		
		Hashtable <String, String> filterCriterions = getFilterCriterion(filters);        
              
        PreBuildQuery pQuery = getQueryHelper().getQuery(id, filterCriterions);
        Query[] queries = pQuery.getQuery();

		logger.info("getQuery::ends");		
        // Only the first Query of the prebuilt query is returned, even if it defines more.
        return queries[0];
	}

	@Override
	public QueryResponse[] getHierarchicalInstances(String id, String[] filters)
			throws PreBuildQueryException, GenericServiceFault {
		logger.info("getHierarchicalInstances()::start");
		logger.info("******************getHierarchicalInstances***************************************"); 
		logger.info("id: " + id); 
		if (filters != null) for(String f : filters){logger.info("filters: "+f);}
		logger.info("******************getHierarchicalInstances***************************************"); 
		
		QueryResponse[] queryResponse = null;
		
		Hashtable <String, String> filterCriterions = getFilterCriterion(filters);
        PreBuildQuery pQuery = getQueryHelper().getQuery(id, filterCriterions);
        Query[] queries = pQuery.getQuery();
        // With sequence on, each navigation level is queried per instance of the level above;
        // otherwise the whole array goes to the worker in one call.
        if (pQuery.isUseSequence()) {
			queryResponse = GenericServiceHelper.sequentialQuery(queries);
		} else {
            queryResponse = GenericServiceHelper.query(queries);
        }
        
        logger.info("getHierarchicalInstances()::ends");
        return queryResponse;
	}

	@Override
	public QueryResponse[] getLeafInstances(String id, String[] filters)
			throws PreBuildQueryException, GenericServiceFault {
		logger.info("getLeafInstances()::start");
		QueryResponse[] queryResponse = getHierarchicalInstances(id, filters);
        
		// Mutates the responses in place, skipping unsuccessful ones, so the same array is
		// returned holding only leaf instances.
		GenericServiceHelper.reduceQueryResponse(queryResponse);        

		logger.info("getLeafInstances()::ends");	
		return queryResponse;
	}

	@Override
	public QueryResponse getSingleHierarchicalInstance(String id,
			String[] filters) throws PreBuildQueryException,
			GenericServiceFault {
		logger.info("getSingleHierarchicalInstance()::start");
		
		QueryResponse response = null;
		
		QueryResponse[] responses = getHierarchicalInstances(id, filters);
		
		// Yields null when the service returned no responses.
		if (responses != null && responses.length > 0) {
			response = responses[0];
		}
		
		logger.info("getSingleHierarchicalInstance()::ends");
		return response;
	}

	@Override
	public QueryResponse getSingleLeafInstances(String id,
			String[] filters) throws PreBuildQueryException,
			GenericServiceFault {
		logger.info("getSingleLeafInstances()::start");
		
		QueryResponse response = null;
		
		QueryResponse[] responses = getLeafInstances(id, filters);
		
		if (responses != null && responses.length > 0) {
			response = responses[0];
		}
		
		logger.info("getSingleLeafInstances()::ends");
		return response;
	}
	
	/**
	 * Returns null for a null or empty array. Keys are numbered by position from 1, so filters
	 * {"a", null, "c"} give tagName1=a and tagName3=c with no tagName2. The caller's array is
	 * rewritten in place.
	 */
	public Hashtable <String, String> getFilterCriterion(String[] filters) {
		Hashtable <String, String> filterCriterions = null;		
		if (filters != null && filters.length > 0) {
			filterCriterions = new Hashtable<String, String>();
	        for(int i=0; i<filters.length; i++) {
	        	if (filters[i] != null) {
		        	// Each pair of backslashes is first collapsed to one, then every backslash is
		        	// doubled, so both a\b and a\\b end up as a\\b.
		        	filters[i] = filters[i].replaceAll("[\\\\][\\\\]", "\\\\");
		        	filters[i] = filters[i].replaceAll("[\\\\]", "\\\\\\\\");
		            filterCriterions.put("tagName" + (i+1), filters[i]);
	        	}
	        }
		}

		return filterCriterions;
	}
}
