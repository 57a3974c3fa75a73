/*
 * Static helpers that read and write the brewage, formulas, history and msg tables of an SQLite
 * database. BrewRecipe objects go into brewage rows through toValues and come back through
 * queryBrewages, so the two must use the same column names. recordHistory keeps one counted row
 * per day, item id and customize flag, and queryHistory joins those rows back to formulas or
 * brewage to build one sorted list. Every public method except nextBrewageIndex does nothing, or
 * returns an empty list, when db is null.
 */
package com.lorrevan.www.ble;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrevan.www.model.ListItem;
import com.lorrevan.www.model.entity.BrewRecipe;
import com.lorrevan.www.model.entity.FormulaItem;
import com.lorrevan.www.d.info.BeerStyle;
import com.lorrevan.www.core.model.ItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrewageDao {

    /**
     * Builds the column values of a brewage row, and a null recipe yields an empty ContentValues.
     * _id is put only for a positive formula id, so a recipe with id 0 leaves the id out of the
     * row.
     */
    private static ContentValues toValues(BrewRecipe data) {
        ContentValues values = new ContentValues();
        if (data != null) {
            if (data.getFormulaId() > 0) {
                values.put("_id", data.getFormulaId());
            }
            values.put("name", data.getName());
            // The recipe type is kept in the end_sync column, and queryBrewages reads that same
            // column back into setType.
            values.put("end_sync", data.getType());
            // Every slot is stored, an empty one as 0, so an update clears a removed slot and a
            // slot after an empty one is kept.
            values.put("cerealbagd1", data.getCerealBag1Amount());
            values.put("cerealbagt1", data.getCerealBag1Time());
            values.put("cerealbagd2", data.getCerealBag2Amount());
            values.put("cerealbagt2", data.getCerealBag2Time());
            values.put("cerealbagd3", data.getCerealBag3Amount());
            values.put("cerealbagt3", data.getCerealBag3Time());
            values.put("cerealbagd4", data.getCerealBag4Amount());
            values.put("cerealbagt4", data.getCerealBag4Time());
            values.put("cerealbagd5", data.getCerealBag5Amount());
            values.put("cerealbagt5", data.getCerealBag5Time());
            // Hops follow the same rule as the bags.
            values.put("hoppingd1", data.getHopping1Amount());
            values.put("hoppingt1", data.getHopping1Time());
            values.put("hoppingd2", data.getHopping2Amount());
            values.put("hoppingt2", data.getHopping2Time());
            values.put("hoppingd3", data.getHopping3Amount());
            values.put("hoppingt3", data.getHopping3Time());
            values.put("hoppingd4", data.getHopping4Amount());
            values.put("hoppingt4", data.getHopping4Time());
        }
        return values;
    }

    /**
     * Lists every formulas row as a BeerStyle. Sort 2 orders by hot_value, highest first. Sort 1
     * and every other value order by last_brew_date, newest first, so sort 0 or 5 behaves like 1.
     */
    public static ArrayList<BeerStyle> queryFormulas(SQLiteDatabase db, int sort) {
        ArrayList<BeerStyle> formulaList = new ArrayList<>();
        if (db != null) {
            Cursor cursor;
            if (sort == 1) {
                cursor = db.query("formulas", null, null, null, null, null, "last_brew_date DESC");
            } else if (sort == 2) {
                cursor = db.query("formulas", null, null, null, null, null, "hot_value DESC");
            } else {
                cursor = db.query("formulas", null, null, null, null, null, "last_brew_date DESC");
            }
            // An empty table makes moveToFirst false, so the list comes back empty and the cursor
            // is still closed below.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    // The "name" column is read as an int and becomes the BeerStyle styleIndex.
                    int styleIndex = cursor.getInt(cursor.getColumnIndex("name"));
                    BeerStyle formula = new BeerStyle(type, styleIndex);
                    formulaList.add(formula);
                }
                while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return formulaList;
    }

    /**
     * Deletes every history row, with no condition.
     */
    public static void clearHistory(SQLiteDatabase db) {
        if (db != null) {
            db.delete("history", null, null);
        }
    }

    /**
     * Counts uses of an item per calendar day. The first call for a given day, id and customize
     * flag inserts a row with count 1, and each later call that day updates that row to one more.
     * For example, recording BeerStyle type 3 twice on one day leaves one row with count 2, and
     * the next day starts a new row with count 1.
     */
    public static void recordHistory(SQLiteDatabase db, ListItem element) {
        // The day key uses the device's default time zone, so the day boundary follows local
        // midnight.
        SimpleDateFormat dateThumbFormat = new SimpleDateFormat("yyyy.MM.dd");
        String formattedDateThumb = dateThumbFormat.format(new Date(System.currentTimeMillis()));
        // BrewRecipe gives customize 1 with its formula id; BeerStyle gives customize 0 with its
        // type; any other element, including null, stores type_id 0.
        boolean isCustomized = false;
        int typeId = 0;
        ContentValues historyValues = new ContentValues();
        if (element instanceof BrewRecipe) {
            BrewRecipe brewage = (BrewRecipe) element;
            isCustomized = true;
            typeId = brewage.getFormulaId();
        } else if (element instanceof BeerStyle) {
            BeerStyle formula = (BeerStyle) element;
            typeId = formula.getType();
        }
        // customize is stored as the integer 1 or 0 because both history queries compare it with
        // those integers.
        historyValues.put("customize", isCustomized ? 1 : 0);
        historyValues.put("type_id", typeId);
        int recordCount = 0;
        if (db != null) {
            // The same three values select the row that is read and, below, the row that is
            // updated, so the update touches only the row that was counted.
            String[] whereArgs = new String[]{"" + formattedDateThumb, "" + typeId, "" + (isCustomized ? 1 : 0)};
            Cursor cursor = db.query("history", null, "date_thumb=? AND type_id=? AND customize=?", whereArgs, null, null, null);
            if (cursor != null) {
                boolean shouldUpdate = cursor.moveToFirst();
                // When several rows match, only the first row's count is read, and the update
                // below writes the new count to all of them.
                recordCount = shouldUpdate ? 1 + cursor.getInt(cursor.getColumnIndex("count")) : 1;
                historyValues.put("count", recordCount);
                historyValues.put("date_thumb", formattedDateThumb);
                // date is overwritten with the current time on every call, so it holds the latest
                // use of the day rather than the first.
                historyValues.put("date", System.currentTimeMillis());
                // The cursor is closed before the write, and a null cursor means nothing is
                // written at all.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                if (shouldUpdate) {
                    db.update("history", historyValues, "date_thumb=? AND type_id=? AND customize=?", whereArgs);
                } else {
                    db.insert("history", null, historyValues);
                }
            }
        }
    }

    /**
     * Deletes the brewage row whose _id equals the recipe's formula id. History rows for that
     * recipe stay, but the inner join in queryHistory no longer returns them.
     */
    public static void deleteBrewage(SQLiteDatabase db, BrewRecipe data) {
        if (db != null && data != null) {
            db.delete("brewage", "_id=?", new String[]{"" + data.getFormulaId()});
        }
    }

    /**
     * When insertNew is true, a new row is inserted. Otherwise the row whose _id equals getFormulaId
     * is updated.
     */
    public static void saveBrewage(SQLiteDatabase db, BrewRecipe data, boolean insertNew) {
        if (db == null || data == null) {
            return;
        }
        ContentValues values = toValues(data);
        if (insertNew) {
            // With insertNew and a positive formula id, toValues already carries that _id, so the
            // new row is written with that id.
            db.insert("brewage", null, values);
        } else {
            // If no row has this _id, update changes nothing and no row is added.
            db.update("brewage", values, "_id=?", new String[]{"" + data.getFormulaId()});
        }
    }

    /**
     * Lists msg rows as ItemInfo objects, newest first by the date column.
     */
    public static ArrayList<ItemInfo> queryMessages(SQLiteDatabase db) {
        ArrayList<ItemInfo> msgList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.query("msg", null, null, null, null, null, "date DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ItemInfo msg = new ItemInfo();
                    // Columns are mapped by name, date_thumb to date; the subtitle goes through
                    // notifyChanged.
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String date = cursor.getString(cursor.getColumnIndex("date_thumb"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    msg.setTitle(title);
                    msg.notifyChanged(subtitle);
                    msg.setContent(content);
                    msg.setDate(date);
                    msg.setStatus(status);
                    msgList.add(msg);
                }
                while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return msgList;
    }

    /**
     * Builds one list from two joins. History rows with customize 0 are matched to formulas by
     * type, and rows with customize 1 are matched to brewage by _id. A history row with no match
     * in its table is left out, and a row that matches several formulas rows of the same type
     * appears once for each.
     */
    public static ArrayList<FormulaItem> queryHistory(SQLiteDatabase db) {
        ArrayList<FormulaItem> historyList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT history.type_id, history.date_thumb, history.date, history.count, formulas.type " +
                    "FROM history " +
                    "INNER JOIN formulas " +
                    "ON (history.customize = 0 AND history.type_id = formulas.type)", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Indexes follow the SELECT order: 0 type_id, 1 date_thumb, 2 date, 3 count, 4
                    // type or name. The date goes to setDate and count to setCount.
                    int typeId = cursor.getInt(0);
                    String datetime = cursor.getString(1);
                    // date holds the epoch milliseconds written by recordHistory, and date_thumb
                    // holds its day text.
                    long date = cursor.getLong(2);
                    int count = cursor.getInt(3);
                    // Entries from this join carry a style id and no name, and the second join
                    // gives the opposite.
                    FormulaItem record = new FormulaItem();
                    record.setStyleId(typeId);
                    record.setDateText(datetime);
                    record.setDate(date);
                    record.setCount(count);
                    historyList.add(record);
                }
                while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // The first cursor is closed above before this variable is reused for the custom
            // recipe join.
            cursor = db.rawQuery("SELECT history.type_id, history.date_thumb, history.date, history.count, brewage.name " +
                    "FROM history " +
                    "INNER JOIN brewage " +
                    "ON (history.customize = 1 AND history.type_id = brewage._id)", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column 4 here is brewage.name, which becomes the entry's style name.
                    String name = cursor.getString(4);
                    String datetime = cursor.getString(1);
                    long date = cursor.getLong(2);
                    int count = cursor.getInt(3);
                    FormulaItem record = new FormulaItem();
                    record.setStyleName(name);
                    record.setDateText(datetime);
                    record.setDate(date);
                    record.setCount(count);
                    historyList.add(record);
                }
                while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Both kinds of entry are sorted together by FormulaItem's own ordering, so the order of
        // the two queries does not affect the result.
        Collections.sort(historyList);
        return historyList;
    }

    /**
     * Lists every brewage row as a BrewRecipe, highest _id first, reading back each column that
     * toValues writes.
     */
    public static ArrayList<BrewRecipe> queryBrewages(SQLiteDatabase db) {
        ArrayList<BrewRecipe> brewageList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.query("brewage", null, null, null, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // _id comes back as the formula id, which saveBrewage and deleteBrewage later
                    // use as the key.
                    int formulaId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    int type = cursor.getInt(cursor.getColumnIndex("end_sync"));
                    int cerealBag1Amount = cursor.getInt(cursor.getColumnIndex("cerealbagd1"));
                    int cerealBag1Time = cursor.getInt(cursor.getColumnIndex("cerealbagt1"));
                    int cerealBag2Amount = cursor.getInt(cursor.getColumnIndex("cerealbagd2"));
                    int cerealBag2Time = cursor.getInt(cursor.getColumnIndex("cerealbagt2"));
                    int cerealBag3Amount = cursor.getInt(cursor.getColumnIndex("cerealbagd3"));
                    int cerealBag3Time = cursor.getInt(cursor.getColumnIndex("cerealbagt3"));
                    int cerealBag4Amount = cursor.getInt(cursor.getColumnIndex("cerealbagd4"));
                    int cerealBag4Time = cursor.getInt(cursor.getColumnIndex("cerealbagt4"));
                    int cerealBag5Amount = cursor.getInt(cursor.getColumnIndex("cerealbagd5"));
                    int cerealBag5Time = cursor.getInt(cursor.getColumnIndex("cerealbagt5"));
                    int hopping1Amount = cursor.getInt(cursor.getColumnIndex("hoppingd1"));
                    int hopping1Time = cursor.getInt(cursor.getColumnIndex("hoppingt1"));
                    int hopping2Amount = cursor.getInt(cursor.getColumnIndex("hoppingd2"));
                    int hopping2Time = cursor.getInt(cursor.getColumnIndex("hoppingt2"));
                    int hopping3Amount = cursor.getInt(cursor.getColumnIndex("hoppingd3"));
                    int hopping3Time = cursor.getInt(cursor.getColumnIndex("hoppingt3"));
                    int hopping4Amount = cursor.getInt(cursor.getColumnIndex("hoppingd4"));
                    int hopping4Time = cursor.getInt(cursor.getColumnIndex("hoppingt4"));
                    BrewRecipe brewage = new BrewRecipe();
                    brewage.setFormulaId(formulaId);
                    brewage.setName(name);
                    brewage.setType(type);
                    brewage.setCerealBag1Amount(cerealBag1Amount);
                    brewage.setCerealBag1Time(cerealBag1Time);
                    brewage.setCerealBag2Amount(cerealBag2Amount);
                    brewage.setCerealBag2Time(cerealBag2Time);
                    brewage.setCerealBag3Amount(cerealBag3Amount);
                    brewage.setCerealBag3Time(cerealBag3Time);
                    brewage.setCerealBag4Amount(cerealBag4Amount);
                    brewage.setCerealBag4Time(cerealBag4Time);
                    brewage.setCerealBag5Amount(cerealBag5Amount);
                    brewage.setCerealBag5Time(cerealBag5Time);
                    brewage.setHopping1Amount(hopping1Amount);
                    brewage.setHopping1Time(hopping1Time);
                    brewage.setHopping2Amount(hopping2Amount);
                    brewage.setHopping2Time(hopping2Time);
                    brewage.setHopping3Amount(hopping3Amount);
                    brewage.setHopping3Time(hopping3Time);
                    brewage.setHopping4Amount(hopping4Amount);
                    brewage.setHopping4Time(hopping4Time);
                    brewageList.add(brewage);
                }
                while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return brewageList;
    }

    // Next number after the one in the newest brewage's name
    public static int nextBrewageIndex(SQLiteDatabase db) {
        int baseIndex = 0;
        Cursor cursor = db.query("brewage", null, null, null, null, null, "_id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            if (name != null) {
                Pattern digits = Pattern.compile("[0-9]+");
                Matcher matcher = digits.matcher(name);
                if (matcher.find()) {
                    // The first run of digits is the number: "Batch 7" and "Batch 7b" give 8. A
                    // number beyond int range makes parseInt throw NumberFormatException.
                    String number = matcher.group(0);
                    baseIndex = Integer.parseInt(number);
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return 1 + baseIndex;
    }

}
