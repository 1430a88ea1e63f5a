/*
 * Callback contract: one call delivers a Result, the other an integer start and end range.
 */
package com.valvino.weightdiary.model;

import com.dalvevel.commonutils.Result;

public interface DataListener {
	
	void onResult(Result results);

	void onRangeChanged(int start, int end);
}
