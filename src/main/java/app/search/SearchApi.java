package app.search;

import kotlin.coroutines.Continuation;

public interface SearchApi {

    Object searchCities(String query,
                             Continuation continuation);

    Object searchAirports(String cityId,
                               Continuation continuation);

    /**
     * The three leading Strings share a type, so their order must be kept; adhisId is the only
     * int.
     */
    Object searchFlights(String tripType,
                              String flightData,
                              String fromToFlightData,
                              int adhisId,
                              Continuation continuation);
}
