/*
 * Holds the INSERT statements that fill the formulas table with eleven default recipes when the
 * database is first created. Each statement is assembled when the class is loaded, so the
 * System.currentTimeMillis values inside it are fixed at that moment. The name column gets the
 * ordinal of the matching BeerStyle constant, and type gets a small integer written out per row.
 */
package com.lorrevan.www.db.formula;

public class FormulaSeeds {


    //配方种子数据
    /*                                          配方种子                                                    */
    public enum BeerStyle {
        /**
         * Only the ordinal of each constant is used, so reordering, inserting or removing
         * constants changes the numbers stored in the name column of new seed rows; as declared,
         * IPA is 0 and AMERICAN_WEST_COAST_IPA is 10.
         */
        IPA(),
        AMERICA_ALE(),
        RED_ALE(),
        CHOCOLATE(),
        BLACK(),
        GERMAN_WHEAT(),
        ENGLAND_ALE(),
        BELGIUM_WHEAT(),
        INDIA_PALE_WEIZEN(),
        CLASSIC_ALT(),
        AMERICAN_WEST_COAST_IPA();
    }

    /**
     * The growing offsets give every seed a distinct last_brew_date: with a load time of T, IPA
     * gets T-100, the next row T-200, down to T-1200 for the last one. Sorting by date newest
     * first therefore reproduces the declaration order.
     */
    public static final String ipaSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(1, " + (System.currentTimeMillis() - 100) + ", " + BeerStyle.IPA.ordinal()  + ");";

    public static final String americaAleSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(2, " + (System.currentTimeMillis() - 200) + ", " + BeerStyle.AMERICA_ALE.ordinal() + ");";

    public static final String redAleSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(8, " + (System.currentTimeMillis() - 300) + ", " + BeerStyle.RED_ALE.ordinal() + ");";

    public static final String chocolateSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(4, " + (System.currentTimeMillis() - 400) + ", " + BeerStyle.CHOCOLATE.ordinal() + ");";

    public static final String blackSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(7, " + (System.currentTimeMillis() - 500) + ", " + BeerStyle.BLACK.ordinal() + ");";

    public static final String germanWheatSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(6, " + (System.currentTimeMillis() - 600) + ", " + BeerStyle.GERMAN_WHEAT.ordinal() + ");";

    public static final String englandAleSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(3, " + (System.currentTimeMillis() - 700) + ", " + BeerStyle.ENGLAND_ALE.ordinal() + ");";

    public static final String belgiumWheatSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(5, " + (System.currentTimeMillis() - 800) + ", " + BeerStyle.BELGIUM_WHEAT.ordinal() + ");";

    /**
     * type values repeat across rows: this row, the IPA row and the west coast row all use 1, and
     * the red ale row uses 8.
     */
    public static final String indiaPaleWeizenSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(1, " + (System.currentTimeMillis() - 900) + ", " + BeerStyle.INDIA_PALE_WEIZEN.ordinal() + ");";

    public static final String classicAltSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(7, " + (System.currentTimeMillis() - 1000) + ", " + BeerStyle.CLASSIC_ALT.ordinal() + ");";

    public static final String americanWestCoastIpaSeed =
            "INSERT INTO formulas (type, last_brew_date, name) VALUES " +
                    "(1, " + (System.currentTimeMillis() - 1200) + ", " + BeerStyle.AMERICAN_WEST_COAST_IPA.ordinal() + ");";




}
