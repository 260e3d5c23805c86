/*
 * Declares the fragment-scoped Hilt component as an abstract type that implements the injector,
 * entry point and component interfaces of the app's fragments together with the framework
 * interfaces Hilt requires of a fragment component. Being abstract and empty, it fixes only which
 * methods a concrete component has to provide. Adding an interface to the implements list makes
 * that interface's methods available from the fragment component. Removing one means a cast of the
 * component to that interface fails at run time.
 */
package app.di;

import app.activation.di.ActivationDetailsFragmentInjector;
import app.activation.di.ActivationPreferencesFragmentInjector;
import app.chat.ChatBotFragmentEntryPoint;
import app.dialcode.picker.RedeemFragmentEntryPoint;
import app.di.fragments.BookFlightsFragmentEntryPoint;
import app.di.fragments.HomeFragmentComponent;
import app.di.fragments.HomeSectionEntryPoint;
import app.di.fragments.HomeSubFragmentComponent;
import app.di.fragments.TransactionsFragmentEntryPoint;
import app.di.intro.IntroFragmentComponent;
import app.explore.di.BuyMilesFragmentEntryPoint;
import app.explore.di.DonationsFragmentEntryPoint;
import app.explore.di.ExploreFragmentEntryPoint;
import app.explore.di.GuestPayFragmentEntryPoint;
import app.explore.di.HolidaysFragmentEntryPoint;
import app.explore.di.LeisureFragmentEntryPoint;
import app.explore.di.LoungeSpaFragmentEntryPoint;
import app.explore.di.PaymentCardFragmentEntryPoint;
import app.explore.di.PointTransferFragmentEntryPoint;
import app.explore.di.PointTransferFragmentEntryPoint2;
import app.explore.di.ShoppingFragmentEntryPoint;
import app.fingerprint.HiltDialogFragmentInjector;
import app.fingerprint.PrefDetailsUpdateFragmentInjector;
import app.fingerprint.PrefLoginOptionsFragmentInjector;
import app.fingerprint.PrefMyCardsInjector;
import app.fingerprint.PrefOptionSelectInjector;
import app.fingerprint.PrefPinSetupInjector;
import app.hilt.generated.OfferDetailsEntryPoint;
import app.hilt.generated.OffersFragmentEntryPoint;
import app.hilt.generated.OffersMapFragmentComponent;
import app.hilt.generated.OffersPageFragmentComponent;
import app.hilt.generated.OffersSearchFragmentComponent;
import app.hilt.generated.OffersTabFragmentComponent;
import app.hilt.generated.OffersWishlistFragmentComponent;
import app.notifications2.NotificationEntryPoint;

import account.ui.AccountLoginOptionsEntryPoint;
import account.ui.AdditionalPreferencesEntryPoint;
import account.ui.ChangePasswordEntryPoint;
import account.FragmentEntryPoint;
import account.ui.GamificationFragmentEntryPoint;
import account.ui.LoginOptionPasswordEntryPoint;
import account.ui.MarketingPreferencesEntryPoint;
import account.ui.PassengerInformationEntryPoint;
import account.ui.PersonalInfoEntryPoint;
import account.ui.ProfileAddressEntryPoint;
import account.ui.ProfileAlternateEntryPoint;
import account.ui.ProfileContactFragmentEntryPoint;
import account.ui.ProfilePreferencesEntryPoint;

import com.belbezo.guest.android.ui.cardstore.CardStoreEntryPoint;
import com.belbezo.guest.android.ui.cardstore.CardStoreSecondEntryPoint;
import com.belbezo.guest.android.ui.cardstore.MyCardApplicationFragmentEntryPoint;
import com.belbezo.guest.android.ui.cardstore.MyCardDetailsFragmentEntryPoint;
import com.belbezo.guest.android.ui.cardstore.PaymentCardsFragmentEntryPoint;

import explore.cars.di.CarsFragmentEntryPoint;
import explore.flying.di.FlyingFragmentEntryPoint;
import explore.hotels.di.HotelsFragmentEntryPoint;
import explore.hotels.di.HotelsScreenEntryPoint;

import R.ForgotPinFragmentEntryPoint;
import R.PinSetupFragmentEntryPoint;

import app.hilt.profile.ProfileEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Two different interfaces are both named FragmentEntryPoint. The one from account is imported, so
 * the one from chat is written with its package to keep the two apart, and edits must keep that
 * distinction. FragmentComponent gives this type the fragment scope.
 * DefaultViewModelFactories.FragmentEntryPoint lets Hilt supply the default ViewModel factory for
 * fragments. ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint lets views inside a
 * fragment build their own component from this one. GeneratedComponent marks it as a generated
 * component.
 */
public abstract class FragmentComponentBase implements ActivationDetailsFragmentInjector,
    ActivationPreferencesFragmentInjector, MyCardApplicationFragmentEntryPoint,
    MyCardDetailsFragmentEntryPoint, CardStoreEntryPoint, CardStoreSecondEntryPoint,
    PaymentCardsFragmentEntryPoint, ChatBotFragmentEntryPoint,
    chat.FragmentEntryPoint, RedeemFragmentEntryPoint, BuyMilesFragmentEntryPoint,
    DonationsFragmentEntryPoint, ExploreFragmentEntryPoint, GuestPayFragmentEntryPoint,
    HolidaysFragmentEntryPoint, LeisureFragmentEntryPoint, LoungeSpaFragmentEntryPoint,
    PaymentCardFragmentEntryPoint, PointTransferFragmentEntryPoint,
    PointTransferFragmentEntryPoint2, ShoppingFragmentEntryPoint, CarsFragmentEntryPoint,
    FlyingFragmentEntryPoint, HotelsFragmentEntryPoint, HotelsScreenEntryPoint,
    ForgotPinFragmentEntryPoint, PinSetupFragmentEntryPoint, BookFlightsFragmentEntryPoint,
    HomeSubFragmentComponent, HomeFragmentComponent, TransactionsFragmentEntryPoint,
    HomeSectionEntryPoint, IntroFragmentComponent, AdditionalPreferencesEntryPoint,
    AccountLoginOptionsEntryPoint, ChangePasswordEntryPoint, GamificationFragmentEntryPoint,
    LoginOptionPasswordEntryPoint, MarketingPreferencesEntryPoint,
    PassengerInformationEntryPoint, PersonalInfoEntryPoint, ProfileAddressEntryPoint,
    ProfileAlternateEntryPoint, ProfileContactFragmentEntryPoint,
    ProfilePreferencesEntryPoint, FragmentEntryPoint, ProfileEntryPoint,
    NotificationEntryPoint, OffersTabFragmentComponent, OffersPageFragmentComponent,
    OfferDetailsEntryPoint, OffersFragmentEntryPoint, OffersMapFragmentComponent,
    OffersSearchFragmentComponent, OffersWishlistFragmentComponent, HiltDialogFragmentInjector,
    PrefDetailsUpdateFragmentInjector, PrefLoginOptionsFragmentInjector,
    PrefMyCardsInjector, PrefOptionSelectInjector, PrefPinSetupInjector, FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
