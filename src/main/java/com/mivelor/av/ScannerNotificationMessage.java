/*
 * Holds the details of one scan result, read from a detection handle through vseGet. The obtain
 * overloads build an instance with defaults, optionally set the package count, and then load the
 * type, object and archive names. The detection name, accuracy and component are loaded only when
 * the type is not None. When a property read fails, the fields already loaded keep their values
 * and the rest keep their defaults, so callers always get an object. Getters and toString read
 * only these stored fields.
 */
package com.mivelor.av;

import android.util.Log;

import com.mivelor.av.jvse.IVseEx;
import com.mivelor.av.jvse.VSEException;
import com.mivelor.av.jvse.VseDetectionAccuracy;
import com.mivelor.av.jvse.VseDetectionType;
import com.mivelor.av.jvse.VseDetectionTypeComponent;
import com.mivelor.av.jvse.VseHandle;
import com.mivelor.av.jvse.VseObjectType;
import com.mivelor.av.jvse.VsePropId;

/**
 * Obtains the information defining the message's meta-data.
 * 
 */public class ScannerNotificationMessage 
 {
 	
     private static final String TAG = ScannerNotificationMessage.class.getSimpleName();

     private VseDetectionType detectionType;
     private VseObjectType objectType;
     private String detectionName;
     private String objectName;
     private VseDetectionTypeComponent componentType;
     private String archiveName;     
     private VseDetectionAccuracy detectionAccuracy;
     private String containingPackage;
     /**
      * Set only by the obtain overload that takes a package count; otherwise it stays 0.
      */
     private long numPackages;
 
     /**
      * The description is stored as the containing package.
      */
     public static ScannerNotificationMessage obtain(IVseEx vse, VseHandle ntiDetection, String description) {
         ScannerNotificationMessage info = new ScannerNotificationMessage();
         info.loadMessageFromInterfaceAndHandle(vse, ntiDetection, description);
         return info;
     }
     
     public static ScannerNotificationMessage obtain(IVseEx vse, VseHandle ntiDetection, String description, long packages) {
         ScannerNotificationMessage info = new ScannerNotificationMessage();
         info.numPackages = packages;
         info.loadMessageFromInterfaceAndHandle(vse, ntiDetection, description);
         return info;
     }
     
     public static ScannerNotificationMessage obtain(IVseEx vse, VseHandle ntiDetection) {
         // Passes a null description, so getContainingPackage returns null.
         return ScannerNotificationMessage.obtain(vse, ntiDetection, null);
     }
     
     public VseDetectionType getDetectionType() 
     { return detectionType; }
     
     public VseObjectType getObjectType() 
     { return objectType; }
     
     public String getObjectName() 
     { return objectName; }
     
     public String getArchiveName()
     { return archiveName; }
 
 	 public String getDetectionName()
     { return detectionName; }
     
     public VseDetectionAccuracy getDetectionAccuracy()
     { return detectionAccuracy; }    
 
     public VseDetectionTypeComponent getDetectionTypeComponent() 
     { return componentType; }
      
     public String getContainingPackage()
 	{
         return containingPackage;
 	}
 
 	public boolean isDetection()
 	{
 		// Compares against the None type set in the constructor, so a message whose load failed
 		// before the type was read reports no detection.
 		return !detectionType.equals(VseDetectionType.vseDetectionTypeNone);
 	}
 
 	public boolean isPUA()
 	{
 		// True only for the adware and application detection types.
 		return detectionType == VseDetectionType.vseDetectionTypeAdware
 				| detectionType == VseDetectionType.vseDetectionTypeApplication;
 	}
 
 	public long count() { return numPackages; }
 
 
 	@Override
 	public String toString() {
 		// Object and archive names are joined with no separator. For example, "a.apk" and "b.dex"
 		// with name "X" give "a.apkb.dex: X".
 		return String.format("%s%s: %s", objectName, archiveName, detectionName);
 	}
 
     private ScannerNotificationMessage() 
     {
     	// These defaults stay in place for any field the load does not reach.
     	detectionType = VseDetectionType.vseDetectionTypeNone;
         objectType = VseObjectType.vseObjectTypeUnknown;
         detectionName = "";
         archiveName = "";
         objectName = "";
         detectionAccuracy = VseDetectionAccuracy.vseDetectionAccuracyNone;
         containingPackage = null;
         componentType = VseDetectionTypeComponent.valueOf(0);
     }
 	
     private void loadMessageFromInterfaceAndHandle(IVseEx vseInstance, VseHandle ntiDetection, String description) {
         // Set before the try block, so the value survives a failed property read.
         containingPackage = description;

         try 
         {	            
             detectionType = (VseDetectionType) vseInstance.vseGet(ntiDetection, VsePropId.vsePropIdDetectionType);            
             objectType = (VseObjectType) vseInstance.vseGet(ntiDetection, VsePropId.vsePropIdObjectType);            
             objectName = (String) vseInstance.vseGet(ntiDetection, VsePropId.vsePropIdObjectName);            
             archiveName = (String) vseInstance.vseGet(ntiDetection, VsePropId.vsePropIdObjectArchiveName);
             // For a None result, the detection-specific fields keep their constructor defaults.
             if (!detectionType.equals(VseDetectionType.vseDetectionTypeNone))
             {
             	detectionName = (String) vseInstance.vseGet(ntiDetection, VsePropId.vsePropIdDetectionName);
             	detectionAccuracy = (VseDetectionAccuracy) vseInstance.vseGet(ntiDetection, VsePropId.vsePropIdDetectionAccuracy);
             	componentType = (VseDetectionTypeComponent) vseInstance.vseGet(ntiDetection, VsePropId.vsePropIdDetectionComponentType);
             }
         } 
         catch (VSEException e) 
         {
             Log.e(TAG, "obtain() + " + e.getMessage());
         }
         catch (Exception e) 
         {
             Log.e(TAG, "obtain() + " + e.getMessage());
         }
     }
}
