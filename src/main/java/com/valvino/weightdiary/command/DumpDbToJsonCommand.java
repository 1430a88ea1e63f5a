/*
 * Serialises all stored measurements into one JSON array string on the background command and
 * returns it. Gson converts each Measurement on its own, and the results are joined inside
 * brackets.
 */
package com.valvino.weightdiary.command;

import com.dalvevel.commonutils.command.base.Command;
import com.dalvevel.commonutils.logger.Logger;
import com.google.gson.Gson;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;

import java.util.List;

public class DumpDbToJsonCommand extends Command<DumpDbToJsonCommand.Input, Void, String> {

    private static final String TAG = DumpDbToJsonCommand.class.getSimpleName();

    @Override
    protected String doInBackground(Void... voids) {
        Logger.i(TAG, "START");
        Gson gson = new Gson();

        List<Measurement> measurements = getInput().repository.getAllMeasurements();

        StringBuilder sbjson = new StringBuilder();
        sbjson.append("[\n");
        // A comma and newline go before every element except the first. An empty list yields
        // "[\n\n]".
        for (int i = 0; i < measurements.size(); i++) {
            if (i > 0) {
                sbjson.append(",\n");
            }

            sbjson.append(gson.toJson(measurements.get(i)));
        }
        sbjson.append("\n]");
        // The whole JSON text is logged at debug level, so large databases produce large log
        // entries.
        Logger.d(TAG, sbjson.toString());

        Logger.i(TAG, "END");
        return sbjson.toString();
    }

    //
    // Input
    //

    public static class Input {
        private Repository repository;

        public Input(Repository repository) {
            this.repository = repository;
        }

    }
}
