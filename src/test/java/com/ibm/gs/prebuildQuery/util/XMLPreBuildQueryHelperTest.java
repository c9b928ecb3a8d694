/*
 * Exercises the XML helper directly: its main entry point, the filled query written as JSON, the
 * type, message and detail of each refusal, and reading lone queryRequest and rootNode elements
 * that are parsed from strings.
 */
package com.ibm.gs.prebuildQuery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.gs.prebuildQuery.exception.PreBuildQueryException;
import com.ibm.gs.util.dto.Query;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XMLPreBuildQueryHelperTest {

	/**
	 * Builds the table keyed by position, tagName1 and tagName2; Hashtable rejects null values, so
	 * tests pass "" to leave a value out.
	 */
	private static Hashtable<String, String> filters(String tagName1, String tagName2) {
		Hashtable<String, String> filters = new Hashtable<String, String>();
		filters.put("tagName1", tagName1);
		filters.put("tagName2", tagName2);
		return filters;
	}

	@Test
	public void mainParsesQuery12345() throws Exception {
		// System.out is swapped for a buffer and restored in finally, so a failing main cannot
		// leave later tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			XMLPreBuildQueryHelper.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Main must print nothing but the completion line for the parse to count as passing.
		assertEquals("Parsing complete", printed.toString().trim());
	}

	@Test
	public void preparedQueryJsonHoldsTheFilledQueryWithStringsEscaped() throws Exception {
		// The quote and backslash in the values are escaped only by the JSON writer: "Hou\\\\ston"
		// in the expected string decodes to a single backslash. The keys appear in alphabetical
		// order, and the second navigation has a null criterion.
		String json = new XMLPreBuildQueryHelper().getPreparedQuery_JSON("12345", filters("Sample \"Energy\"", "Hou\\ston"));
		assertEquals("[{\"navigations\":["
				+ "{\"associationType\":\"http://example.com/rsm#Site\",\"associationURI\":\"http://example.com/rsm#hasSite\","
				+ "\"hide\":false,\"navCriterion\":\"city = 'Hou\\\\ston'\",\"properties\":null},"
				+ "{\"associationType\":\"http://example.com/rsm#Equipment\",\"associationURI\":\"http://example.com/rsm#hasEquipment\","
				+ "\"hide\":false,\"navCriterion\":null,\"properties\":null}],"
				+ "\"root\":{\"hide\":false,\"properties\":[\"name\"],\"rootCriterion\":\"name = 'Sample \\\"Energy\\\"'\","
				+ "\"rootNodeURI\":\"http://example.com/rsm#Company\"}}]", json);
	}

	@Test
	public void unknownIdOrMissingFilterValuesAreRefused() throws Exception {
		XMLPreBuildQueryHelper helper = new XMLPreBuildQueryHelper();
		// Each refusal has its own outcome: an unknown id gives InvalidQueryIDException, an empty
		// second value gives "not properly set", and a null table gives "not set".
		assertRefused(helper, "99999", filters("Sample Energy", "Houston"), "InvalidQueryIDException", "Query could not be found");
		assertRefused(helper, "12345", filters("Sample Energy", ""), "PreBuildQueryException", "Filter values not properly set");
		assertRefused(helper, "12345", null, "PreBuildQueryException", "Filter values not set");
	}

	@Test
	public void queryRequestWithoutRootNodeOrFilterValuesIsRead() throws Exception {
		XMLPreBuildQueryHelper helper = new XMLPreBuildQueryHelper();
		// A queryRequest with no rootNode yields a null root, and with null filters the criterion
		// is kept exactly as written.
		Query query = helper.getRequestQuery(node("<queryRequest><navigations><navNode><classURI>Site</classURI>"
				+ "<criterion>city = 'Houston'</criterion></navNode></navigations></queryRequest>"), null);
		assertNull(query.getRoot());
		assertEquals("city = 'Houston'", query.getNavigations()[0].getNavCriterion());
		assertEquals("name = 'Sample Energy'", helper.getRoot(node("<rootNode><classURI>Company</classURI>"
				+ "<criterion>name = 'Sample Energy'</criterion></rootNode>"), null).getRootCriterion());
	}

	/**
	 * Returns the document element, so the helper receives the queryRequest or rootNode element
	 * itself and not the document.
	 */
	private static Node node(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getDocumentElement();
	}

	private static void assertRefused(XMLPreBuildQueryHelper helper, String id, Hashtable<String, String> filters,
			String type, String message) {
		try {
			// fail throws AssertionError, which the catch below does not take, so a call that
			// returns normally still fails the test.
			helper.getQuery(id, filters);
			fail("no exception for " + id + " " + filters);
		} catch (PreBuildQueryException e) {
			assertEquals(type, e.getType());
			assertEquals(message, e.getMessage());
			// Every refusal must carry a non-empty detail as well as its type and message.
			assertTrue(e.getDetail().length() > 0);
		}
	}
}
