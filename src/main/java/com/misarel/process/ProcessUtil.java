/*
 * Lists installed non-system packages that currently have a running process. Installed packages
 * come from the package manager, filtered by FLAG_SYSTEM. Running ones come from ActivityManager
 * process records below API 21 and from parsing the output of the ps command from API 21 on. Only
 * names present in both sets are returned.
 */
package com.misarel.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sydeLia.util.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessUtil {

	/**
	 * Set on the first call to getRunningAppProcesses and reused for every later context.
	 */
	static ActivityManager activityManager = null;

	/**
	 * Returns null, not an empty set, when running ps throws an IOException;
	 * getRunningNonSystemApps replaces null with an empty set.
	 */
	static Set<String> listPsPackages() {
		Set<String> packages = null;
		try {
			packages = parsePsOutput("ps");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return packages;
	}

	public static List<String> getRunningNonSystemApps(Context ctx) {
		List<String> runningPackages = new ArrayList<String>();
		List<String> installedPackages = getInstalledNonSystemPackages(ctx);
		// Below API 21 each process record lists its packages in pkgList, and one package can
		// appear under several processes, so this path may add duplicates. The ps path yields each
		// name once because it goes through a set.
		if (Build.VERSION.SDK_INT < 21) {
			List<RunningAppProcessInfo> runningProcessInfo = getRunningAppProcesses(ctx);
			for (RunningAppProcessInfo rapi : runningProcessInfo) {
				String[] pkgList = rapi.pkgList;
				for (int j = 0; j < pkgList.length; j++) {
					// contains on the installed list is a linear scan over all installed
					// non-system packages.
					if (installedPackages.contains(pkgList[j])) {
						runningPackages.add(pkgList[j]);
					}
				}
			}
		} else {
			Set<String> runningPackageSet = listPsPackages();
			if (runningPackageSet == null) {
				runningPackageSet = new HashSet<String>();
			}
			for (String pkgName : runningPackageSet) {
				if (installedPackages.contains(pkgName)) {
					runningPackages.add(pkgName);
				}
			}
		}
		DebugLog.log("secneo", "" + runningPackages);
		return runningPackages;
	}

	static List<RunningAppProcessInfo> getRunningAppProcesses(Context ctx) {
		if (null == activityManager) {
			activityManager = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return activityManager.getRunningAppProcesses();
	}

	/**
	 * Runs cmd, skips its first output line as a header, and takes the last space-separated field
	 * of every other line as the process name. A name is kept only if it has a dot and no slash,
	 * and any suffix from the first colon on is cut, so com.example.app:remote becomes
	 * com.example.app.
	 */
	static Set<String> parsePsOutput(String cmd) throws IOException {
		Runtime rt = Runtime.getRuntime();
		String line;
		String[] terms;
		String processName;
		Process ps;
		InputStream output;
		InputStreamReader isr;
		BufferedReader br;
		int exitVal;
		Set<String> runningApps = new HashSet<String>();
		// execute the command and parse the output
		ps = rt.exec(cmd);
		output = ps.getInputStream();
		isr = new InputStreamReader(output);
		br = new BufferedReader(isr);
		try {
			line = br.readLine(); // skip headings
			while ((line = br.readLine()) != null) {
				terms = line.split(" ");
				processName = terms[terms.length - 1];
				if (!processName.contains("/") && processName.contains(".")) {
					if (processName.contains(":")) {
						runningApps.add(processName.substring(0,
								processName.indexOf(":")));
					} else {
						runningApps.add(processName);
					}
				}
			}
			try {
				// Waits for ps to end only after its output is fully read; a nonzero exit is just
				// printed, and the names already read are still returned.
				exitVal = ps.waitFor();
				if (exitVal != 0) {
					System.err.println("exit value = " + ps.exitValue());
				}
			} catch (InterruptedException e) {
				System.err.println(e);
			}
		} finally {
			// Streams are closed and the process destroyed even if reading throws, and the inner
			// finally still destroys the process if a close fails.
			try {
				br.close();
				ps.getOutputStream().close();
				ps.getErrorStream().close();
			} finally {
				ps.destroy();
			}
		}
		return runningApps;
	}

	static List<String> getInstalledNonSystemPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
		List<String> packages = new ArrayList<String>();
		for (int i = 0; i < pakageinfos.size(); i++) {

			PackageInfo pakageinfo = pakageinfos.get(i);
			// Keeps only packages whose FLAG_SYSTEM bit is clear.
			if ((pakageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				packages.add(pakageinfo.packageName);
			}
		}
		return packages;
	}

}
