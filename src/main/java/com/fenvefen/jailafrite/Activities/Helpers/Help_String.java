/*
 * True only for a non-null string with a character beyond whitespace, so "  " counts as empty.
 */
package com.fenvefen.jailafrite.Activities.Helpers;

public class Help_String {
	public static boolean isNotNullNorEmpty(String value) {
		return value != null && value.trim().length() > 0;
	}

}
