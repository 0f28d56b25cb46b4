/*
 * Asks on standard input which dataset folder to use, builds the VELMEZA_2 input and output paths
 * inside it, runs it once and prints the elapsed time in milliseconds. The base directory comes
 * from the datasets system property, with a fixed fallback, and any exception from the run
 * propagates out of main.
 */
import VELMEZA.VELMEZA_2;

import java.util.Scanner;

public class VELMEZARunner {

    public static void main(String[] args) throws Exception {

        // The property value is joined to the folder name by plain concatenation, so it needs its
        // own trailing slash.
        String directoryPath = System.getProperty("datasets", "/home/sampleuser/HSPREC_codes/HSPREC/Datasets/");
        boolean valid = true;
        Scanner sc = new Scanner(System.in);
        // Repeats the prompt until the answer is exactly 1 or 2; any other text, including spaces
        // around a digit, is rejected. If standard input ends first, nextLine throws.
        while (valid) {
            System.out.println("Which dataset do you want to run?\n" + "1. paper_dataset\n" + "2. Yoochoose\n");
            String option = sc.nextLine();
            switch (option) {
                case "1":
                    directoryPath += "paper_dataset/";
                    valid = false;
                    break;
                case "2":
                    directoryPath += "Yoochoose/";
                    valid = false;
                    break;
                default:
                    System.out.println("Invalid Input!");
            }
        }

        // ### VELMEZA ###
        String velmezaInput1 = directoryPath + "hsp_daily_sequential_db.txt";
        String velmezaInput2 = directoryPath + "cps_results.txt";
        String velmezaInput3 = directoryPath + "cps_uniqueItems.txt";
        String velmezaInput4 = directoryPath + "PurchaseData.txt";
        String velmezaInput5 = directoryPath + "ClickData.txt";
        String velmezaInput6 = directoryPath + "user_item_matrix_updated.txt";
        int velmezaInput7 = 1;
        String velmezaOutput1 = directoryPath + "VELMEZA_results.txt";
        String velmezaOutput2 = directoryPath + "user_item_matrix_VELMEZA_result.txt";

        long startTime = System.nanoTime();

        System.out.println("Starting VELMEZA...");
        VELMEZA_2 velmeza = new VELMEZA_2(velmezaInput1, velmezaInput2, velmezaInput3, velmezaInput4, velmezaInput5, velmezaInput6, velmezaInput7 , velmezaOutput1, velmezaOutput2);
        velmeza.execute();

        long endTime = System.nanoTime();
        // Nanoseconds divided by 1,000,000 give whole milliseconds, truncated; the timing covers
        // only construction and execute, not the prompt.
        long totalDuration = (endTime - startTime) / 1000000;

        System.out.println("\n\nVELMEZA has successfully finished in " + totalDuration + " (ms)\n");
        
    }

}
