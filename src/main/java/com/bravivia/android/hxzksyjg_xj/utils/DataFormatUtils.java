/*
 * Formats floats to one decimal place with the "0.0" pattern, so 3.14159 becomes "3.1".
 */
package com.bravivia.android.hxzksyjg_xj.utils;

import java.text.DecimalFormat;

/**
 * @Description: 数据格式化
 * @ClassName: DataFormatUtils
 */
public class DataFormatUtils {

	/**
	 * 格式化传入的float数据，保留小数点后面1位小数
	 * 
	 * @param data
	 * @return
	 */
	public static String floatDataFormat(float data) {

		DecimalFormat df = new DecimalFormat("0.0");

		return df.format(data);
	}

	/**
	 * 格式化传入的string类型的float数据，保留小数点后面1位小数
	 * 
	 * @param data
	 * @return
	 */

	public static String floatStrDataFormat(String data) {
		float f = 0;
		// Starts as the raw input, so text that fails to parse, such as "abc", comes back
		// unchanged.
		String dataFomat = data;
		try {

			f = Float.parseFloat(data);

			DecimalFormat df = new DecimalFormat("0.0");

			dataFomat = df.format(f);

			System.out.println("--" + dataFomat);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataFomat;
	}
}
