/*
 * Turns a stream of user, product and timestamp clicks into a text sequence database with one line
 * per user and tab-separated product IDs. formulateDailyDB writes a "-1" marker before a product
 * that comes at least a day after the previous click, while advancedObjectSave only groups
 * products by user. Both methods write to a writer owned by the caller and share the map of users
 * already seen.
 */
package SHOD;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DailySequentialDatabase  {

	/**
	 * Used as a set of users who already have a line; each value equals its key.
	 */
	private HashMap< String, String> indicatorSessionIDMap;
	private HashMap< String, String> indicatorProdutID;
	/**
	 * Holds a single entry, keyed by intermediateDate, with the timestamp of the latest click that
	 * formulateDailyDB handled.
	 */
	private HashMap < Date, Date > indicatorDate;
	private List< Object> timeList;
	private Date intermediateDate;

	private boolean isFirst = false;

	public DailySequentialDatabase() {
		indicatorSessionIDMap = new HashMap< String, String>();
		indicatorProdutID = new HashMap< String, String>();
		indicatorDate = new HashMap<Date, Date>();
		timeList = new ArrayList< Object>();

		isFirst = true;
	}

	public int formulateDailyDB( String userId, String productID, Date timeStamp, BufferedWriter out ) {
		try {
			if ( indicatorSessionIDMap.containsKey( userId ) ) {
				isFirst = false;
				long timeDef = ( timeStamp.getTime() - indicatorDate.get( intermediateDate ).getTime() );
				// Counts whole days by integer division of milliseconds, so 30 hours gives 1 and
				// 23 hours gives 0.
				int diffDays = (int) (timeDef / (24 * 60 * 60 * 1000));
				indicatorDate.put( intermediateDate, timeStamp );
				// A gap of at least one day starts a new itemset
				if ( diffDays >= 1 ) {
					out.write( "-1" + "\t" );
					out.write( productID + "\t" );
				} else out.write( productID + "\t" );
			} else {
				indicatorSessionIDMap.put( userId, userId );
				indicatorDate.put( intermediateDate, timeStamp );
				// isFirst keeps the output from starting with an empty line.
				if ( !isFirst ) out.write( "\n" );
				isFirst = false;
				out.write( productID + "\t" );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return 0;

	}

	public void advancedObjectSave( String userId, String productID, Date timeStamp, BufferedWriter out ) {
		List< Object> productList = new ArrayList< Object>();
		try {

			if ( indicatorSessionIDMap.containsKey( userId ) ) {
				out.write( productID );
				out.write( "\t" );

			} else {
				productList.clear();
				indicatorSessionIDMap.put( userId, userId );
				productList.add( productID );

				out.write( "\n" );
				out.write( productID + "\t" );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

}
