/*
 * Acts as a static logging gate: every method does nothing unless enabled is true. Messages go to
 * logcat at several levels or to standard output. writeLogFile also echoes the message to stdout
 * and appends a timestamped line to LogConfig.debugLogFile. The numbered logClassInfo and
 * logTaggedInfo variants behave the same as their first forms.
 */
package com.gardarel.manager.log.analytics;

import android.annotation.SuppressLint;
import android.util.Log;

import com.gardarel.manager.log.LogConfig;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Logger {
    private static final String TAG = "BERLOG_MANAGER_LOGOUT";
    /**
     * The start value is copied from LogConfig.debug when the class loads. Every method reads this
     * field on each call, so changing it at runtime takes effect at once.
     */
    public static boolean enabled = LogConfig.debug;

    /**
     * Returns false when logging is disabled or the file cannot be created or written, and true
     * once the line has been appended.
     */
    public static boolean writeLogFile(String message) {
    	
			if (!enabled){
			    return false;
            }else{
                printToStdout(message);
            }

        FileWriter writer = null;
        try {
            FileUtil.createFile(LogConfig.debugLogFile);
            writer = new FileWriter(LogConfig.debugLogFile, true);
            // Each entry begins with CRLF, so a new file starts with a blank line and the last
            // entry has no line ending.
            writer.write("\r\n");
            // The timestamp has no year; a line looks like "MM/dd HH:mm:ss desc：" followed by the
            // message.
            SimpleDateFormat sdf=new SimpleDateFormat("MM/dd HH:mm:ss");
            String time= sdf.format(new Date())+" desc：";
            writer.write( time+ message);
            writer.close();

        } catch (IOException e) {
            Log.e(TAG, "IOException occurred. ", e);
            return false;
        } finally {
            // Closing again here covers the path where write throws before the close inside the
            // try is reached.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException occurred. ", e);
                }
            }
        }
        return true;
    }

    // --------------------logInfo-----------------------------

    public static void logInfo(String message) {
        // logInfo, logDebug, logError and logVerbose all log under the fixed TAG and differ only
        // in logcat level.
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    // --------------------logDebug-----------------------------
    public static void logDebug(String message) {
		if (enabled) {
			Log.d(TAG, message);
		}

	}

    // --------------------logError-----------------------------

    public static void logError(String message) {
		if (enabled) {
			Log.e(TAG, message);
		}
	}

    // --------------------logVerbose-----------------------------

    public static void logVerbose(String message) {
		if (enabled) {
			Log.v(TAG, message);
		}
	}

    // --------------------printToStdout-----------------------------

    public static void printToStdout(String message) {
        if (enabled) {
            System.out.println(message);
        }
    }

    // --------------------logClassInfo-----------------------------

	public static void logClassInfo(Class<?> cls, String message) {
		if (enabled) {
			// The tag is the class's fully qualified name, such as com.example.Foo, rather than
			// TAG.
			Log.i(cls.getName(), message);
		}
	}

    // --------------------logClassInfo2-----------------------------

	public static void logClassInfo2(Class<?> cls, String message) {
		// Behaves exactly like logClassInfo, as logClassInfo3 and logClassInfo4 also do.
		if (enabled) {
			Log.i(cls.getName(), message);
		}
	}

    // --------------------logClassInfo3-----------------------------

	public static void logClassInfo3(Class<?> cls, String message) {
		if (enabled) {
			Log.i(cls.getName(), message);
		}
	}

    // --------------------logClassInfo4-----------------------------

	public static void logClassInfo4(Class<?> cls, String message) {
		if (enabled) {
			Log.i(cls.getName(), message);
		}
	}

    // --------------------logTaggedInfo-----------------------------

    public static void logTaggedInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    // --------------------logTaggedInfo2-----------------------------

    public static void logTaggedInfo2(String tag, String message) {
        // Behaves exactly like logTaggedInfo, as the 3 and 4 variants also do.
        if (enabled) {
            Log.i(tag, message);
        }
    }

    // --------------------logTaggedInfo3-----------------------------

    public static void logTaggedInfo3(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    // --------------------logTaggedInfo4-----------------------------

    public static void logTaggedInfo4(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    // --------------------logErrorValue-----------------------------

    public static void logErrorValue(String tag, Object value) {
        if (enabled) {
            // value must be non-null whenever logging is enabled, because toString is called on it
            // directly.
            Log.e(tag, value.toString());
        }
    }

}
