/*
 * Empty marker type; TransactionManager implements it without gaining methods.
 */
package com.lorrevan.www.core.transaction;

public interface TransactionMarker {
}
