/*
 * Limits ResourceBundle lookup to the "xml" format and builds each bundle from a Properties XML
 * file found through the given class loader. getFormats makes the lookup request only "xml", and
 * newBundle turns the bundle name for the locale into a resource name, loads that file and wraps
 * its entries in a bundle that answers keys from them.
 */
package Model.Language.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * ResourceBundle.Control fuer Sprachdateien im XML-Format der Properties
 * (z.B. lang/Sprache_fr_FR.xml), gelesen mit Properties.loadFromXML.
 */
public class XMLResourceBundleControl extends ResourceBundle.Control {

	public List<String> getFormats(String baseName) {
		return Collections.singletonList("xml");
	}

	public ResourceBundle newBundle(String baseName, Locale locale, String format,
			ClassLoader loader, boolean reload) throws IOException {
		if (!format.equals("xml"))
			return null;
		InputStream in = loader.getResourceAsStream(toResourceName(toBundleName(baseName, locale), "xml"));
		// No file for this locale returns null, so ResourceBundle goes on with the next candidate
		// locale.
		if (in == null)
			return null;
		final Properties props = new Properties();
		try {
			props.loadFromXML(in);
		} finally {
			in.close();
		}
		return new ResourceBundle() {
			protected Object handleGetObject(String key) {
				return props.getProperty(key);
			}

			public Enumeration<String> getKeys() {
				return Collections.enumeration(props.stringPropertyNames());
			}
		};
	}
}
