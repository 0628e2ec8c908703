/*
 * Checks ConfigLoader's reading, deletion and XML parsing on real files in a temporary folder.
 * Each test attaches an appender that copies ConfigLoader's log4j output into a StringWriter,
 * asserts on level-plus-path text there, and detaches it afterwards.
 */
package com.gartenix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ConfigLoader loader = new ConfigLoader();
	private final StringWriter logged = new StringWriter();
	private WriterAppender appender;

	@Before
	public void captureLog() {
		// The layout prints level, a space, then the message, so an error message beginning with
		// the path shows up as ERROR followed by that path.
		appender = new WriterAppender(new PatternLayout("%p %m%n"), logged);
		Logger.getLogger(ConfigLoader.class).addAppender(appender);
	}

	@After
	public void releaseLog() {
		// The logger outlives the test instance, so without removal appenders would pile up and
		// keep writing into earlier tests' buffers.
		Logger.getLogger(ConfigLoader.class).removeAppender(appender);
	}

	private File write(String name, String text) throws IOException {
		File f = folder.newFile(name);
		// UTF-8 encoding makes é two bytes, which readFile must decode back to one character.
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void readFileKeepsTheContentsAndLogsAMissingFile() throws IOException {
		assertEquals("first\r\ncafé\n", loader.readFile(write("two.txt", "first\r\ncafé\n").getPath()));

		String missing = new File(folder.getRoot(), "missing.txt").getPath();
		assertEquals("", loader.readFile(missing));
		assertTrue(logged.toString().contains("ERROR " + missing));
	}

	@Test
	public void deleteFileRemovesAFileAndWarnsWhenItCannot() throws IOException {
		File f = write("gone.txt", "x");
		loader.deleteFile(f.getPath());
		assertFalse(f.exists());
		assertTrue(logged.toString().contains("INFO " + f.getPath()));

		// The file is already gone, so this second call takes the warning path.
		loader.deleteFile(f.getPath());
		assertTrue(logged.toString().contains("WARN " + f.getPath()));
	}

	@Test
	public void parseXmlGivesAnEmptyListForWellFormedMalformedAndMissingFiles() throws IOException {
		// A well-formed document with one empty snapshot element is still expected to yield an
		// empty list.
		assertTrue(loader.parseXml(write("ok.xml", "<?xml version=\"1.0\"?>\n<snapshots><snapshot/></snapshots>\n").getPath()).isEmpty());
		String bad = write("bad.xml", "<snapshots><snapshot>").getPath();
		assertTrue(loader.parseXml(bad).isEmpty());
		assertTrue(logged.toString().contains("ERROR " + bad));
		assertTrue(loader.parseXml(new File(folder.getRoot(), "missing.xml").getPath()).isEmpty());
	}
}
