/*
 * Records each scan and process callback into public lists, in arrival order, so a test can assert
 * on them afterwards; threat callbacks alone are dropped.
 */
package testsupport;

import com.sydeLia.util.ProcessListener;
import com.sydeLia.util.ScanItem;
import com.sydeLia.util.ScanListener;
import com.sydeLia.util.Threat;

import java.util.ArrayList;
import java.util.List;

/** A listener of the scan hub (MivelorMalwareDetectedReceiver) that records what it is told. */
public class ScanRecorder implements ProcessListener, ScanListener {
    /**
     * One entry per onProgress call, repeats kept, so a test can check order and count.
     */
    public final List<Integer> progress = new ArrayList<>();
    public final List<ScanItem> results = new ArrayList<>();
    public final List<ScanItem> items = new ArrayList<>();
    public final List<String> statuses = new ArrayList<>();
    /**
     * Stays null until onScanResults runs, then holds the very list passed in, replaced by any
     * later call rather than added to.
     */
    public List<ScanItem> finalResults;

    @Override
    public void onProgress(int percent) {
        progress.add(percent);
    }

    @Override
    public void onScanResult(ScanItem item) {
        results.add(item);
    }

    @Override
    public void onScanResults(List<ScanItem> all) {
        finalResults = all;
    }

    @Override
    public void onScanItem(ScanItem item) {
        items.add(item);
    }

    @Override
    public void onThreatDetected(Threat threat) {
    }

    @Override
    public void onStatus(String status) {
        statuses.add(status);
    }
}
