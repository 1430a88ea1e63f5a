/*
 * Callback that receives the Measurement whose edit a chart marker requests.
 */
package com.valvino.weightdiary.view.chartview;

import com.valvino.weightdiary.model.Measurement;

interface MarkerInteractionListener {
    void onEditMeasurementClicked(Measurement measurement);
}
