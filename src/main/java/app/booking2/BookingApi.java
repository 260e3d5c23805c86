package app.booking2;

import kotlin.coroutines.Continuation;

public interface BookingApi {

    Object authenticate(String lastName,
                             String reference,
                             Continuation continuation);

    /**
     * Seven String arguments share one type, so swapping any two still compiles; keep the argument
     * order exact.
     */
    Object submitRegistration(String headerCountryCode,
                                   String etihadFirstName,
                                   String etihadLastName,
                                   String etihadEmail,
                                   String etnNumber,
                                   String etnTicketNumber,
                                   String paxId,
                                   Continuation continuation);
}
