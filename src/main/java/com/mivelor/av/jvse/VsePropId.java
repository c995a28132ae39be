package com.mivelor.av.jvse;

public enum VsePropId implements IValue {

	/**
	 * @brief Get SDK version (LPSTR)
	 */
	vsePropIdSdkVer(1),
	/**
	 * @brief Get engine version (LPSTR)
	 */
	vsePropIdScanVer(2),
	/**
	 * @brief Get definition file number (LPSTR)
	 */
	vsePropIdDatNo(3),
	/**
	 * @brief Set the action(s) to take upon detection.
	 * See VsePropIdScanAction for details. (VseDetectionAction or other)
	 */
	vsePropIdScanAction(4),
	/**
	 * @brief Get/set scan result (DWORD)
	 */
	vsePropIdScanResult(5),
	/**
	 * @brief Set scan mode. (LPSTR).
	 * A scan mode defines how objects will be scanned (e.g: scan all files, just files with known extensions,
	 * opened files, closed files for access, or closed file for change, etc).
	 * The scan modes available are: \n
	 *
	 * -# \<a name="vseScanModeAllFile">vseScanModeAllFile:\</a> Scan all files.
	 * -# \<a name="vseScanModeProgramFile">vseScanModeProgramFile:\</a> Scan scripts (files with extensions ".js",  ".vbs" and ".vbe"), executable files (files with extensions ".bat", ".cmd", ".exe", ".com", ".sys", ".dll", ".ocx", ".scr", ".drv", ".pif", ".doc",  ".shs",  ".vsd", ".hta", ".cpl", ".cla", ".vxd", ".ovl", ".wsf", ".inf", ".reg", ".ini" and ".mpd"), and key SDK extensions for OLE objects (files with extensions ".lnk", ".shb" and ".htm").
	 * -# \<a name="vseScanModeArchive">vseScanModeArchive:\</a> Scan GZIP, ZIP, RAR, TAR files.
	 * -# \<a name="vseScanModeArchiveAndOle">vseScanModeArchiveAndOle:\</a> Scan files of types zip, rar, 7z, mime, htm, xml, class, tar, 7z, bz2, gz, cab.
	 * -# \<a name="vseScanModeMemory">vseScanModeMemory:\</a> Scan the memory of a running process given by its name (path).
	 * -# \<a name="vseScanModeFileAtOpenForAccess">vseScanModeFileAtOpenForAccess:\</a> On Demand scan mode: scans the file upon file open for access, filtering duplicated events (opening a fie for read-access, followed by opening the same file for change, result in two events, one for each open).
	 * -# \<a name="vseScanModeFileAtCloseForAccess">vseScanModeFileAtCloseForAccess:\</a> On Demand scan mode: scans the file upon file close for access, filtering duplicated events (opening a fie for read-access, followed by opening the same file for change, result in two events, one for each open, however only one event of close).
	 * -# \<a name="vseScanModeFileNearOpenForAccess">vseScanModeFileNearOpenForAccess:\</a> On Access scan mode: scans the file upon file open for access, filtering file open for change (using different parallel engine that are using the same mode, where a client can decide which mode results with clean and which with error (which further activates the on demand engine)).
	 * -# \<a name="vseScanModeFileNearCloseForAccess">vseScanModeFileNearCloseForAccess:\</a> On Access scan mode: scans the file upon file open for access, filtering file open for change (using different parallel engine that are using the same mode, where a client can decide which mode results with clean and which with error (which further activates the on demand engine)).
	 * -# \<a name="vseScanModeClosedFileAtCloseForAccess">vseScanModeClosedFileAtCloseForAccess:\</a> On Access scan mode: full performance on access mode that will send all files close events for access. This means that only one engine can be set to this mode, if configured so, where all the preliminary file filtering is done by the client, where only files that were open for access are reported.
	 * -# \<a name="vseScanModeClosedFileAtOpenFileForChange">vseScanModeClosedFileAtOpenFileForChange:\</a> On Access scan mode: full prevention on access mode that will scan all files (open and close).
	 * -# \<a name="vseScanModeEventNone">vseScanModeEventNone \</a> None.
	 * -# \<a name="vseScanModeAllFileAndFolder">vseScanModeAllFileAndFolder:\</a> Scan all files and folders.
	 *
	 */
	vsePropIdScanMode(6),
	/**
	 * @brief Set scan mode. (LPSTR).
	 * The values to set this property to are taken from the VseConstants file, under the section VseListScanExt.
	 */
	vsePropIdScanModeEx1(7),
	/**
	 * @brief Set scan mode. (LPSTR).
	 * The values to set this property to are taken from the VseConstants file, under the section VseListScanExt.
	 */
	@Deprecated
	vsePropIdScanModeEx2(8),
	/**
	 * @brief Select which callbacks to receive (DWORD)
	 */
	vsePropIdCallbackEvents(9),
	/**
	 * @brief Set context for vseEvents callback (PT_VOID)
	 */
	vsePropIdContext(10),
	/**
	 * @brief Add extension to exclude files by (list of LPCSTR)
	 */
	vsePropIdAddExt(11),
	/**
	 * @brief Remove exclusion of a specific extension
	 */
	vsePropIdExclExt(12),
	/**
	 * @brief Add specific file to exclude (list of LPCSTR)
	 */
	vsePropIdExclFile(13),
	/**
	 * @brief Add specific directory to exclude (list of LPCSTR)
	 */
	vsePropIdExclDir(14),
	/**
	 * @brief Get the type of detection (VseDetectionType)
	 */
	vsePropIdDetectionType(15),
	/**
	 * @brief Get the accuracy of the detection (VseDetectionAccuracy)
	 */
	vsePropIdDetectionAccuracy(16),
	/**
	 * @brief Get the name of the detection (LPSTR)
	 */
	vsePropIdDetectionName(17),
	/**
	 * @brief No longer used! This property will always be set to the same value as vsePropIdDetectionName.
	 */
	@Deprecated
	vsePropIdDetectionMsg(18),
	/**
	 * @brief Get the type of the object (VseObjectType)
	 */
	vsePropIdObjectType(19),
	/**
	 * @brief Get the file archive name (LPSTR)
	 */
	vsePropIdObjectArchiveName(20),
	/**
	 * @brief Get the file name (LPSTR)
	 */
	vsePropIdObjectName(21),
	/**
	 * @brief Get the number of files processed (INT)
	 */
	vsePropIdCountProcessed(22),
	/**
	 * @brief Get the number of infected files (INT)
	 */
	vsePropIdCountDetected(23),
	/**
	 * @brief Get the number of deleted files (INT)
	 */
	vsePropIdCountDeleted(24),
	/**
	 * @brief Get the number of files that could not be deleted (INT)
	 */
	vsePropIdCountFailed(25),
	/**
	 * @brief Get the number of files cleaned (disinfected) (INT)
	 */
	vsePropIdCountCleaned(26),
	/**
	 * @brief Get the number of viruses detected (INT)
	 */
	vsePropIdVirusNameCount(27),
	/**
	 * @brief Get the name of the virus at the selected index (VseVirusNameIndex, LPSTR)
	 */
	vsePropIdVirusNameAtIndex(28),
	/**
	 * @brief Set whether a scan should be interrupted (BOOL). This will not stop the scan operation but just it (and it will complete normally directly after the object is scanned).
	 */
	vsePropIdInterruptScan(29),
	/**
	 * @brief Set the archive depth to scan (archives within archives) (DWORD).
	 */
	vsePropIdArchiveDepth(30),
	/**
	 * @brief Get the component type detection (VseDetectionTypeComponent)
	 */
	vsePropIdDetectionComponentType(31),
	/**
	 * @brief Get the macro disinfection level (VseMacroDisinfectLevel)
	 */
	vsePropIdMacroDisinfectLevel(32),
	/**
	 * @brief Get the remote template (LPSTR)
	 */
	vsePropIdRemoteTemplateReport(33),
	/**
	 * @brief (Remote) Add extension to exclude files by (list of LPCSTR)
	 */
	vsePropIdRemAddExt(34),
	/**
	 * @brief (Remote) Remove exclusion of a specific extension
	 */
	vsePropIdRemExclExt(35),
	/**
	 * @brief (Remote) Add specific file to exclude (list of LPCSTR)
	 */
	vsePropIdRemExclFile(36),
	/**
	 * @brief (Remote) Add specific directory to exclude (list of LPCSTR)
	 */
	vsePropIdRemExclDir(37),
	/**
	 * @brief Get the type of the processed object (VseObjectType)
	 */
	vsePropIdProcessedObjectType(38),
	/**
	 * @brief Get the signature number of the signature detected (LPSTR)
	 */
	vsePropIdDetectNo(39),
	/**
	 * @brief Set detection types to ignore (VseDetectionBitfield)
	 */
	vsePropIdIgnoredDetectTypes(40),
	/**
	 * @brief Get the number of files processed (INT64)
	 */
	vsePropIdCountFiles(41),
	/**
	 * @brief Set maximal file size before file is being skipped. If set to UNLIMITED_FILE_SIZE, no limit will be set. (INT64)
	 */
	vsePropIdMaxFileSize(42),
	/**
	 * @brief Get the number of quarantined files (INT)
	 */
	vsePropIdCountQuarantined(43),
	/**
	 * @brief Get the number of files that failed disinfecting (INT)
	 */
	vsePropIdCountFailedDisinfect(44),
	/**
	 * @brief Get the number of files that failed deleting (INT)
	 */
	vsePropIdCountFailedDelete(45),
	/**
	 * @brief Get the number of files that should be deleted upon next reboot (INT)
	 */
	vsePropIdCountPendingDelete(46),
	/**
	 * @brief Get the number of files that failed from being quarantined (INT)
	 */
	vsePropIdCountQuarantineFailed(47),
	/**
	 * @brief Set whether or not to report dynamic packers as detections. This is a toggle and, thus, one can enable or disable with 0 or 1 respectively (INT)
	 */
	vsePropIdDisableDynamicPackerReporting(48),
	/**
	 * @brief Get the name of the scan result snapshot. (LPSTR)
	 */
	vsePropIdScanResultSnapshot(49),
	/**
	 * @brief Get the URL of the detection. (LPSTR)
	 */
	vsePropIdGetURL(50),
	/**
	 * @brief Get the PROP_ID_MIS_DISINFECTER_REPORT. (LPSTR). Get the report for the files that failed disinfection because of MIS(vsePropIdMisDisinfectReport)
	 */

	vsePropIdMisDisinfectReport(51),
	/**
	 * @brief Get the HEURISTIC DETECTION LEVEL. (LPSTR). Check the Heuristic Level used while scanning the object.It has three level 1-Low Level 2- Medium Level 3- High Level(vsePropIdHeuristicLevel)
	 */
	vsePropIdHeuristicLevel(52);
	
	public static long convertDetectionTypeToDetectionBitField(VseDetectionType detectionType) {
	
		return 1 << (int) detectionType.valueOf();
	}

	public static long convertDetectionTypeToDetectionBitField(
		VseDetectionType[] detectionTypeArray) {
	
		long ulBitField = 0;
		for (VseDetectionType it : detectionTypeArray) {
			ulBitField |= 1 << (int) it.valueOf();
		}
	
		return ulBitField;
	}

	public static VseDetectionType[] convertDetectionBitFieldToDetectionType(
		long detectionBitField) {
		VseDetectionType[] detectionTypeArray = new VseDetectionType[Long.bitCount(detectionBitField)];
		int i = 0;
        for(long j = VseDetectionType.vseDetectionTypePacker.valueOf(); j >= 0L; j--)
            if((detectionBitField & (1 << (int)j)) != 0)
                detectionTypeArray[i++] = VseDetectionType.values()[(int) j];
	
		return detectionTypeArray;
	}

	@Override
	public int valueOf() {
	
		return value;
	}

	private VsePropId(int value) {
	
		this.value = value;
	}

	public final int vseNumPropIds = 53;

	private int value;
}
