package SHOD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    /**
     * Reads a timestamp such as 2014-04-07T10:51:09.277Z up to its seconds; the rest is ignored.
     *
     * @param time the timestamp of a record
     * @return the date of the record
     */
    public Date dateFormatter( String time ) throws ParseException {
        // parse reads from the start and ignores trailing text, so ".277Z" is dropped. The pattern
        // has no zone, so the time is read in the default time zone.
        return new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" ).parse( time );
    }
}
