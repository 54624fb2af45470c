/*
 * One substitution applied to file contents by SFile through String.replaceAll, so the old string
 * is read as a regular expression.
 */
package fr.ac6.mcu.firmware.core.script;

public class SReplaceAll 
{
	public static final String REPLACE_TYPE_STRING = "string";
	public static final String REPLACE_TYPE_LINE = "line";

	private String oldStr;
	private String newStr;
	
	public SReplaceAll(String srcStr, String newStr)
	{
		this.oldStr = srcStr;
		this.newStr = newStr;
	}

	public String getOldStr() {
		return oldStr;
	}

	public void setSrcStr(String srcStr) {
		this.oldStr = srcStr;
	}

	public String getNewStr() {
		return newStr;
	}

	public void setNewStr(String newStr) {
		this.newStr = newStr;
	}
	
	/**
	 * oldStr is a regex, and $ or \ in newStr refer to groups or escape: "a.a" with "." -> "-"
	 * gives "---". A malformed pattern throws PatternSyntaxException, which SFile does not catch.
	 * A null or empty oldStr, or a null newStr, returns the input as is.
	 */
	public String processRemplaceAll(String inputContent)
	{
		if((getOldStr() == null) || (getOldStr().isEmpty()))
			return inputContent;
		
		if(getNewStr() == null)
			return inputContent;
			
		return inputContent.replaceAll(getOldStr(), getNewStr());
	}
	
	@Override
	public String toString() {
		String out = "Replace all : ";
		
		out += "old:" + getOldStr() + " -> new:" + getNewStr();
		return out;
	}
	
}
