/*
 * Holds app-wide string constants: a temporary storage path and a licence key.
 */
package com.caltetro.heliumvideorecorder;

public class Constants {
	public static final String TEMP_PATH = "/sdcard/Hel";

	public static final String licenceKey = "YOUR_LICENSE_PUBLIC_KEY";

}
