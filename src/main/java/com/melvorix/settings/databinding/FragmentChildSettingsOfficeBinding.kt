/*
 * Hand-written view bindings for the settings screen's layout: the outer binding inflates or takes
 * the screen's root, casts it to a ScrollView, and binds each section include through that
 * section's own binding, which then looks up its rows by id under the include's view. Each bind
 * call passes the looked-up views to a private constructor in the order the constructor declares
 * them, and each findViewById takes its view type from that parameter. The five shimmer bindings
 * keep no root; they only wrap each placeholder row in a SettingsShimmerItemBinding. Nothing is
 * cached or shared, so every bind call builds new objects over the views it is given.
 */
package com.melvorix.settings.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.melvorix.settings.R

/** The settings screen: its sections (the includes of the layout) and the shimmers shown while it loads. */
class FragmentChildSettingsOfficeBinding private constructor(
    private val rootView: ScrollView,
    val llSettingsContent: LinearLayout,
    val llShimmerSettingsContent: LinearLayout,
    val layoutSecurity: SettingsSecurityLayoutBinding,
    val layoutAppSettings: SettingsAppLayoutBinding,
    val layoutBetSettings: SettingsBetLayoutBinding,
    val layoutBalanceManagement: SettingsBalanceLayoutBinding,
    val layoutAdditional: SettingsAdditionalLayoutBinding,
    val layoutAboutApp: SettingsAboutAppLayoutBinding,
    val layoutLogOut: SettingsLogOutLayoutBinding,
    val shimmerCasinoSection: SettingsCasinoShimmerBinding,
    val shimmerAccountSection: SettingsAccountShimmerBinding,
    val shimmerAboutSection: SettingsAboutShimmerBinding,
    val shimmerSettingsSection: SettingsSettingsShimmerBinding,
    val shimmerPushSection: SettingsPushShimmerBinding,
) : ViewBinding {

    /**
     * Returns the ScrollView that bind cast the layout's root to, as the narrower type the
     * ViewBinding override allows.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * Inflates R.layout.fragment_child_settings_office under parent and binds the view that
         * inflation returns; with a null parent, the layout's own root comes back unattached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChildSettingsOfficeBinding =
            bind(inflater.inflate(R.layout.fragment_child_settings_office, parent, attachToParent))

        /**
         * The arguments are positional and must sit where the constructor declares each field.
         * Several fields share a type (two LinearLayouts here, many ConstraintLayouts in the
         * sections), so swapping them would still compile but wire the wrong view. A root that is
         * not a ScrollView fails at the cast. Each section binding gets the include's view found
         * by its id, so that section's lookups search only under that include.
         */
        fun bind(view: View): FragmentChildSettingsOfficeBinding = FragmentChildSettingsOfficeBinding(
            view as ScrollView,
            view.findViewById(R.id.llSettingsContent),
            view.findViewById(R.id.llShimmerSettingsContent),
            SettingsSecurityLayoutBinding.bind(view.findViewById(R.id.layoutSecurity)),
            SettingsAppLayoutBinding.bind(view.findViewById(R.id.layoutAppSettings)),
            SettingsBetLayoutBinding.bind(view.findViewById(R.id.layoutBetSettings)),
            SettingsBalanceLayoutBinding.bind(view.findViewById(R.id.layoutBalanceManagement)),
            SettingsAdditionalLayoutBinding.bind(view.findViewById(R.id.layoutAdditional)),
            SettingsAboutAppLayoutBinding.bind(view.findViewById(R.id.layoutAboutApp)),
            SettingsLogOutLayoutBinding.bind(view.findViewById(R.id.layoutLogOut)),
            SettingsCasinoShimmerBinding.bind(view.findViewById(R.id.shimmerCasinoSection)),
            SettingsAccountShimmerBinding.bind(view.findViewById(R.id.shimmerAccountSection)),
            SettingsAboutShimmerBinding.bind(view.findViewById(R.id.shimmerAboutSection)),
            SettingsSettingsShimmerBinding.bind(view.findViewById(R.id.shimmerSettingsSection)),
            SettingsPushShimmerBinding.bind(view.findViewById(R.id.shimmerPushSection)),
        )
    }
}

/**
 * The security section: pin code, authenticator with its status text, and the security settings
 * row with its level text and icon.
 */
class SettingsSecurityLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val clPinCode: ConstraintLayout,
    val clAuthenticator: ConstraintLayout,
    val tvAuthenticatorStatus: TextView,
    val flFakeSecuritySettings: FrameLayout,
    val clSecuritySettings: ConstraintLayout,
    val llSecuritySettingsStatus: LinearLayout,
    val tvSecurityLevel: TextView,
    val ivSecurityLevel: ImageView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Looks up its rows among the include's descendants only, so ids outside this include are
         * not reached. A root of any class other than LinearLayout fails at the cast.
         */
        fun bind(view: View): SettingsSecurityLayoutBinding = SettingsSecurityLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.clPinCode),
            view.findViewById(R.id.clAuthenticator),
            view.findViewById(R.id.tvAuthenticatorStatus),
            view.findViewById(R.id.flFakeSecuritySettings),
            view.findViewById(R.id.clSecuritySettings),
            view.findViewById(R.id.llSecuritySettingsStatus),
            view.findViewById(R.id.tvSecurityLevel),
            view.findViewById(R.id.ivSecurityLevel),
        )
    }
}

/**
 * The app settings section: coefficient type, push notifications, mailing management, popular,
 * night mode and shake rows. tvCoefType is the only plain text view bound beside them.
 */
class SettingsAppLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val clCoefSettings: ConstraintLayout,
    val tvCoefType: TextView,
    val clPushNotifications: ConstraintLayout,
    val flFakeMailingManagement: FrameLayout,
    val clMailingManagement: ConstraintLayout,
    val clPopular: ConstraintLayout,
    val clNightMode: ConstraintLayout,
    val clShake: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * After the root come eight lookups in declaration order, each typed by its constructor
         * parameter.
         */
        fun bind(view: View): SettingsAppLayoutBinding = SettingsAppLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.clCoefSettings),
            view.findViewById(R.id.tvCoefType),
            view.findViewById(R.id.clPushNotifications),
            view.findViewById(R.id.flFakeMailingManagement),
            view.findViewById(R.id.clMailingManagement),
            view.findViewById(R.id.clPopular),
            view.findViewById(R.id.clNightMode),
            view.findViewById(R.id.clShake),
        )
    }
}

/**
 * The bet section. oneClickBetLine is declared as a plain View, so a view of any class under that
 * id satisfies it.
 */
class SettingsBetLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val tvBetSettings: TextView,
    val flFakeOneClickBet: FrameLayout,
    val clOneClickBet: ConstraintLayout,
    val llOneClickBetValue: LinearLayout,
    val tvOneClickBetValue: TextView,
    val tvOneClickBetCurrency: TextView,
    val oneClickBetLine: View,
    val flFakePlacingBet: FrameLayout,
    val clPlacingBet: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * tvOneClickBetValue and tvOneClickBetCurrency are both TextViews, so a swap of their two
         * lookups would pass the compiler. Keep them in the constructor's order.
         */
        fun bind(view: View): SettingsBetLayoutBinding = SettingsBetLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.tvBetSettings),
            view.findViewById(R.id.flFakeOneClickBet),
            view.findViewById(R.id.clOneClickBet),
            view.findViewById(R.id.llOneClickBetValue),
            view.findViewById(R.id.tvOneClickBetValue),
            view.findViewById(R.id.tvOneClickBetCurrency),
            view.findViewById(R.id.oneClickBetLine),
            view.findViewById(R.id.flFakePlacingBet),
            view.findViewById(R.id.clPlacingBet),
        )
    }
}

/**
 * The refill and pay-out rows: two ConstraintLayouts under a LinearLayout root, and the smallest
 * section.
 */
class SettingsBalanceLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val clRefill: ConstraintLayout,
    val clPayOut: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): SettingsBalanceLayoutBinding = SettingsBalanceLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.clRefill),
            view.findViewById(R.id.clPayOut),
        )
    }
}

/**
 * The additional section: actual mirror, proxy with its address text, social, the QR-login switch
 * and scanner, test section and agreements history. switchQrCode is typed SwitchCompat, so the
 * view under that id must be one.
 */
class SettingsAdditionalLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val clActualMirror: ConstraintLayout,
    val tvActualMirrorTitle: TextView,
    val clProxySettings: ConstraintLayout,
    val llProxySettings: LinearLayout,
    val tvProxyAddress: TextView,
    val clSocial: ConstraintLayout,
    val clQrCode: ConstraintLayout,
    val switchQrCode: SwitchCompat,
    val clQrScanner: ConstraintLayout,
    val tvQrScannerTitle: TextView,
    val clTestSection: ConstraintLayout,
    val clAgreementsHistorySection: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Thirteen lookups in constructor order. The proxy row is bound twice, as the
         * ConstraintLayout clProxySettings and the LinearLayout llProxySettings, and each is its
         * own field.
         */
        fun bind(view: View): SettingsAdditionalLayoutBinding = SettingsAdditionalLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.clActualMirror),
            view.findViewById(R.id.tvActualMirrorTitle),
            view.findViewById(R.id.clProxySettings),
            view.findViewById(R.id.llProxySettings),
            view.findViewById(R.id.tvProxyAddress),
            view.findViewById(R.id.clSocial),
            view.findViewById(R.id.clQrCode),
            view.findViewById(R.id.switchQrCode),
            view.findViewById(R.id.clQrScanner),
            view.findViewById(R.id.tvQrScannerTitle),
            view.findViewById(R.id.clTestSection),
            view.findViewById(R.id.clAgreementsHistorySection),
        )
    }
}

/**
 * The about-app section: share rows, version with its update status text, app info, cache clearing
 * with its size text, and onboarding.
 */
class SettingsAboutAppLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val clShareApp: ConstraintLayout,
    val flShareAppByQr: FrameLayout,
    val clAppVersion: ConstraintLayout,
    val tvAppVersion: TextView,
    val tvAppUpdateStatus: TextView,
    val clAppInfo: ConstraintLayout,
    val clClearCache: ConstraintLayout,
    val tvCacheSize: TextView,
    val clOnoboardingSection: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * flShareAppByQr is a FrameLayout, unlike the ConstraintLayout rows around it. Each id's
         * view must be of the class its field declares.
         */
        fun bind(view: View): SettingsAboutAppLayoutBinding = SettingsAboutAppLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.clShareApp),
            view.findViewById(R.id.flShareAppByQr),
            view.findViewById(R.id.clAppVersion),
            view.findViewById(R.id.tvAppVersion),
            view.findViewById(R.id.tvAppUpdateStatus),
            view.findViewById(R.id.clAppInfo),
            view.findViewById(R.id.clClearCache),
            view.findViewById(R.id.tvCacheSize),
            view.findViewById(R.id.clOnoboardingSection),
        )
    }
}

/**
 * Holds only the logout row and is bound the same way as the other sections.
 */
class SettingsLogOutLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val clLogOut: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): SettingsLogOutLayoutBinding = SettingsLogOutLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.clLogOut),
        )
    }
}

/** One shimmer placeholder row. */
class SettingsShimmerItemBinding(private val rootView: ShimmerFrameLayout) : ViewBinding {
    /**
     * Has a public constructor and takes the ShimmerFrameLayout directly, so the caller passes a
     * view it has already found instead of one to cast.
     */
    override fun getRoot(): ShimmerFrameLayout = rootView
}

/**
 * Unlike the sections, the shimmer bindings do not implement ViewBinding and keep no root. bind
 * uses the view only to find the rows under it.
 */
class SettingsCasinoShimmerBinding private constructor(
    val onexCasinoHeaderShimmer: SettingsShimmerItemBinding,
    val top5CasinoGamesShimmer: SettingsShimmerItemBinding,
    val whatIsAutomaticsShimmer: SettingsShimmerItemBinding,
) {
    companion object {
        /**
         * Each findViewById takes ShimmerFrameLayout as its type from the wrapper's constructor
         * parameter.
         */
        fun bind(view: View): SettingsCasinoShimmerBinding = SettingsCasinoShimmerBinding(
            SettingsShimmerItemBinding(view.findViewById(R.id.onexCasinoHeaderShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.top5CasinoGamesShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.whatIsAutomaticsShimmer)),
        )
    }
}

/**
 * Two placeholder rows, looked up under the view passed to bind.
 */
class SettingsAccountShimmerBinding private constructor(
    val cryptoAccountShimmer: SettingsShimmerItemBinding,
    val sportAccountShimmer: SettingsShimmerItemBinding,
) {
    companion object {
        fun bind(view: View): SettingsAccountShimmerBinding = SettingsAccountShimmerBinding(
            SettingsShimmerItemBinding(view.findViewById(R.id.cryptoAccountShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.sportAccountShimmer)),
        )
    }
}

/**
 * Six placeholder rows. The field names follow the layout ids one for one, spelling included.
 */
class SettingsAboutShimmerBinding private constructor(
    val moreIntrestingShimmer: SettingsShimmerItemBinding,
    val aboutOfficeShimmer: SettingsShimmerItemBinding,
    val knowledgeBaseShimmer: SettingsShimmerItemBinding,
    val socialShimmer: SettingsShimmerItemBinding,
    val distributeShimmer: SettingsShimmerItemBinding,
    val aboutScreenShimmer: SettingsShimmerItemBinding,
) {
    companion object {
        fun bind(view: View): SettingsAboutShimmerBinding = SettingsAboutShimmerBinding(
            SettingsShimmerItemBinding(view.findViewById(R.id.moreIntrestingShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.aboutOfficeShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.knowledgeBaseShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.socialShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.distributeShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.aboutScreenShimmer)),
        )
    }
}

/**
 * Four placeholder rows, with field names that again mirror the ids.
 */
class SettingsSettingsShimmerBinding private constructor(
    val geolocationShimmer: SettingsShimmerItemBinding,
    val testShimmer: SettingsShimmerItemBinding,
    val oneClickSettingsShimmer: SettingsShimmerItemBinding,
    val aggrementShimmer: SettingsShimmerItemBinding,
) {
    companion object {
        fun bind(view: View): SettingsSettingsShimmerBinding = SettingsSettingsShimmerBinding(
            SettingsShimmerItemBinding(view.findViewById(R.id.geolocationShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.testShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.oneClickSettingsShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.aggrementShimmer)),
        )
    }
}

/**
 * The last shimmer section, with three placeholder rows.
 */
class SettingsPushShimmerBinding private constructor(
    val pushShimmer: SettingsShimmerItemBinding,
    val possiblePushTypesShimmer: SettingsShimmerItemBinding,
    val notificationSettingsShimmer: SettingsShimmerItemBinding,
) {
    companion object {
        /**
         * Builds new wrappers on each call, so this binding carries no state between calls.
         */
        fun bind(view: View): SettingsPushShimmerBinding = SettingsPushShimmerBinding(
            SettingsShimmerItemBinding(view.findViewById(R.id.pushShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.possiblePushTypesShimmer)),
            SettingsShimmerItemBinding(view.findViewById(R.id.notificationSettingsShimmer)),
        )
    }
}
