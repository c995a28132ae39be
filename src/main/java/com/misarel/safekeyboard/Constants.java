package com.misarel.safekeyboard;

/**
 * Values shared by the keyboard classes.
 */
public class Constants {
	/** Package whose resources the keyboard looks up by name; PasswordEditText sets it. */
	public static String MOTHER_PKGNAME;
}
