/*
 * Builds half-hour time slots as "HH:mm" strings, from just after a given time up to midnight. It
 * appends them to the caller's list and returns that same list.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview;

import java.util.ArrayList;

public class OpitonsGetHourTool {

	/**
	 * 获取30分钟间隔的后区域
	 * 
	 * @param hourList
	 * @param theHour
	 * @param theMinute
	 * @return
	 */
	public static ArrayList<String> getPerHourBy30(ArrayList<String> hourList,
			int theHour, int theMinute) {
		// The first slot is the next half-hour mark strictly after the given time: 8:00 and 8:10
		// start at 08:30, and 8:40 starts at 09:00.
		int min = 0;
		String minute = "30";
		int newHour = theHour;
		if (theMinute >= 30 && theMinute < 60) {
			minute = "00";
			newHour = theHour + 1;

		}
		String theHoursAndMinute;
		// Each pass adds slot i:minute and the slot half an hour later, flipping minute twice so
		// the next pass starts on the same minute. From 08:30, pass 8 adds 08:30 and 09:00.
		for (int i = newHour; i <= 24; i++) {

			if (i < 10) {
				theHoursAndMinute = "0" + i + ":" + minute;
				hourList.add(theHoursAndMinute);

				int x = 0;
				if ("00".equals(minute)) {
					min = 30;
					minute = min + "";
					x = i;

				} else {
					x = i + 1;
					min = 0;
					minute = min + "0";
				}

				if (!"00:00".equals(theHoursAndMinute)) {
					theHoursAndMinute = x < 10 ? "0" + x + ":" + minute : x
							+ ":" + minute;
					hourList.add(theHoursAndMinute);
					if ("00".equals(minute)) {
						min = 30;
						minute = min + "";
					} else {
						min = 0;
						minute = min + "0";
					}
				}

			} else {
				// Hour 24 is written as 00:00. Minute is 30 here only when theHour is 24 and
				// theMinute is under 30, and then nothing is added.
				if ((i == 24) && ("30".equals(minute))) {
					return hourList;
				} else {
					if (i == 24) {
						theHoursAndMinute = "00:" + minute;
					} else {
						theHoursAndMinute = i + ":" + minute;
					}

					hourList.add(theHoursAndMinute);

					int x = 0;
					if ("00".equals(minute)) {
						min = 30;
						minute = min + "";
						x = i;

					} else {
						x = i + 1;
						min = 0;
						minute = min + "0";
					}
					// x is 24 only on the pass at hour 23 that started on :30. That slot is
					// skipped and minute is left at 00, so the pass at 24 adds it as 00:00.
					if (x < 24) {
						theHoursAndMinute = x + ":" + minute;
						hourList.add(theHoursAndMinute);
						if ("00".equals(minute)) {
							min = 30;
							minute = min + "";
						} else {
							min = 0;
							minute = min + "0";
						}
					}
				}

			}

		}
		// From 22:40 the slots added are 23:00, 23:30 and 00:00.
		return hourList;
	}

}
