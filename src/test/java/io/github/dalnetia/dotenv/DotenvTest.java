/*
 * Tests Dotenv loading by writing .env contents into a JUnit temporary folder and reading them
 * back through the configure builder. The tests cover the default and configured path and
 * encoding, the order of lookup between the process environment and the file, default values, the
 * key set, parsing rules and failure handling. Each test writes its own file, so no test depends
 * on another.
 */
package io.github.dalnetia.dotenv;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DotenvTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Encodes the content with the given charset, so each test chooses the exact bytes the loader
	 * must decode, and returns the path in the string form path() takes.
	 */
	private String file(String content, Charset charset) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), content.getBytes(charset));
		return file.getPath();
	}

	/**
	 * Writes UTF-8, the default encoding, so only the path needs configuring.
	 */
	private Dotenv load(String content) throws IOException {
		return Dotenv.configure().path(file(content, UTF_8)).load();
	}

	@Test
	public void loadReadsEnvInWorkingDirectory() {
		// Surefire runs in src/test/data, which holds the .env
		assertEquals("from-working-dir", Dotenv.load().get("DOTENV_TEST_KEY"));
		// null path and encoding keep the defaults
		Dotenv dotenv = Dotenv.configure().path(null).encoding(null).load();
		assertEquals("from-working-dir", dotenv.get("DOTENV_TEST_KEY"));
	}

	@Test
	public void configureReadsOtherPathAndEncoding() throws IOException {
		String path = file("A=\u00e9\n", ISO_8859_1);
		// With ISO-8859-1 the character is one byte, and reading it with that encoding gives it
		// back intact.
		assertEquals("\u00e9", Dotenv.configure().path(path).encoding("ISO-8859-1").load().get("A"));
	}

	@Test
	public void getPrefersEnvironmentThenFile() throws IOException {
		// Takes any one variable of the running process, so the process environment must not be
		// empty; the file gives it the same value plus "-file", and a result without the suffix
		// shows the environment wins.
		Map.Entry<String, String> env = System.getenv().entrySet().iterator().next();
		Dotenv dotenv = load(env.getKey() + "=" + env.getValue() + "-file\nDOTENV_FILE_ONLY=file\n");
		assertEquals(env.getValue(), dotenv.get(env.getKey()));
		assertEquals("file", dotenv.get("DOTENV_FILE_ONLY"));
	}

	@Test
	public void getWithDefaultOnlyForAbsentKeys() throws IOException {
		// An empty value still counts as present, while a line without "=" yields a key that has
		// no value.
		Dotenv dotenv = load("EMPTY=\nNO_VALUE\n");
		assertEquals("", dotenv.get("EMPTY", "def"));
		assertEquals("def", dotenv.get("NO_VALUE", "def"));
		assertEquals("def", dotenv.get("DOTENV_ABSENT", "def"));
	}

	@Test
	public void keysListsFileKeysOnly() throws IOException {
		assertEquals(new HashSet<>(Arrays.asList("A", "NO_VALUE")), load("A=1\nNO_VALUE\n").keys());
	}

	@Test
	public void parserSkipsCommentsAndBlanksSplitsAtFirstEqualsAndLastWins() throws IOException {
		// The indented "#" line is a comment, so C is absent; blank lines are skipped; " A = b=c "
		// trims to key A and value "b=c"; the second D replaces the first.
		Dotenv dotenv = load("  # C=c\n\n \t\n A = b=c \nD=1\nD=2\n");
		assertEquals(new HashSet<>(Arrays.asList("A", "D")), dotenv.keys());
		assertEquals("b=c", dotenv.get("A"));
		assertEquals("2", dotenv.get("D"));
	}

	@Test
	public void missingFileGivesEmptyDotenvAndPrintsOnlyWithDebug() {
		String missing = new File(folder.getRoot(), "missing.env").getPath();
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Capturing the error stream shows that nothing is printed without debug and that the
		// exception name is printed with it.
		System.setErr(new PrintStream(out, true));
		try {
			assertTrue(Dotenv.configure().path(missing).load().keys().isEmpty());
			assertEquals(0, out.size());
			assertTrue(Dotenv.configure().path(missing).debug(true).load().keys().isEmpty());
			assertTrue(out.toString().contains("NoSuchFileException"));
		} finally {
			// Restoring in finally keeps later tests printing normally even when an assertion
			// fails.
			System.setErr(err);
		}
	}

	/**
	 * One undecodable byte empties the whole result, so the valid line A=1 is lost as well.
	 */
	@Test
	public void malformedByteGivesEmptyDotenv() throws IOException {
		// 0xFF is not valid utf8, the default encoding
		assertTrue(Dotenv.configure().path(file("A=1\nB=\u00ff\n", ISO_8859_1)).load().keys().isEmpty());
	}
}
