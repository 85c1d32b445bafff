/*
 * Orders version strings by splitting on non-alphanumeric runs and comparing the pieces left to
 * right; null sorts first, and two nulls are equal.
 */
package com.org.wo.wotv_xpresscontrol_2.Updata;

import java.util.Comparator;

public class VersionStringComparator implements Comparator<String> {
	@Override
	public int compare(String str1, String str2) {
		int i = 0;
		if (!(str1 == null && str2 == null))
			if (str1 == null)
				i = -1;
			else if (str2 == null)
				i = 1;
			else {
				String[] arr1 = str1.split("[^a-zA-Z0-9]+");
				String[] arr2 = str2.split("[^a-zA-Z0-9]+");
				int max = Math.min(arr1.length, arr2.length);
				// Running up to the shorter length inclusive lets the string that ends first rank
				// lower, so "1.2" against "1.2.1" gives -1.
				for (int j = 0; j <= max; j++) {
					if (j == arr1.length) {
						if (j == arr2.length)
							break;
						i = -1;
						break;
					}
					if (j == arr2.length) {
						i = 1;
						break;
					}
					// Non-numeric pieces become Integer.MAX_VALUE, so they rank after numbers;
					// equal values fall back to text order.
					int num1 = Integer.MAX_VALUE;
					try {
						num1 = Integer.parseInt(arr1[j]);
					} catch (Exception e) {
					}
					int num2 = Integer.MAX_VALUE;
					try {
						num2 = Integer.parseInt(arr2[j]);
					} catch (Exception e) {
					}
					if (num1 != num2) {
						i = num1 - num2;
						break;
					} else {
						int k = arr1[j].compareTo(arr2[j]);
						if (k != 0) {
							i = k;
							break;
						}
					}
				}
			}
		return i;
	}
}
