/*
 * An immutable pair of texts, a label and its value, set once in the constructor and only read
 * after that.
 */
package com.lorrevan.www.d.info;

/**
 * One label/value row of a formula's details, shown by FormulaAdapter.
 */
public class FormulaItem {
    private String title;
    private String detail;

    public FormulaItem(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
