package com.ibm.gs.prebuildQuery.example;

import com.ibm.gs.prebuildQuery.XMLPreBuildQueryService;
import com.ibm.gs.prebuildQuery.exception.PreBuildQueryException;
import com.ibm.gs.prebuildQuery.util.XMLPreBuildQueryHelper;
import com.ibm.gs.util.parser.json.RSMWebServiceJsonParser;

import java.util.Arrays;

/**
 * Runs one job of {@link XMLPreBuildQueryService} as its callers do, and prints the result as JSON:
 * PreBuildQueryExample JOB ID [FILTER...], where JOB is query, json, hierarchical, leaf,
 * single-hierarchical or single-leaf.
 */
public class PreBuildQueryExample {

	/**
	 * @param args the job, the id of the prebuilt query and its filter values
	 * @throws Exception when the Generic Service fails or the result can't be written as JSON
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("usage: PreBuildQueryExample query|json|hierarchical|leaf|single-hierarchical|single-leaf ID [FILTER...]");
			return;
		}
		String id = args[1];
		String[] filters = Arrays.copyOfRange(args, 2, args.length);
		XMLPreBuildQueryService service = new XMLPreBuildQueryService();
		try {
			Object[] result;
			switch (args[0]) {
			case "query": result = new Object[] { service.getQuery(id, filters) }; break;
			case "json":
				System.out.println(new XMLPreBuildQueryHelper().getPreparedQuery_JSON(id, service.getFilterCriterion(filters)));
				return;
			case "hierarchical": result = service.getHierarchicalInstances(id, filters); break;
			case "leaf": result = service.getLeafInstances(id, filters); break;
			case "single-hierarchical": result = new Object[] { service.getSingleHierarchicalInstance(id, filters) }; break;
			case "single-leaf": result = new Object[] { service.getSingleLeafInstances(id, filters) }; break;
			default:
				System.out.println("unknown job: " + args[0]);
				return;
			}
			System.out.println(RSMWebServiceJsonParser.objectsToJSONString(result));
		} catch (PreBuildQueryException e) {
			System.out.println(e.getType() + ": " + e.getMessage() + ": " + e.getDetail());
		}
	}
}
