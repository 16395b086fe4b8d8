/*
 * Empty marker type with no fields or methods; it carries no data.
 */
package com.example.administrator.caigou51.recyclerCard.basic;

public class DataSetChangedEvent {

}
