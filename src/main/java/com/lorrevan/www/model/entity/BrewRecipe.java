/*
 * Models one brewing recipe as a Parcelable value that is edited slot by slot. Callers address a
 * slot by a 1-based index plus the isCerealBag flag, and the index-based getters and setters
 * dispatch by switch to the individual fields. A group's level is its highest slot with a positive
 * amount; applyDefault and resetBags grow or shrink a group by one slot at that boundary. clone
 * makes an independent copy and isSameAs compares every field, so an edited recipe can be checked
 * against a saved copy.
 */
package com.lorrevan.www.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.catflo.www.R;
import com.lorrevan.www.model.ListItem;

/**
 * One recipe held as five cereal bag slots and four hopping slots, each with an amount and a time,
 * numbered from 1. Methods taking isCerealBag use true for cereal bags and
 * false for hoppings. Any new field must also go into clone, isSameAs, both parcel methods and the
 * brewage table.
 */
public class BrewRecipe implements Parcelable, ListItem, Cloneable {


    /**
     * -1 remains the id of any recipe built with the no-argument constructor until setFormulaId is
     * called.
     */
    private int formulaId = -1;
    private String name;
    private int type = 0;
    private int cerealBag1Amount;

    /**
     * The time fields and all hopping fields are public and can be written directly, bypassing the
     * setters; the cereal bag amount fields are private and change only through setters.
     */
    public int cerealBag1Time;
    private int cerealBag2Amount;
    public int cerealBag2Time;
    private int cerealBag3Amount;
    public int cerealBag3Time;
    private int cerealBag4Amount;
    public int cerealBag4Time;
    private int cerealBag5Amount;
    public int cerealBag5Time;
    public int hopping1Amount;
    public int hopping1Time;
    public int hopping2Amount;
    public int hopping2Time;
    public int hopping3Amount;
    public int hopping3Time;
    public int hopping4Amount;
    public int hopping4Time;

    public BrewRecipe() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: formulaId, name, type, then
     * amount and time for cereal bags 1 to 5 and hoppings 1 to 4. Changing one side alone shifts
     * every later value.
     */
    protected BrewRecipe(Parcel in) {
        formulaId = in.readInt();
        name = in.readString();
        type = in.readInt();
        cerealBag1Amount = in.readInt();
        cerealBag1Time = in.readInt();
        cerealBag2Amount = in.readInt();
        cerealBag2Time = in.readInt();
        cerealBag3Amount = in.readInt();
        cerealBag3Time = in.readInt();
        cerealBag4Amount = in.readInt();
        cerealBag4Time = in.readInt();
        cerealBag5Amount = in.readInt();
        cerealBag5Time = in.readInt();
        hopping1Amount = in.readInt();
        hopping1Time = in.readInt();
        hopping2Amount = in.readInt();
        hopping2Time = in.readInt();
        hopping3Amount = in.readInt();
        hopping3Time = in.readInt();
        hopping4Amount = in.readInt();
        hopping4Time = in.readInt();
    }

    /**
     * Zeros the amount and time of the given slot. Level 1 has no case, so slot 1 is never cleared
     * and the group always keeps one slot; a level outside 2-5 is ignored.
     */
    private void resetCerealBag(int cerealBagLevel) {
        switch (cerealBagLevel) {
            case 5:
                setCerealBag5Amount(0);
                setCerealBag5Time(0);
                break;
            case 4:
                setCerealBag4Amount(0);
                setCerealBag4Time(0);
                break;
            case 3:
                setCerealBag3Amount(0);
                setCerealBag3Time(0);
                break;
            case 2:
                setCerealBag2Amount(0);
                setCerealBag2Time(0);
                break;
        }
    }

    /**
     * Hopping counterpart of resetCerealBag for slots 2 to 4; hopping 1 is never cleared.
     */
    private void resetHopping(int hoppingLevel) {
        switch (hoppingLevel) {
            case 4:
                setHopping4Amount(0);
                setHopping4Time(0);
                break;
            case 3:
                setHopping3Amount(0);
                setHopping3Time(0);
                break;
            case 2:
                setHopping2Amount(0);
                setHopping2Time(0);
                break;
        }

    }

    public void setHopping4Time(int hopping4Time) {
        this.hopping4Time = hopping4Time;
    }

    public void setFormulaId(int formulaId) {
        this.formulaId = formulaId;
    }

    public int getCerealBag1Amount() {
        return cerealBag1Amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds one slot above the current level. Example: cereal bag amounts 5, 5, 0, 0, 0 give level
     * 2, so slot 3 becomes amount 5 and time 38, and the level rises to 3. At level 5 for cereal
     * bags or level 4 for hoppings nothing happens, because the add methods have no case there.
     */
    public void applyDefault(boolean isCerealBag) {
        if (isCerealBag) {
            addDefaultCerealBag(getCerealBagLevel());
        } else addDefaultHopping(getHoppingLevel());
    }

    /**
     * Compares formulaId, name, type and all eighteen slot values. A null copy returns false. The
     * copy's name must be non-null, because equals is called on it; a null name on this object
     * just makes the result false.
     */
    public boolean isSameAs(BrewRecipe copy) {
        if (copy == null)
            return false;
        else
            return copy.getFormulaId() == this.getFormulaId() &&
                    copy.getName().equals(this.getName()) &&
                    copy.getType() == this.getType() &&
                    copy.getCerealBag1Amount() == this.getCerealBag1Amount() &&
                    copy.getCerealBag1Time() == this.getCerealBag1Time() &&
                    copy.getCerealBag2Amount() == this.getCerealBag2Amount() &&
                    copy.getCerealBag2Time() == this.getCerealBag2Time() &&
                    copy.getCerealBag3Amount() == this.getCerealBag3Amount() &&
                    copy.getCerealBag3Time() == this.getCerealBag3Time() &&
                    copy.getCerealBag4Amount() == this.getCerealBag4Amount() &&
                    copy.getCerealBag4Time() == this.getCerealBag4Time() &&
                    copy.getCerealBag5Amount() == this.getCerealBag5Amount() &&
                    copy.getCerealBag5Time() == this.getCerealBag5Time() &&
                    copy.getHopping1Amount() == this.getHopping1Amount() &&
                    copy.getHopping1Time() == this.getHopping1Time() &&
                    copy.getHopping2Amount() == this.getHopping2Amount() &&
                    copy.getHopping2Time() == this.getHopping2Time() &&
                    copy.getHopping3Amount() == this.getHopping3Amount() &&
                    copy.getHopping3Time() == this.getHopping3Time() &&
                    copy.getHopping4Amount() == this.getHopping4Amount() &&
                    copy.getHopping4Time() == this.getHopping4Time();
    }

    /**
     * Fills the slot one above the given level with amount 5 and time 38; levels 1-4 map to slots
     * 2-5, and any other level, including 5, changes nothing. The new amount is positive, so
     * getCerealBagLevel reports the new slot afterwards.
     */
    public void addDefaultCerealBag(int cerealBagLevel) {
        switch (cerealBagLevel) {
            case 1:
                setCerealBag2Amount(5);
                setCerealBag2Time(38);
                break;
            case 2:
                setCerealBag3Amount(5);
                setCerealBag3Time(38);
                break;
            case 3:
                setCerealBag4Amount(5);
                setCerealBag4Time(38);
                break;
            case 4:
                setCerealBag5Amount(5);
                setCerealBag5Time(38);
                break;
        }

    }

    /**
     * Integer.parseInt throws NumberFormatException for a null, empty or non-numeric string,
     * before any field changes. A bag index outside the group's range is silently ignored by the
     * setters.
     */
    public void setAmountFromString(int bag, String currentAmount, boolean isCerealBag) {
        int amount = Integer.parseInt(currentAmount);
        if (isCerealBag) {
            setCerealBagAmount(bag, amount);
        } else setHoppingAmount(bag, amount);
    }

    /**
     * Indexes outside the group's range read slot 1 instead, through the fallback in the by-index
     * getters.
     */
    public int getAmount(int bag, boolean isCerealBag) {
        return isCerealBag ? getCerealBagAmountByIndex(bag) : getHoppingAmountByIndex(bag);
    }

    /**
     * Indexes other than 1-5 fall through the switch and change nothing.
     */
    public void setCerealBagAmount(int bag, int amount) {
        switch (bag) {
            case 1:
                setCerealBag1Amount(amount);
                break;
            case 2:
                setCerealBag2Amount(amount);
                break;
            case 3:
                setCerealBag3Amount(amount);
                break;
            case 4:
                setCerealBag4Amount(amount);
                break;
            case 5:
                setCerealBag5Amount(amount);
                break;
        }

    }

    public int getCerealBag1Time() {
        return cerealBag1Time;
    }

    /**
     * The level is the highest slot with a positive amount and is never below 1.
     */
    public int getLevel(boolean isCerealBag) {
        return isCerealBag ? getCerealBagLevel() : getHoppingLevel();
    }

    /**
     * Hopping counterpart of addDefaultCerealBag: the slot above the level gets amount 35 and time
     * 95. Levels 1-3 map to slots 2-4, and level 4 changes nothing.
     */
    public void addDefaultHopping(int hoppingLevel) {
        switch (hoppingLevel) {
            case 1:
                setHopping2Amount(35);
                setHopping2Time(95);
                break;
            case 2:
                setHopping3Amount(35);
                setHopping3Time(95);
                break;
            case 3:
                setHopping4Amount(35);
                setHopping4Time(95);
                break;
        }

    }

    /**
     * Follows the same parsing rules as setAmountFromString: a non-numeric string throws before
     * anything is stored.
     */
    public void setTimeFromString(int bag, String currentTime, boolean isCerealBag) {
        int time = Integer.parseInt(currentTime);
        if (isCerealBag) {
            setCerealBagTime(bag, time);
        } else setHoppingTime(bag, time);
    }

    /**
     * Returns a string resource id that labels the slot; indexes out of range get the slot 1
     * label.
     */
    public int getSlotResource(int bag, boolean isCerealBag) {
        return isCerealBag ? getCerealBagResource(bag) : getHoppingResource(bag);
    }

    public void setCerealBagTime(int bag, int time) {
        switch (bag) {
            case 1:
                setCerealBag1Time(time);
                break;
            case 2:
                setCerealBag2Time(time);
                break;
            case 3:
                setCerealBag3Time(time);
                break;
            case 4:
                setCerealBag4Time(time);
                break;
            case 5:
                setCerealBag5Time(time);
                break;
        }

    }

    public int getCerealBag2Amount() {
        return cerealBag2Amount;
    }

    /**
     * Matches the slot counts of five cereal bags and four hoppings; a level equal to this value
     * is the point at which applyDefault no longer adds a slot.
     */
    public int levelCap(boolean isCerealBag) {
        return isCerealBag ? 5 : 4;
    }

    /**
     * Slots 1-5 map directly; any other index, including 0 or a negative one, returns slot 1's
     * amount instead of failing.
     */
    public int getCerealBagAmountByIndex(int cerealBag) {
        switch (cerealBag) {
            case 1:
                return getCerealBag1Amount();
            case 2:
                return getCerealBag2Amount();
            case 3:
                return getCerealBag3Amount();
            case 4:
                return getCerealBag4Amount();
            case 5:
                return getCerealBag5Amount();
        }
        return getCerealBag1Amount();
    }

    /**
     * Returns the slot's stored time, read from the cereal bags when isCerealBag is true.
     */
    public int getTime(int bag, boolean isCerealBag) {
        return isCerealBag ? getCerealBagTimeByIndex(bag) : getHoppingTimeByIndex(bag);
    }

    /**
     * Indexes other than 1-4 change nothing.
     */
    public void setHoppingAmount(int bag, int amount) {
        switch (bag) {
            case 1:
                setHopping1Amount(amount);
                break;
            case 2:
                setHopping2Amount(amount);
                break;
            case 3:
                setHopping3Amount(amount);
                break;
            case 4:
                setHopping4Amount(amount);
                break;
        }

    }

    /**
     * Builds the copy with the no-argument constructor and setters instead of super.clone, so no
     * CloneNotSupportedException can arise. Every field is an int or a String, so the copy shares
     * no mutable state with the original.
     */
    @Override
    public BrewRecipe clone() {
        BrewRecipe clone;
        clone = new BrewRecipe();
        clone.setFormulaId(this.getFormulaId());
        clone.setName(this.getName());
        clone.setType(this.getType());
        clone.setCerealBag1Amount(this.getCerealBag1Amount());
        clone.setCerealBag1Time(this.getCerealBag1Time());
        clone.setCerealBag2Amount(this.getCerealBag2Amount());
        clone.setCerealBag2Time(this.getCerealBag2Time());
        clone.setCerealBag3Amount(this.getCerealBag3Amount());
        clone.setCerealBag3Time(this.getCerealBag3Time());
        clone.setCerealBag4Amount(this.getCerealBag4Amount());
        clone.setCerealBag4Time(this.getCerealBag4Time());
        clone.setCerealBag5Amount(this.getCerealBag5Amount());
        clone.setCerealBag5Time(this.getCerealBag5Time());
        clone.setHopping1Amount(this.getHopping1Amount());
        clone.setHopping1Time(this.getHopping1Time());
        clone.setHopping2Amount(this.getHopping2Amount());
        clone.setHopping2Time(this.getHopping2Time());
        clone.setHopping3Amount(this.getHopping3Amount());
        clone.setHopping3Time(this.getHopping3Time());
        clone.setHopping4Amount(this.getHopping4Amount());
        clone.setHopping4Time(this.getHopping4Time());
        return clone;
    }

    public int getCerealBag2Time() {
        return cerealBag2Time;
    }

    /**
     * Removes the group's top slot by clearing it, which lowers the level by one. Example: hopping
     * amounts 35, 35, 35, 0 give level 3, so hopping 3 is zeroed and the level becomes 2. At level
     * 1 nothing is cleared.
     */
    public void resetBags(boolean isCerealBag) {
        if (isCerealBag)
            resetCerealBag(getCerealBagLevel());
        else resetHopping(getHoppingLevel());
    }

    /**
     * The default branch gives the slot 1 label for any index outside 1-5.
     */
    public int getCerealBagResource(int cerealBag) {
        switch (cerealBag) {
            case 1:
                return R.string.cerealbag1;
            case 2:
                return R.string.cerealbag2;
            case 3:
                return R.string.cerealbag3;
            case 4:
                return R.string.cerealbag4;
            case 5:
                return R.string.cerealbag5;
            default:
                return R.string.cerealbag1;
        }
    }

    /**
     * Indexes other than 1-4 change nothing, as in setHoppingAmount.
     */
    public void setHoppingTime(int bag, int time) {
        switch (bag) {
            case 1:
                setHopping1Time(time);
                break;
            case 2:
                setHopping2Time(time);
                break;
            case 3:
                setHopping3Time(time);
                break;
            case 4:
                setHopping4Time(time);
                break;
        }

    }

    /**
     * 0 declares that the parcelled form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCerealBag3Amount() {
        return cerealBag3Amount;
    }

    /**
     * Out-of-range indexes return slot 1's time, mirroring getCerealBagAmountByIndex.
     */
    public int getCerealBagTimeByIndex(int cerealBag) {
        switch (cerealBag) {
            case 1:
                return getCerealBag1Time();
            case 2:
                return getCerealBag2Time();
            case 3:
                return getCerealBag3Time();
            case 4:
                return getCerealBag4Time();
            case 5:
                return getCerealBag5Time();
        }
        return getCerealBag1Time();
    }

    public int getCerealBag3Time() {
        return cerealBag3Time;
    }

    /**
     * Slots 1-4 map directly; any other index returns hopping 1's amount.
     */
    public int getHoppingAmountByIndex(int hopping) {
        switch (hopping) {
            case 1:
                return getHopping1Amount();
            case 2:
                return getHopping2Amount();
            case 3:
                return getHopping3Amount();
            case 4:
                return getHopping4Amount();
        }
        return getHopping1Amount();
    }

    public int getCerealBag4Amount() {
        return cerealBag4Amount;
    }

    public int getHoppingResource(int hopping) {
        switch (hopping) {
            case 1:
                return R.string.hopping1;
            case 2:
                return R.string.hopping2;
            case 3:
                return R.string.hopping3;
            case 4:
                return R.string.hopping4;
            default:
                return R.string.hopping1;
        }
    }

    public int getCerealBag4Time() {
        return cerealBag4Time;
    }

    /**
     * Any index outside 1-4 returns hopping 1's time.
     */
    public int getHoppingTimeByIndex(int hopping) {
        switch (hopping) {
            case 1:
                return getHopping1Time();
            case 2:
                return getHopping2Time();
            case 3:
                return getHopping3Time();
            case 4:
                return getHopping4Time();
        }
        return getHopping1Time();
    }

    public int getCerealBag5Amount() {
        return cerealBag5Amount;
    }

    public void setCerealBag1Amount(int cerealBag1Amount) {
        this.cerealBag1Amount = cerealBag1Amount;
    }

    public int getCerealBag5Time() {
        return cerealBag5Time;
    }

    public void setCerealBag1Time(int cerealBag1Time) {
        this.cerealBag1Time = cerealBag1Time;
    }

    /**
     * Scans from slot 5 down and returns the first slot with a positive amount, so gaps are not
     * detected: amounts 5, 5, 0, 7, 0 give level 4. Times play no part, and a zero or negative
     * amount counts as empty.
     */
    public int getCerealBagLevel() {
        if (getCerealBag5Amount() > 0) return 5;
        else if (getCerealBag4Amount() > 0) return 4;
        else if (getCerealBag3Amount() > 0) return 3;
        else if (getCerealBag2Amount() > 0) return 2;
        else return 1;
    }

    public void setCerealBag2Amount(int cerealBag2Amount) {
        this.cerealBag2Amount = cerealBag2Amount;
    }

    public int getType() {
        return type;
    }

    public void setCerealBag2Time(int cerealBag2Time) {
        this.cerealBag2Time = cerealBag2Time;
    }

    public int getHopping1Amount() {
        return hopping1Amount;
    }

    public void setCerealBag3Amount(int cerealBag3Amount) {
        this.cerealBag3Amount = cerealBag3Amount;
    }

    public int getHopping1Time() {
        return hopping1Time;
    }

    public void setCerealBag3Time(int cerealBag3Time) {
        this.cerealBag3Time = cerealBag3Time;
    }

    public int getHopping2Amount() {
        return hopping2Amount;
    }

    public void setCerealBag4Amount(int cerealBag4Amount) {
        this.cerealBag4Amount = cerealBag4Amount;
    }

    public int getHopping2Time() {
        return hopping2Time;
    }

    public void setCerealBag4Time(int cerealBag4Time) {
        this.cerealBag4Time = cerealBag4Time;
    }

    public int getHopping3Amount() {
        return hopping3Amount;
    }

    public void setCerealBag5Amount(int cerealBag5Amount) {
        this.cerealBag5Amount = cerealBag5Amount;
    }

    public int getHopping3Time() {
        return hopping3Time;
    }

    public void setCerealBag5Time(int cerealBag5Time) {
        this.cerealBag5Time = cerealBag5Time;
    }

    public int getHopping4Amount() {
        return hopping4Amount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHopping4Time() {
        return hopping4Time;
    }

    public void setHopping1Amount(int hopping1Amount) {
        this.hopping1Amount = hopping1Amount;
    }

    public void setHopping1Time(int hopping1Time) {
        this.hopping1Time = hopping1Time;
    }

    /**
     * Same top-down scan for hoppings: amounts 35, 0, 0, 0 give 1, and 35, 0, 35, 0 give 3.
     */
    public int getHoppingLevel() {
        if(getHopping4Amount() > 0) return 4;
        else if(getHopping3Amount() > 0) return 3;
        else if(getHopping2Amount() > 0) return 2;
        else return 1;
    }

    public int getFormulaId() {
        return formulaId;
    }

    public void setHopping2Amount(int hopping2Amount) {
        this.hopping2Amount = hopping2Amount;
    }

    public String getName() {
        return name;
    }

    public void setHopping2Time(int hopping2Time) {
        this.hopping2Time = hopping2Time;
    }

    /**
     * Writes in the order the parcel constructor reads; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(formulaId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(cerealBag1Amount);
        dest.writeInt(cerealBag1Time);
        dest.writeInt(cerealBag2Amount);
        dest.writeInt(cerealBag2Time);
        dest.writeInt(cerealBag3Amount);
        dest.writeInt(cerealBag3Time);
        dest.writeInt(cerealBag4Amount);
        dest.writeInt(cerealBag4Time);
        dest.writeInt(cerealBag5Amount);
        dest.writeInt(cerealBag5Time);
        dest.writeInt(hopping1Amount);
        dest.writeInt(hopping1Time);
        dest.writeInt(hopping2Amount);
        dest.writeInt(hopping2Time);
        dest.writeInt(hopping3Amount);
        dest.writeInt(hopping3Time);
        dest.writeInt(hopping4Amount);
        dest.writeInt(hopping4Time);
    }

    public void setHopping3Amount(int hopping3Amount) {
        this.hopping3Amount = hopping3Amount;
    }

    public void setHopping3Time(int hopping3Time) {
        this.hopping3Time = hopping3Time;
    }

    public void setHopping4Amount(int hopping4Amount) {
        this.hopping4Amount = hopping4Amount;
    }

    /**
     * Android uses this to rebuild a recipe from a parcel through the protected constructor and to
     * allocate recipe arrays.
     */
    public static final Creator<BrewRecipe> CREATOR = new Creator<BrewRecipe>() {
        @Override
        public BrewRecipe createFromParcel(Parcel in) {
            return new BrewRecipe(in);
        }

        @Override
        public BrewRecipe[] newArray(int size) {
            return new BrewRecipe[size];
        }
    };
}
