/*
 * One regular-expression substitution applied to file contents by SFile, run as the last step
 * after the literal and replaceAll entries.
 */
package fr.ac6.mcu.firmware.core.script;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SReplaceRegex 
{
	public static final String REPLACE_TYPE_STRING = "string";
	public static final String REPLACE_TYPE_LINE = "line";

	private String regex;
	private String replacement;
	
	public SReplaceRegex(String regex, String replacement)
	{
		this.regex = regex;
		this.replacement = replacement;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getReplacement() {
		return replacement;
	}

	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}
	
	
	/**
	 * Compiles the pattern on every call and replaces each match, with $n in the replacement
	 * naming a group: regex (\w+)=1 and replacement $1=2 turn "x=1" into "x=2". This gives the
	 * same result as String.replaceAll. A malformed pattern throws PatternSyntaxException; a null
	 * or empty regex, or a null replacement, returns the input unchanged.
	 */
	public String processRemplaceRegex(String inputContent) {
	
		if((getRegex() == null) || (getRegex().isEmpty()))
			return inputContent;
		
		if(getReplacement() == null)
			return inputContent;
		
		Pattern pattern = Pattern.compile(getRegex());
		Matcher matcher = pattern.matcher(inputContent);
		return matcher.replaceAll(getReplacement());
	}
	
	@Override
	public String toString() {
		String out = "Replace regex : ";
		
		out += "regex:" + getRegex() + " -> replacement:" + getReplacement();
		return out;
	}
	
}
