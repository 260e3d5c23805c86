package app.dashboard;

import kotlin.coroutines.Continuation;

public interface LoyaltyApi {

    Object fetchTier(String email,
                          Continuation continuation);

    Object fetchPointsBalance(Continuation continuation);

    Object enrollMember(String firstName,
                             String lastName,
                             String email,
                             String phoneCode,
                             String phoneNumber,
                             int tier,
                             Continuation continuation);

    /**
     * milesToRedeem is a String, not a number, so the amount is passed as text while the tier is
     * an int.
     */
    Object redeemPoints(String milesToRedeem,
                             int membershipTier,
                             Continuation continuation);
}
