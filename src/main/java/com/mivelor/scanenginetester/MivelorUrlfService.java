package com.mivelor.scanenginetester;

import com.mivelor.urlf.UrlfServiceBase;

/**
 * The URL-filter service; a URL of a blocked category opens MivelorUrlfBlockedActivity.
 */
public class MivelorUrlfService extends UrlfServiceBase<MivelorUrlfBlockedActivity> {
}
