package com.valvino.weightdiary.model;

/**
 * Declares no methods, so code holding only this type cannot reach MeasurementDaoImpl's queries.
 */
public interface MeasurementDao
{
}
