package app.location;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LocationApi {

    /**
     * Coordinates are Strings here but doubles in searchNearby; locations is a List with no
     * element type.
     */
    Object searchHotels(String latitude, String longitude,
                             List locations, int range, int pageNumber,
                             Continuation continuation);

    Object searchNearby(double latitude, double longitude, int maxDistance, int pageNumber,
                             int pageSize,
                             Continuation continuation);

    Object fetchLocationDetails(String qvNumber,
                                     Continuation continuation);

    Object fetchPlaceById(String placeId,
                               Continuation continuation);

    /**
     * locationIds is a single String, not a list.
     */
    Object fetchNearbyPlaces(String locationIds, int distance, int pageNumber,
                                  Continuation continuation);
}
