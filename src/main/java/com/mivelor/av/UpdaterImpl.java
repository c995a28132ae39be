package com.mivelor.av;

import android.content.Context;

/**
 * Definition files updater holding main logic for checking for update, download definition files and 
 * pass them to scanner.
 * <br>The class uses a remote definition files update service.
 * <br><br>First, specify the scanner instance reference
 * by invoking setUpdaterInstance(scannerInstance).
 * <br> Next, invoke setLicenseKey(licenseKey) providing the license key.
 * <br> Then, set the path of the folder where the update
 * package files should be downloaded with setDownloadFolder(downloadFolder). 
 * <br> Finally, a context is needed to check the network state for restrictions on definition files updates;
 * set it with setUpdatePolicy(context, policy), then call initialize().
 * <br><br> Requires the following permissions:
 * <ul><li><code>android.permission.INTERNET</code></li>
 * <li><code>android.permission.ACCESS_NETWORK_STATE</code></li>
 * <li><code>android.permission.ACCESS_WIFI_STATE</code></li>
 * <li><code>android.permission.READ_PHONE_STATE</code></li></ul>
 */
public final class UpdaterImpl extends UpdaterImplBase
{	
	/**
	 * Set the definition files base update URL. Normally you do not have to set it for normal operation.
	 * 
	 * @param baseUrl The base update URL for definition files
	 */
	@Override
	public void setBaseUrl(String baseUrl)
	{
		super.setBaseUrl(baseUrl);
	}
	
	/**
	 * Set license key.
	 * 
	 * @param licenseKey alphanumeric string with the license key provided by the vendor
	 */
	@Override
	public void setLicenseKey(String licenseKey) {
		super.setLicenseKey(licenseKey);
	}
	
	/**
	 * Set scanner SDK instance. 
	 * 
	 * @param instance reference to IScannerEx instance object
	 */
	@Override
	public void setUpdaterInstance(IScannerEx instance) {
		super.setUpdaterInstance(instance);
	}

	/**
	 * Set the folder to store download files
	 * 
	 * @param folder The folder path
	 */
	@Override
	public void setDownloadFolder (String folder)
	{
		super.setDownloadFolder(folder);
	}
	
	/**
	 * Set the policy restricting the updates.  <br>
	 * In order to be able to check network state we must have context.
	 * 
	 * @param context Application context
	 * @param policy One of the UPDATE_POLICY_ constants.
	 */
	@Override
	public void setUpdatePolicy(Context context, int policy)
	{
		super.setUpdatePolicy(context, policy);
	}
}
