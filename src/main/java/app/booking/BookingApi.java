package app.booking;

import kotlin.coroutines.Continuation;

/**
 * Each method is a Kotlin suspend function, and its result comes back through the Continuation.
 */
public interface BookingApi {
    Object fetchFlights(Continuation cont);

    Object fetchOffers(Continuation cont);

    Object loadBoardingPass(Continuation cont);

    Object fetchNotifications(Continuation cont);

    Object fetchMembership(Continuation cont);

    Object syncBookings(Continuation cont);

    Object clearBookingCache(Continuation cont);
}
