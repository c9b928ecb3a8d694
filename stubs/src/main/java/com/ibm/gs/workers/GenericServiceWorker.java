package com.ibm.gs.workers;

import com.ibm.gs.prebuildQuery.util.XMLPreBuildQueryHelper;
import com.ibm.gs.util.dto.AssociatedInstanceDetail;
import com.ibm.gs.util.dto.GenericServiceFault;
import com.ibm.gs.util.dto.InstanceDetail;
import com.ibm.gs.util.dto.Navigation;
import com.ibm.gs.util.dto.Query;
import com.ibm.gs.util.dto.QueryResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stand-in for the Generic Service, which holds the instances. It reads them from instances.xml
 * on the class path and answers queries from that data.
 */
public class GenericServiceWorker {

	private static final Logger logger = Logger.getLogger(GenericServiceWorker.class.getName());

	// property = 'value'; inside the quotes a backslash escapes the next character
	private static final String TERM = "\\s*([^\\s=']+)\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s*";
	private static final Pattern TERM_PATTERN = Pattern.compile(TERM);
	private static final Pattern CRITERION = Pattern.compile(TERM + "(?:and\\s" + TERM + ")*");

	private static Map<String, Element> instances = null; // by URI, in the order of the file

	/**
	 * @param queries the queries to answer
	 * @return one response per query, in order; a query whose criterion can't be read gets a
	 *         response with success false
	 * @throws GenericServiceFault when the instance data can't be read
	 */
	public static QueryResponse[] query(Query[] queries) throws GenericServiceFault {
		Map<String, Element> data = getInstances();
		QueryResponse[] responses = new QueryResponse[queries.length];
		for (int i = 0; i < queries.length; i++) {
			responses[i] = new QueryResponse();
			responses[i].setMoreToCome(false);
			try {
				responses[i].setInstances(query(queries[i], data));
				responses[i].setSuccess(true);
			} catch (IllegalArgumentException e) {
				logger.warning(e.getMessage());
			}
		}
		return responses;
	}

	/**
	 * Level 0 is the instances of the root class that match the root criterion or, when the root
	 * names an instance, that instance alone; each navigation then reaches the next level.
	 */
	private static InstanceDetail[] query(Query query, Map<String, Element> data) {
		Navigation[] navigations = query.getNavigations() == null ? new Navigation[0] : query.getNavigations();
		Element start = data.get(query.getRoot().getRootNodeURI());
		List<Element> level = start != null ? Arrays.asList(start)
				: select(data.values(), query.getRoot().getRootNodeURI(), query.getRoot().getRootCriterion());
		InstanceDetail[] details = copy(level, query.getRoot().getProperties());
		InstanceDetail[] result = details;
		for (Navigation navigation : navigations) {
			List<Element> next = new ArrayList<Element>();
			List<InstanceDetail> nextDetails = new ArrayList<InstanceDetail>();
			for (int i = 0; i < level.size(); i++) {
				List<Element> targets = new ArrayList<Element>();
				for (Element association : children(level.get(i), "association")) {
					if (association.getAttribute("uri").equals(navigation.getAssociationURI())) {
						targets.add(data.get(association.getAttribute("to")));
					}
				}
				List<Element> reached = select(targets, navigation.getAssociationType(), navigation.getNavCriterion());
				details[i].setAssociations(new AssociatedInstanceDetail());
				details[i].getAssociations().setAssociationURI(navigation.getAssociationURI());
				details[i].getAssociations().setAssociatedInstances(copy(reached, navigation.getProperties()));
				next.addAll(reached);
				nextDetails.addAll(Arrays.asList(details[i].getAssociations().getAssociatedInstances()));
			}
			level = next;
			details = nextDetails.toArray(new InstanceDetail[0]);
		}
		// From one instance, the answer is what the first navigation reaches from it.
		if (start != null && navigations.length > 0) {
			return result[0].getAssociations().getAssociatedInstances();
		}
		return result;
	}

	private static List<Element> select(Iterable<Element> candidates, String classURI, String criterion) {
		if (criterion != null && !criterion.trim().isEmpty() && !CRITERION.matcher(criterion).matches()) {
			throw new IllegalArgumentException("The criterion can't be read: " + criterion);
		}
		List<Element> selected = new ArrayList<Element>();
		for (Element instance : candidates) {
			if (instance != null && instance.getAttribute("class").equals(classURI) && matches(instance, criterion)) {
				selected.add(instance);
			}
		}
		return selected;
	}

	private static boolean matches(Element instance, String criterion) {
		Map<String, String> properties = properties(instance, null);
		Matcher term = TERM_PATTERN.matcher(criterion == null ? "" : criterion);
		while (term.find()) {
			String value = term.group(2).replaceAll("\\\\(.)", "$1");
			if (!value.equals(properties.get(term.group(1)))) {
				return false;
			}
		}
		return true;
	}

	/** The named properties of an instance, all when names is null. */
	private static Map<String, String> properties(Element instance, String[] names) {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		for (Element property : children(instance, "property")) {
			if (names == null || Arrays.asList(names).contains(property.getAttribute("name"))) {
				properties.put(property.getAttribute("name"), property.getTextContent());
			}
		}
		return properties;
	}

	/** The instances as the service returns them, each carrying its URI under the vocabulary's name for "uri". */
	private static InstanceDetail[] copy(List<Element> level, String[] names) {
		String uriName = XMLPreBuildQueryHelper.getPropertiesVocabulary().translateAtt("uri");
		InstanceDetail[] details = new InstanceDetail[level.size()];
		for (int i = 0; i < details.length; i++) {
			details[i] = new InstanceDetail();
			details[i].setProperties(properties(level.get(i), names));
			details[i].getProperties().put(uriName, level.get(i).getAttribute("uri"));
		}
		return details;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> children = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			children.add((Element) nodes.item(i));
		}
		return children;
	}

	private static synchronized Map<String, Element> getInstances() throws GenericServiceFault {
		if (instances == null) {
			try (InputStream in = GenericServiceWorker.class.getResourceAsStream("/instances.xml")) {
				if (in == null) {
					throw new GenericServiceFault("instances.xml is not on the class path");
				}
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
				Map<String, Element> read = new LinkedHashMap<String, Element>();
				for (Element instance : children(root, "instance")) {
					read.put(instance.getAttribute("uri"), instance);
				}
				instances = read;
			} catch (ParserConfigurationException | SAXException | IOException e) {
				throw new GenericServiceFault("The instance data can't be read: " + e.getMessage());
			}
		}
		return instances;
	}
}
