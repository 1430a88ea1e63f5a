package com.valvino.weightdiary.view.chartview;

import e.f.a.a.c.a;
import e.f.a.a.d.d_2;

/**
* Made to skip the labels on the axis.
*/
class EmptyAxisFormatter implements d_2 {
	@Override
	public String a(float value, a axis) {
		// Return "" to skip all the labels on the axis.
		return "";
	}
}
