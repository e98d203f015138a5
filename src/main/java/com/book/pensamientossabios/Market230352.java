/*
 * Opens a store page for the link held in a string resource, choosing the target by device type.
 * Each branch hands DeviceUtils.openUrlWithFallback an app URI to try first and a web URL to use
 * if that fails.
 */
package com.book.pensamientossabios;

import android.content.Context;
import android.widget.Toast;

public class Market230352
{
	public void runIntent(Context thisContext)
	{
		String link = thisContext.getApplicationContext().getResources().getString(R.string.Market230352_sublink);
		
		// Open an Intent to go to this link
		
		if(DeviceUtils.isAmazonDevice())
		{
			String cleanedLink = DeviceUtils.cleanAmazonLink(link);
			// An empty cleaned link shows a toast and opens nothing.
			if (cleanedLink.length() > 0)
			{
				DeviceUtils.openUrlWithFallback(thisContext,
						                                    "amzn://apps/" + cleanedLink,
						                                    "http://www.amazon.com/gp/mas/dl/" + cleanedLink);
			}
			else
				Toast.makeText(thisContext, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
		}
    	else if(DeviceUtils.isAlternateStoreDevice())
    	{
    		String cleanedLink = DeviceUtils.getAlternateStoreLink(thisContext, link);
    		// The same link serves as both the primary target and the fallback; a null or empty
    		// link does nothing, with no message.
    		if (cleanedLink != null && !cleanedLink.equals(""))
    		{
    			DeviceUtils.openUrlWithFallback(thisContext,
		                     cleanedLink,
		                     cleanedLink);
    		}
    	}

    		else
    		{
			String googleLink;

			// The link prefix picks the web path. details? and developer? go under store/apps/
			// over http, dev? goes under store/apps/ over https, and anything else goes directly
			// under store/.
			if (link.startsWith("details?") || link.startsWith("developer?"))
			{
				googleLink = "http://play.google.com/store/apps/" + link;
			}
			else if (link.startsWith("dev?"))
				googleLink = "https://play.google.com/store/apps/" + link;
			else
				googleLink = "http://play.google.com/store/" + link;

    			DeviceUtils.openUrlWithFallback(thisContext,
		                     "market://" + link,
		                     googleLink);
    		}
	}
}
