/*
 * Checks the three replacement entries: SReplace replaces literal text everywhere, SReplaceAll and
 * SReplaceRegex treat the old text as a regular expression, the latter with group references, and
 * an empty old text changes nothing.
 */
package fr.ac6.mcu.firmware.core.script;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplaceTest {

	@Test
	public void replaceIsLiteral() {
		assertEquals("a-b-", new SReplace(".", "-").processRemplace("a.b."));
	}

	@Test
	public void replaceAllAndRegexUseRegularExpressions() {
		assertEquals("aNbN", new SReplaceAll("\\d+", "N").processRemplaceAll("a1b22"));
		assertEquals("b=a", new SReplaceRegex("(\\w)=(\\w)", "$2=$1").processRemplaceRegex("a=b"));
	}

	@Test
	public void emptyOldStringLeavesTextUnchanged() {
		assertEquals("ab", new SReplace("", "x").processRemplace("ab"));
		assertEquals("ab", new SReplaceAll("", "x").processRemplaceAll("ab"));
		assertEquals("ab", new SReplaceRegex("", "x").processRemplaceRegex("ab"));
	}
}
