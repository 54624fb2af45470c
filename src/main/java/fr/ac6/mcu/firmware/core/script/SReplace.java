/*
 * One literal text substitution applied to file contents by SFile, before the replaceAll and regex
 * entries.
 */
package fr.ac6.mcu.firmware.core.script;

public class SReplace {
	
	public static final String REPLACE_TYPE_STRING = "string";
	public static final String REPLACE_TYPE_LINE = "line";

	private String oldStr;
	private String newStr;
	
	public SReplace(String srcStr, String newStr)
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
	 * Replaces every occurrence of oldStr literally, with no regex meaning: "a.a" with "." -> "-"
	 * gives "a-a". A null or empty oldStr, or a null newStr, returns the input unchanged.
	 */
	public String processRemplace(String inputContent)
	{
		if((getOldStr() == null) || (getOldStr().isEmpty()))
			return inputContent;
		
		if(getNewStr() == null)
			return inputContent;
			
		return inputContent.replace(getOldStr(), getNewStr());
	}
	
	@Override
	public String toString() {
		String out = "Replace : ";
		
		out += "old:" + getOldStr() + " -> new:" + getNewStr();
		return out;
	}
	


}
