/*
 * Declares delete-one, delete-all, read-all (blocking and as LiveData), read by id or by newest
 * timestamp, insert-or-replace and update for Measurement rows. In MeasurementDaoImpl, single-row
 * reads return null when nothing matches.
 */
package com.valvino.weightdiary.model;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The Measurement table's queries, implemented by MeasurementDaoImpl.
 */
public interface MeasurementDao
{
    void delete(Measurement measurement);

    void deleteAll();

    LiveData<List<Measurement>> getAllMeasurementsLive();

    List<Measurement> getAllMeasurements();

    Measurement get(int id);

    Measurement getLatestMeasurement();

    Measurement getLatestMeasurementBetween(long startTs, long endTs);

    Measurement getLatestMeasurementBefore(long endTs);

    void insertOrReplace(Measurement entity);

    void update(Measurement entity);
}
