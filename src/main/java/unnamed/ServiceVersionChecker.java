package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public final class ServiceVersionChecker {

	/**
	 * Checks the API version of the FIDO service.
	 * @param context application context
	 * @return 0 if the service has a supported API version, 1 if it is found with another version, -1 if it is not found
	 */
	public static int checkServiceVersion(Context context) 
	{
		// The FIDO service is looked up by fixed package and class names.
		ComponentName cn = new ComponentName("com.noknok.android.framework.service","com.garletra.android.framework.service.FidoService");

		int nServiceAPIVersion = getServiceApiVersion(context, cn);

		// getServiceApiVersion returns either -1 or a value of at least 1, so the result is 0
		// for version 1, 1 for any other readable version and -1 otherwise.
		if (1 == nServiceAPIVersion)
			return 0;
		else if (-1 != nServiceAPIVersion)
			return 1;
		else 
			return -1;
	}

	/**
	 * Checks whether a trusted app service is compatible with the Agent
	 * @param context application context
	 * @return 0 if the API version of the service is at most 1, otherwise 1
	 */
	public static int checkTmVersion(Context context, ComponentName tmServiceName) 
	{
		int nAPIVersion = getServiceApiVersion(context, tmServiceName);
		// An unreadable service gives -1, which also satisfies this check and returns 0.
		if (nAPIVersion <= 1)
			return 0;
		return 1;
	}

	/**
	 * Returns the API version declared in the meta-data of a service
	 * @param componentName component name of the service
	 * @return API version of the service, at least 1; -1 if the service info cannot be read
	 */
	private static int getServiceApiVersion(Context context, ComponentName componentName) 
	{
		int nAPIVersion;
		try 
		{
			PackageManager pm = context.getPackageManager();
			ServiceInfo info = pm.getServiceInfo(componentName, PackageManager.GET_META_DATA);
			// Missing API meta-data reads as 0 and is raised to 1; a missing service or an absent
			// meta-data bundle throws and gives -1.
			nAPIVersion = info.metaData.getInt("API");

			if (nAPIVersion < 1) 
				nAPIVersion = 1;

		} 
		catch (Exception e) 
		{
			nAPIVersion = -1;
		}

		return nAPIVersion;
	}
}
