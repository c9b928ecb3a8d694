package com.ibm.gs.util.parser.json;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes objects as JSON: beans through their getters, strings, numbers, booleans, null,
 * arrays and maps.
 */
public class RSMWebServiceJsonParser {

	/**
	 * @param objects the objects to write
	 * @return a JSON array with one element per object
	 * @throws IntrospectionException when a bean's getters cannot be read
	 * @throws IllegalAccessException when a getter cannot be called
	 * @throws InvocationTargetException when a getter throws
	 * @throws IOException when the output cannot be written
	 */
	public static String objectsToJSONString(Object[] objects) throws IntrospectionException,
			IllegalAccessException, InvocationTargetException, IOException {
		StringBuilder json = new StringBuilder();
		write(objects, json);
		return json.toString();
	}

	private static void write(Object value, Appendable out) throws IntrospectionException,
			IllegalAccessException, InvocationTargetException, IOException {
		if (value == null || value instanceof Number || value instanceof Boolean) {
			out.append(String.valueOf(value));
		} else if (value instanceof CharSequence || value instanceof Character) {
			writeString(value.toString(), out);
		} else if (value.getClass().isArray()) {
			out.append('[');
			for (int i = 0; i < Array.getLength(value); i++) {
				out.append(i > 0 ? "," : "");
				write(Array.get(value, i), out);
			}
			out.append(']');
		} else if (value instanceof Map) {
			String separator = "";
			out.append('{');
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(separator);
				writeString(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
				separator = ",";
			}
			out.append('}');
		} else {
			Map<String, Object> bean = new LinkedHashMap<String, Object>();
			for (PropertyDescriptor property : Introspector.getBeanInfo(value.getClass(), Object.class).getPropertyDescriptors()) {
				if (property.getReadMethod() != null) {
					bean.put(property.getName(), property.getReadMethod().invoke(value));
				}
			}
			write(bean, out);
		}
	}

	private static void writeString(String value, Appendable out) throws IOException {
		out.append('"');
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}
}
