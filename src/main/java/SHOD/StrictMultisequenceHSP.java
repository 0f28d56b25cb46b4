/*
 * Rewrites each line of the "-1"-separated sequence database as quoted, comma-joined itemsets. A
 * single call to generateDailySequentialDB reads the input stream and the writer opened in the
 * constructor and then closes both.
 */
package SHOD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class StrictMultisequenceHSP {

    private BufferedWriter writer;
    private FileInputStream fin;

    public StrictMultisequenceHSP( String inputPath, String outputPath ) throws Exception {
        fin = new FileInputStream( new File( inputPath ) );
        writer = new BufferedWriter( new FileWriter( outputPath ) );
    }

    public void generateDailySequentialDB() {

        BufferedReader myInput = null;
        try {
            myInput = new BufferedReader( new InputStreamReader( fin ) );
            int count = 0;
            String thisLine;
            while ( ( thisLine = myInput.readLine()) != null ) {
                String[] split = thisLine.split( "-1" );
                for ( String itemString : split ) {
                     String product = itemString.replace( "\t", "," );
                     // Cutting at the last comma drops the trailing separator, so each segment
                     // must contain a tab. For example, "a\tb\t-1\tc\t" splits into "a\tb\t" and
                     // "\tc\t", which are written as "a,b","c",.
                     String product1 = product.substring( 0, product.lastIndexOf( "," ) );
                     // A segment that follows a "-1" begins with the tab after it, which has now
                     // become a leading comma.
                     product1 = product1.startsWith( "," ) ? product1.substring( 1 ) : product1;
                     writer.write( "\"" );
                     writer.write( product1 );
                     writer.write( "\"" );
                     writer.write( "," );
                }
               count++;
                writer.newLine();
            }
            writer.close();
            myInput.close();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }
}
