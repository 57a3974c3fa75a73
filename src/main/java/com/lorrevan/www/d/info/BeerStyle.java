/*
 * Names a beer style for lists and carries it between Android components as a Parcelable. The
 * style index picks a constant from FormulaSeeds.BeerStyle.values(), and getName maps that
 * constant to a localized string through the given Context. The type value is stored and parceled
 * but plays no part in naming.
 */
package com.lorrevan.www.d.info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.catflo.www.R;
import com.lorrevan.www.db.formula.FormulaSeeds;
import com.lorrevan.www.model.ListItem;

/**
 * A beer style entry, identified by its formula type and by an index into
 * FormulaSeeds.BeerStyle.values().
 */
public class BeerStyle implements Parcelable, ListItem {
    private int type;

    /**
     * This is a position in FormulaSeeds.BeerStyle.values(), so reordering that enum changes which
     * style a stored index means. A negative or too-large index makes getName throw
     * ArrayIndexOutOfBoundsException.
     */
    private int styleIndex;

    public BeerStyle(int type, int styleIndex){
        this.type = type;
        this.styleIndex = styleIndex;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: type, then styleIndex. Both
     * must change together.
     */
    protected BeerStyle(Parcel in) {
        type = in.readInt();
        styleIndex = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<BeerStyle> CREATOR = new Creator<BeerStyle>() {
        @Override
        public BeerStyle createFromParcel(Parcel in) {
            return new BeerStyle(in);
        }

        @Override
        public BeerStyle[] newArray(int size) {
            return new BeerStyle[size];
        }
    };

    public int getStyleIndex(){
        return styleIndex;
    }

    public String getName(Context context){
        // Starts as the unknown string, so any enum constant without a case below is shown under
        // that name.
        String name = context.getString(R.string.unknown);
        FormulaSeeds.BeerStyle[] styles = FormulaSeeds.BeerStyle.values();
        switch (styles[getStyleIndex()]){
            case IPA:
                name = context.getString(R.string.ipa);
                break;
            case AMERICA_ALE:
                name = context.getString(R.string.america_ale);
                break;
            case ENGLAND_ALE:
                name = context.getString(R.string.england_ale);
                break;
            case CHOCOLATE:
                name = context.getString(R.string.chocolate);
                break;
            case BELGIUM_WHEAT:
                name = context.getString(R.string.belgium_wheat);
                break;
            case GERMAN_WHEAT:
                name = context.getString(R.string.german_wheat);
                break;
            case BLACK:
                name = context.getString(R.string.black);
                break;
            case RED_ALE:
                name = context.getString(R.string.red_ale);
                break;
            case INDIA_PALE_WEIZEN:
                name = context.getString(R.string.india_pale);
                break;

            case CLASSIC_ALT:
                name = context.getString(R.string.classic_alt);
                break;
            case AMERICAN_WEST_COAST_IPA:
                name = context.getString(R.string.american_west_coast_ipa);
                break;
        }
        return name;
    }

    public int getType(){
        return type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(styleIndex);
    }
}
