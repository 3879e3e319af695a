/*
 * Full-screen dialog that shows one of two blocked states chosen from its arguments and, when
 * needGeo is set, runs a one-shot location check whose fix goes to the presenter's checkCountry
 * together with a Geocoder. initViews picks the state, and the location-blocked state sets
 * locationManager before calling requestLocation. requestLocation checks runtime permission, then
 * whether a network or GPS provider is on, and only then shows the progress sheet, starts the
 * presenter timer and asks for a single fix. A denial or disabled providers leads to a settings
 * prompt; the outcome of opening system settings comes back into requestLocation. The
 * GeoBlockedView overrides hand results to the host activity, open a URL or end the search, and
 * the back key finishes the host activity.
 */
package com.melvorix.blocking

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import arguments.BooleanArgDelegate
import arguments.IntArgument
import arguments.ObjectArgument
import com.melvorix.blocking.databinding.GeoblockingLayoutBinding
import com.melvorix.onexuser.data.user.model.GeoState
import blocking.BlockingHost
import injection.PresenterLazy
import java.util.Locale
import java.util.function.Consumer
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.backpress.BlockingListener
import org.melvorix.ui_common.moxy.dialogs.IntellijFullScreenDialog
import org.melvorix.ui_common.utils.UrlOpener
import org.melvorix.ui_common.utils.setFragmentResultDismissListener
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.throttleClick
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewbinding.viewBinding

class GeoBlockedDialog : IntellijFullScreenDialog, GeoBlockedView, BlockingListener {

    constructor() : super()

    /**
     * Values are written through the keyed argument delegates below rather than plain fields.
     * needGeo defaults to false, so by default the location-blocked state only shows the auth
     * button.
     */
    constructor(state: GeoState, projectId: Int, needGeo: Boolean = false) : this() {
        this.projectId = projectId
        this.currentState = state
        this.needGeo = needGeo
    }

    @Inject
    lateinit var presenterLazy: PresenterLazy<GeoBlockedPresenter>

    private val viewBinding: GeoblockingLayoutBinding by viewBinding(GeoblockingLayoutBinding::bind)

    @InjectPresenter
    lateinit var presenter: GeoBlockedPresenter

    private var projectId: Int by IntArgument("BUNDLE_ID")

    private var currentState: GeoState by ObjectArgument("BUNDLE_STATE")

    private var needGeo: Boolean by BooleanArgDelegate("BUNDLE_NEED_GEO")

    /**
     * Set only by initLocationManager, which runs only when needGeo is true. For that reason
     * onDestroy checks isInitialized before stopping the search.
     */
    lateinit var locationManager: LocationManager

    private val geocoder: Geocoder by lazy {
        @Suppress("DEPRECATION")
        Geocoder(requireContext(), Locale.getDefault())
    }

    /**
     * Used by getCurrentLocation on API 30+. A null location means no fix was obtained, and in
     * that case nothing is sent to the presenter.
     */
    private val locationCallback by lazy {
        Consumer<Location?> { location ->
            location?.let { presenter.checkCountry(it.latitude, it.longitude, geocoder) }
        }
    }

    /**
     * Used by the pre-API-30 requestSingleUpdate path, which passes a non-null Location.
     */
    private val locationListener by lazy {
        LocationListener { safeLocation ->
            presenter.checkCountry(safeLocation.latitude, safeLocation.longitude, geocoder)
        }
    }

    /**
     * A single signal serves the whole dialog lifetime; stopFindCountry cancels it to abort a
     * pending getCurrentLocation.
     */
    private val cancellationSignal by lazy { CancellationSignal() }

    private val statusBarColor = R.attr.statusBarColor

    override val statusColor: Int
        get() = statusBarColor

    /**
     * Moxy reaches this through the generated binder. presenterLazy must already be injected by
     * injectDependencies when it is called.
     */
    @ProvidePresenter
    fun providePresenter(): GeoBlockedPresenter {
        return presenterLazy.get()
    }

    private fun showRefBlockedState() {
        with(viewBinding) {
            title.setText(R.string.geo_blocking_text)
            authButton.isVisible = false
            settingButton.isVisible = false
            siteButton.isVisible = false
        }
    }

    override fun initViews() {
        setHasOptionsMenu(false)
        // Any other GeoState leaves the layout untouched and starts no location search.
        when (currentState) {
            GeoState.REF_BLOCKED -> showRefBlockedState()
            GeoState.LOCATION_BLOCKED -> updateLocationBlockedState()
            else -> {}
        }

        viewBinding.settingButton.throttleClick {
            startActivity(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            )
        }
        viewBinding.siteButton.throttleClick {
            presenter.loadDomain(projectId)
        }

        // The host is told before the dialog is dismissed; dismissAllowingStateLoss avoids an
        // exception if state was already saved.
        viewBinding.authButton.throttleClick {
            (activity as? BlockingHost)?.onAuthClick()
            dismissAllowingStateLoss()
        }

        initResultListeners()
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> onPermissionsResult(result) }

    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLocationSettingsResult(result) }

    override fun onDestroy() {
        // Without the isInitialized guard, a dialog created with needGeo false would throw on the
        // uninitialized lateinit field.
        if (::locationManager.isInitialized) stopFindCountry()
        permissionLauncher.unregister()
        settingsLauncher.unregister()
        super.onDestroy()
    }


    private fun onDialogKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        // Every BACK event is consumed, but the activity is finished only on ACTION_DOWN so that
        // the following ACTION_UP does not call finish again.
        if (i == KeyEvent.KEYCODE_BACK &&
            event.action == KeyEvent.ACTION_DOWN
        ) activity?.finish()
        return i == KeyEvent.KEYCODE_BACK
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume because the dialog object exists by then.
        dialog?.setOnKeyListener { di, i, event -> onDialogKey(di, i, event) }
    }

    override fun injectDependencies() {
        (requireActivity().application as BlockedComponentProvider)
            .component()
            .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.geoblocking_layout
    }

    override fun continueLoad() {
        (activity as? BlockingHost)?.onContinueClick()
    }

    override fun onActualDomainLoaded(url: String) {
        UrlOpener.openUrl(requireContext(), url)
    }

    /** Status bar icons dark on a light theme, light on a dark one. */
    override fun setTheme(isDarkTheme: Boolean) {
        val window = dialog?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme
    }

    fun showLoading(loading: Boolean) {
        // Dims the image to half opacity while loading instead of showing a separate spinner.
        viewBinding.image.alpha = if (loading) 0.5f else 1.0f
    }

    fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(requireContext(), permission.ACCESS_FINE_LOCATION) ==
                PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            permission.ACCESS_COARSE_LOCATION
        ) == PERMISSION_GRANTED

    private fun onPermissionsResult(map: Map<String, @JvmSuppressWildcards Boolean>) {
        // An empty map, as returned when the request is cancelled, counts as denied. For example
        // {FINE=true, COARSE=false} is also denied.
        val granted = map.isNotEmpty() && map.all { it.value }

        // Both a denial and disabled providers lead to the same settings prompt.
        if (granted && context.isLocationEnabled())
            requestLocation() else showLocationSettingsDialog()
    }

    /**
     * The order is permission, then provider state, then the fix request. This method is
     * re-entered from the permission and settings callbacks, so the checks run again each time.
     */
    private fun requestLocation() {
        if (!hasLocationPermission()) {
            permissionLauncher.launch(
                arrayOf(
                    permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION
                )
            )
            return
        }
        if (!context.isLocationEnabled()) {
            showLocationSettingsDialog()
            return
        }

        showProgressSheet()
        presenter.startTimer()
        // Both branches request a single fix delivered on the main thread: getCurrentLocation
        // through the activity's main executor, or the deprecated requestSingleUpdate on the main
        // Looper.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> requestCurrentLocation()

            else -> requestSingleUpdate2()
        }
    }

    /** True when the network or the GPS location provider is on. */
    fun Context?.isLocationEnabled(): Boolean {
        // A null context, as after detachment, reports false, which steers callers to the settings
        // prompt.
        if (this == null) return false
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun Context?.isNetworkProviderEnabled(): Boolean {
        if (this == null) return false
        return (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        // providerName is read at call time, so it reflects the providers enabled at that moment.
        locationManager.getCurrentLocation(
            providerName,
            cancellationSignal,
            requireActivity().mainExecutor,
            locationCallback
        )
    }

    @SuppressLint("MissingPermission")
    private fun requestSingleUpdate2() {
        @Suppress("DEPRECATION") locationManager.requestSingleUpdate(
            providerName, locationListener, Looper.getMainLooper()
        )
    }

    override fun stopFindCountry() {
        // Covers both request paths: removeUpdates drops the pre-API-30 listener, and cancel
        // aborts getCurrentLocation.
        locationManager.removeUpdates(locationListener)
        cancellationSignal.cancel()
    }

    /**
     * The network provider is used when enabled, then GPS, otherwise passive. Passive only
     * receives fixes that other requests produce.
     */
    private val providerName
        get() =
            when {
                // The network check uses the context's LocationManager and the GPS check uses
                // locationManager. With network off and GPS on the result is GPS; with both off it
                // is PASSIVE.
                context.isNetworkProviderEnabled() -> LocationManager.NETWORK_PROVIDER
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
                else -> LocationManager.PASSIVE_PROVIDER
            }

    /**
     * Must run before requestLocation, whose fix requests use locationManager.
     */
    private fun initLocationManager() {
        context?.let {
            locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
    }

    fun showProgressSheet() {
        ProgressGeoBottomSheetDialog.show(childFragmentManager)
    }

    override fun stopShowingSearchLocationStatus() {
        // Revealing the auth button gives the user a way forward once the search ends. The
        // progress sheet is found by its tag and dismissed only if it is present.
        viewBinding.authButton.isVisible = true
        (childFragmentManager.findFragmentByTag(
            ProgressGeoBottomSheetDialog.tag()
        ) as? ProgressGeoBottomSheetDialog)?.dismiss()
    }

    private fun initResultListeners() {
        // This request key is shared with showLocationSettingsDialog. A result on it opens system
        // location settings through settingsLauncher, so returning from settings reaches
        // onLocationSettingsResult.
        setFragmentResultListener("LOCATION_SETTINGS_RESULT") {
            settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        setFragmentResultDismissListener("LOCATION_SETTINGS_RESULT") {
            // If the prompt is dismissed, the auth button is shown so the user is not left without
            // an action.
            viewBinding.authButton.isVisible = true
        }
    }

    private fun showLocationSettingsDialog() {
        BaseActionDialog.show(
            title = getString(R.string.attention),
            message = getString(R.string.geo_settings_message),
            fragmentManager = childFragmentManager,
            requestKey = "LOCATION_SETTINGS_RESULT",
            positiveText = getString(R.string.open_settings),
            negativeText = getString(R.string.cancel)
        )
    }

    private fun onLocationSettingsResult(result: ActivityResult) {
        // The ActivityResult is ignored. The current permission and provider state alone decide
        // whether to retry or show the auth button.
        if (hasLocationPermission() && context.isLocationEnabled())
            requestLocation() else viewBinding.authButton.isVisible = true
    }

    override fun onBackPressed(): Boolean {
        activity?.finish()
        // Finishes the host activity and returns false to the BlockingListener caller.
        return false
    }

    private fun updateLocationBlockedState() {
        // With needGeo the search starts and the auth button stays hidden until the search ends or
        // the user declines. Without it, the button is shown at once.
        if (needGeo) {
            initLocationManager()
            requestLocation()
        }
        with(viewBinding) {
            title.setText(R.string.geo_blocking_text)
            authButton.isVisible = !needGeo
            settingButton.isVisible = false
            siteButton.isVisible = false
        }
    }

    companion object
}
