/*
 * Static setter that assigns the enrolment view-model factory directly to the activity's
 * enrolmentFactory field, replacing any earlier value.
 */
package app.enrolment.di;

import com.belbezo.guest.android.ui.enrollment.EnrolmentActivity;

import dagger.MembersInjector;

public abstract class EnrolmentActivityMembersInjector implements MembersInjector<EnrolmentActivity> {
    public static void injectEnrolmentFactory(EnrolmentActivity instance, EnrolmentViewModelFactory enrolmentFactory) {
        instance.enrolmentFactory = enrolmentFactory;
    }
}
