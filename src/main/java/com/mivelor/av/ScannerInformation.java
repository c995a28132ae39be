/*
 * Read-only snapshot of a scanner's definition, version and cloud key strings. It can only be
 * created through obtain, which queries the scanner once and copies each value into a field.
 */
package com.mivelor.av;

import android.util.Log;

import com.mivelor.av.jvse.VSEException;

public class ScannerInformation 
{
    private static final String TAG = ScannerInformation.class.getSimpleName();

    private String datFileVersion;
    private String datId;
    private String datFileLocation;
    private String sdkVersion;
    private String version;
    private String engineVersion;
    private String cloudAccessKey;

    /**
     * Private, so obtain is the only way to build an instance.
     */
    private ScannerInformation() 
    {
    }
    
    public String getDatId()
    { return datId; }

    public String getDatFileLocation()
    { return datFileLocation; }
    
    public String getDatFileVersion()
    { return datFileVersion; }

    public String getVersion()
    { return version; }
    
    public String getSdkVersion()
    { return sdkVersion; }
    
    public String getEngineVersion()
    { return engineVersion; }
    
    public String getCloudAccessKey()
    { return cloudAccessKey; }

    public static ScannerInformation obtain(IScannerEx scanner) 
    {
        ScannerInformation info = new ScannerInformation();
    
        // If a getter throws, the fields already set keep their values and the rest stay null. For
        // example, a failure in getDatFileVersion leaves datId and datFileLocation set. An object
        // is returned either way.
        try {
            info.datId = scanner.getDatId();
            info.datFileLocation = scanner.getDatFileLocation();
            info.datFileVersion = scanner.getDatFileVersion();            
            info.version = scanner.getVersion();
            info.sdkVersion = scanner.getSdkVersion();
            info.engineVersion = scanner.getEngineVersion();
            info.cloudAccessKey = scanner.getCloudAccessKey();
        } 
        catch (VSEException e) 
        {	
            Log.e(TAG, "obtain() : " + e.getMessage());
        }
    
        return info;
    }
}
