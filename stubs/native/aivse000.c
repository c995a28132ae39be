/*
 * Stand-in for the scan engine's helper library aivse000, which can't be had here: com.mivelor.av.ScannerBase only
 * loads it and binds no native method to it, so it is empty. The engine itself is the stand-in jvse.c beside it.
 */
int aivse000_loaded = 1;
