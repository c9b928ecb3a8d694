/*
 * Runs prebuilt queries 12345, 12346 and 12347 through the service, using a company name and city
 * as filter values. The tests cover filling those values into the criteria, refusing missing
 * values, doubling backslashes, and the returned instance trees. The tree helper flattens each
 * response into one bracketed string, so a whole hierarchy is checked with a single assertion.
 */
package com.ibm.gs.prebuildQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.gs.prebuildQuery.exception.PreBuildQueryException;

import com.ibm.gs.util.dto.InstanceDetail;
import com.ibm.gs.util.dto.Query;
import com.ibm.gs.util.dto.QueryResponse;

import java.util.Hashtable;

import org.junit.Test;

public class XMLPreBuildQueryServiceTest {

	/**
	 * The expected tree is a company, its two next-level instances, and the three leaves under
	 * them; the tests for 12345 and 12346 share it, so both queries must yield the same tree.
	 */
	private static final String HOUSTON_TREE = "Sample Energy[Bayside Refinery[Pump P-101, Compressor K-201], "
			+ "Ship Channel Terminal[Tank T-301]]";

	private final XMLPreBuildQueryService service = new XMLPreBuildQueryService();

	/** The instances by name, each followed by its associated instances in brackets. */
	private static String tree(InstanceDetail[] instances) {
		StringBuilder tree = new StringBuilder();
		for (InstanceDetail instance : instances) {
			// The separator is added only once the builder holds text, and an instance without a
			// "name" property prints as null.
			tree.append(tree.length() > 0 ? ", " : "").append(instance.getPropertyValue("name"));
			// Null associations print no brackets, so leaves appear bare; an empty associated
			// array prints "[]".
			if (instance.getAssociations() != null) {
				tree.append('[').append(tree(instance.getAssociations().getAssociatedInstances())).append(']');
			}
		}
		return tree.toString();
	}

	@Test
	public void getQueryFillsTheFiltersIntoTheCriteria() throws Exception {
		// Values fill in order: the first goes into the root criterion and the second into the
		// first navigation's criterion.
		Query query = service.getQuery("12345", new String[] { "Sample Energy", "Houston" });
		assertEquals("http://example.com/rsm#Company", query.getRoot().getRootNodeURI());
		assertEquals("name = 'Sample Energy'", query.getRoot().getRootCriterion());
		assertEquals("city = 'Houston'", query.getNavigations()[0].getNavCriterion());
	}

	@Test
	public void navigationCriterionGetsEveryFilterFilled() throws Exception {
		// This navigation criterion holds two placeholders, and both the second and third values
		// must be filled into it.
		Query query = service.getQuery("12347", new String[] { "Sample Energy", "Houston", "Ship Channel Terminal" });
		assertEquals("city = 'Houston' and name = 'Ship Channel Terminal'", query.getNavigations()[0].getNavCriterion());
	}

	@Test
	public void noFilterValuesAreRefusedAsNotSet() throws Exception {
		// A null filter array is refused with the same message by getQuery and
		// getHierarchicalInstances.
		try {
			service.getQuery("12345", null);
			fail("getQuery ran without filter values");
		} catch (PreBuildQueryException e) {
			assertEquals("Filter values not set", e.getMessage());
		}
		try {
			service.getHierarchicalInstances("12345", null);
			fail("getHierarchicalInstances ran without filter values");
		} catch (PreBuildQueryException e) {
			assertEquals("Filter values not set", e.getMessage());
		}
	}

	@Test
	public void filterCriterionDoublesBackslashesOnceAndKeepsPositions() {
		// Traced: a\b, with one backslash, becomes a\\b, while a\\b stays as it is. The null in
		// the middle leaves tagName2 absent without shifting tagName3, and an empty array gives
		// null rather than an empty table.
		Hashtable<String, String> criterions = service.getFilterCriterion(new String[] { "a\\b", null, "a\\\\b" });
		assertEquals("a\\\\b", criterions.get("tagName1"));
		assertNull(criterions.get("tagName2"));
		assertEquals("a\\\\b", criterions.get("tagName3"));
		assertNull(service.getFilterCriterion(new String[0]));
	}

	@Test
	public void hierarchicalInstancesOneLevelAtATime() throws Exception {
		QueryResponse[] responses = service.getHierarchicalInstances("12345", new String[] { "Sample Energy", "Houston" });
		// One response is expected, and the company's URI comes back under the property name
		// instanceURI.
		assertEquals(1, responses.length);
		assertTrue(responses[0].isSuccess());
		assertEquals(HOUSTON_TREE, tree(responses[0].getInstances()));
		assertEquals("urn:sample:company:1", responses[0].getInstances()[0].getPropertyValue("instanceURI"));
	}

	@Test
	public void hierarchicalInstancesInOneCall() throws Exception {
		QueryResponse[] responses = service.getHierarchicalInstances("12346", new String[] { "Sample Energy", "Houston" });
		assertTrue(responses[0].isSuccess());
		assertEquals(HOUSTON_TREE, tree(responses[0].getInstances()));
	}

	@Test
	public void leafInstancesAreTheEquipmentInOrder() throws Exception {
		QueryResponse[] responses = service.getLeafInstances("12345", new String[] { "Sample Energy", "Houston" });
		// The leaves are listed flat, left to right across the tree.
		assertEquals("Pump P-101, Compressor K-201, Tank T-301", tree(responses[0].getInstances()));
	}

	@Test
	public void singleFormsGiveTheFirstResponse() throws Exception {
		String[] filters = { "Sample Energy", "Houston" };
		// The single forms must return the first response of their array form.
		assertEquals(HOUSTON_TREE, tree(service.getSingleHierarchicalInstance("12346", filters).getInstances()));
		assertEquals("Pump P-101, Compressor K-201, Tank T-301",
				tree(service.getSingleLeafInstances("12346", filters).getInstances()));
	}

	@Test
	public void emptyLevelInASequentialQueryEndsTheWalk() throws Exception {
		String[] filters = { "Sample Energy", "Austin" };
		// No instance at the next level matches Austin, so the company gets an empty associated
		// array, the walk ends there, and the response still counts as a success.
		QueryResponse response = service.getSingleHierarchicalInstance("12345", filters);
		assertTrue(response.isSuccess());
		assertEquals("Sample Energy[]", tree(response.getInstances()));
		// with an empty associated array, the company is its own leaf
		assertEquals("Sample Energy[]", tree(service.getSingleLeafInstances("12345", filters).getInstances()));
	}
}
