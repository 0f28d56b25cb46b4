package Normalization;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class Normalization_2 {

    //Variables
    private String inputPath;
    private String outputPath;

    /**
     * Constructor
     */
    public Normalization_2() {
        this.inputPath = null;
        this.outputPath = null;
    }

    /**
     * Constructor
     *
     * @param inputPath  location of the input file
     * @param outputPath location of the output file
     */
    public Normalization_2(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    /**
     * Print the frequency matrix into a file
     *
     * @param userItemFrequencyMatrix matrix of user, item and frequency
     */
    private void printToFile( Map< Integer, Map< String, Double>> userItemFrequencyMatrix ) {
        try {
            // Write the updated values into a file
            BufferedWriter bw = new BufferedWriter( new FileWriter( outputPath ) );

            // Loop through the Map using forEach
            userItemFrequencyMatrix.forEach( ( user, innerMap) -> {
                innerMap.forEach( ( item, frequency) -> {
                    try {
                        // Values are written with two decimals and a point in every locale, so
                        // normalized values lose precision beyond that.
                        bw.write( user + " " + item + " " + String.format(Locale.ROOT, "%.2f",frequency) + "\n" );
                    } catch ( IOException e ) {
                        e.printStackTrace();
                    }
                });
            });
            bw.close();
        } catch ( IOException e1 ) {
            e1.printStackTrace();
        }
    }

    /**
     * Calculate the normalized values; a user with any frequency below 1 is copied unchanged
     *
     * @param userItemFrequencyMatrix matrix of user, item and frequency
     * @return the normalized matrix
     */
    private Map< Integer, Map< String, Double>> calculateNormalization( Map< Integer, Map< String, Double>> userItemFrequencyMatrix ) {
        // TreeMap keeps users and items sorted, so the output file is ordered by user id then
        // item.
        Map< Integer, Map< String, Double>> updatedUserItemFrequencyMatrix = new TreeMap<>();
        for ( Integer user : userItemFrequencyMatrix.keySet() ) {
            Map< String, Double> innerMap = userItemFrequencyMatrix.get( user );
            double denominator = 0.0;
            double frequency = 0.0;
            double normalizedFrequency = 0.0;
            boolean skip = false;

            // Denominator
            for ( String item : innerMap.keySet() ) {
                frequency = innerMap.get( item );
                // A single frequency below 1 marks the whole user, and every value of that user is
                // copied unchanged.
                if ( frequency < 1.0 ) {
                    skip = true;
                }
                // The sum of squares is the squared Euclidean norm, e.g. frequencies 3 and 4 give
                // 25, norm 5.
                denominator += Math.pow( frequency, 2 );
            }

            if ( skip == true ) {
                for ( String item : innerMap.keySet() ) {
                    frequency = innerMap.get( item );
                    updatedUserItemFrequencyMatrix.computeIfAbsent( user, k -> new TreeMap<>() ).put( item, frequency );
                }
            } else {
                // Division
                for ( String item : innerMap.keySet() ) {
                    frequency = innerMap.get( item );
                    // Dividing by the norm scales the user's vector to length 1: 3 and 4 become
                    // 0.60 and 0.80.
                    normalizedFrequency = frequency / Math.sqrt( denominator );
                    updatedUserItemFrequencyMatrix.computeIfAbsent( user, k -> new TreeMap<>() ).put( item, normalizedFrequency );
                }
            }
        }
        return updatedUserItemFrequencyMatrix;
    }

    /**
     * Returns frequency matrix user-item-frequency
     *
     * @param sc scanner over the input lines
     * @return userItemFrequencyMatrix
     */
    private Map< Integer, Map< String, Double>> readMatrix( Scanner sc ) {

        // userItemFrequencyMatrix to store each count of product user bought
        Map< Integer, Map< String, Double>> userItemFrequencyMatrix = new TreeMap<>();

        while ( sc.hasNextLine() ) {
            // Each line must hold user, item and frequency separated by single spaces; fewer
            // fields or non-numeric values throw and stop the run.
            String[] purchase = sc.nextLine().split( " " );
            userItemFrequencyMatrix.computeIfAbsent( Integer.parseInt( purchase[0] ), k -> new TreeMap<>() ).put( purchase[1], Double.parseDouble( purchase[2] ) );
        }

        return userItemFrequencyMatrix;
    }

    /**
     * Execute the main calculating operations
     */
    public void execute() {
        try {
            Scanner sc = new Scanner( new BufferedReader( new FileReader( inputPath ) ) );

            // Read the input file and store its values inside Map userItemFrequencyMatrix
            Map< Integer, Map< String, Double>> userItemFrequencyMatrix = this.readMatrix( sc );
            sc.close();
            Map< Integer, Map< String, Double>> updatedUserItemFrequencyMatrix = calculateNormalization( userItemFrequencyMatrix );
            printToFile( updatedUserItemFrequencyMatrix );

        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

}
