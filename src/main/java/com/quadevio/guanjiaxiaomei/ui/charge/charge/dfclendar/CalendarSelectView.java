/*
 * An empty class with no fields or methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar;

public class CalendarSelectView {
}
