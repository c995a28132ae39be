package com.mivelor.av.jvse;

public enum VseExecProcessType implements IValue {

    /** 
     * @brief Scan a file. In this mode, the absolute path to the file should be given as the first arg, and the file size as the second arg.
     * If the file size is not larger than 0, it will be computed automatically.
     */
    
    vseExecProcessFileSimple(0),
    /** 
     * @brief Scan a file. NOTE: The difference between vseExecProcessFileSimple and vseExecProcessFile is that folder traversal is 
     * not done for this object type; while for vseExecProcessFileSimple folder traversal is done if the given file is a folder.
     */
    vseExecProcessFile(1),
    /** 
     * @brief Scan a folder (recursive, optionally following symbolic links). In this mode, the absolute path to the folder should be given as the first arg.
     */
    vseExecProcessFolder(2),
    /** 
     * @brief Scan a boot record (arg1 ignored).
     */
    vseExecProcessBoot(3),
    /** 
     * @brief Scan an MBR (arg1 ignored).
     */
    vseExecProcessMBR(4),
    /**
     * @brief Scan a GPT.
     */
    vseExecProcessGPT(5),
    /**
     * @brief Scan a buffer. In this mode, the contents of the buffer should be given as the first arg, and the buffer size as the second arg.
     */
    vseExecProcessBuf(6),
    /**
     * @brief Scan a process by memory dump. In this mode, the absolute path to the file should be given as the first arg, and the process ID (an Intager) as the second arg.
     */
    vseExecProcessMem(7),
    /**
     * @brief Scan a startup object (how the object will be scanned depends on its type; if it's a file then it will be scanned as a file, if it's a registry key then it will be scanned as a reg key, etc.)
     */
    vseExecProcessStartup(8),
    /**
     * @brief Scan a process by handle (process ID)
     */
    vseExecProcessHandle(9),
    /**
     * @brief Reset statistics counters to 0 (arg1 should be VseStatCounter***)
     */
    vseExecResetStat(10),
    /**
     * @brief Scans a special object. In this mode the special object will be scanned. There are few special objects that can be scanned:
     * -# Boot records: boot sector/MBR and memory.
     * -# Active processes.
     * -# Installed service providers: LSP/SPI and internet shell extensions.
     * In this mode, the absolute path to the special object should be given as the first arg and the object type as the second arg.
     * Following is a list of special objects and their corresponding value (use these as the second arg, and make sure that the first arg is NULL)
     * -# 0 = Boot/master boot records
     * -# 1 = All running processes
     * -# 2 = Service providers
     * -# 3 = Internet Explorer add-ons
     */
    vseExecSpecial(11),
    /**
     * @brief Reloads the definition files (can be time consuming).
     */
    vseExecReloadDefs(12),
    /**
     * @brief List the viruses that can be detected by the engine (can be time consuming).
     */
    vseExecListViruses(13),
    /**
     * @brief Merges an update to the definition files (can be time consuming).
     * In this mode a file with a list of homogenous updates, i.e at least \<DATUPD> \</DATUPD> tags, and optionally, also \<MCLUPD> \</MCLUPD> tags and \<MCUUPD> \</MCUUPD> tags.
     * The absolute path to the merge update definition file should be given as the first arg.
     * The only required parameter for any of the updates is the dialect xml_dialect. Other parameters are optional and available based on the update.
     * parent_id: DatId of the last virus name merged in this update.
     * file_size:Size in bytes of the defs file. Additional parameter for MCLUPD.
     * file_id: The file id of the defs file. Additional parameter for MCLUPD.
     * 
     * Following is an example for \<MCLUPD> update parameters:
     * \<MCUPD>
     *     \<v_validity_start_date dialect="xml_dialect">
     *     \<v_parent_id dialect="xml_dialect">60\</v_parent_id>
     *     \<v_file_size dialect="xml_dialect">5161287\</v_file_size>
     *     \<v_file_id dialect="xml_dialect">5161287.def\</v_file_id>
     *     \<v_restart_details dialect="xml_dialect">None\</v_restart_details>
     *     \<v_merge_time dialect="xml_dialect">40\</v_merge_time>
     *  \</MCUPD>
     */
    vseExecMergeDefs(14),
	/**
	 * @brief Iterate folders for files to be scan, similar to vseExecProcessFolder WITHOUT the actual scan.
	 * Example for passing on parameters and enabling folder and file enumeration:
	 * std::string strIterParams;
	 * strIterParams.append("<IterParams>\n");
	 * strIterParams.append("<turn_off_internal_features> true </turn_off_internal_features>\n");
	 * strIterParams.append("<tmp_path tempUndeleteFiles="false"> /tmp/enum_profile </tmp_path>\n");
	 * strIterParams.append("<monitor_path> 1 </monitor_path>\n");
	 * strIterParams.append("<enum_files> 1 </enum_files>\n");
	 * strIterParams.append("</IterParams>\n");
	 * std::string strType;
	 * strType.append("\n<ScanType dialect=\"on_access\"> \n</ScanType>");
	 * ret = VseExec(vseHI.vseHandle, vseExecIterateFolders, (char*)strIterParams.c_str(), (char*)strType.c_str(), NULL);
	 */
    vseExecIterateFolders(15);

    public final long vseNumExecProcessTypes = 16L;
    
	
	@Override
	public int valueOf() {
		return value;
	}
	
	private VseExecProcessType(int value) {
		this.value = value;
	}
	
	private int value;
}
