package com.ibm.gs.prebuildQuery.util;

import com.ibm.gs.prebuildQuery.dto.PreBuildQuery;
import com.ibm.gs.prebuildQuery.exception.PreBuildQueryException;
import com.ibm.gs.util.dto.Navigation;
import com.ibm.gs.util.dto.Query;
import com.ibm.gs.util.dto.RootNode;
import com.ibm.gs.util.parser.json.RSMWebServiceJsonParser;
import com.ibm.gs.util.ufql.PropertiesVocab;
import com.ibm.gs.util.ufql.RSMUserVocab;
import com.ibm.iif.ims.adapt.config.RsmConfig;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLPreBuildQueryHelper {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2007, 2008.";
	
	private static final Logger logger = Logger
			.getLogger(XMLPreBuildQueryHelper.class.getName());
	private Document preparedStatements = null; //holds the prepared queries file contents

	
	//prepared statement configuration
	private static String VOCABULARY_JNDI_NAME = null;
	private static String PREPARED_QUERY_JNDI_NAME = null;
	private static RSMUserVocab vocab = null;
	static {
		RsmConfig rsmConfig = new RsmConfig();
		HashMap params = rsmConfig.getContextParameters("GenericServiceConfig");
		String tempUrl = "java:comp/env/rsmws/rsmUFQL";
		if (params.get("rsmufqlVocabulary") != null) {
			tempUrl = (String) params.get("rsmufqlVocabulary");
		}
		VOCABULARY_JNDI_NAME = tempUrl;
		tempUrl = "java:comp/env/gs/preBuildQuery";
		if (params.get("preparedQuery") != null) {
			tempUrl = (String) params.get("preparedQuery");
		}
		PREPARED_QUERY_JNDI_NAME = tempUrl;
	};
	
	
	  /**
	   * Looks up and caches the vocabulary lazily. If the lookup fails or returns null, vocab
	   * stays null and the next call tries again.
	   */
	  public static RSMUserVocab getPropertiesVocabulary(){
		  if (vocab == null) {
			  InitialContext ic;
			  try {
				  ic = new InitialContext();
				  URL vocabularyURL = (URL) ic.lookup(VOCABULARY_JNDI_NAME);
				  if (vocabularyURL==null){
					  logger.warning("Could not get the location of the property file from the system context");
					  logger.warning("Please check the URL resource for the jndi :" + VOCABULARY_JNDI_NAME);
				  } else{
					  vocab = new PropertiesVocab(vocabularyURL);
				  } 
			    }
			    catch (NamingException e) {
			      e.printStackTrace();
			    }
			    catch (Exception e) {
			      e.printStackTrace();
			    }
		  }
		    
		return vocab;
	  }
	  
	  /**
	   * main method used for testing only
	   * @param args
	 * @throws PreBuildQueryException 
	   */
	  public static void main(String[] args) throws PreBuildQueryException{
		  XMLPreBuildQueryHelper test  = new XMLPreBuildQueryHelper();
		  Hashtable<String, String> filterValues = new Hashtable<String, String>();
		  filterValues.put("tagName1", "Sample Energy");
		  filterValues.put("tagName2", "Houston");
		  try{
			  PreBuildQuery resp = test.getQuery("12345", filterValues);
			  resp.getQuery();
			  System.out.println("Parsing complete");
			  
		  } catch (Exception e){
			  e.printStackTrace();
		  }
	  }
	  
	  /**
	   * initializes the object
	   * @throws PreBuildQueryException
	   */
	  public XMLPreBuildQueryHelper() throws PreBuildQueryException{
		  super();
		  setUp();
	  }
	  
	  /**
	   *  initializes and reads the xml file containing the prepared statements
	   * @throws PreBuildQueryException this exception contains a message from the original exception as well as the type of exception and reason it occurred
	   */
	  protected void setUp() throws PreBuildQueryException{
		  URL preparedQueryURL = null;
		  
		  DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		  try{
				//read prepared statements
			  InitialContext ic = new InitialContext();
			  preparedQueryURL = (URL) ic.lookup(PREPARED_QUERY_JNDI_NAME);
			  // A missing binding is logged and refused.
			  if (preparedQueryURL==null){
				  logger.warning("Could not get the location of the prebuildQueries file from the system context");
				  logger.warning("Please check the URL resource for the jndi :" + PREPARED_QUERY_JNDI_NAME);
				  throw new PreBuildQueryException("NamingException", "No URL bound", "No URL is bound to " + PREPARED_QUERY_JNDI_NAME);
			  } 
				
			  // The features must be set before newDocumentBuilder, since a builder takes the
			  // factory settings in force when it is created. A parser that does not support one
			  // of these features throws ParserConfigurationException, which is rethrown below.
			  dbFactory.setValidating(false);
			  dbFactory.setNamespaceAware(false);
			  //do not resolve external entities or DTDs
			  dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			  dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			  dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			  DocumentBuilder dbBuilder = dbFactory.newDocumentBuilder();
			  // The whole file is parsed once per instance, so later changes to the file are seen
			  // only by new instances.
			  preparedStatements = dbBuilder.parse(getFileFromURL(preparedQueryURL));
		  } catch (ParserConfigurationException pce){
			  logger.warning("Exception creating the document object");
			  throw new PreBuildQueryException("ParserConfigurationException", pce.getMessage(), pce.getLocalizedMessage());
		  } catch (SAXException se){
			  logger.warning("Exception creating the document object");
			  throw new PreBuildQueryException("SAXException", se.getMessage(), se.getLocalizedMessage());
		  } catch (IllegalArgumentException iae){
			  // getFileFromURL gives no File for a URL that is not a file URL
			  throw new PreBuildQueryException("IllegalArgumentException", iae.getMessage(), iae.getLocalizedMessage());
		  } catch (IOException ex) {
		      logger.warning("Exception reading file properties; using system properties");
		      logger.warning("Exception reading " + preparedQueryURL + " " + ex);
		      throw new PreBuildQueryException("IOException", ex.getMessage(), ex.getLocalizedMessage());
		  }catch (NamingException e) {
			  throw new PreBuildQueryException("NamingException", e.getMessage(), e.getLocalizedMessage());
			}
	  }
	  
	  /**
	   * Variant of getQuery which returns a JSON string(String) instead of the Query object
	   * @param id the id associated to the query
	   * @param filterCriterions the criterions to be applied
	   * @return String - the JSON string representing a collection of Query objects
	   * @throws PreBuildQueryException
	   */
	  public String getPreparedQuery_JSON(String id, Hashtable<String, String> filterCriterions) throws PreBuildQueryException{
		  String resp = null;
		  Query[] queries = null;
		  queries = this.getQuery(id, filterCriterions).getQuery();
		  
		  
		  //convert to JSON String
		  try{
			  // A null result is returned when the query has no queryRequest elements.
			  if (queries != null){
				  resp = RSMWebServiceJsonParser.objectsToJSONString(queries);
			  }
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new PreBuildQueryException("IllegalArgumentException", e.getMessage(), e.getLocalizedMessage());
		} catch (IntrospectionException e) {
			e.printStackTrace();
			throw new PreBuildQueryException("IntrospectionException", e.getMessage(), e.getLocalizedMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new PreBuildQueryException("IllegalAccessException", e.getMessage(), e.getLocalizedMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new PreBuildQueryException("InvocationTargetException", e.getMessage(), e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new PreBuildQueryException("IOException", e.getMessage(), e.getLocalizedMessage());
		}
		  
		  return resp;
	  }

	  

	  /**
	 * @param id the id associated with the query
	 * @param filterCriterions the criterions to be applied on the query
	 * @return PreBuildQuery object containing the Query object
	 * @throws PreBuildQueryException
	 */
	public PreBuildQuery getQuery(String id, Hashtable<String,String> filterCriterions) throws PreBuildQueryException{
		  PreBuildQuery resp = new PreBuildQuery();
			  Query[] queries = null;
			  // Queries are matched by their "id" attribute among the direct children of the
			  // document element only; the first match wins.
			  Node queriesNode = preparedStatements.getDocumentElement();
			  Node query = getChildNodeById("id", id,queriesNode);
			  
			  if ( query == null){
				  throw new PreBuildQueryException("InvalidQueryIDException", "Query could not be found", "Query with the id: "+id+" could not be found or does not exists");
			  }
			  //useSequence attribute
			  String useSequence = getAttribute("useSequence", query);
			  // When the attribute is absent, the PreBuildQuery keeps its default useSequence
			  // value.
			  if (useSequence != null){
				  resp.setUseSequence(Boolean.parseBoolean(useSequence));
			  } else {
				  logger.info("useSequence attribute could not be read for the query with id: "+id);
			  }
			  //filters
			  Node filtersNode = getChildNodeByName("filters", query);
			  String[] keys = getFilterKeys(filtersNode);
			  // Every declared filter key must have a non-empty value in filterCriterions; one
			  // missing or empty value fails the whole request.
			  if (keys != null){
				  if (filterCriterions == null){
					  throw new PreBuildQueryException("PreBuildQueryException", "Filter values not set", "The requested query has "+keys.length+" filter criterions for which values are not saved");  
				  } else {
					  //verify the existence of each filter key
					  for (int i = 0; i<keys.length;i++){
						  String filterValue = (keys[i] == null) ? null : filterCriterions.get(keys[i]);
						  if (filterValue == null || filterValue.equals("")){
							  throw new PreBuildQueryException("PreBuildQueryException", "Filter values not properly set", "The values for filter criterions is empty or null");
						  }
					  }
				  }
			  }
			  //read each query request
			  Node[] requestQueries = getChildNodesByName("queryRequest", query);
			  // With no queryRequest elements the result holds a null query array rather than an
			  // empty one.
			  if ((requestQueries != null) && (requestQueries.length > 0)){
				  queries = new Query[requestQueries.length];
				  for (int i = 0; i<requestQueries.length; i++){
					  queries[i] = getRequestQuery(requestQueries[i], filterCriterions);
				  }
			  }
			  resp.setQuery(queries);
		  return resp;
	  }
	  
	  /**
	   * parses the individual queryRequests
	   * @param queryRequest the query request represented as an XML node
	 * @param filterCriterions 
	   * @return Query object 
	   */
	  public Query getRequestQuery(Node queryRequest, Hashtable filterCriterions){
		  // A queryRequest without a rootNode gives a query with no root.
		  Query query = new Query();
		  
		  //get rootNode 
		  Node rootNode = getChildNodeByName("rootNode", queryRequest);
		  RootNode root = getRoot(rootNode, filterCriterions);
		  if (root != null){
			  query.setRoot(root);
		  }
		  //get navigations
		  Node navigationsNode = getChildNodeByName("navigations", queryRequest);
		  Navigation[] navigations = getNavigations(navigationsNode, filterCriterions);
		  query.setNavigations(navigations);
		  
		  
		  return query;
	  }
	  
	  /**
	   * @param navigationsNode
	 * @param filterCriterions 
	   * @return Navigation[]
	   */
	  public Navigation[] getNavigations(Node navigationsNode, Hashtable filterCriterions){
		  // Returns null, not an empty array, when the node is absent or has no navNode children.
		  Navigation[] navigations = null;
		  if (navigationsNode != null){
			  Node[] navigationNodes = getChildNodesByName("navNode", navigationsNode);
			  if ((navigationNodes != null) && (navigationNodes.length > 0)){
				  navigations = new Navigation[navigationNodes.length];
				  for (int i = 0; i<navigationNodes.length; i++){
					  navigations[i] = getNavigation(navigationNodes[i], filterCriterions);
				  }
			  }
		  }
		  return navigations;
	  }
	  
	  /**
	   * parses individual navigation to a Navigation object
	   * @param navigationNode the node repreenting one navigation
	 * @param filterCriterions 
	   * @return Navigation
	   */
	  public Navigation getNavigation(Node navigationNode, Hashtable filterCriterions){
		  Navigation navigation = null;
		  if (navigationNode != null){
			  navigation = new Navigation();
			  //read the classURI
			  Node classURI = getChildNodeByName("classURI", navigationNode);
			  if (classURI != null){
				  String classUri = classURI.getTextContent();
				  classUri = getPropertiesVocabulary().translateAtt(classUri, classUri);
				  navigation.setAssociationType(classUri);
			  }
			  //read the assocURI
			  Node assocURI = getChildNodeByName("assocURI", navigationNode);
			  if (assocURI != null){
				  navigation.setAssociationURI(assocURI.getTextContent());
			  }
			  //properties (optional value)
			  Node propertiesNode = getChildNodeByName("properties", navigationNode);
			  if (propertiesNode != null){
				  String[] properties = getProperties(propertiesNode);
				  if ((properties != null) && (properties.length > 0)){
					  navigation.setProperties(properties);
				  }
			  }
			  //criterion (optional value)
			  Node criterion = getChildNodeByName("criterion", navigationNode);
			  if (criterion != null){
				  String criteria =  criterion.getTextContent();
				  if (criteria != null && !criteria.equals("")){
					  //reset criterion based on the filters and values
					  Enumeration keyNames = (filterCriterions != null) ? filterCriterions.keys() : new Hashtable().keys();
					  while (keyNames.hasMoreElements()){
						  String key = (String)keyNames.nextElement();
						  // Every filter key found in the criterion is substituted, all occurrences
						  // of each. Example: "city = '!#!tagName2!#!'" with tagName2 =
						  // "Houston" becomes "city = 'Houston'".
						  String keyTemp = "!#!"+key+"!#!";
						  if (criteria.indexOf(keyTemp) != -1){
							  String value = (String) filterCriterions.get(key);
							  criteria = criteria.replace(keyTemp, value);
						  }
					  }
					 navigation.setNavCriterion(criteria);
				  }
			  }
			  //hide (optional value)
			  Node hide = getChildNodeByName("hide", navigationNode);
			  if (hide != null){
				 // parseBoolean gives true only for "true", ignoring case. Any other text,
				 // including "true" with surrounding whitespace from the element body, gives
				 // false.
				 navigation.setHide(Boolean.parseBoolean(hide.getTextContent()));
			  }
			  
			  
		  }
		  return navigation;
	  }

	  /**
	   * parses roots
	   * @param rootNode
	 * @param filterCriterions 
	   * @return RootNode
	   */
	  public RootNode getRoot(Node rootNode, Hashtable filterCriterions){
		  RootNode root = null;
		  if (rootNode != null){
			  root = new RootNode();
			  //read the classURI
			  Node classURI = getChildNodeByName("classURI", rootNode);
			  if (classURI != null){
				  String classUri = classURI.getTextContent(); 
				  classUri = getPropertiesVocabulary().translateAtt(classUri, classUri);
				  root.setRootNodeURI(classUri);
			  }
			  //criterion (optional value)
			  Node criterion = getChildNodeByName("criterion", rootNode);
			  if (criterion != null){
				  String criteria =  criterion.getTextContent();
				  if (criteria != null && !criteria.equals("")){
					  //reset criteria based on the filters and values
					  Enumeration keyNames = (filterCriterions != null) ? filterCriterions.keys() : new Hashtable().keys();
					  while (keyNames.hasMoreElements()){
						  String key = (String)keyNames.nextElement();
						  // As in the navigation criterion, every key present in the criterion is
						  // replaced here, all occurrences of each. A placeholder with no matching
						  // key stays in the text as written.
						  String keyTemp = "!#!"+key+"!#!";
						  if (criteria.indexOf(keyTemp) != -1){
							  String value = (String) filterCriterions.get(key);
							  criteria = criteria.replace(keyTemp, value);
						  }
					  }
					  root.setRootCriterion(criteria);
				  }
			  }
			 //properties (optional value)
			  Node propertiesNode = getChildNodeByName("properties", rootNode);
			  if (propertiesNode != null){
				  String[] properties = getProperties(propertiesNode);
				  if ((properties != null) && (properties.length > 0)){
					  root.setProperties(properties);
				  }
			  }
			  //hide (optional value)
			  Node hide = getChildNodeByName("hide", rootNode);
			  if (hide != null){
				  // parseBoolean gives true only for "true", ignoring case. Any other text,
				  // including "true" with surrounding whitespace from the element body, gives
				  // false.
				  root.setHide(Boolean.parseBoolean(hide.getTextContent()));
			  }
			  
		  }
		  
		  return root;
	  }
	  
	  /**
	   * parses the list of filter keys
	   * @param filtersNode
	   * @return String[] the array of filter Keys
	   */
	  public String[] getFilterKeys(Node filtersNode){
		  // The array has one slot per filter element. A blank element leaves its slot null, so
		  // callers can receive null entries.
		  String[] filterKeys = null;
		  if (filtersNode != null){
			  Node[] filterNodes = getChildNodesByName("filter", filtersNode);
			  if ((filterNodes != null) && (filterNodes.length > 0)){
				  filterKeys = new String[filterNodes.length];
				  for (int i = 0; i<filterNodes.length;i++){
					  String  key = filterNodes[i].getTextContent();
					  if (key != null && !key.equals("")){
						  filterKeys[i] = key;
					  }
				  }
			  }
		  }
		  return filterKeys;
	  }
	  
	  /**
	   * parses the properties node
	   * @param propertiesNode the node representing all the properties
	   * @return String[]
	   */
	  public String[] getProperties(Node propertiesNode){
		  // The array has one slot per property element. A blank element leaves its slot null, so
		  // callers can receive null entries.
		  String[] properties = null;
		  if (propertiesNode != null){
			  Node[] propertyNodes = getChildNodesByName("property", propertiesNode);
			  if ((propertyNodes != null) && (propertyNodes.length > 0)){
				  properties = new String[propertyNodes.length];
				  for (int i = 0; i<propertyNodes.length;i++){
					  String  property = propertyNodes[i].getTextContent();
					  if (property != null && !property.equals("")){
						  properties[i] = property;
					  }
				  }
			  }
		  }
		  return properties;
	  }
	  
	  
	  /**
	   * returns the node corresponding to the name passed as parameter
	   * @param name the name of the child
	   * @param parentNode the parent node object
	   * @return Node the child node matching the name, null if no match is found
	   */
	  public Node getChildNodeByName(String name, Node parentNode){
		  // Searches direct children only and returns the first match. Because the factory is not
		  // namespace aware, the name must match the qualified name as written, prefix included.
		  Node node = null;
		  if ( parentNode == null){
			  logger.warning("ParentNode is null");
			  return null;
		  }
		  NodeList nList = parentNode.getChildNodes();
		  if(nList == null){
			  logger.warning("ChildNodes are null");
			  return null;
		  }
		  for (int i = 0; i<nList.getLength(); i++){
			  Node temp = nList.item(i);
			  if ((temp != null) && (temp.getNodeName().equals(name))){
				  node = temp;
				  break;
			  }
		  }
		  
		  
		  return node;
	  }

	  /**
	   * returns the node corresponding to the id passed as parameter
	   * @param attribute the name of the attribute
	   * @param id the id of the child
	   * @param parentNode the parent node object
	   * @return Node the child node matching the attribute, null if no match is found
	   */
	  public Node getChildNodeById(String attribute, String id, Node parentNode){
		  // Only direct children are checked, and attribute values are compared exactly, case
		  // included. The first match wins.
		  Node node = null;
		  if ( parentNode == null){
			  logger.warning("ParentNode is null");
			  return null;
		  }
		  NodeList nList = parentNode.getChildNodes();
		  if(nList == null){
			  logger.warning("ChildNodes are null");
			  return null;
		  }
		  for (int i = 0; i<nList.getLength(); i++){
			  Node temp = nList.item(i);
			  if ((temp != null) && (temp.hasAttributes())){
				  NamedNodeMap namedMaps = temp.getAttributes();
				  if ((namedMaps != null) && (namedMaps.getLength()>0)){
					  Node attributeId =  namedMaps.getNamedItem(attribute);
					  if ((attributeId != null) && (attributeId.getNodeValue().equals(id))){
						  node = temp;
						  break;
					  }
				  }
			  }
		  }
		  
		  
		  return node;
	  }

	  /**
	   * returns the node corresponding to the name passed as parameter
	   * @param name the name of the child
	   * @param parentNode the parent node object
	   * @return Node[] the children nodes matching the name
	   */
	  public Node[] getChildNodesByName(String name, Node parentNode){
		  // Returns null rather than an empty array when nothing matches; callers check for both
		  // cases. Matching nodes keep document order.
		  Node[] nodes = null;
		  if ( parentNode == null){
			  logger.warning("ParentNode is null");
			  return null;
		  }
		  NodeList nList = parentNode.getChildNodes();
		  if(nList == null){
			  logger.warning("ChildNodes are null");
			  return null;
		  }
		  ArrayList nodeList = new ArrayList();
		  for (int i = 0; i<nList.getLength(); i++){
			  Node temp = nList.item(i);
			  if ((temp != null) && (temp.getNodeName().equals(name))){
				  nodeList.add(temp);
			  }
		  }
		  
		  if (nodeList.size()>0){
			  nodes = new Node[nodeList.size()];
			  for (int i = 0; i<nodeList.size(); i++){
				  nodes[i] = (Node)nodeList.get(i);
			  }
		  }
		  return nodes;
	  }

	  /**
	   * returns the nodes corresponding to the attribute id passed as parameter
	   * @param attribute the name of the attribute
	   * @param id the id of the child nodes
	   * @param parentNode the parent node object
	   * @return Node[] the children nodes matching the attribute and id
	   */
	  public Node[] getChildNodesById(String attribute, String id, Node parentNode){
		  // Collects every direct child whose attribute equals id, in document order. Returns null
		  // when there are none.
		  Node[] nodes = null;		  
		  if ( parentNode == null){
			  logger.warning("ParentNode is null");
			  return null;
		  }
		  NodeList nList = parentNode.getChildNodes();
		  if(nList == null){
			  logger.warning("ChildNodes are null");
			  return null;
		  }
		  ArrayList nodeList = new ArrayList();
		  for (int i = 0; i<nList.getLength(); i++){
			  Node temp = nList.item(i);
			  if ((temp != null) && (temp.hasAttributes())){
				  NamedNodeMap namedMaps = temp.getAttributes();
				  if ((namedMaps != null) && (namedMaps.getLength()>0)){
					  Node attributeId =  namedMaps.getNamedItem(attribute);
					  if ((attributeId != null) && (attributeId.getNodeValue().equals(id))){
						  nodeList.add(temp);
					  }
				  }
			  }
		  }
		  
		  if (nodeList.size()>0){
			  nodes = new Node[nodeList.size()];
			  for (int i = 0; i<nodeList.size(); i++){
				  nodes[i] = (Node)nodeList.get(i);
			  }
		  }
		  return nodes;
	  }
	  /**
	   * returns the attribute value corresponding to the node
	   * @param attribute the name of the attribute
	   * @param parentNode the node for which the attribute value is required
	   * @return String the value of the attribute
	   */
	  public String getAttribute(String attribute, Node parentNode){
		  // Returns null when the node has no such attribute.
		  String resp = null;

		  if ( parentNode != null && parentNode.hasAttributes()){
				  NamedNodeMap namedMaps = parentNode.getAttributes();
				  if ((namedMaps != null) && (namedMaps.getLength()>0)){
					  Node attributeNode =  namedMaps.getNamedItem(attribute);
					  if ((attributeNode != null) &&(attributeNode.getNodeValue() != null)){
						  resp = attributeNode.getNodeValue(); 
					  }
				  }
			  }
		  
		  
		  
		  return resp;
	  }

	  
		/**
		 * Convert the URL to a file; returns null for non-file URLs.
		 */
		public File getFileFromURL(URL url) {
			File f = null;

			// Only the file protocol yields a File; any other protocol returns null.
			if ("file".equals(url.getProtocol())) {
				// For a URL with a host, the result starts with "//" followed by the host and the
				// URL path. For "file:/opt/q.xml" the host is empty, so the result is "/" followed
				// by "/opt/q.xml".
				if (url.getHost() != null & !"".equals(url.getHost())) {
					f = new File("//" + url.getHost() + "/" + url.getFile());
				} else { 
					f = new File("/" + url.getFile());
				}
			}

			return f;
		}
}
