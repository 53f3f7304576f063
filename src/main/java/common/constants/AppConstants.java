/*
 * Keeps app-wide shared state and two helper checks. The static fields are mutable, and each holds
 * whatever value a caller last assigned. The integer status codes are 1 for success and negative
 * for failure. One helper checks email format with a regular expression, and the other checks the
 * device's wifi and mobile networks.
 */
package common.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConstants {
    public static final String TAG_APP = "Easyjob";
    public static enum IMAGES{
    	  ProductImages1,
    	  eventImages1,
    	  category
    	  
       }
    public static enum PAGINATION{
        First_Load,
        Previous,
        Next
     }
    
	  /**
	   * These coordinates stay at 0.0 until some caller assigns them.
	   */
	  public static double lat;
	  public static double lon;
	  public static int total_data_new; 
	  
 public static int startValue;
    public static int total_data;
    public static String userid=null;
public static String category_id="categoryid";
public static String name="name";
public static String flag="";
public static int totalnoti=0;
public static String regId=null;
public static int is_continue=1;
public static String badgeCount=null;
    
    
    // Errors are sent as static negative integers
    public static final int INT_STATUS_FAILED_DOWNLOAD = -10;
    public static final int INT_STATUS_FAILED_CLIENT = -11;
    /**
     * Success is the only positive code here, and all four failure codes are negative, so checking
     * the sign tells them apart.
     */
    public static final int INT_STATUS_SUCCESS = 1;
    
    public static final int INT_STATUS_FAILED_IO = -12;
    public static final int INT_STATUS_FAILED_TIMEOUT = -13;
    
    
    
    public static boolean isEmailValid(String email) {
        boolean isValid = false;
        String regExpn = "^[\\w\\.'-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
    
    
    // Returns true if either a wifi or a mobile network is connected and available
      public static boolean isNetworkAvailable(Context ctx) {
		 
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo infoAvailableNetworks[] = cm.getAllNetworkInfo();

		if (infoAvailableNetworks != null) {
			boolean isMobile = false, isWifi = false;
			// Every entry is scanned without returning early, and only wifi and mobile types are
			// checked, so other network types never make the result true.
			for (NetworkInfo network : infoAvailableNetworks) {

				if (network.getType() == ConnectivityManager.TYPE_WIFI) {

					if (network.isConnected() && network.isAvailable()) {
						isWifi = true;
					}
				}

				if (network.getType() == ConnectivityManager.TYPE_MOBILE) {

					if (network.isConnected() && network.isAvailable()) {
						isMobile = true;
					}
				}
			}

			if (isMobile || isWifi) {
				return true;
			} else {
				return false;
			}

		}
		// A null network list from the connectivity service counts as no network.
		return false;

	}
      
        
	
}
