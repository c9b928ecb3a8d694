package com.ibm.gs.util.ufql;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * A vocabulary read from a properties file.
 */
public class PropertiesVocab implements RSMUserVocab {

	private final Properties vocabulary = new Properties();

	/**
	 * @param url the location of the properties file
	 * @throws IOException when the file cannot be read
	 */
	public PropertiesVocab(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			vocabulary.load(in);
		}
	}

	@Override
	public String translateAtt(String name) {
		return vocabulary.getProperty(name);
	}

	@Override
	public String translateAtt(String name, String defaultValue) {
		return vocabulary.getProperty(name, defaultValue);
	}
}
