/*
 * Runs the whole pipeline on one dataset folder chosen at the console. The SHOD steps turn raw
 * purchase and click records into intermediate, daily sequential and matrix files. GSP mines
 * frequent sequences from the purchase daily sequences, SPR turns them into rules and an updated
 * user-item matrix, Normalization rescales that matrix, and CPS scores the click sequences against
 * the purchase ones. The steps share no objects, only file paths under directoryPath, so each must
 * run after the steps that write its inputs.
 */
import CPS.CPS_2;
import GSP.main.GSPMainRunner;
import Normalization.Normalization_2;
import SHOD.SequenceDBMain;
import SHOD.StrictMultisequenceHSP;
import SHOD.StrictSequencePhilippeFormat;
import SHOD.UserItemFrequencyMatrixGenerator;
import SHOD.UsersThatClickedAndPurchasedGenerator;
import SPR.SPR_2;

import java.util.Scanner;

public class MainRunner {

    public static void main(String[] args) throws Exception {

        // The datasets system property overrides the default root, and it must end with a
        // separator because the chosen subfolder name is appended to it directly.
        String directoryPath = System.getProperty("datasets", "/home/sampleuser/HSPREC_codes/HSPREC/Datasets/");
        boolean valid = true;
        Scanner sc = new Scanner(System.in);
        // Asks again until the answer is 1 or 2; if standard input ends first, nextLine throws
        // NoSuchElementException.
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

        String purchaseData = directoryPath + "PurchaseData.txt";
        String clickData = directoryPath + "ClickData.txt";
        String purchaseIntermediateDB = directoryPath + "purchase_intermediate_db.txt";
        String hspDailySequentialDB = directoryPath + "hsp_daily_sequential_db.txt";
        String userItemMatrix = directoryPath + "user_item_matrix.txt";
        String clickedAndPurchased = directoryPath + "clicks_of_purchasers.txt";
        String clickIntermediateDB = directoryPath + "click_intermediate_db.txt";
        String clickDailySequentialDB = directoryPath + "click_daily_sequential_db.txt";
        String frequentSequences = directoryPath + "gsp_frequent_sequences.txt";
        String sprUserItemMatrix = directoryPath + "user_item_matrix_spr.txt";
        // Minimum support handed to GSP; in the shown miner a candidate survives only when at
        // least this many database sequences contain it.
        int minSupportLevel = 2;

        long startTime = System.nanoTime();

        // ### SHOD ###
        System.out.println("Starting SHOD...");
        new SequenceDBMain(purchaseData, purchaseIntermediateDB).generateIntermediateDB();
        new StrictMultisequenceHSP(purchaseIntermediateDB, hspDailySequentialDB).generateDailySequentialDB();
        new StrictSequencePhilippeFormat(purchaseIntermediateDB, directoryPath + "hsp_spmf_format.txt").execute();
        new UserItemFrequencyMatrixGenerator(purchaseData, userItemMatrix).execute();
        new UsersThatClickedAndPurchasedGenerator(clickData, purchaseData, clickedAndPurchased).execute();
        // The click sequences are built only from the clicks of users who also purchased, as
        // filtered by the step above.
        new SequenceDBMain(clickedAndPurchased, clickIntermediateDB).generateIntermediateDB();
        new StrictMultisequenceHSP(clickIntermediateDB, clickDailySequentialDB).generateDailySequentialDB();

        // ### GSP ###
        System.out.println("Starting GSP...");
        new GSPMainRunner(hspDailySequentialDB, frequentSequences, minSupportLevel, 0).execute();

        // ### SPR ###
        System.out.println("Starting SPR...");
        new SPR_2(frequentSequences, userItemMatrix, directoryPath + "spr_rules.txt", sprUserItemMatrix).execute();

        // ### Normalization ###
        System.out.println("Starting Normalization...");
        new Normalization_2(sprUserItemMatrix, directoryPath + "user_item_matrix_updated.txt").execute();

        // ### CPS ###
        System.out.println("Starting CPS...");
        // CPS reads both daily sequential databases, so it must run after both sequence steps of
        // SHOD.
        new CPS_2(clickDailySequentialDB, hspDailySequentialDB, directoryPath + "cps_uniqueItems.txt", directoryPath + "cps_results.txt").execute();

        long endTime = System.nanoTime();
        // Converts nanoseconds to milliseconds by integer division; for example, 2,345,678,901 ns
        // gives 2345 ms.
        long totalDuration = (endTime - startTime) / 1000000;

        System.out.println("\n\nThe pipeline has successfully finished in " + totalDuration + " (ms)\n");

    }

}
