package com.mivelor.scanenginetester;

import com.mivelor.av.ScannerImpl;

/**
 * The scanner of the protection services: the engine session of ScannerImpl as it is.
 */
public class MivelorScanner extends ScannerImpl {
}
