package com.ibm.gs.helper;

import com.ibm.gs.prebuildQuery.util.XMLPreBuildQueryHelper;
import com.ibm.gs.util.dto.AssociatedInstanceDetail;
import com.ibm.gs.util.dto.GenericServiceFault;
import com.ibm.gs.util.dto.InstanceDetail;
import com.ibm.gs.util.dto.Navigation;
import com.ibm.gs.util.dto.Query;
import com.ibm.gs.util.dto.QueryResponse;
import com.ibm.gs.util.dto.RootNode;
import com.ibm.gs.util.ufql.RSMUserVocab;
import com.ibm.gs.workers.GenericServiceWorker;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Provides Helper methods for the @see {@link GenericServiceWorker}
 * Special queries actions are performed using this class. This mainly includes all Helper methods required to perform Sequential Queries(@see {@link #sequentialQuery(Query)})
 * 
 */
public class GenericServiceHelper {
	
	// Declarations.
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2007, 2008.";
    private static final Logger logger = Logger.getLogger(GenericServiceHelper.class.getName());
    
/****************************SEQUENTIAL ROLES*********************************************************/


    
    /**
     * Process {@link Query}s provided into it. Foreach {@link Query} populates the {@link QueryResponse}
     * using the {@link GenericServiceHelper#sequentialQuery(Query)} method.
     * @param queries
     * @return one {@link QueryResponse} per {@link Query}, in the same order
     * @throws GenericServiceFault
     * @see GenericServiceWorker#query(Query[])
     * @see GenericServiceHelper#sequentialQuery(Query)
     */
	public static QueryResponse[] sequentialQuery(Query[] queries) throws GenericServiceFault {
		QueryResponse[] response = null;
		
		response = new QueryResponse[queries.length];
		for (int i=0; i<queries.length; i++) {
			response[i] = sequentialQuery(queries[i]);
		}
		
		return response;
	}	
	
	/**
	 * Process a {@link Query} provided into it via a sequential manner. That is instances are fetched in a hierarchy manner,
 	 * That is childs instances are only fetched when the Parent instances are fetched and so on, one {@link Navigation}
 	 * level at a time.
	 * @param query
	 * @return Generic Service response in the form of {@link QueryResponse}
	 * @throws GenericServiceFault
	 * @see GenericServiceWorker#query(Query[])
	 * @see GenericServiceHelper#sequentialQuery(Query[])
	 */
	public static QueryResponse sequentialQuery(Query query) throws GenericServiceFault {
		QueryResponse response = new QueryResponse();
        response.setMoreToCome(false);
        response.setSuccess(false);   
        
        // A one-element array is reused for every call because query(Query[]) only takes arrays;
        // each step overwrites slot 0 before querying.
        Query[] seqQuery = new Query[1]; 
        QueryResponse[] seqQueryResponse = null;
                    
        seqQuery[0] = new Query();
        // Only the root is copied, without navigations, so this first call fetches just the
        // top-level instances; the navigations are walked below one level at a time.
        seqQuery[0].setRoot(query.getRoot());
        
        seqQueryResponse = query(seqQuery);
		// If the root query fails or returns no instances, the response is returned with success
		// false and no instances.
		if (seqQueryResponse[0].isSuccess() && seqQueryResponse[0].getInstances() != null) {
			InstanceDetail[] levelInstances = seqQueryResponse[0].getInstances();
			// The response keeps this root array, and associations are later set on these same
			// objects, so the whole tree is reachable from the response.
			response.setInstances(levelInstances);
			
			// Each navigation is applied to every instance of the previous level; levelInstances
			// then becomes the next level.
			for (Navigation navigation : query.getNavigations()) {
				// Once a level comes back empty, levelInstances is null and the remaining navigations
				// are skipped, but the response is still marked successful.
				if (levelInstances != null && levelInstances.length > 0) {
					ArrayList <InstanceDetail> navigationLevelInstances = new ArrayList<InstanceDetail>();  
					for (int instanceIndex=0; instanceIndex<levelInstances.length; instanceIndex++) {
			            // One query is issued per instance. For example, 3 root instances with 2
			            // children each and 2 navigations cost 1 + 3 + 6 = 10 queries.
			            seqQuery[0] = createSequentialQuery(navigation, levelInstances[instanceIndex]);			
						seqQueryResponse = query(seqQuery);
						if (seqQueryResponse[0].isSuccess() && seqQueryResponse[0].getInstances() != null) {
				            // Associations are only set when the child query succeeds with
				            // non-null instances. Otherwise the instance has none and is treated
				            // as a leaf by reduceQueryResponse.
				            levelInstances[instanceIndex].setAssociations(new AssociatedInstanceDetail());
							levelInstances[instanceIndex].getAssociations().setAssociatedInstances(seqQueryResponse[0].getInstances());
				            levelInstances[instanceIndex].getAssociations().setAssociationURI(seqQuery[0].getNavigations()[0].getAssociationURI());			
			            
				            // Add each instance of the previous navigation to another collection on order to have a
				            // list that contains all instances result from each individual navigation of the next nav
				            for (InstanceDetail iDetail : levelInstances[instanceIndex].getAssociations().getAssociatedInstances()) {
				            	navigationLevelInstances.add(iDetail);
				            }	
						}
		            }
					
					// The next level is flattened in the order the parents were processed.
					if (navigationLevelInstances.size() > 0) {
						levelInstances = new InstanceDetail[navigationLevelInstances.size()];
						
						int j = 0;
						for (InstanceDetail instance : navigationLevelInstances) {
							levelInstances[j++] = instance;
						}
					} else {
						levelInstances = null;
					}
				}
			}
            
			// Success depends only on the root query; failed navigation queries just leave those
			// branches without associations.
			response.setSuccess(true);
		}
		
		return response;
	}
	
	/**
	 * Creates each sequential {@link Query} within a hierarchy query provided in {@link #sequentialQuery(Query)}
	 * @param nav
	 * @param iDetail
	 * @return a {@link Query} rooted at the URI of the given instance with the given {@link Navigation}
	 */
	public static Query createSequentialQuery(Navigation nav, InstanceDetail iDetail) {
		RSMUserVocab vocab = XMLPreBuildQueryHelper.getPropertiesVocabulary();		
		
		Query query = new Query();		
		query.setRoot(new RootNode());
		// The root URI is read from the instance property whose name the vocabulary maps "uri" to.
		query.getRoot().setRootNodeURI(iDetail.getPropertyValue(vocab.translateAtt("uri")));
		// The same Navigation object is shared by every query built for a level.
		query.setNavigations(new Navigation[]{ nav });
		
		return query;
	}	

	 /*****************************NON SEQUENTIAL ROLES ****************************************/
    
    /**
     * Process {@link Query}s data resumed by the Generic Service into a {@link QueryResponse} array.
     * This method should be used instead of a {@link #sequentialQuery(Query)} if provided {@link Query}s does not 
     * involves any navigation.
     * @see GenericServiceWorker#query(Query[])
     * @see GenericServiceHelper#sequentialQuery(Query[])
     * @see GenericServiceHelper#reduceQueryResponse(QueryResponse[])
     */
    public static QueryResponse[] query(Query[] queries) throws GenericServiceFault {
		return GenericServiceWorker.query(queries);
    }
	
    /**
     * Reduces each successful {@link QueryResponse} so that it only holds the leaf {@link InstanceDetail}(s)
     * of its association hierarchy.
     * @param queryResponse
     * @see GenericServiceHelper#query(Query[])
     * @see GenericServiceHelper#reduceQueryResponse(QueryResponse)
     */
	public static void reduceQueryResponse(QueryResponse[] queryResponse) {
		if (queryResponse != null) {			
			for (int i=0; i < queryResponse.length; i++) {
				// Failed responses are left untouched.
				if (queryResponse[i].isSuccess()) {
					reduceQueryResponse(queryResponse[i]);
				}
			}
		}
	}
	
    /**
     * Replaces the instances of the {@link QueryResponse} with the leaf {@link InstanceDetail}(s) found by walking
     * their associations, as built by {@link #sequentialQuery(Query)}.
	 * @param queryResponse
     * @see GenericServiceHelper#query(Query[])
     * @see GenericServiceHelper#reduceQueryResponse(QueryResponse[])
	 */
	@SuppressWarnings("null")
	public static void reduceQueryResponse(QueryResponse queryResponse) {
		if (queryResponse != null) {
			ArrayList <InstanceDetail> nonLeafInstances = new ArrayList<InstanceDetail>();
			ArrayList <InstanceDetail> leafInstances 	= new ArrayList<InstanceDetail>();
			
			InstanceDetail[] instances = queryResponse.getInstances();
			// A response without instances is left as it is.
			if (instances == null) return;
			
			for (InstanceDetail instance : instances) {
				nonLeafInstances.add(instance);
			}
			
			// This is a breadth-first walk, and leaves are collected in that order. For example,
			// root A with children B and C, where B has child D, yields [C, D].
			while (nonLeafInstances.size() > 0) {
				InstanceDetail detail = nonLeafInstances.get(0);
				nonLeafInstances.remove(0);
				
				// An instance whose associated array is empty counts as a leaf.
				if (detail.getAssociations() != null && detail.getAssociations().getAssociatedInstances() != null &&
						detail.getAssociations().getAssociatedInstances().length > 0) {
					// This instances contains a associations, remove it from the list and place the associatedinstances on it
					for (InstanceDetail instance : detail.getAssociations().getAssociatedInstances()) {
						nonLeafInstances.add(instance);
					}
				} else {
					// This a leaf node
					leafInstances.add(detail);
				}
			}
			
			instances = new InstanceDetail[leafInstances.size()];
			int i = 0;
			for (InstanceDetail iDetail : leafInstances) {
				instances[i++] = iDetail;
			}
			
			// Only the leaves remain in the response; their own association objects are kept.
			queryResponse.setInstances(instances);
		}
	}
}
