/*
 * Groups residents and energy items under building-style names such as "5幢", with "#" for anything
 * that fits no building. The constructor gives each HashList a KeySort that calls the matching
 * getGroupName overload. isInteger decides whether a value can name a building.
 */
package com.quadevio.guanjiaxiaomei.view.expand;

import com.quadevio.guanjiaxiaomei.data.entitys.Energy;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserItemVO;

public class AssortSortList {

	private HashList<String, UserItemVO> houseList;
	private HashList<String, Energy> energyList;

	public AssortSortList() {
		houseList = new HashList<String, UserItemVO>(new KeySort<String, UserItemVO>() {
			@Override
			public String getKey(UserItemVO object) {
				return getGroupName(object);
			}
		});

		energyList = new HashList<String, Energy>(new KeySort<String, Energy>() {
			@Override
			public String getKey(Energy object) {
				return getGroupName(object);
			}
		});
	}

	/**
	 * Users with caStatus 1 go to 待认证 before their house number is checked. Otherwise a numeric
	 * house_num such as 5 gives "5幢", and any other value gives "#".
	 */
	public String getGroupName(UserItemVO item) {
		String groupName = null;
		if (item.caStatus == 1) {
			groupName = "待认证";
		} else if (isInteger(String.valueOf(item.houseInfo.house_num))) {
			groupName = item.houseInfo.house_num + "幢";
		} else {
			return "#";
		}
		return groupName;
	}

	public String getGroupName(Energy object) {
		String value = object.getTitle();
		// Tries a two-character prefix first, then one character: "12A" groups as "12幢", "3号" as
		// "3幢". Titles shorter than two characters use what they have, and an empty title groups as "#".
		String firstNum = value.substring(0, Math.min(2, value.length()));
		String groupName = null;
		if (isInteger(firstNum)) {
			groupName = firstNum + "幢";
		} else {
			firstNum = value.substring(0, Math.min(1, value.length()));
			if (isInteger(firstNum)) {
				groupName = firstNum + "幢";
			} else {
				return "#";
			}
		}
		return groupName;
	}

	/**
	 * Returns true only when parseInt accepts the whole string. A leading sign such as "-2"
	 * passes, while null, empty or spaced text fails.
	 */
	public static boolean isInteger(String value) {
		boolean isInt = false;
		try {
			Integer.parseInt(value);
			isInt = true;
		} catch (NumberFormatException e) {
			isInt = false;
		}
		return isInt;

	}

	public HashList<String, UserItemVO> getHouseList() {
		return houseList;
	}

	public HashList<String, Energy> getEnergyList() {
		return energyList;
	}

	/**
	 * Only energyList is emptied; houseList keeps its entries.
	 */
	public void clear() {
		if (energyList != null && energyList.size() > 0) {
			energyList.clear();
		}
	}
}
