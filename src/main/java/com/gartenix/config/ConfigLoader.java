package com.gartenix.config;

import com.gartenix.model.Snapshot;
import com.gartenix.model.Item;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;

public class ConfigLoader {
	
	// Logger
	private static final Logger log = Logger.getLogger(ConfigLoader.class);

	// Encoded lookup strings, XOR-decoded at class load
	private static final String[] STRINGS;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", ""
		};
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	/**
	 * XORs each character with a key cycling over five values
	 * 
	 * @param encoded	encoded string
	 * @return	decoded, interned string
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Reads in the contents of the given UTF-8 file and returns it in the form of a String
	 * 
	 * @param filePath	path to the file to read in
	 * @return	file contents as String
	 */
	public String readFile(String filePath) {
		StringBuilder sb = new StringBuilder();
		File f = new File(filePath);
		try {
			DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
			boolean done = false;
			while (!done) {
				if (dis.available() == 0) {
					done = true;
					dis.close();
				} else {
					byte[] bytes = new byte[dis.available()];
					dis.readFully(bytes);
					sb.append(new String(bytes, "UTF-8"));
				}
				
			}
		} catch (FileNotFoundException e) {
			log.error(STRINGS[0] + filePath, e);
		} catch (IOException e) {
			log.error(STRINGS[0] + filePath, e);
		}
		return sb.toString();
	}

	/**
	 * Removes the given file
	 * 
	 * @param filePath	path to file to remove
	 */
	public void deleteFile(String filePath) {
		File f = new File(filePath);
		if (f.delete()) {
			log.info(STRINGS[29] + filePath);
		} else {
			log.warn(STRINGS[28] + filePath);
		}
	}
	
	/**
	 * Given an XML file with the proper snapshot formatting, parses it out and breaks it up into a List of Snapshots
	 * 
	 * @param path file path to XML
	 * @return List of Snapshots, empty (and the error logged) if the file can't be read or parsed
	 */
	@SuppressWarnings("unchecked")
	public List<Snapshot> parseXml(String path) {
		// List to hold the Snapshots
		List<Snapshot> snapshots = new ArrayList<Snapshot>();
		
		try {
			// Build a JDOM Document from the XML file
			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(path);
			// Set up an iterator to go through the snapshot elements
			Iterator<Element> iter = doc.getDescendants(new ElementFilter(STRINGS[12]));
			
			// Iterate through snapshot elements
			while (iter.hasNext()) {
				Element current = iter.next();
				
				Snapshot s = new Snapshot();
				snapshots.add(s);
				
				// Get snapshot titles and authors
				Iterator<Element> complexIter = current.getChildren(STRINGS[15]).iterator();
				while (complexIter.hasNext()) {
					Element complex = complexIter.next();
					String type = complex.getAttributeValue(STRINGS[3]);
					String value = complex.getAttributeValue(STRINGS[21]);
					
					if (STRINGS[7].equals(type)) {
						s.setTitle(value);
						continue;
					}
					if (STRINGS[10].equals(type)) {
						s.setAuthor(value);
					}
				}
				// Get source, joined from its line elements
				if (current.getChild(STRINGS[6]) != null) {
					Element source = current.getChild(STRINGS[6]);
					Iterator<Element> sourceIter = source.getChildren(STRINGS[25]).iterator();
					String sourceString = "";
					while (sourceIter.hasNext()) {
						Element line = sourceIter.next();
						String lineString = line.getAttributeValue(STRINGS[5]);
						if (!sourceString.isEmpty()) {
							sourceString += "";
						}
						sourceString += lineString;
					}
					s.setSource(sourceString);
				}
				// Get items and build objects
				if (current.getChild(STRINGS[9]) != null) {
					Element items = current.getChild(STRINGS[9]);
					// Set up iterator to go through items
					Iterator<Element> itemIter = items.getChildren(STRINGS[19]).iterator();

					List<Item> list = new ArrayList<Item>();
					while (itemIter.hasNext()) {
						Element item = itemIter.next();
						
						Item i = new Item();
						i.setCount((item.getAttribute(STRINGS[26])).getIntValue());
						i.setAuthor(item.getAttributeValue(STRINGS[14]));
						
						if (item.getChild(STRINGS[13]) != null) {
							i.setSource((item.getChild(STRINGS[13])).getAttributeValue(STRINGS[13]));
							i.setSummary((item.getChild(STRINGS[13])).getAttributeValue(STRINGS[18]));
							
						}
						if (item.getChild(STRINGS[27]) != null) {
							i.setRegion((item.getChild(STRINGS[27])).getAttributeValue(STRINGS[5]));
							i.setLabel((item.getChild(STRINGS[27])).getAttributeValue(STRINGS[23]));
							i.setNote((item.getChild(STRINGS[27])).getAttributeValue(STRINGS[17]));
							i.setCode((item.getChild(STRINGS[27])).getAttributeValue(STRINGS[4]));
						}
						if (item.getChild(STRINGS[1]) != null) {
							i.setCode((item.getChild(STRINGS[1])).getAttributeValue(STRINGS[11]));
						}
						
						String itemSource = i.getSource();
						if (itemSource != null && !itemSource.equalsIgnoreCase(STRINGS[8])) {
							list.add(i);
						}
					}
					s.setItems(list);
				}
				// Get summary messages, which are the first two items in the counts element
				if (current.getChild(STRINGS[16]) != null) {
					Element counts = current.getChild(STRINGS[16]);
					List<Element> list = counts.getChildren(STRINGS[20]);
					if (list.size() >= 1) {
						s.setSummary((list.get(0)).getAttributeValue(STRINGS[5]));
						s.setCount(((list.get(0)).getAttribute(STRINGS[2])).getIntValue());
					}
					if (list.size() >= 2) {
						s.setOwner((list.get(1)).getAttributeValue(STRINGS[5]));
						s.setPriority(((list.get(1)).getAttribute(STRINGS[2])).getIntValue());
					}
				}
				// Get the profile level
				if (current.getChild(STRINGS[22]) != null) {
					s.setLevel((current.getChild(STRINGS[22])).getAttribute(STRINGS[24]).getIntValue());
				}
			}
		} catch (JDOMException e) {
			log.error(path, e);
			snapshots.clear();
		} catch (IOException e) {
			log.error(path, e);
			snapshots.clear();
		}
		return snapshots;
	}
}
