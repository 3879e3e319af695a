/*
 * Builds one HTTP client stack and one service generator when constructed, then hands out service
 * interfaces through getters. Construction wires the injected connectivity, prophylaxis, settings,
 * profile, Gson and logging objects into a fixed list of interceptors for HttpClientProvider. The
 * generator then receives the provider's mainClient reference together with the domain. Every
 * getter asks that same generator for one interface by its class, so all returned services share
 * the interceptor list and the domain.
 */
package com.melvorix.onexgames.domain.managers.impl

import settings.AppSettingsManager
import settings.PrefsSettingsManager
import prophylaxis.ProphylaxisInterceptor
import com.google.gson.Gson
import connection.NetworkConnectionUtil
import logging.PrefsResponseInterceptor
import logging.LoggingInterceptor
import services.GamesServiceGenerator
import org.melvorix.analytics.domain.trackers.SysLog
import profile.ProfileInterceptor
import interceptors.AppSettingsInterceptor
import interceptors.GsonInterceptor
import interceptors.NetworkConnectionInterceptor
import network.HttpClientProvider
import network.SearchQueryHandler
import network.ServiceGenerator
import network.ServiceModuleProvider
import wm.ServiceUpperA
import mm.ServiceUpperB
import nl.ServiceUpperC
import or.ServiceUpperD
import up.ServiceUpperE
import mn.ServiceUpperF
import mo.ServiceUpperG
import un.ServiceUpperH
import pl.ServiceUpperI
import tn.ServiceUpperJ
import ro.ServiceUpperK
import oq.ServiceUpperL
import hn.ServiceUpperM
import ir.ServiceUpperN
import yq.ServiceUpperO
import ql.ServiceUpperP
import rk.ServiceUpperQ
import lp.ServiceUpperR
import hs.ServiceUpperS
import js.ServiceUpperT
import fp.ServiceUpperU
import br.ServiceUpperV
import cs.ServiceUpperW
import qk.ServiceUpperX
import do_.ServiceUpperY
import rn.ServiceUpperZ
import op.ServiceA
import sr.ServiceA0
import jn.ServiceB
import co.ServiceB0
import kl.ServiceC
import ls.ServiceC0
import qm.ServiceD
import hq.ServiceD0
import uq.ServiceE
import jo.ServiceE0
import im.ServiceF
import ip.ServiceF0
import dp.ServiceG
import al.ServiceH
import cq.ServiceI
import xn.ServiceJ
import ur.ServiceK
import ul.ServiceL
import gl.ServiceM
import km.ServiceN
import aq.ServiceO
import sp.ServiceP
import ho.ServiceQ
import bn.ServiceR
import am.ServiceS
import zm.ServiceT
import xp.ServiceU
import en.ServiceV
import tm.ServiceW
import bm.ServiceX
import bp.ServiceY
import sl.ServiceZ

/**
 * None of these parameters is declared val, so they are plain constructor parameters seen only by
 * the property initializers below. After construction, only httpClientProvider and
 * serviceGenerator keep what they were given.
 */
class GamesServiceGeneratorImpl(
    domain: String,
    proxySettingsStore: SearchQueryHandler,
    responseLogger: SysLog,
    appSettingsManager: AppSettingsManager,
    prefsSettingsManager: PrefsSettingsManager,
    serviceModule: ServiceModuleProvider,
    networkConnectionUtil: NetworkConnectionUtil,
    prophylaxisInterceptor: ProphylaxisInterceptor,
    profileInterceptor: ProfileInterceptor,
    gson: Gson
) : GamesServiceGenerator {

    /**
     * The seven interceptors are listed in this order, and HttpClientProvider receives them in
     * this same order. prefsSettingsManager, responseLogger and appSettingsManager each reach more
     * than one interceptor.
     */
    val httpClientProvider = HttpClientProvider(
        proxySettingsStore,
        false,
        interceptors = listOf(
            NetworkConnectionInterceptor(networkConnectionUtil),
            prophylaxisInterceptor,
            AppSettingsInterceptor(appSettingsManager),
            profileInterceptor,
            GsonInterceptor(gson),
            PrefsResponseInterceptor(prefsSettingsManager, responseLogger, appSettingsManager),
            LoggingInterceptor(responseLogger)
        )
    )

    /**
     * This initializer must stay below httpClientProvider. Property initializers run top to
     * bottom, and the bound reference httpClientProvider::mainClient captures its receiver when
     * this line runs.
     */
    val serviceGenerator = ServiceGenerator(
        serviceModule,
        httpClientProvider::mainClient,
        domain
    )

    /**
     * Each getter passes only the KClass of its return type, so getService alone decides how the
     * instance is produced and whether it is reused.
     */
    override fun getServiceUpperA(): ServiceUpperA = serviceGenerator.getService(ServiceUpperA::class)
    override fun getServiceUpperB(): ServiceUpperB = serviceGenerator.getService(ServiceUpperB::class)
    override fun getServiceUpperC(): ServiceUpperC = serviceGenerator.getService(ServiceUpperC::class)
    override fun getServiceUpperD(): ServiceUpperD = serviceGenerator.getService(ServiceUpperD::class)
    override fun getServiceUpperE(): ServiceUpperE = serviceGenerator.getService(ServiceUpperE::class)
    override fun getServiceUpperF(): ServiceUpperF = serviceGenerator.getService(ServiceUpperF::class)
    override fun getServiceUpperG(): ServiceUpperG = serviceGenerator.getService(ServiceUpperG::class)
    override fun getServiceUpperH(): ServiceUpperH = serviceGenerator.getService(ServiceUpperH::class)
    override fun getServiceUpperI(): ServiceUpperI = serviceGenerator.getService(ServiceUpperI::class)
    override fun getServiceUpperJ(): ServiceUpperJ = serviceGenerator.getService(ServiceUpperJ::class)
    override fun getServiceUpperK(): ServiceUpperK = serviceGenerator.getService(ServiceUpperK::class)
    override fun getServiceUpperL(): ServiceUpperL = serviceGenerator.getService(ServiceUpperL::class)
    override fun getServiceUpperM(): ServiceUpperM = serviceGenerator.getService(ServiceUpperM::class)
    override fun getServiceUpperN(): ServiceUpperN = serviceGenerator.getService(ServiceUpperN::class)
    override fun getServiceUpperO(): ServiceUpperO = serviceGenerator.getService(ServiceUpperO::class)
    override fun getServiceUpperP(): ServiceUpperP = serviceGenerator.getService(ServiceUpperP::class)
    override fun getServiceUpperQ(): ServiceUpperQ = serviceGenerator.getService(ServiceUpperQ::class)
    override fun getServiceUpperR(): ServiceUpperR = serviceGenerator.getService(ServiceUpperR::class)
    override fun getServiceUpperS(): ServiceUpperS = serviceGenerator.getService(ServiceUpperS::class)
    override fun getServiceUpperT(): ServiceUpperT = serviceGenerator.getService(ServiceUpperT::class)
    override fun getServiceUpperU(): ServiceUpperU = serviceGenerator.getService(ServiceUpperU::class)
    override fun getServiceUpperV(): ServiceUpperV = serviceGenerator.getService(ServiceUpperV::class)
    override fun getServiceUpperW(): ServiceUpperW = serviceGenerator.getService(ServiceUpperW::class)
    override fun getServiceUpperX(): ServiceUpperX = serviceGenerator.getService(ServiceUpperX::class)
    override fun getServiceUpperY(): ServiceUpperY = serviceGenerator.getService(ServiceUpperY::class)
    override fun getServiceUpperZ(): ServiceUpperZ = serviceGenerator.getService(ServiceUpperZ::class)
    /**
     * The plain ServiceA to ServiceZ getters and the A0 to F0 variants use the same delegation as
     * the ServiceUpper group above.
     */
    override fun getServiceA(): ServiceA = serviceGenerator.getService(ServiceA::class)
    override fun getServiceA0(): ServiceA0 = serviceGenerator.getService(ServiceA0::class)
    override fun getServiceB(): ServiceB = serviceGenerator.getService(ServiceB::class)
    override fun getServiceB0(): ServiceB0 = serviceGenerator.getService(ServiceB0::class)
    override fun getServiceC(): ServiceC = serviceGenerator.getService(ServiceC::class)
    override fun getServiceC0(): ServiceC0 = serviceGenerator.getService(ServiceC0::class)
    override fun getServiceD(): ServiceD = serviceGenerator.getService(ServiceD::class)
    override fun getServiceD0(): ServiceD0 = serviceGenerator.getService(ServiceD0::class)
    override fun getServiceE(): ServiceE = serviceGenerator.getService(ServiceE::class)
    override fun getServiceE0(): ServiceE0 = serviceGenerator.getService(ServiceE0::class)
    override fun getServiceF(): ServiceF = serviceGenerator.getService(ServiceF::class)
    override fun getServiceF0(): ServiceF0 = serviceGenerator.getService(ServiceF0::class)
    override fun getServiceG(): ServiceG = serviceGenerator.getService(ServiceG::class)
    override fun getServiceH(): ServiceH = serviceGenerator.getService(ServiceH::class)
    override fun getServiceI(): ServiceI = serviceGenerator.getService(ServiceI::class)
    override fun getServiceJ(): ServiceJ = serviceGenerator.getService(ServiceJ::class)
    override fun getServiceK(): ServiceK = serviceGenerator.getService(ServiceK::class)
    override fun getServiceL(): ServiceL = serviceGenerator.getService(ServiceL::class)
    override fun getServiceM(): ServiceM = serviceGenerator.getService(ServiceM::class)
    override fun getServiceN(): ServiceN = serviceGenerator.getService(ServiceN::class)
    override fun getServiceO(): ServiceO = serviceGenerator.getService(ServiceO::class)
    override fun getServiceP(): ServiceP = serviceGenerator.getService(ServiceP::class)
    override fun getServiceQ(): ServiceQ = serviceGenerator.getService(ServiceQ::class)
    override fun getServiceR(): ServiceR = serviceGenerator.getService(ServiceR::class)
    override fun getServiceS(): ServiceS = serviceGenerator.getService(ServiceS::class)
    override fun getServiceT(): ServiceT = serviceGenerator.getService(ServiceT::class)
    override fun getServiceU(): ServiceU = serviceGenerator.getService(ServiceU::class)
    override fun getServiceV(): ServiceV = serviceGenerator.getService(ServiceV::class)
    override fun getServiceW(): ServiceW = serviceGenerator.getService(ServiceW::class)
    override fun getServiceX(): ServiceX = serviceGenerator.getService(ServiceX::class)
    override fun getServiceY(): ServiceY = serviceGenerator.getService(ServiceY::class)
    /**
     * A new service needs its import, a getter declared in GamesServiceGenerator, and a delegating
     * override in this same one-line form.
     */
    override fun getServiceZ(): ServiceZ = serviceGenerator.getService(ServiceZ::class)
}
